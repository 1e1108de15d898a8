/*
 * Blinks the torch of the first listed camera on a worker thread through
 * CameraManager.setTorchMode, which needs API 23 or higher. It uses the same pattern as the flash
 * blinker: getInstance returns one shared object, and run loops between on and off while the
 * volatile timings are read on every cycle. Another thread ends the loop by setting stopRequested.
 * No camera is opened. Each switch looks up the camera list again.
 */
package com.gk.discolight;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public class CameraTorchBlinker implements Runnable {
    /**
     * Only the context passed on the first getInstance call is kept; later calls ignore their
     * argument.
     */
    private static CameraTorchBlinker instance = null;
    public volatile boolean stopRequested;
    public volatile boolean running;
    public volatile int onDuration;
    public volatile int offDuration;
    private Context context;

    protected CameraTorchBlinker(Context context) {
        this.context = context;
        this.stopRequested = false;
        this.running = false;
        this.onDuration = 10;
        this.offDuration = 100;
    }

    public static CameraTorchBlinker getInstance(Context context) {
        if(instance != null) {
            return instance;
        } else {
            CameraTorchBlinker.instance = new CameraTorchBlinker(context);
            return instance;
        }
    }

    /**
     * If no camera exists, index 0 throws an ArrayIndexOutOfBoundsException, which run treats as a
     * failure. A CameraAccessException is ignored, so the loop keeps going even when the torch
     * cannot be switched.
     */
    private void torchOff(){
        String cameraId;
        CameraManager CM = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraId = CM.getCameraIdList()[0];
            CM.setTorchMode(cameraId, false);
        } catch (CameraAccessException e) {
        }
    }

    private void torchOn(){
        String cameraId;
        CameraManager CM = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraId = CM.getCameraIdList()[0];
            CM.setTorchMode(cameraId, true);
        } catch (CameraAccessException e) {
        }
    }

    public void run() {
        if(this.running) return;

        // Defaults of 10 ms on and 100 ms off give about 110 ms per cycle.
        this.stopRequested = false;
        this.running = true;

        try {
            // The torch is switched off before the first on phase. A failure here, such as an
            // empty camera list, reaches the outer catch and clears running.
            this.torchOff();

            // stopRequested is read once per cycle. An interrupt only shortens a sleep, and any
            // RuntimeException from the torch calls ends the loop.
            while (!this.stopRequested) {
                try {
                    this.torchOn();
                    Thread.sleep(this.onDuration);

                    this.torchOff();
                    Thread.sleep(this.offDuration);
                } catch (InterruptedException e) {
                } catch (RuntimeException e) {
                    this.stopRequested = true;
                }
            }

            // Clearing both flags lets a later run call start a new loop.
            this.running = false;
            this.stopRequested = false;
        } catch (Exception e) {
            e.printStackTrace();
            this.running = false;
        }
    }
}
