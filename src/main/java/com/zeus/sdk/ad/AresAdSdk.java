/*
 * Singleton ad front for the game. init asks PluginLoader for an AD_PLUGIN_TYPE plugin and keeps
 * it as an IAdPlugin, and every show, hide, query or close call is forwarded to it. While no
 * plugin is held, those calls do nothing or return a no-ad answer. Which interstitial or video is
 * on screen is tracked in ChannelCallbackHelper, not here; closeAd and onBackPressed read and
 * clear it there. init must run before any show call. exit drops the plugin, after which calls are
 * no-ops again until init runs.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.MotionEvent;

import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.plugin.PluginLoader;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdPlugin;

/**
 * 广告SDK：创建渠道广告插件并转发展示、关闭请求
 */
public class AresAdSdk {
    /**
     * Plugin kind passed to PluginLoader; the result is cast to IAdPlugin, so the loader must map
     * this kind to an IAdPlugin implementation or the cast throws.
     */
    private static final int AD_PLUGIN_TYPE = 1;
    private static AresAdSdk instance;
    private Activity activity;
    private IAdPlugin plugin;
    /**
     * Fallback native ad size set through setNativeAdSize; both values are zero until it is
     * called.
     */
    private int nativeWidth;
    private int nativeHeight;

    private AresAdSdk() {
    }

    public static AresAdSdk getInstance() {
        if (instance == null) {
            instance = new AresAdSdk();
        }
        return instance;
    }

    /**
     * Reports 1 when a plugin was created and 2 when none was; in both cases the listener must be
     * non-null and is called synchronously before init returns.
     */
    public void init(Activity activity, IAdListener listener) {
        this.activity = activity;
        plugin = (IAdPlugin) PluginLoader.getInstance().createPlugin(AD_PLUGIN_TYPE);
        if (plugin != null) {
            listener.onInitResult(1, "ad init success");
        } else {
            listener.onInitResult(2, "no ad plugin");
        }
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        ChannelCallbackHelper.getInstance().setAdCallbackListener(listener);
    }

    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return activity;
    }

    public void showBannerAd(Activity activity, int gravity, String eventType) {
        if (plugin != null) {
            plugin.showBannerAd(activity, gravity, eventType);
        }
    }

    public void showInterstitialAd(Activity activity, String eventType) {
        if (plugin != null) {
            plugin.showInterstitialAd(activity, eventType, false);
        }
    }

    /**
     * 插屏激励广告
     */
    public void showInterstitialVideoAd(Activity activity, String eventType) {
        if (plugin != null) {
            plugin.showInterstitialAd(activity, eventType, true);
        }
    }

    public void showRewardAd(Activity activity, String eventType) {
        if (plugin != null) {
            plugin.showRewardAd(activity, eventType);
        }
    }

    public AdType hasRewardAd(Activity activity, String eventType) {
        return plugin == null ? AdType.NONE : plugin.hasRewardAd(activity, eventType);
    }

    public void showNativeAd(Activity activity, String eventType, int width, int height, int x, int y) {
        if (plugin != null) {
            // A width or height of zero or less falls back to the stored size, each value on its
            // own. For example, showNativeAd(a, e, 0, 300, 10, 20) with a stored size of 600x400
            // sends 600x300; x and y pass through unchanged.
            plugin.showNativeAd(activity, eventType, width > 0 ? width : nativeWidth,
                    height > 0 ? height : nativeHeight, x, y);
        }
    }

    public void hideNativeAd() {
        if (plugin != null) {
            plugin.hideNativeAd();
        }
    }

    /**
     * The activity and eventType arguments are ignored; only the plugin's own check decides.
     */
    public boolean hasNativeAd(Activity activity, String eventType) {
        return plugin != null && plugin.hasNativeAd();
    }

    public void setNativeAdSize(int width, int height) {
        nativeWidth = width;
        nativeHeight = height;
    }

    /**
     * @param adType NONE 关闭全部广告
     */
    public void closeAd(AdType adType) {
        if (plugin != null) {
            plugin.closeAd(adType);
        }
        // The tracked showing ad is cleared when NONE was passed or when the type matches it, and
        // this happens even with no plugin. Closing a BANNER while an INTERSTITIAL is tracked
        // leaves the tracking in place.
        if (adType == AdType.NONE || adType == ChannelCallbackHelper.getInstance().getShowingAd()) {
            ChannelCallbackHelper.getInstance().setShowingAd(null);
        }
    }

    public void exit() {
        if (plugin != null) {
            plugin.destroy();
            // Nulling the field after destroy sends later calls into the no-plugin paths instead
            // of reaching a destroyed plugin.
            plugin = null;
        }
    }

    /**
     * @return true: 关闭了正在展示的插屏或视频广告
     */
    public boolean onBackPressed() {
        // With nothing tracked, this returns false and no close call is made. Otherwise closeAd
        // closes the tracked ad and clears the tracking, so a second back press returns false.
        AdType showingAd = ChannelCallbackHelper.getInstance().getShowingAd();
        if (showingAd == null) {
            return false;
        }
        closeAd(showingAd);
        return true;
    }

    public void dispatchTouchEvent(MotionEvent event) {
        // 小米广告不需要触摸事件
    }

    public boolean isIncludeAd() {
        return plugin != null;
    }

    public float getNoAdAmount() {
        // Unlike getPayAmount, this reads from remote config rather than the local cache.
        return ZeusRemoteConfig.getInstance().getFloat("no_ad_amount");
    }

    public boolean showAdTip() {
        return ZeusConfig.getInstance().getBoolean("show_ad_tip");
    }

    public float getPayAmount() {
        // Reads the int total that AresPlatform.recordPayment adds each paid price to under this
        // same key, widened to float.
        return ZeusCache.getInstance().getInt("ares_pay_amount");
    }
}
