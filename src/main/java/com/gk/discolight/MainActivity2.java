/*
 * Main screen built on the API 23 torch call CameraManager.setTorchMode for the first camera id,
 * or on blinking run by a CameraTorchBlinker on a background thread, next to a banner ad and
 * buttons to the colour and settings screens. No camera handle is held: turnOnTorch and
 * turnOffTorch each fetch the camera service and update the torch button text and the blinking
 * toggle together. When flash exists, onPause, onStop and the back key turn the torch off.
 * Blinking is ended only by setting the shared blinker's stopRequested flag.
 */
package com.gk.discolight;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@TargetApi(Build.VERSION_CODES.M)
public class MainActivity2 extends AdActivity {

    private ToggleButton blinkingFlashButton; // control for Blinking
    private ToggleButton flashButton; // control for Flash On/Off
    /**
     * Comes from CameraTorchBlinker.getInstance(this); all blink threads started here run this one
     * object and share its stopRequested flag.
     */
    private CameraTorchBlinker blinker; // blinker thread object
    private Thread blinkThread; // blinker thread
    /**
     * Stays false until onCreate reads FEATURE_CAMERA_FLASH; each toggle listener and the
     * lifecycle torch-off calls depend on it.
     */
    boolean hasFlash = false; // flag if there is flash


    /**
     * Show warning message and exit application afterwards
     */
    private void showMessageAndExit(String msg) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(msg).setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).show();
    }

    /**
     * Stops blinker thread for the blinking mode
     */
    private void stopBlinking() {
        // Sets the flag even when blinking is already off. Unchecking a checked button also fires
        // the blinking listener, which, when permission is granted, restores its text and
        // re-enables the torch toggle.
        blinker.stopRequested = true;
        if (blinkingFlashButton.isChecked()) {
            blinkingFlashButton.setChecked(false);
        }
    }

    /**
     * Turns off flash on Marshmallow
     */
    private void turnOffTorch() {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Uses the first id from getCameraIdList(). The text and the blinking toggle change
            // only when setTorchMode succeeds, because a CameraAccessException skips them.
            String cameraId = cameraManager.getCameraIdList()[0];
            cameraManager.setTorchMode(cameraId, false);
            flashButton.setText(getString(R.string.Torch_ON));
            blinkingFlashButton.setEnabled(true);
        }
        catch (CameraAccessException e) {
        }
    }

    /**
     * Turns on flash on Marshmallow
     */
    private void turnOnTorch() {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            // Also catches RuntimeException, such as the IllegalArgumentException that
            // setTorchMode throws for a camera without flash. On any failure the text and the
            // blinking toggle keep their state, while the button stays checked.
            String cameraId = cameraManager.getCameraIdList()[0];
            cameraManager.setTorchMode(cameraId, true);
            flashButton.setText(getString(R.string.Torch_OFF));
            blinkingFlashButton.setEnabled(false);
        }
        catch (CameraAccessException | RuntimeException e) {
        }
    }

    /**
     * Shows not supported dialog in case camera doesn't support flash
     */
    private void showFlashNotSupportedDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
        alertDialog.setTitle("Error");
        alertDialog.setMessage("Sorry, your device doesn't support flash light!");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Blinking can only have started when hasFlash is true, since every path that starts a
        // blink thread requires it.
        if (hasFlash) {
            turnOffTorch();
            stopBlinking();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Create an ad.

        FrameLayout frame = findViewById(R.id.adView_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.SplashBanner));
        frame.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the ad size.
        adView.setAdSize(AdSizeHelper.getAdSize(this));
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        blinker = CameraTorchBlinker.getInstance(this);
        // grab your buttons
        Button singleMoodButton = findViewById(R.id.btnSingleColor);
        Button multiColorButton = findViewById(R.id.btnMultiColor);
        Button settingsButton = findViewById(R.id.btnSettings);
        flashButton = findViewById(R.id.btnFlash);
        blinkingFlashButton = findViewById(R.id.btnBlinkingFlash);

        hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // Handle blinking modes on/off
        blinkingFlashButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton blinkStatus, boolean isChecked) {
                if (!hasFlash) {
                    showFlashNotSupportedDialog();
                } else {
                    if (CameraPermissions.hasCameraPermission(MainActivity2.this)) {
                        if (!isChecked) {
                            blinker.stopRequested = true; // stop blinking
                            blinkingFlashButton.setText(getString(R.string.Blinking_ON));
                            flashButton.setEnabled(true);
                        } else {
                            // Fires the torch listener only when the torch is lit, because
                            // CompoundButton skips unchanged states.
                            flashButton.setChecked(false);
                            flashButton.setEnabled(false);
                            // Each check wraps the shared blinker in a new Thread, replacing the
                            // previous blinkThread reference.
                            blinkThread = new Thread(blinker);
                            blinkThread.start();
                            blinkingFlashButton.setText(getString(R.string.Blinking_OFF));
                        }
                    } else {
                        // Only the request is made here. The toggle keeps its new state, but its
                        // text and the torch toggle do not change.
                        CameraPermissions.requestCameraPermission(MainActivity2.this);
                    }
                }
            }
        });

        // setup listeners

        singleMoodButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopBlinking();
                Intent intent = new Intent(MainActivity2.this, SingleMoodActivity.class);
                startActivity(intent);
            }
        });

        multiColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopBlinking();
                Intent intent = new Intent(MainActivity2.this, MultiMoodActivity.class);
                startActivity(intent);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopBlinking();
                Intent intent = new Intent(MainActivity2.this, Settings.class);
                startActivity(intent);
            }
        });

        // Request permission to use camera
        if (!CameraPermissions.hasCameraPermission(this)) {
            CameraPermissions.requestCameraPermission(MainActivity2.this);
        }

        flashButton.setVisibility(View.VISIBLE);
        flashButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!hasFlash) {
                    showFlashNotSupportedDialog();
                } else {
                    // Runs before the permission check, so any torch toggle ends blinking even
                    // when permission is missing.
                    stopBlinking();
                    // check if camera permission is granted
                    if (CameraPermissions.hasCameraPermission(MainActivity2.this)) {
                        if (!isChecked) {
                            turnOffTorch();
                        } else {
                            turnOnTorch();
                        }
                    } else {
                        CameraPermissions.requestCameraPermission(MainActivity2.this);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blinking stops with the screen; onResume starts it again while its button is checked.
        blinker.stopRequested = true;
        if (hasFlash) { // on pause turn off the flash
            // Turns the torch off directly first. If the button is still checked, the setChecked
            // below fires the listener, which calls turnOffTorch again and stops blinking.
            turnOffTorch();
            if (flashButton.isChecked()) {
                flashButton.setChecked(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 0 is handled here. An empty result array does nothing, and each denied
        // entry opens its own exit dialog. Other codes go to the superclass.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0) {
                    // Check if all permissions granted
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // permission was not granted
                            showMessageAndExit(getString(R.string.permissions));
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both toggles are enabled on every resume, even while the blinking button stays checked;
        // the torch itself is not turned back on.
        flashButton.setEnabled(true);
        blinkingFlashButton.setEnabled(true);
        // A thread that has not yet seen the stop from onPause keeps running; the new one then
        // returns at once.
        if (blinkThread != null && blinkingFlashButton.isChecked()) {
            blinker.stopRequested = false;
            blinkThread = new Thread(blinker);
            blinkThread.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasFlash) {
            // The torch is switched off first. setChecked(false) then fires the listener only when
            // the button was still checked.
            turnOffTorch();
            flashButton.setChecked(false);
        }
    }
}
