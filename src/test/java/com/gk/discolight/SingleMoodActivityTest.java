/*
 * Checks the blinking view of the single-colour screen against the stored choices: its background
 * colour, and the duration and repeat count of the animation attached to it. Each check builds a
 * new activity, so it reads whatever the store holds at that moment.
 */
package com.gk.discolight;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleMoodActivityTest {

    private static View blinkingView() {
        return Robolectric.buildActivity(SingleMoodActivity.class).setup().get()
                .findViewById(R.id.blinking_animation);
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    @Test
    public void freshInstallBlinksNeonGreenAtTheFastestSpeed() {
        View view = blinkingView();
        assertEquals(color(R.color.NeonGreen1), ((ColorDrawable) view.getBackground()).getColor());
        // A fresh store holds speed 4, the last entry in the duration table below, which gives 100
        // ms.
        assertEquals(100, view.getAnimation().getDuration());
        assertEquals(Animation.INFINITE, view.getAnimation().getRepeatCount());
    }

    @Test
    public void theLaterOfPresetAndCustomColourIsShown() {
        SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());
        session.setCustomColor(0xFF123456);
        // The preset is set after the custom colour, so the preset's colour is shown.
        session.setPresetColor("NeonPurple");
        assertEquals(color(R.color.NeonPurple1), ((ColorDrawable) blinkingView().getBackground()).getColor());

        // Setting the same custom colour again makes it the later choice, so the next activity
        // shows it.
        session.setCustomColor(0xFF123456);
        assertEquals(0xFF123456, ((ColorDrawable) blinkingView().getBackground()).getColor());
    }

    @Test
    public void eachSpeedLevelSetsItsBlinkDuration() {
        SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());
        // The speed level is used as an index: 0 gives 3000 ms, the slowest, and 4 gives 100 ms;
        // levels outside 0 to 4 are not covered.
        long[] durations = {3000, 1500, 1000, 400, 100};
        for (int speed = 0; speed < durations.length; speed++) {
            session.setSpeed(speed);
            assertEquals(durations[speed], blinkingView().getAnimation().getDuration());
        }
    }
}
