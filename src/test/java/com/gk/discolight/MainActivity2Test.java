package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class MainActivity2Test extends MainScreenTest<MainActivity2> {

    public MainActivity2Test() {
        super(MainActivity2.class);
    }

    @Test
    public void torchTurnsOnAndOffWithLabelsAndBlinkingDisabledWhileOn() {
        start(true, true);
        flash.performClick();
        assertTrue(Device.torch());
        assertEquals("Torch OFF", flash.getText().toString());
        assertFalse(blinking.isEnabled());

        flash.performClick();
        assertFalse(Device.torch());
        assertEquals("Torch ON", flash.getText().toString());
        assertTrue(blinking.isEnabled());
    }

    @Test
    public void blinkingStartsOnItsOwnThreadAndStops() throws InterruptedException {
        start(true, true);
        CameraTorchBlinker blinker = CameraTorchBlinker.getInstance(activity);
        blinking.performClick();
        Device.waitUntil(() -> blinker.running);
        assertEquals("Blinking OFF", blinking.getText().toString());
        assertFalse(flash.isEnabled());

        blinking.performClick();
        Device.waitUntil(() -> !blinker.running);
        assertFalse(Device.torch());
        assertEquals("Blinking ON", blinking.getText().toString());
        assertTrue(flash.isEnabled());
    }

    @Test
    public void pauseAndStopTurnTheTorchOffAndResumeEnablesBothToggles() throws InterruptedException {
        start(true, true);
        flash.performClick();
        controller.pause();
        assertFalse(Device.torch());
        assertFalse(flash.isChecked());

        // Paused again with the torch off, the button keeps the torch-off label.
        controller.resume().pause().resume();
        assertEquals("Torch ON", flash.getText().toString());

        flash.performClick();
        controller.pause().stop();
        assertFalse(Device.torch());
        assertFalse(flash.isChecked());

        CameraTorchBlinker blinker = CameraTorchBlinker.getInstance(activity);
        controller.restart().resume();
        blinking.performClick();
        Device.waitUntil(() -> blinker.running);
        assertFalse(flash.isEnabled());
        controller.pause().resume();
        assertTrue(flash.isEnabled());
        assertTrue(blinking.isEnabled());
        blinking.performClick();
        Device.waitUntil(() -> !blinker.running);
    }

    @Test
    public void navigationButtonsStopBlinkingAndOpenTheirScreens() throws InterruptedException {
        start(true, true);
        CameraTorchBlinker blinker = CameraTorchBlinker.getInstance(activity);
        int[] buttons = {R.id.btnSingleColor, R.id.btnMultiColor, R.id.btnSettings};
        Class<?>[] screens = {SingleMoodActivity.class, MultiMoodActivity.class, Settings.class};
        for (int i = 0; i < buttons.length; i++) {
            blinking.performClick();
            Device.waitUntil(() -> blinker.running);
            activity.findViewById(buttons[i]).performClick();
            assertFalse(blinking.isChecked());
            Device.waitUntil(() -> !blinker.running);
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
