/*
 * A plugin that, on init, posts the app and channel ids to the "config" API. On success it saves
 * the returned "params" object into ZeusConfig, records the offset between server time and local
 * time, and then schedules the indulgence config load. On failure it only logs a warning.
 */
package com.zeus.config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.plugin.IPlugin;
import com.zeus.core.callback.Callback;
import com.zeus.core.indulgence.IndulgenceManager;
import com.zeus.core.net.HttpManager;
import com.zeus.core.utils.LogUtils;

/**
 * 远程配置插件：启动时从后台拉取配置参数和服务器时间
 */
public class Impl implements IPlugin {
    private static final String TAG = "com.zeus.config.Impl";
    /**
     * Server time minus local time in ms, and 0 until the config reply arrives. For example,
     * server 1000 and local 400 give 600, so local time plus the offset estimates server time.
     */
    private static long serverTimeOffset;

    public static long getServerTimeOffset() {
        return serverTimeOffset;
    }

    @Override
    public void init(Context context) {
        JSONObject params = new JSONObject();
        params.put("appID", ZeusSDK.getInstance().getAppId());
        params.put("channelID", ZeusSDK.getInstance().getChannelId());
        HttpManager.post("config", params, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The parameters are saved before scheduleConfigLoad runs, so that work comes
                // after the new values are in the cache.
                ZeusConfig.getInstance().update(data.getJSONObject("params"));
                serverTimeOffset = data.getLongValue("time") - System.currentTimeMillis();
                IndulgenceManager.scheduleConfigLoad();
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "[load config failed] code=" + code + ", msg=" + msg);
            }
        });
    }

    @Override
    public void destroy() {
    }
}
