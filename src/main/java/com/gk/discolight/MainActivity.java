/*
 * Main screen that drives the camera flash through the legacy android.hardware.Camera API, either
 * as a steady torch or as blinking run by a CameraFlashBlinker on a background thread, next to a
 * banner ad and buttons to the colour and settings screens. The camera handle is a static field:
 * each toggle releases it before using it again, and onPause, onStop and onBackPressed turn the
 * flash off and release it. Starting blinking disables the torch toggle, a lit torch disables the
 * blinking toggle, and unchecking either one re-enables the other. Blinking is ended only by
 * setting the blinker's stopRequested flag; no thread is joined or interrupted.
 */
package com.gk.discolight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends AdActivity {

    private ToggleButton blinkingFlashButton; // control for Blinking
    private ToggleButton flashButton; // control for Flash On/Off
    /**
     * Refilled from camera.getParameters() before every change, so it never carries settings from
     * one camera instance to the next.
     */
    private Camera.Parameters cameraParameters; // camera paramenters
    /**
     * Comes from CameraFlashBlinker.getInstance(); every blink thread started here runs this same
     * object, so one write to stopRequested reaches all of them.
     */
    private CameraFlashBlinker blinker; // blinker thread object
    /**
     * Latest blink thread; onResume treats a non-null value as proof that blinking was started at
     * least once.
     */
    private Thread blinkThread; // blinker thread
    /**
     * Static, so the handle outlives one activity instance and is seen by every instance; null
     * means no camera is held.
     */
    private static Camera camera; // link to camera
    /**
     * Set once in onCreate; each toggle listener checks it first and shows the unsupported dialog
     * when it is false.
     */
    private boolean hasFlash; // flag if there is flash


    /**
     * Show warning message and exit application afterwards
     */
    private void showMessageAndExit(String msg) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back presses and outside taps cannot dismiss it; the only way out is
        // OK, which finishes the activity.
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
        // The flag is set even when the button is already off. Unchecking a checked button also
        // fires the blinking listener, which, with flash and permission present, sets the flag
        // again, restores the Blinking_ON text and re-enables the torch toggle.
        blinker.stopRequested = true;
        if (blinkingFlashButton.isChecked()) {
            blinkingFlashButton.setChecked(false);
        }

    }

    /**
     * Open camera
     */
    private void openCamera() {
        // Releasing first means every call opens a fresh handle. A failure of Camera.open() is
        // swallowed and leaves camera null; the outer catch only prints errors thrown by
        // releaseCamera().
        try {
            releaseCamera();
            if (camera == null) {
                try {
                    camera = Camera.open();
                }
                catch (Exception e) {
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases currently used camera
     */
    private void releaseCamera() {
        // The static field is nulled last, and the null checks in openCamera, turnOffFlash,
        // onPause and onStop rely on it. Exceptions are not caught here, so each caller decides
        // how to handle them.
        if (camera != null) {
            camera.lock();
            camera.stopPreview();
            camera.release(); // release the camera
            camera = null; // release camera handler
        }
    }

    /**
     * Shows not supported dialog in case camera doesn't support flash
     */
    private void showFlashNotSupportedDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle("Error");
        alertDialog.setMessage("Sorry, your device doesn't support flash light!");
        // The listener is empty, so OK only dismisses the dialog and the activity keeps running.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Turns off flash and releases the camera
     */
    private void turnOffFlash() {
        try {
            // Does nothing when no camera is held.
            if (camera != null) {
                // The flash is set to OFF and applied before release. An exception in any step
                // skips the remaining steps, leaves camera non-null, and is only printed.
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                camera.lock();
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Release errors are printed so that stopBlinking() and the default back handling
            // still run.
            releaseCamera();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        stopBlinking();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Create an ad.

        FrameLayout frame = findViewById(R.id.adView_container);
        AdView adView = new AdView(this);
        // The unit id comes from the SplashBanner string; it and the ad size below are both set
        // before loadAd() is called.
        adView.setAdUnitId(getString(R.string.SplashBanner));
        frame.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the ad size.
        adView.setAdSize(AdSizeHelper.getAdSize(this));
        // Start loading the ad in the background.
        adView.loadAd(adRequest);


        blinker = CameraFlashBlinker.getInstance();
        // grab your buttons
        Button singleMoodButton = findViewById(R.id.btnSingleColor);
        Button multiColorButton = findViewById(R.id.btnMultiColor);
        Button settingsButton = findViewById(R.id.btnSettings);
        flashButton = findViewById(R.id.btnFlash);
        blinkingFlashButton = findViewById(R.id.btnBlinkingFlash);

        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // Handle blinking modes on/off
        blinkingFlashButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton blinkStatus, boolean isChecked) {
                if (!hasFlash) {
                    showFlashNotSupportedDialog();
                } else {
                    // Any camera held for the torch is released before blinking starts or stops.
                    releaseCamera();
                    // Flash enabled; status of the toggle button is changed
                    // check if camera permission is granted
                    if (CameraPermissions.hasCameraPermission(MainActivity.this)) {
                        try {
                            if (!isChecked) {
                                blinker.stopRequested = true; // stop blinking
                                blinkingFlashButton.setText(getString(R.string.Blinking_ON));
                                flashButton.setEnabled(true);
                            } else {
                                // CompoundButton only notifies on a real change, so this fires the
                                // torch listener only when the torch is lit. That listener
                                // releases the camera before the torch toggle is disabled here.
                                flashButton.setChecked(false);
                                flashButton.setEnabled(false);
                                // Every start builds a new Thread around the same blinker object;
                                // the previous blinkThread reference is simply replaced.
                                blinkThread = new Thread(blinker);
                                blinkThread.start();
                                blinkingFlashButton.setText(getString(R.string.Blinking_OFF));
                            }
                        }
                        catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Only the request is made here. The toggle keeps its new checked state,
                        // while its text and the torch toggle stay as they were.
                        CameraPermissions.requestCameraPermission(MainActivity.this);
                    }
                }
            }
        });

        // setup listeners

        singleMoodButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Blinking is stopped before another screen opens, so it does not start again on
                // return.
                stopBlinking();
                Intent intent = new Intent(MainActivity.this, SingleMoodActivity.class);
                startActivity(intent);
            }
        });

        multiColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopBlinking();
                Intent intent = new Intent(MainActivity.this, MultiMoodActivity.class);
                startActivity(intent);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopBlinking();
                Intent intent = new Intent(MainActivity.this, Settings.class);
                startActivity(intent);
            }
        });

        // Request permission to use camera
        if (!CameraPermissions.hasCameraPermission(this)) {
            // Asked at startup so the toggles usually find permission granted; the answer is
            // delivered to onRequestPermissionsResult.
            CameraPermissions.requestCameraPermission(MainActivity.this);
        }

        flashButton.setVisibility(View.VISIBLE);
        flashButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!hasFlash) {
                    showFlashNotSupportedDialog();
                } else {
                    // Each toggle begins from a released camera and stopped blinking, so the open
                    // below gets a new handle.
                    releaseCamera();
                    stopBlinking();
                    // check if camera permission is granted
                    if (CameraPermissions.hasCameraPermission(MainActivity.this)) {
                        try {
                            if (camera == null) {
                                // Camera.open() returns null on devices without a back-facing
                                // camera. getParameters() below then throws NullPointerException,
                                // which the RuntimeException handler catches with nothing to
                                // release.
                                camera = Camera.open();
                            }
                            cameraParameters = camera.getParameters();
                            // getSupportedFlashModes() returns null when flash modes are not
                            // supported. On the checked path, the contains() call then throws
                            // NullPointerException, and the RuntimeException handler releases the
                            // camera.
                            List<String> supportedFlashParameters = cameraParameters.getSupportedFlashModes();
                            // Turning the torch off still applies the parameters and starts the
                            // preview below. The camera therefore stays open until the next
                            // toggle, or a pause, stop or back press, releases it.
                            if (isChecked == false) {
                                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                flashButton.setText(getString(R.string.Torch_ON));
                                blinkingFlashButton.setEnabled(true);
                            } else {
                                // Without torch support, the flash mode, the text and the blinking
                                // toggle are left unchanged, yet the parameters are still applied
                                // and the preview started.
                                if (supportedFlashParameters.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    flashButton.setText(getString(R.string.Torch_OFF));
                                    blinkingFlashButton.setEnabled(false);
                                }
                            }
                            // failures while applying the parameters are only logged
                            try {
                                camera.setParameters(cameraParameters);
                                camera.startPreview();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        catch (RuntimeException e) {
                            // Reapplies the current parameters, stops the preview and releases the
                            // camera, then nulls the static handle so the next toggle opens a new
                            // one. Errors during this cleanup are only printed.
                            e.printStackTrace();
                            if (camera != null) {
                                try {
                                    cameraParameters = camera.getParameters();
                                    camera.setParameters(cameraParameters);
                                    camera.stopPreview();
                                    camera.release();
                                    camera = null;
                                }
                                catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        catch (Exception e) {
                            // Same cleanup as the RuntimeException branch.
                            e.printStackTrace();
                            if (camera != null) {
                                try {
                                    cameraParameters = camera.getParameters();
                                    camera.setParameters(cameraParameters);
                                    camera.stopPreview();
                                    camera.release();
                                    camera = null;
                                }
                                catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    } else {
                        CameraPermissions.requestCameraPermission(MainActivity.this);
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
        // Errors are printed so that pausing carries on.
        try {
            if (camera != null) { // on pause turn off the flash and release camera
                // Unchecking runs the flash listener, which restores the Torch_ON text and
                // re-enables blinking; it reopens the camera, so turnOffFlash() comes after it.
                if (flashButton.isChecked()) {
                    flashButton.setChecked(false);
                }
                turnOffFlash();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 0 is handled here. An empty result array, which is delivered when the
        // request is interrupted, does nothing. Each denied entry opens its own exit dialog,
        // because the loop does not stop at the first one. Other codes go to the superclass.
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
        // Both toggles are enabled on every resume, including while the blinking button is still
        // checked.
        flashButton.setEnabled(true);
        blinkingFlashButton.setEnabled(true);

        // get the camera
        if (blinkThread != null && blinkingFlashButton.isChecked()) {
            // The blinker opens the camera itself. A thread that has not yet seen the stop from
            // onPause keeps running; the new one then returns at once.
            blinker.stopRequested = false;
            blinkThread = new Thread(blinker);
            blinkThread.start();
        } else if (hasFlash) {
            // When no blinker is restarted and flash is present, the camera is opened early and
            // held until onPause releases it; a failed open leaves camera null.
            openCamera();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (camera != null) { // turn off the flash and release camera
                // Called even when the torch is already off, in which case no listener fires.
                // Otherwise the listener releases and reopens the camera, and turnOffFlash() then
                // turns the flash off and releases it.
                flashButton.setChecked(false);
                turnOffFlash();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
