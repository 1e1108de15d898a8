/*
 * Full-screen colour show: a layout's background cycles through eight colour resources with an
 * ARGB animator while a banner ad is shown, and the back key first offers a loaded interstitial
 * before leaving. The interstitialAd field and loadAd() are inherited, and the listener set in
 * onCreate finishes the screen after the interstitial closes.
 */
package com.gk.discolight;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MultiMoodActivity extends AdActivity {

    /**
     * Shows the interstitial only once it has loaded, leaving the finish to the onAdClosed
     * listener; otherwise finishes at once.
     */
    public void showInterstitialOrFinish() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            finish();
        }
    }


    public void startBlinkingAnimation() {
        RelativeLayout blinkingAnimation = findViewById(R.id.blinking_animation);

        int[] colors = new int[]{
                ContextCompat.getColor(this, R.color.NeonYellow1),
                ContextCompat.getColor(this, R.color.NeonRed1),
                ContextCompat.getColor(this, R.color.NeonGreen1),
                ContextCompat.getColor(this, R.color.NeonBlue1),
                ContextCompat.getColor(this, R.color.NeonPink1),
                ContextCompat.getColor(this, R.color.NeonPurple1),
                ContextCompat.getColor(this, R.color.NeonOrange),
                ContextCompat.getColor(this, R.color.LimeGreen)};

        // The 500 ms duration spans all eight colours, so each of the seven gaps takes about 71
        // ms. REVERSE then plays the colours backwards, and INFINITE repeats without end.
        // ArgbEvaluator blends each colour channel separately instead of treating the colour as
        // one packed int.
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofInt(blinkingAnimation, "backgroundColor", colors);
        objectAnimator.setDuration(500L);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
    }

    @Override
    public void onBackPressed() {
        showInterstitialOrFinish();
        // The default back handling still runs after the interstitial is shown or finish() is
        // called.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_color);

        // Create an ad.

        FrameLayout frame = findViewById(R.id.adView_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.MultiMoodBanner));
        frame.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the ad size.
        adView.setAdSize(AdSizeHelper.getAdSize(this));
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        startBlinkingAnimation();

        // Prepare the interstitial ad
        interstitialAd.setAdUnitId(getString(R.string.MultiMoodInterstitial));
        loadAd();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Finishes only when no further ad is loading or loaded.
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    finish();
                }
            }

        });
    }

}
