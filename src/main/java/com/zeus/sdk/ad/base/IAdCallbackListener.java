/*
 * Listener that receives the ad type, callback kind and event type of each ad event.
 */
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType);
}
