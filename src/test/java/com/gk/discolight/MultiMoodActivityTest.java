/*
 * Checks that the animated background of the multi-colour screen passes through eight neon colours
 * in a fixed order within 500 ms. The case steps the main looper one millisecond at a time. It
 * maps each frame's background colour to the nearest of the eight by squared RGB distance, and
 * moves on whenever the colour expected next comes up.
 */
package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiMoodActivityTest {

    /** The index of the colour nearest to the given one. */
    private static int nearest(int[] colours, int colour) {
        // Keeps the first colour that is strictly nearer, so on a tie the lower index wins. For
        // example, with red 0xFFFF0000 and green 0xFF00FF00, the colour 0xFF800000 is 16129 from
        // red and 81409 from green, so the result is 0.
        int best = 0;
        for (int i = 1; i < colours.length; i++) {
            if (distance(colours[i], colour) < distance(colours[best], colour)) {
                best = i;
            }
        }
        return best;
    }

    private static int distance(int a, int b) {
        int r = Color.red(a) - Color.red(b);
        int g = Color.green(a) - Color.green(b);
        int bl = Color.blue(a) - Color.blue(b);
        // Alpha is ignored; each term is at most 255², so the sum is at most 195075 and fits in an
        // int.
        return r * r + g * g + bl * bl;
    }

    @Test
    public void cyclesThroughTheEightNeonColoursInOrder() {
        // Pausing the choreographer drives animation frames from the main looper's clock, which
        // idleFor below advances.
        ShadowChoreographer.setPaused(true);
        MultiMoodActivity activity = Robolectric.buildActivity(MultiMoodActivity.class).setup().get();
        View view = activity.findViewById(R.id.blinking_animation);
        int[] ids = {R.color.NeonYellow1, R.color.NeonRed1, R.color.NeonGreen1, R.color.NeonBlue1,
                R.color.NeonPink1, R.color.NeonPurple1, R.color.NeonOrange, R.color.LimeGreen};
        int[] colours = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            colours[i] = ContextCompat.getColor(activity, ids[i]);
        }
        // Within one 500 ms pass the frames come nearest to each colour in turn.
        int next = 0;
        // At most 501 steps of 1 ms; a colour counts only when it is the one expected next, so an
        // out-of-order pass leaves next short of eight.
        for (int t = 0; t <= 500 && next < colours.length; t++) {
            // The cast throws if the background is not a ColorDrawable.
            if (nearest(colours, ((ColorDrawable) view.getBackground()).getColor()) == next) {
                next++;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertEquals(colours.length, next);
    }
}
