/*
 * Prepares the Robolectric device that the camera tests need and reads the torch back through both
 * camera APIs. setUp must run before an activity is built. It declares the flash feature and
 * registers camera "0" with camera2. It adds a legacy camera whose parameters offer the off and
 * torch modes, and it grants the camera permission when asked. torch() and flashMode() then read
 * the state a screen left behind, and waitUntil polls for state that a background thread changes.
 */
package com.gk.discolight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.function.BooleanSupplier;

/** The phone that the tests run on, set up through Robolectric's shadows. */
final class Device {

    /** A back camera, with or without a flash that has a torch mode; the camera permission as given. */
    static void setUp(boolean flash, boolean cameraPermission) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        // The id "0" registered here is the one torch() reads the torch mode from.
        shadowOf(app.getSystemService(CameraManager.class))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // A default CameraInfo has facing 0, the back camera, so Camera.open() below finds a
        // camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Camera camera = Camera.open();
        // Set through the parameters' shadow; every camera opened later shares these parameters,
        // so the screen sees the same two modes.
        shadowOf(camera.getParameters()).setSupportedFlashModes(
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        // Released so that the screen can open the camera itself.
        camera.release();
        if (cameraPermission) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
    }

    /** The camera2 torch mode of camera "0". */
    static boolean torch() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class))
                .getTorchMode("0");
    }

    /** The legacy camera's flash mode; every camera opened shares the same parameters. */
    static String flashMode() {
        Camera camera = Camera.open();
        String mode = camera.getParameters().getFlashMode();
        camera.release();
        return mode;
    }

    /** Waits up to two seconds for a blinker thread. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 10 ms give the two-second limit; the final assertion fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
