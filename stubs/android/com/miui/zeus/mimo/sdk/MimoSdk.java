package com.miui.zeus.mimo.sdk;

/**
 * Stand-in for Xiaomi's MiMo ad SDK (an ad service, not to be had here): always ready.
 */
public class MimoSdk {

    public static boolean isSdkReady() {
        return true;
    }
}
