package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.hardware.Camera;

import org.junit.Test;

/** The main screen for devices below API 23, started directly. */
public class MainActivityTest extends MainScreenTest<MainActivity> {

    public MainActivityTest() {
        super(MainActivity.class);
    }

    @Override
    boolean torch() {
        return Camera.Parameters.FLASH_MODE_TORCH.equals(Device.flashMode());
    }

    @Override
    boolean blinkerRunning() {
        return CameraFlashBlinker.getInstance().running;
    }

    @Test
    public void pauseTurnsTheTorchOff() {
        start(true, true);
        flash.performClick();
        controller.pause();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Device.flashMode());
        assertFalse(flash.isChecked());
    }
}
