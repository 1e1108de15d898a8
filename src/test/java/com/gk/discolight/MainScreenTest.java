/*
 * Holds the cases that both main screens must pass; each concrete subclass passes its activity
 * class and says how to read the torch and the blinker. Each case first calls start. It sets up
 * the device and builds the activity through its full start-up, keeping the controller for later
 * lifecycle steps and the two toggles. The cases cover the torch toggle and its labels, and
 * blinking on its own thread across pause and resume. They also cover the dialog shown when the
 * device has no flash, and the message after a denied camera permission, whose OK finishes the
 * activity.
 */
package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

/** What both main screens do alike: torch, blinking, the no-flash dialog and the permission. */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreenTest<T extends AdActivity> {

    private final Class<T> screen;
    /**
     * Kept so that cases can drive pause, resume, stop and restart on the same activity after
     * start.
     */
    ActivityController<T> controller;
    T activity;
    ToggleButton flash;
    ToggleButton blinking;

    MainScreenTest(Class<T> screen) {
        this.screen = screen;
    }

    /** Whether the torch is lit: camera2's torch mode, or the legacy camera's flash mode. */
    abstract boolean torch();

    /**
     * Whether the blinker thread's running flag is set; it changes on another thread, so cases
     * poll it with Device.waitUntil.
     */
    abstract boolean blinkerRunning();

    /**
     * Must be called first in every case, because the fields above stay null until it runs; the
     * device is prepared before the build, so the camera, flash feature and permission are in
     * place from the first lifecycle call.
     */
    void start(boolean hasFlash, boolean cameraPermission) {
        Device.setUp(hasFlash, cameraPermission);
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        flash = activity.findViewById(R.id.btnFlash);
        blinking = activity.findViewById(R.id.btnBlinkingFlash);
    }

    @Test
    public void torchTurnsOnAndOffWithLabelsAndBlinkingDisabledWhileOn() {
        start(true, true);
        flash.performClick();
        assertTrue(torch());
        assertEquals("Torch OFF", flash.getText().toString());
        // While the torch is lit, the blinking toggle is disabled; turning the torch off enables
        // it again.
        assertFalse(blinking.isEnabled());

        flash.performClick();
        assertFalse(torch());
        assertEquals("Torch ON", flash.getText().toString());
        assertTrue(blinking.isEnabled());
    }

    @Test
    public void blinkingStartsOnItsOwnThreadAndStops() throws InterruptedException {
        start(true, true);
        blinking.performClick();
        Device.waitUntil(this::blinkerRunning);
        assertEquals("Blinking OFF", blinking.getText().toString());
        assertFalse(flash.isEnabled());

        // Leaving the screen stops the blinking, and coming back starts it again.
        controller.pause();
        // The blinker stops on its own thread, so the torch is checked only after waiting for the
        // thread to finish.
        Device.waitUntil(() -> !blinkerRunning());
        assertFalse(torch());
        controller.resume();
        Device.waitUntil(this::blinkerRunning);

        blinking.performClick();
        Device.waitUntil(() -> !blinkerRunning());
        assertFalse(torch());
        assertEquals("Blinking ON", blinking.getText().toString());
        assertTrue(flash.isEnabled());
    }

    @Test
    public void deviceWithoutFlashShowsTheDialogForEitherToggle() {
        start(false, true);
        for (ToggleButton toggle : new ToggleButton[] {flash, blinking}) {
            // Clears earlier dialogs, so a click that shows no dialog fails the case instead of
            // finding the previous toggle's dialog.
            ShadowAlertDialog.reset();
            toggle.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Sorry, your device doesn't support flash light!",
                    shadowOf(dialog).getMessage().toString());
        }
    }

    @Test
    public void deniedCameraPermissionShowsTheMessageWhoseOkCloses() {
        start(true, false);
        // Without the permission, the screen is expected to request CAMERA while it starts.
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denied result is delivered by
        // hand.
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permissions),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click is dispatched through the main looper, which must be idled
        // before the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
