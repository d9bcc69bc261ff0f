/*
 * Mutable holder with public fields describing one ad event: its channel, callback kind, ad type,
 * event type, reward flag and position id.
 */
package com.zeus.sdk.ad.plugin;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;

public class AdAnalyticsInfo {
    public AdChannel adChannel;
    public AdCallbackType callbackType;
    public AdType adType;
    public String eventType;
    public boolean isReward;
    public String posId;
}
