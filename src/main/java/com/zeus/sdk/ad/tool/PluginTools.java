/*
 * Static helpers for plugins. Both post overloads hand the runnable to ZeusSDK's main-thread
 * runner, the second after delayMillis, and adGuideSwitch reads the ad_guide_switch flag from
 * ZeusConfig.
 */
package com.zeus.sdk.ad.tool;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;

public class PluginTools {

    public static void post(Runnable runnable) {
        ZeusSDK.getInstance().runOnMainThread(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        ZeusSDK.getInstance().runOnMainThread(runnable, delayMillis);
    }

    public static boolean adGuideSwitch() {
        return ZeusConfig.getInstance().getBoolean("ad_guide_switch");
    }
}
