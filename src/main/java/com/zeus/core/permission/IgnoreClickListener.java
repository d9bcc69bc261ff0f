package com.zeus.core.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button listener that closes the given activity.
 */
final class IgnoreClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    IgnoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
