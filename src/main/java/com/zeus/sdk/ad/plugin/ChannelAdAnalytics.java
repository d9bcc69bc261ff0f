/*
 * Converts an AdAnalyticsInfo bean to a map with fastjson's getter-based conversion and sends it
 * as a single ad_analytics event.
 */
package com.zeus.sdk.ad.plugin;

import com.alibaba.fastjson.JSON;
import com.zeus.analytics.api.ZeusAnalytics;

import java.util.Map;

public class ChannelAdAnalytics {

    public static void analytics(AdAnalyticsInfo info) {
        ZeusAnalytics.getInstance().onEvent("ad_analytics", (Map) JSON.toJSON(info));
    }
}
