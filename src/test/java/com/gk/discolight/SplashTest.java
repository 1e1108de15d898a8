/*
 * Starts the app as the launcher would and checks the splash screen. The application class must be
 * DiscoLight, and crash reporting must have started. The main screen must open through the
 * interstitial after a wait of more than 2.5 and at most 5 seconds, and the splash must finish. A
 * second case checks key handling: Back cuts the wait to at most 1.5 seconds. Because the splash
 * waits on its own thread, run() sleeps for real while moving the main looper's clock in step.
 */
package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static Splash launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.gk.discolight");
        // Fails early if the manifest's launcher activity is not Splash.
        assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    /** Lets the splash's thread sleep for real while the main looper's clock follows. */
    private static void run(int millis) throws InterruptedException {
        // Works in 100 ms steps: run(2500) makes 25 real sleeps and moves the looper clock by 2.5
        // s.
        for (int t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void startsCrashReportingAndOpensTheMainScreenThroughTheInterstitialAfterTheWait()
            throws InterruptedException {
        Splash splash = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof DiscoLight);
        // c_2.a logs under the Fabric tag, so a non-empty log shows that start-up reached it.
        assertFalse(ShadowLog.getLogsForTag("Fabric").isEmpty());

        run(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());

        run(2500);
        assertEquals(MainActivity2.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The interstitial is expected to have been shown on the way to the main screen, so it is
        // no longer loaded.
        assertFalse(splash.interstitialAd.isLoaded());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backCutsTheWaitShortAndMenuAndSearchAreSwallowed() throws InterruptedException {
        Splash splash = launch();
        // true means the key is consumed; the volume key is left unhandled.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Back is consumed but does not finish the splash straight away.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        // 1.5 s is enough after Back, where the first case found nothing started after 2.5 s.
        run(1500);
        assertEquals(MainActivity2.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
