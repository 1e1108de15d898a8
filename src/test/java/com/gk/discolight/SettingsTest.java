/*
 * Drives the settings screen under Robolectric against the choices stored through SessionStore.
 * Each case builds a fresh Settings through its full start-up, so the screen shows what the store
 * holds at that moment. The cases check that the radio buttons and the colour preview restore the
 * stored preset, speed and custom colour, and that tapping a preset or a speed is written to the
 * store at once. They also check that the colour picker's OK stores a custom colour and clears the
 * preset selection, while its Cancel shows a toast and leaves the custom choice in place.
 */
package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());

    private static Settings start() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    private static int preview(Settings settings) {
        // The cast throws unless the preview's background is a ColorDrawable; its colour is what
        // the cases compare.
        return ((ColorDrawable) settings.findViewById(R.id.tvCustomColor).getBackground()).getColor();
    }

    private static boolean checked(Settings settings, int id) {
        return ((RadioButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void restoresTheStoredChoices() {
        Settings settings = start();
        assertTrue(checked(settings, R.id.NeonGreen));
        // A fresh store holds speed 4, which the screen shows as smVeryFast.
        assertTrue(checked(settings, R.id.smVeryFast));
        assertEquals(ContextCompat.getColor(settings, R.color.NeonGreen1), preview(settings));

        session.setPresetColor("NeonPink");
        // Speed 1 shows as smSlow here, and below a tap on smMedium stores 2.
        session.setSpeed(1);
        settings = start();
        assertTrue(checked(settings, R.id.NeonPink));
        assertTrue(checked(settings, R.id.smSlow));
        assertEquals(ContextCompat.getColor(settings, R.color.NeonPink1), preview(settings));

        // The custom colour is now the later choice, so the preview shows it instead of the
        // preset's colour.
        session.setCustomColor(0xFF123456);
        assertEquals(0xFF123456, preview(start()));
    }

    @Test
    public void presetAndSpeedTapsAreStoredAtOnce() {
        Settings settings = start();
        // Written after the screen is built, so the preset tap that follows must itself make the
        // preset win again.
        session.setCustomColor(0xFF123456);
        settings.findViewById(R.id.NeonRed).performClick();
        settings.findViewById(R.id.smMedium).performClick();
        assertEquals("NeonRed", session.getPresetColor());
        assertTrue(session.isDefaultColor());
        assertEquals(2, (int) session.getSpeed());
    }

    @Test
    public void colourPickerOkStoresACustomColourAndItsCancelSaysSo() {
        Settings settings = start();
        settings.findViewById(R.id.NeonBlue).performClick();
        settings.findViewById(R.id.btnColorSettings).performClick();
        // The picker is accepted without a change, so the stored custom colour is expected to be
        // NeonBlue1, the preset that was just tapped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click is dispatched through the main looper, so it is idled before
        // the store is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session.isDefaultColor());
        assertEquals((int) session.getCustomColor(), preview(settings));
        assertEquals(ContextCompat.getColor(settings, R.color.NeonBlue1), preview(settings));
        // -1 is RadioGroup's value for no checked button.
        assertEquals(-1, ((RadioGroup) settings.findViewById(R.id.rg1)).getCheckedRadioButtonId());

        settings.findViewById(R.id.btnColorSettings).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Action canceled!", ShadowToast.getTextOfLatestToast());
        // Cancel leaves the custom colour as the later choice.
        assertFalse(session.isDefaultColor());
    }
}
