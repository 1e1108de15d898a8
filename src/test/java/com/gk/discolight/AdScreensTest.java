/*
 * Builds each screen that carries ads under Robolectric and checks two shared behaviours. The
 * banner placed as the first child of the ad container must be as wide as the screen in dp. On the
 * three secondary screens, Back must use up the loaded interstitial and finish the activity.
 */
package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What the screens with ads share: a banner as wide as the screen, and Back through the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Test
    public void eachScreenHasABannerAsWideAsTheScreen() {
        // Gives the device a flash and grants the camera permission, so the two main screens start
        // without requesting the permission.
        Device.setUp(true, true);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The same dp formula AdSizeHelper uses, fed from the system display metrics, so the
        // expected width follows whatever display Robolectric provides.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        for (Class<? extends AdActivity> screen : List.of(MainActivity2.class, MainActivity.class,
                Settings.class, SingleMoodActivity.class, MultiMoodActivity.class)) {
            ViewGroup container = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.adView_container);
            assertEquals(screen.getName(), widthDp, ((AdView) container.getChildAt(0)).getAdSize().getWidth());
        }
    }

    @Test
    public void backShowsTheInterstitialThenCloses() {
        for (Class<? extends AdActivity> screen : List.of(Settings.class, SingleMoodActivity.class,
                MultiMoodActivity.class)) {
            AdActivity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(activity.interstitialAd.isLoaded());
            // A single Back is expected both to show the interstitial, so it is no longer loaded,
            // and to finish the activity straight away.
            activity.onBackPressed();
            assertFalse(screen.getName(), activity.interstitialAd.isLoaded());
            assertTrue(activity.isFinishing());
        }
    }
}
