/*
 * Static reads of custom_param from ZeusConfig and of the version string held in the constant.
 */
package com.zeus.sdk.tools;

import com.zeus.core.api.ZeusConfig;

public class InnerTools {
    private static final String SDK_VERSION_NAME = "1.0.0";

    public static String getCustomParam() {
        return ZeusConfig.getInstance().getString("custom_param");
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }
}
