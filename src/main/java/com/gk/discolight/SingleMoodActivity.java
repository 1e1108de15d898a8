/*
 * Full-screen blinking color screen. onCreate loads a banner and then calls startBlinking.
 * startBlinking reads the preset, the flag, the custom color and the speed from SessionStore,
 * paints the layout background and starts a blink animation whose duration follows the speed
 * level. It also loads the interstitial that showAdThenFinish displays on back, and closing that
 * ad finishes the activity.
 */
package com.gk.discolight;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SingleMoodActivity extends AdActivity {
	private SessionStore session;

	/**
	 * Shows the interstitial only if it has finished loading; otherwise the activity finishes at
	 * once.
	 */
	public void showAdThenFinish() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            this.finish();
        }
    }

	public void startBlinking() {
		final RelativeLayout relativeLayout = findViewById(R.id.blinking_animation);
		String mood = session.getPresetColor();
		Integer speed = session.getSpeed() ;
		Boolean defaultColor = session.isDefaultColor();
		int customColor = session.getCustomColor();

		// The NeonGreen1 starting value covers a stored mood name that matches no case, the same
		// as the SessionStore default.
		int selectedColor = ContextCompat.getColor(this, R.color.NeonGreen1);
		switch (mood) {
			case "NeonGreen":
				selectedColor = ContextCompat.getColor(this, R.color.NeonGreen1);
				break;
			case "NeonBlue":
				selectedColor = ContextCompat.getColor(this, R.color.NeonBlue1);
				break;
			case "NeonYellow":
				selectedColor = ContextCompat.getColor(this, R.color.NeonYellow1);
				break;
			case "NeonRed":
				selectedColor = ContextCompat.getColor(this, R.color.NeonRed1);
				break;
			case "NeonPink":
				selectedColor = ContextCompat.getColor(this, R.color.NeonPink1);
				break;
			case "NeonPurple":
				selectedColor = ContextCompat.getColor(this, R.color.NeonPurple1);
				break;
			case "NeonOrange":
				selectedColor = ContextCompat.getColor(this, R.color.NeonOrange);
				break;
			case "LimeGreen":
				selectedColor = ContextCompat.getColor(this, R.color.LimeGreen);
				break;
		}

		// IsDefaultColor defaults to true, so before any choice in Settings the default preset is
		// used here.
		if (defaultColor) {
			relativeLayout.setBackgroundColor(selectedColor);
		} else {
			relativeLayout.setBackgroundColor(customColor);
		}

		// The animation comes from resources; the switch below overwrites its duration for known
		// levels.
		final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);

		// Level to duration in ms: 0 gives 3000, 1 gives 1500, 2 gives 1000, 3 gives 400 and 4
		// gives 100. For example, the default level 4 gives 100 ms per pass. Other values keep the
		// resource's own duration.
		switch (speed) {
			case 0:
				animation.setDuration(3000);
				break;
			case 1:
				animation.setDuration(1500);
				break;
			case 2:
				animation.setDuration(1000);
				break;
			case 3:
				animation.setDuration(400);
				break;
			case 4:
				animation.setDuration(100);
				break;
		}

		relativeLayout.startAnimation(animation);

        // The unit id is set before loadAd. The ad loads while the screen blinks, so it can be
        // ready when back is pressed.
        this.interstitialAd.setAdUnitId(getString(R.string.SingleMoodInterstitial));
        this.loadAd();
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // The activity finishes only when the ad is neither loading nor loaded.
                if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
                    return;
                }
                finish();
            }
        });
	}

	@Override
	public void onBackPressed() {
		this.showAdThenFinish();
		// The default back handling still runs after showAdThenFinish, whether or not an ad was
		// shown.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_color);

		// The session must exist before startBlinking, which reads all of its values.
		session = new SessionStore(this);

        FrameLayout adContainerView = findViewById(R.id.adView_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.SingleMoodBanner));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(AdSizeHelper.getAdSize(this));
        adView.loadAd(adRequest);

		// This call has to follow setContentView, because startBlinking looks up the
		// blinking_animation layout.
		startBlinking();

	}
}
