/*
 * Single-method listener called when authorization succeeds.
 */
package com.zeus.core.api.plugin;

public interface AuthCallback {
    void onAuthSuccess();
}
