/*
 * Turns the activity's display width from pixels into density-independent pixels and asks the ads
 * library for an anchored adaptive banner of that width, sized for the current orientation.
 */
package com.gk.discolight;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/**
 * Sizes a banner to the width of the activity's screen.
 */
public final class AdSizeHelper {

    public static AdSize getAdSize(Activity activity) {
        // The banner width is the screen width in dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The cast truncates the fraction: 1080 px at density 2.625 gives 411.43, so the banner
        // asks for 411 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(activity, adWidth);
    }
}
