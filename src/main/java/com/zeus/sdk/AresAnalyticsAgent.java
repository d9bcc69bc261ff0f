/*
 * Static front over ZeusAnalytics in which each public method makes exactly one onEvent call. Some
 * methods build the parameter map from their arguments, and the others pass the caller's map
 * through unchanged.
 */
package com.zeus.sdk;

import com.zeus.analytics.api.ZeusAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏统计：每个调用发出一个事件
 */
public class AresAnalyticsAgent {

    /**
     * The two doubles and the int are autoboxed into the map, so they reach the analytics call as
     * Double and Integer objects rather than strings.
     */
    public static void pay(double virtualMoney, String productId, int status, double realMoney) {
        Map<String, Object> params = new HashMap<>();
        params.put("virtualMoney", virtualMoney);
        params.put("productId", productId);
        params.put("status", status);
        params.put("realMoney", realMoney);
        ZeusAnalytics.getInstance().onEvent("pay", params);
    }

    public static void startLevel(String level) {
        onLevelEvent("start_level", level);
    }

    public static void finishLevel(String level) {
        onLevelEvent("finish_level", level);
    }

    public static void failLevel(String level) {
        onLevelEvent("fail_level", level);
    }

    /**
     * Shared by the three level methods, which differ only in the event name; the map always holds
     * the single key level, even when level is null.
     */
    private static void onLevelEvent(String name, String level) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        ZeusAnalytics.getInstance().onEvent(name, params);
    }

    public static void onEvent(String eventID) {
        // An empty map is sent rather than null for events that have no parameters.
        ZeusAnalytics.getInstance().onEvent(eventID, new HashMap<String, Object>());
    }

    public static void onEvent(String eventID, Map<String, String> params) {
        ZeusAnalytics.getInstance().onEvent(eventID, params);
    }

    public static void onEventObject(String eventID, Map<String, Object> params) {
        ZeusAnalytics.getInstance().onEvent(eventID, params);
    }
}
