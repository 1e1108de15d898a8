/*
 * Base activity for screens that show a full-screen ad: onCreate starts the ads SDK and creates
 * the interstitial, and subclasses give it a unit id before calling loadAd.
 */
package com.gk.discolight;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdActivity extends Activity{
    public InterstitialAd interstitialAd;

    public void loadAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, getString(R.string.app_id));
        this.interstitialAd = new InterstitialAd(this);
    }
}
