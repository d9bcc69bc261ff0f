package com.zeus.core.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog button listener that opens this app's system details settings page, then finishes the
 * activity.
 */
final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        // The activity is finished right after startActivity, so it will not be on screen when the
        // user returns from settings.
        activity.finish();
    }
}
