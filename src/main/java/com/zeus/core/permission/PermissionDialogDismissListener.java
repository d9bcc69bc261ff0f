package com.zeus.core.permission;

import android.content.DialogInterface;

/**
 * On dismiss, calls the dialog's callback onConfirm if one is set. Because this fires on every
 * dismiss, the callback runs however the dialog was closed.
 */
final class PermissionDialogDismissListener implements DialogInterface.OnDismissListener {

    final PermissionDialog dialog;

    PermissionDialogDismissListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
