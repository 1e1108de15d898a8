/*
 * Settings screen where the user picks the blink color and speed. onCreate reads the stored values
 * from SessionStore and checks the matching radio buttons. Listeners then write each new choice
 * back, and the custom button opens a color picker whose result is saved as a custom color. A
 * banner is loaded. When the user leaves, the interstitial is shown if it has loaded, and its
 * close listener finishes the screen.
 */
package com.gk.discolight;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Settings extends AdActivity {
	/**
	 * Starts as colorAccent, then is replaced by the stored preset's color, by each preset click
	 * or by a picker result. It is also the picker's starting color.
	 */
	private int selectedColor;
	private RadioGroup colorGroup;
	private TextView customColorView;
	private SessionStore session;

    private void showColorPicker(){
		AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, selectedColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onCancel(AmbilWarnaDialog colorPicker) {
				Toast.makeText(getApplicationContext(),"Action canceled!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onOk(AmbilWarnaDialog colorPicker, int color) {
				// clearCheck fires the color group's listener with checkedId -1, which matches no
				// case, so the preset name is not rewritten. setCustomColor then marks the custom
				// color as the active one.
				selectedColor = color;
				customColorView.setBackgroundColor(selectedColor);
				colorGroup.clearCheck();
				session.setCustomColor(selectedColor);
			}
		});
		colorPicker.show();
	}

	/**
	 * When interstitialAd exists and is loaded, it is shown and the activity is not finished here.
	 * Otherwise it finishes at once.
	 */
	public void showAdThenFinish() {
		if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
			this.interstitialAd.show();
		} else {
			this.finish();
		}
	}

	@Override
	public void onBackPressed() {
		this.showAdThenFinish();
		// The default back handling still runs after showAdThenFinish, in both branches.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_activity);
		customColorView = findViewById(R.id.tvCustomColor);
		// This fallback stays when the stored mood name matches no preset case.
		selectedColor = ContextCompat.getColor(this, R.color.colorAccent);
		session = new SessionStore(this);

        FrameLayout adContainerView = findViewById(R.id.adView_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.SettingsBanner));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size and unit id are both set before loadAd, as AdView needs them before it loads.
        adView.setAdSize(AdSizeHelper.getAdSize(this));
        adView.loadAd(adRequest);

		colorGroup = findViewById(R.id.rg1);
		final RadioGroup speedGroup = findViewById(R.id.rgSpeed);
		ImageButton customButton = findViewById(R.id.btnColorSettings);
		final RadioButton NeonGreen = findViewById(R.id.NeonGreen);
		final RadioButton NeonBlue = findViewById(R.id.NeonBlue);
		final RadioButton NeonYellow = findViewById(R.id.NeonYellow);
		final RadioButton NeonRed = findViewById(R.id.NeonRed);
		final RadioButton NeonPink = findViewById(R.id.NeonPink);
		final RadioButton NeonPurple = findViewById(R.id.NeonPurple);
		final RadioButton NeonOrange = findViewById(R.id.NeonOrange);
		final RadioButton LimeGreen = findViewById(R.id.LimeGreen);

		final RadioButton smVeryFast = findViewById(R.id.smVeryFast);
		final RadioButton smFast = findViewById(R.id.smFast);
		final RadioButton smMedium = findViewById(R.id.smMedium);
		final RadioButton smSlow = findViewById(R.id.smSlow);
		final RadioButton smVerySlow = findViewById(R.id.smVerySlow);

		// read from session
		String mood = session.getPresetColor();
		Integer speed = session.getSpeed();
		boolean defaultColor = session.isDefaultColor();
		int customColor =session.getCustomColor();

		// This runs before the listeners are attached, so checking buttons here writes nothing
		// back to the session. An unknown mood checks no button and leaves selectedColor as
		// colorAccent.
		switch (mood) {
			case "NeonGreen":
				NeonGreen.setChecked(true);
				selectedColor = ContextCompat.getColor(this, R.color.NeonGreen1);
				break;
			case "NeonBlue":
				NeonBlue.setChecked(true);
				selectedColor = ContextCompat.getColor(this, R.color.NeonBlue1);
				break;
			case "NeonYellow":
				NeonYellow.setChecked(true);
				selectedColor = ContextCompat.getColor(this, R.color.NeonYellow1);
				break;
			case "NeonRed":
				NeonRed.setChecked(true);
				selectedColor = ContextCompat.getColor(this, R.color.NeonRed1);
				break;
			case "NeonPink":
				NeonPink.setChecked(true);
				selectedColor = ContextCompat.getColor(this, R.color.NeonPink1);
				break;
			case "NeonPurple":
				NeonPurple.setChecked(true);
				selectedColor = ContextCompat.getColor(this, R.color.NeonPurple1);
				break;
			case "NeonOrange":
				NeonOrange.setChecked(true);
				selectedColor = ContextCompat.getColor(this, R.color.NeonOrange);
				break;
			case "LimeGreen":
				LimeGreen.setChecked(true);
				selectedColor = ContextCompat.getColor(this, R.color.LimeGreen);
				break;
		}

		// Speed levels run from 0 (very slow) to 4 (very fast). Any other value checks no speed
		// button.
		switch (speed) {
			case 0:
				smVerySlow.setChecked(true);
				break;
			case 1:
				smSlow.setChecked(true);
				break;
			case 2:
				smMedium.setChecked(true);
				break;
			case 3:
				smFast.setChecked(true);
				break;
			case 4:
				smVeryFast.setChecked(true);
				break;
		}

		// Each preset click stores the preset name, which also sets IsDefaultColor back to true.
		// It updates selectedColor so the next picker opens on that color.
		colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is -1 after clearCheck, and that value matches no case here.
				switch (checkedId) {
					case R.id.NeonGreen:
						session.setPresetColor("NeonGreen");
						selectedColor = ContextCompat.getColor(Settings.this, R.color.NeonGreen1);
						break;
					case R.id.NeonBlue:
						session.setPresetColor("NeonBlue");
						selectedColor = ContextCompat.getColor(Settings.this, R.color.NeonBlue1);
						break;
					case R.id.NeonYellow:
						session.setPresetColor("NeonYellow");
						selectedColor = ContextCompat.getColor(Settings.this, R.color.NeonYellow1);
						break;
					case R.id.NeonRed:
						session.setPresetColor("NeonRed");
						selectedColor = ContextCompat.getColor(Settings.this, R.color.NeonRed1);
						break;
					case R.id.NeonPink:
						session.setPresetColor("NeonPink");
						selectedColor = ContextCompat.getColor(Settings.this, R.color.NeonPink1);
						break;
					case R.id.NeonPurple:
						session.setPresetColor("NeonPurple");
						selectedColor = ContextCompat.getColor(Settings.this, R.color.NeonPurple1);
						break;
					case R.id.NeonOrange:
						session.setPresetColor("NeonOrange");
						selectedColor = ContextCompat.getColor(Settings.this, R.color.NeonOrange);
						break;
					case R.id.LimeGreen:
						session.setPresetColor("LimeGreen");
						selectedColor = ContextCompat.getColor(Settings.this, R.color.LimeGreen);
						break;
				}
			}
		});

		// This is the reverse of the mapping above: very fast stores 4, down to very slow, which
		// stores 0.
		speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.smVeryFast:
						session.setSpeed(4);
						break;
					case R.id.smFast:
						session.setSpeed(3);
						break;
					case R.id.smMedium:
						session.setSpeed(2);
						break;
					case R.id.smSlow:
						session.setSpeed(1);
						break;
					case R.id.smVerySlow:
						session.setSpeed(0);
						break;
				}
			}
		});

		// Before any choice, IsDefaultColor is true, so the preview shows the default preset.
		customColorView.setBackgroundColor(defaultColor ? selectedColor : customColor);

        // The interstitial from AdActivity has no unit id yet, so one is set before loadAd.
        interstitialAd.setAdUnitId(getString(R.string.SingleMoodInterstitial));
        this.loadAd();
		// This listener only acts when the shown ad is closed, so attaching it after loading
		// starts is enough.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				// The screen is finished here only when the ad is neither loading nor loaded.
				if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
					finish();
				}
			}
		});

		// The picker starts from selectedColor, which is the stored preset's color, the last
		// preset clicked or the last color picked.
		customButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showColorPicker();
			}
		});
	}
}
