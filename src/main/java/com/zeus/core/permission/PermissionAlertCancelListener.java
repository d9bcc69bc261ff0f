package com.zeus.core.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity when the dialog is cancelled, for example by back.
 */
final class PermissionAlertCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    PermissionAlertCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}
