/*
 * Typed reads of remote config values, all backed by ZeusConfig's string lookup.
 */
package com.zeus.config.api;

import com.zeus.core.api.ZeusConfig;

/**
 * 远程配置参数的类型读取，缺少或不是数字时为0
 */
public class ZeusRemoteConfig {
    private static ZeusRemoteConfig instance;

    private ZeusRemoteConfig() {
    }

    public static ZeusRemoteConfig getInstance() {
        if (instance == null) {
            instance = new ZeusRemoteConfig();
        }
        return instance;
    }

    /**
     * Narrows the long, so values beyond the int range keep only their low 32 bits.
     */
    public int getInt(String key) {
        return (int) getLong(key);
    }

    /**
     * A missing key (null), text that is not a whole number, or a value out of range is caught and
     * returns 0. For example, " 42" gives 42 and "4.5" gives 0.
     */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public float getFloat(String key) {
        return (float) getDouble(key);
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (Exception e) {
            return 0d;
        }
    }

    public boolean getBoolean(String key) {
        return ZeusConfig.getInstance().getBoolean(key);
    }

    public String getString(String key) {
        return ZeusConfig.getInstance().getString(key);
    }
}
