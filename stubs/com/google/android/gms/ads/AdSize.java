// Stand-in for the Google Mobile Ads SDK's AdSize: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** An anchored adaptive banner as wide as the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        // Ignores the context and computes no height, unlike the SDK.
        return new AdSize(width);
    }

    public int getWidth() {
        return width;
    }
}
