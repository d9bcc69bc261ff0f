package com.zeus.core.api.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Mirrors Activity lifecycle callbacks so they can be forwarded to an implementer. onBackPressed
 * returns a boolean, which lets the implementer report whether it handled the press.
 */
public interface IActivityLifecycle {
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    boolean onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] results);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
