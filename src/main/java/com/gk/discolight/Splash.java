/*
 * Splash screen that waits up to three seconds and then opens the main screen, first showing an
 * interstitial if one has loaded. A background thread counts the wait in 100 ms steps, and
 * pressing back clears keepWaiting to cut it short. Either way, a Runnable posted to the
 * main-thread handler calls launchMainActivity one second later. If the ad is shown, its close
 * listener finishes the splash and starts the target: MainActivity2 on API 23 and up, MainActivity
 * below that.
 */
package com.gk.discolight;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;

public class Splash extends AdActivity {

    /**
     * Cleared by the back key in onKeyDown and read by the wait thread on every step.
     */
    private boolean keepWaiting = true;
    private int delayMillis = 3000;
    /**
     * The handler is built during construction on the main thread, so the posted launch runs on
     * the UI thread.
     */
    final Handler handler = new Handler();

    public void launchMainActivity(){
        // If the ad is shown, the close listener set in onCreate does the finish and the start
        // instead.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = new Intent(Splash.this, MainActivity2.class);
            } else {
                intent = new Intent(Splash.this, MainActivity.class);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash);

        this.interstitialAd.setAdUnitId(getString(R.string.Splash_Interstitial));
        this.loadAd();
        // The listener only finishes the splash and opens the main screen once the ad is neither
        // loading nor loaded.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
                    return;
                }
                Splash.this.finish();
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent = new Intent(Splash.this, MainActivity2.class);
                } else {
                    intent = new Intent(Splash.this, MainActivity.class);
                }
                startActivity(intent);
            }
        });

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    int count = 0;
                    // With no back press, 30 sleeps raise count to 3000 and the loop ends. After a
                    // back press, the next check exits early; for example, a press at about 1 s
                    // ends the wait there.
                    while (keepWaiting && count < delayMillis) {
                        sleep(100);
                        if (keepWaiting) {
                            count += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    Log.i("", "Exception" + e.getMessage());
                } finally {
                    // Because this is in finally, the launch is scheduled even if a sleep is
                    // interrupted. The extra 1000 ms means that with no back press the launch
                    // comes at about 4 s.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            launchMainActivity();
                        }
                    }, 1000);
                }
            }
        };
        thread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not leave the splash; it only ends the wait, and returning true consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.keepWaiting = false;
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
