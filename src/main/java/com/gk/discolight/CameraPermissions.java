/*
 * Checks and asks for the runtime CAMERA permission. hasCameraPermission reports whether it is
 * granted. requestCameraPermission asks with request code 0, and the answer arrives in the
 * activity's onRequestPermissionsResult.
 */
package com.gk.discolight;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

@TargetApi(Build.VERSION_CODES.M)
public final class CameraPermissions {
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static void requestCameraPermission(Activity activity) {
        // Activity.requestPermissions exists only from API 23, which matches the class's target.
        activity.requestPermissions(CAMERA_PERMISSIONS, 0);
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
