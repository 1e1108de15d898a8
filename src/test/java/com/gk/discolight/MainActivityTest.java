package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Test;

/** The main screen for devices below API 23, started directly. */
public class MainActivityTest extends MainScreenTest<MainActivity> {

    public MainActivityTest() {
        super(MainActivity.class);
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
}
