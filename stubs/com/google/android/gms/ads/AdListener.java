// Stand-in for the Google Mobile Ads SDK's AdListener; onAdClosed() is called when the ad is
// closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
}
