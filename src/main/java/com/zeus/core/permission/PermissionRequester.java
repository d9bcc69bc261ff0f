/*
 * Callback that PermissionHelper passes to PermissionDialog. On confirm it clears
 * PermissionHelper.requesting and asks the system for the listed permissions with code 120001,
 * which PermissionHelper.onRequestPermissionsResult handles.
 */
package com.zeus.core.permission;

import android.app.Activity;
import android.os.Build;

import com.zeus.core.utils.LogUtils;

import java.util.List;

final class PermissionRequester implements PermissionDialog.Callback {
    final List<String> permissions;
    final Activity activity;

    PermissionRequester(List<String> permissions, Activity activity) {
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        PermissionHelper.requesting = false;
        String[] permArr = new String[this.permissions.size()];
        permArr = this.permissions.toArray(permArr);
        LogUtils.d(PermissionHelper.tag, "[request permission list] " + this.permissions);
        // Below Android M only the flag is cleared, and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.activity.requestPermissions(permArr, 120001);
        }

    }
}
