/*
 * Runs the shared main-screen cases against MainActivity2 and adds cases for its lifecycle and
 * navigation. torch() reads camera2's torch mode, and blinkerRunning() reads the running flag of
 * the CameraTorchBlinker obtained for the activity. The added cases check that pause and stop
 * switch a lit torch off and uncheck its toggle, and that both toggles are enabled after a pause
 * and resume during blinking. They also check that each navigation button stops a running blinker
 * before opening its screen.
 */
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

    @Override
    boolean torch() {
        return Device.torch();
    }

    @Override
    boolean blinkerRunning() {
        return CameraTorchBlinker.getInstance(activity).running;
    }

    @Test
    public void pauseAndStopTurnTheTorchOffAndResumeEnablesBothToggles() throws InterruptedException {
        start(true, true);
        flash.performClick();
        controller.pause();
        assertFalse(torch());
        assertFalse(flash.isChecked());

        // Paused again with the torch off, the button keeps the torch-off label.
        controller.resume().pause().resume();
        assertEquals("Torch ON", flash.getText().toString());

        flash.performClick();
        // The torch is switched on again so that stop, not only pause, is shown to turn it off.
        controller.pause().stop();
        assertFalse(torch());
        assertFalse(flash.isChecked());

        // Restart and resume bring the stopped activity back to the foreground before blinking
        // starts.
        controller.restart().resume();
        blinking.performClick();
        Device.waitUntil(this::blinkerRunning);
        assertFalse(flash.isEnabled());
        controller.pause().resume();
        assertTrue(flash.isEnabled());
        assertTrue(blinking.isEnabled());
        blinking.performClick();
        // The case ends only once the blinker thread has stopped.
        Device.waitUntil(() -> !blinkerRunning());
    }

    @Test
    public void navigationButtonsStopBlinkingAndOpenTheirScreens() throws InterruptedException {
        start(true, true);
        int[] buttons = {R.id.btnSingleColor, R.id.btnMultiColor, R.id.btnSettings};
        Class<?>[] screens = {SingleMoodActivity.class, MultiMoodActivity.class, Settings.class};
        for (int i = 0; i < buttons.length; i++) {
            blinking.performClick();
            Device.waitUntil(this::blinkerRunning);
            activity.findViewById(buttons[i]).performClick();
            // The toggle must be unchecked right after the click, while the thread may take a
            // moment longer to stop, hence the wait below.
            assertFalse(blinking.isChecked());
            Device.waitUntil(() -> !blinkerRunning());
            // getNextStartedActivity takes the intent off the queue, so each round sees only the
            // screen that its own button started.
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
