/*
 * Thin wrapper over the "zeus_cache" SharedPreferences file. Missing keys read as 0, 0L, false or
 * null.
 */
package com.zeus.core.cache;

import android.content.SharedPreferences;

import com.zeus.core.ZeusSDK;

/**
 * SDK本地缓存
 */
public class ZeusCache {
    private static ZeusCache instance;

    private ZeusCache() {
    }

    public static ZeusCache getInstance() {
        if (instance == null) {
            instance = new ZeusCache();
        }
        return instance;
    }

    /**
     * Looked up again on every call from ZeusSDK's stored activity, so it needs ZeusSDK.init to
     * have set that activity. Mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences preferences() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_cache", 0);
    }

    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        // apply writes to disk asynchronously, but the in-memory value is visible to the next get
        // at once.
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public void saveLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
