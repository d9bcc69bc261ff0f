/*
 * Contract that a channel ad plugin implements; AresAdSdk holds one instance and forwards its
 * calls to it. Plain and rewarded interstitials share showInterstitialAd and are told apart by
 * isReward, and closeAd receives NONE when every ad should close.
 */
package com.zeus.sdk.ad.plugin;

import android.app.Activity;

import com.zeus.sdk.ad.base.AdType;

/**
 * 渠道广告插件
 */
public interface IAdPlugin {
    void showBannerAd(Activity activity, int gravity, String eventType);

    void showInterstitialAd(Activity activity, String eventType, boolean isReward);

    AdType hasRewardAd(Activity activity, String eventType);

    void showRewardAd(Activity activity, String eventType);

    void showNativeAd(Activity activity, String eventType, int width, int height, int x, int y);

    void hideNativeAd();

    boolean hasNativeAd();

    void closeAd(AdType adType);

    void destroy();
}
