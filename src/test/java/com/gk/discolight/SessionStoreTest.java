/*
 * Checks the stored colour and speed choices through SessionStore on Robolectric's application. It
 * checks the values on a fresh install, and that whichever of the preset or custom colour was set
 * last decides isDefaultColor while both values are kept. It also checks that a second store on
 * the same application reads what the first one wrote.
 */
package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    /**
     * Robolectric gives each test a fresh application and fresh preferences, so every case starts
     * from the defaults.
     */
    private final SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());

    @Test
    public void defaultsAreTheNeonGreenPresetAtTheFastestSpeed() {
        assertTrue(session.isDefaultColor());
        assertEquals("NeonGreen", session.getPresetColor());
        assertEquals(4, (int) session.getSpeed());
        assertEquals(0, (int) session.getCustomColor());
    }

    @Test
    public void theLaterOfPresetAndCustomColourDecidesAndBothAreKept() {
        session.setPresetColor("NeonRed");
        session.setCustomColor(0xFF123456);
        // The custom colour set after the preset makes isDefaultColor false; setting a preset
        // again turns it back to true without clearing the custom colour.
        assertFalse(session.isDefaultColor());
        session.setPresetColor("LimeGreen");
        assertTrue(session.isDefaultColor());
        assertEquals("LimeGreen", session.getPresetColor());
        assertEquals(0xFF123456, (int) session.getCustomColor());

        // The choices are in the preferences file that every screen opens.
        assertEquals("LimeGreen", new SessionStore(RuntimeEnvironment.getApplication()).getPresetColor());
    }
}
