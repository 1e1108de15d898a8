package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen for devices below API 23, started directly. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ToggleButton flash;
    private ToggleButton blinking;

    private void start(boolean hasFlash, boolean cameraPermission) {
        Device.setUp(hasFlash, cameraPermission);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        flash = activity.findViewById(R.id.btnFlash);
        blinking = activity.findViewById(R.id.btnBlinkingFlash);
    }

    @Test
    public void torchFlashModeTurnsOnAndOffAndPauseTurnsItOff() {
        start(true, true);
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Device.flashMode());
        assertEquals("Torch OFF", flash.getText().toString());
        assertFalse(blinking.isEnabled());

        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Device.flashMode());
        assertEquals("Torch ON", flash.getText().toString());
        assertTrue(blinking.isEnabled());

        flash.performClick();
        controller.pause();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Device.flashMode());
        assertFalse(flash.isChecked());
    }

    @Test
    public void blinkingStartsAndStops() throws InterruptedException {
        start(true, true);
        CameraFlashBlinker blinker = CameraFlashBlinker.getInstance();
        blinking.performClick();
        Device.waitUntil(() -> blinker.running);
        assertEquals("Blinking OFF", blinking.getText().toString());
        assertFalse(flash.isEnabled());

        blinking.performClick();
        Device.waitUntil(() -> !blinker.running);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Device.flashMode());
        assertTrue(flash.isEnabled());
    }

    @Test
    public void deviceWithoutFlashShowsTheDialogForEitherToggle() {
        start(false, true);
        MainActivity2Test.assertNoFlashDialogs(activity);
    }

    @Test
    public void deniedCameraPermissionShowsTheMessageWhoseOkCloses() {
        start(true, false);
        MainActivity2Test.assertDenialCloses(activity);
    }
}
