package com.zeus.core.permission;

import android.view.View;

/**
 * Button listener that only dismisses its permission dialog.
 */
final class PermissionButtonClickListener implements View.OnClickListener {

    final PermissionDialog dialog;

    PermissionButtonClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
