package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    private ActivityController<MainActivity2> controller;
    private MainActivity2 activity;
    private ToggleButton flash;
    private ToggleButton blinking;

    private void start(boolean hasFlash, boolean cameraPermission) {
        Device.setUp(hasFlash, cameraPermission);
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        activity = controller.get();
        flash = activity.findViewById(R.id.btnFlash);
        blinking = activity.findViewById(R.id.btnBlinkingFlash);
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

    /** Shared by both main screens: each toggle of a device without flash shows the dialog. */
    static void assertNoFlashDialogs(Activity activity) {
        for (int id : new int[] {R.id.btnFlash, R.id.btnBlinkingFlash}) {
            ShadowAlertDialog.reset();
            activity.findViewById(id).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Sorry, your device doesn't support flash light!",
                    shadowOf(dialog).getMessage().toString());
        }
    }

    /** Shared by both main screens: the permission is asked at start, and a denial closes. */
    static void assertDenialCloses(Activity activity) {
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permissions),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceWithoutFlashShowsTheDialogForEitherToggle() {
        start(false, true);
        assertNoFlashDialogs(activity);
    }

    @Test
    public void deniedCameraPermissionShowsTheMessageWhoseOkCloses() {
        start(true, false);
        assertDenialCloses(activity);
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
