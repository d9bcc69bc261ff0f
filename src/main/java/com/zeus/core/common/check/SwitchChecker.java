package com.zeus.core.common.check;

import com.zeus.core.api.ZeusConfig;

/**
 * Reads the "real_name_switch" remote config flag, which is false unless its value is "true".
 */
public class SwitchChecker {

    public static boolean isEnabled() {
        return ZeusConfig.getInstance().getBoolean("real_name_switch");
    }
}
