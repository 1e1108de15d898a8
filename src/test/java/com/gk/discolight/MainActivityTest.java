/*
 * Runs the shared main-screen cases against MainActivity, which keeps a legacy Camera in a static
 * field. torch() reads the flash mode from a freshly opened camera, which shares its parameters
 * with the screen's camera. The added cases read that static field by reflection to check that
 * pause releases the camera and resume reopens it. They also check that a toggle on a camera
 * without flash modes leaves no released camera held. With Camera.open() shadowed to throw, they
 * check that the blinker's running flag stays false.
 */
package com.gk.discolight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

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

    /** The camera that the screen holds, or null. */
    private static Camera heldCamera() {
        // ReflectionHelpers throws if MainActivity has no static field named camera, so renaming
        // that field breaks these cases.
        return ReflectionHelpers.getStaticField(MainActivity.class, "camera");
    }

    @Test
    public void pauseTurnsTheTorchOffAndReleasesTheCameraThatResumeOpensAgain() {
        start(true, true);
        controller.pause();
        assertNull(heldCamera());
        controller.resume();
        assertNotNull(heldCamera());

        flash.performClick();
        controller.pause();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Device.flashMode());
        assertFalse(flash.isChecked());
        assertNull(heldCamera());
    }

    @Test
    public void torchToggleOnACameraWithoutFlashModesKeepsNoReleasedCamera() {
        start(true, true);
        Camera camera = Camera.open();
        // Removing the supported flash modes from the shared parameters means that the screen
        // finds none when the toggle is clicked.
        camera.getParameters().remove("flash-mode-values");
        camera.release();
        flash.performClick();
        Camera held = heldCamera();
        // Either no camera is held, or the one held has not been released; a released camera still
        // kept in the field fails the case.
        assertTrue(held == null || !shadowOf(held).isReleased());
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void blinkerThatCannotOpenTheCameraCanRunAgain() {
        // run() is called directly on the test thread, so the failed open has already happened
        // when the flag is checked.
        CameraFlashBlinker.getInstance().run();
        assertFalse(CameraFlashBlinker.getInstance().running);
    }
}
