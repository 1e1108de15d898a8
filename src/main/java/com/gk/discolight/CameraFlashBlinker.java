/*
 * Blinks the camera flash in torch mode on a worker thread through the old Camera API. getInstance
 * hands out one shared object; a thread calls run, and another thread ends the loop by setting
 * stopRequested. onDuration and offDuration are in milliseconds and are read on every cycle, so
 * changes apply mid-loop. run opens the camera, swaps between a torch parameter set and an off
 * parameter set, and then releases the camera.
 */
package com.gk.discolight;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

public class CameraFlashBlinker implements Runnable {
    private static CameraFlashBlinker instance = null;
    public volatile boolean stopRequested = false;
    public volatile boolean running = false;
    /**
     * With the defaults (10 ms on, 100 ms off) one cycle lasts about 110 ms.
     */
    public volatile int onDuration = 10;
    public volatile int offDuration = 100;
    private Camera camera;

    protected CameraFlashBlinker() {}

    public static CameraFlashBlinker getInstance() {
        if(instance != null) {
            return instance;
        } else {
            CameraFlashBlinker.instance = new CameraFlashBlinker();
            return instance;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void run() {
        // A call made while a loop is already running returns at once.
        if(running) return;

        stopRequested = false;
        running = true;

        try {
            // Any camera still held from earlier is released first, because Camera.open fails
            // while the camera is held.
            releaseCamera();

            camera = Camera.open();

            // An off-screen texture gives the preview a target, so startPreview can run without a
            // visible view.
            SurfaceTexture mPreviewSurface = new SurfaceTexture(0);
            try {
                camera.setPreviewTexture(mPreviewSurface);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both parameter sets are built once, so each cycle only swaps them.
            Camera.Parameters torchOn = camera.getParameters();
            Camera.Parameters torchOff = camera.getParameters();
            torchOn.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            torchOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            // stopRequested is checked once per cycle, so a stop takes effect within one on and
            // off period. An interrupt only cuts a sleep short. A RuntimeException from the camera
            // ends the loop.
            while (!stopRequested) {
                try {
                    camera.setParameters(torchOn);
                    camera.startPreview();
                    Thread.sleep(onDuration);

                    camera.setParameters(torchOff);
                    Thread.sleep(offDuration);
                } catch (InterruptedException e) {
                } catch (RuntimeException e) {
                    stopRequested = true;
                }
            }

            camera.stopPreview();
            camera.release();
            camera = null;
            // The flags are cleared after release, so a later run can start again.
            running = false;
            stopRequested = false;
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing running lets run be tried again after a failed open or setup.
            running = false;
        }
    }
}
