package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Collections;

/**
 * Stand-in for the permission library com.hjq.permissions, which no registry here serves: checks
 * and requests one permission over the platform's own check and request.
 */
public class XXPermissions {
    private final Activity activity;
    private String permission;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        // This stub keeps only the last permission given; the library adds each one to a list that
        // it requests together.
        this.permission = permission;
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        if (isGranted(activity, permission)) {
            callback.onGranted(Collections.singletonList(permission), true);
            return;
        }
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("XXPermissions",
                new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean granted) {
                        launcher[0].unregister();
                        if (granted) {
                            callback.onGranted(Collections.singletonList(permission), true);
                        } else {
                            callback.onDenied(Collections.singletonList(permission), !activity.shouldShowRequestPermissionRationale(permission));
                        }
                    }
                });
        launcher[0].launch(permission);
    }
}
