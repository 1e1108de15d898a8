// Stand-in for the Google Mobile Ads SDK's AdView: a plain banner view that keeps its size and
// shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Requests nothing and shows no ad, unlike the SDK's AdView.
     */
    public void loadAd(AdRequest adRequest) {}
}
