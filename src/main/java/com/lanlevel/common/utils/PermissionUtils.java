package com.lanlevel.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks and requests; the request codes identify results in
 * onRequestPermissionsResult.
 */
public class PermissionUtils {
    private static final int WRITE_EXTERNAL_STORAGE_TASK_CODE = 1;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 2;

    public static void askWindow(Activity activity) {
        // Requests this permission under WRITE_EXTERNAL_STORAGE_TASK_CODE, so a result with that
        // code may come from either permission name.
        int check = ContextCompat.checkSelfPermission(activity, "android.permission.INTERNAL_SYSTEM_WINDOW");
        if (check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{"android.permission.INTERNAL_SYSTEM_WINDOW"},
                    WRITE_EXTERNAL_STORAGE_TASK_CODE);
        }
    }

    /**
     * True only when read storage is already granted; it never prompts.
     */
    public static boolean checkReadStorage(Activity activity) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only prompts on API 23 or later, and only when the permission is missing.
     */
    public boolean requestReadStorage(Activity thisActivity) {
        // Here, thisActivity is the current activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !checkReadStorage(thisActivity)) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(thisActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(thisActivity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                // MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }
        }
        // Always returns true, whether the permission was granted, requested or skipped for the
        // rationale case.
        return true;
    }
}
