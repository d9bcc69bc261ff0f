/*
 * Singleton relay for Activity lifecycle callbacks: the host activity calls each method from its
 * matching callback, and each method forwards to the PluginManager singleton with the same
 * arguments. No activity is stored here. getContext reads the activity from ZeusSDK on every call,
 * so ZeusSDK must already hold one before onCreate or getApplicationContext is used.
 */
package com.zeus.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginManager;

/**
 * 把Activity生命周期转给插件
 */
public class AresSDK {
    private static AresSDK instance;

    private AresSDK() {
    }

    /**
     * Created lazily on the first call; the null check is not synchronized, so the first call is
     * expected to come from a single thread.
     */
    public static AresSDK getInstance() {
        if (instance == null) {
            instance = new AresSDK();
        }
        return instance;
    }

    public Activity getContext() {
        return ZeusSDK.getInstance().getContext();
    }

    public Context getApplicationContext() {
        return getContext().getApplicationContext();
    }

    /**
     * Only onCreate hands the activity to the plugins; the other lifecycle calls pass no context.
     */
    public void onCreate() {
        PluginManager.getInstance().onCreate(getContext());
    }

    public void onStart() {
        PluginManager.getInstance().onStart();
    }

    public void onResume() {
        PluginManager.getInstance().onResume();
    }

    public void onPause() {
        PluginManager.getInstance().onPause();
    }

    public void onStop() {
        PluginManager.getInstance().onStop();
    }

    public void onRestart() {
        PluginManager.getInstance().onRestart();
    }

    public void onDestroy() {
        // Plugins receive the onDestroy callback before the manager's own destroy runs, so they
        // can react to the event first.
        PluginManager.getInstance().onDestroy();
        PluginManager.getInstance().destroy();
    }

    public void onNewIntent(Intent intent) {
        PluginManager.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PluginManager.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        PluginManager.getInstance().onConfigurationChanged(newConfig);
    }
}
