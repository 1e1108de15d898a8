// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loading makes an ad ready at once,
// and showing it closes it at once, so the listener's onAdClosed() runs as when a user closes a
// real ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit id must be set before loadAd is called.");
        }
        // The ad is ready at once and onAdLoaded is never called, unlike the SDK, which loads
        // asynchronously and notifies the listener.
        loaded = true;
    }

    /** An ad is ready to show. */
    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is loading; here loading ends at once. */
    public boolean isLoading() {
        return false;
    }

    /** Shows the ad, which is closed at once. */
    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
