/*
 * Stores the remote parameter object as one JSON string in ZeusCache, so the values survive
 * restarts. Every read parses that string again.
 */
package com.zeus.core.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.cache.ZeusCache;

/**
 * 远程配置参数，保存在缓存中，下次启动时仍然有效
 */
public class ZeusConfig {
    private static final String KEY_PARAMS = "zeus_config_params";
    private static ZeusConfig instance;

    private ZeusConfig() {
    }

    public static ZeusConfig getInstance() {
        if (instance == null) {
            instance = new ZeusConfig();
        }
        return instance;
    }

    /**
     * Replaces the whole stored object. A null object is ignored, and the previous values are
     * kept.
     */
    public void update(JSONObject params) {
        if (params != null) {
            ZeusCache.getInstance().saveString(KEY_PARAMS, params.toJSONString());
        }
    }

    public String getString(String key) {
        // Before any update the cached string is null, parsing yields null, and every key reads as
        // null.
        JSONObject params = JSON.parseObject(ZeusCache.getInstance().getString(KEY_PARAMS));
        return params == null ? null : params.getString(key);
    }

    public boolean getBoolean(String key) {
        // True only for the text "true", in any case. A missing key gives false.
        return Boolean.parseBoolean(getString(key));
    }
}
