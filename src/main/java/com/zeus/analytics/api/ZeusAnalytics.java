/*
 * Sends analytics events to the backend as fire-and-forget posts to the "event" API, each body
 * shaped as {"event": name, "params": map}. The stage helpers build their parameter map through
 * stageParams and pass it on to onEvent. No callback is given to the post, so the result is never
 * reported.
 */
package com.zeus.analytics.api;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.net.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计：每个事件作为一次 event 请求发往后台
 */
public class ZeusAnalytics {
    private static ZeusAnalytics instance;

    private ZeusAnalytics() {
    }

    public static ZeusAnalytics getInstance() {
        if (instance == null) {
            instance = new ZeusAnalytics();
        }
        return instance;
    }

    /**
     * The params map is placed into the JSON body as it stands, and a null map is sent as well.
     */
    public void onEvent(String name, Map params) {
        JSONObject event = new JSONObject();
        event.put("event", name);
        event.put("params", params);
        HttpManager.post("event", event, null);
    }

    public void stageStart(String stage, int result) {
        onEvent("stage_start", stageParams(stage, "result", result));
    }

    /**
     * The finish and failed events carry the same keys, stage, time and score, and differ only in
     * the event name.
     */
    public void stageFinish(String stage, int time, int score) {
        Map<String, Object> params = stageParams(stage, "time", time);
        params.put("score", score);
        onEvent("stage_finish", params);
    }

    public void stageFailed(String stage, int time, int score) {
        Map<String, Object> params = stageParams(stage, "time", time);
        params.put("score", score);
        onEvent("stage_failed", params);
    }

    public void onUnlockStage(String stage, int result) {
        onEvent("stage_unlock", stageParams(stage, "result", result));
    }

    /**
     * Returns a mutable HashMap so that callers can add further keys, such as score, before
     * sending.
     */
    private Map<String, Object> stageParams(String stage, String key, int value) {
        Map<String, Object> params = new HashMap<>();
        params.put("stage", stage);
        params.put(key, value);
        return params;
    }
}
