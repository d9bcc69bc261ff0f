/*
 * Implements the ad plugin interface for one ad channel, reading its position ids from the SDK's
 * ad params and driving banner, interstitial, reward and native ads through the MiInterstitialAd,
 * MiVideoAd and MiBannerAd classes. Interstitial and video instances are created and loaded in the
 * constructor, and closeAd replaces them with fresh loaded ones, so those fields are never null.
 * Banner and native ads are built on demand inside a FrameLayout added to the activity's content
 * view, and each show first closes the previous one, so at most one of each is on screen. Closing
 * a banner or native ad reports CLOSE_AD through ChannelCallbackHelper, with the event type saved
 * when it was shown.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.zeus.core.ZeusSDK;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.IAdPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 小米广告插件（由 ares_plugin_config.xml 列出，PluginLoader 创建）
 */
public class MiAdPlugin implements IAdPlugin {

    private final Activity activity;
    /**
     * Position ids keyed by ad kind ("interstitialPosId", "videoPosId", "bannerPosId",
     * "nativePosId"); the map is never null, but a missing key reads as a null id.
     */
    private Map<String, String> posIds;
    private MiInterstitialAd interstitialAd;
    private MiVideoAd videoAd;
    private MiBannerAd bannerAd;
    /**
     * Container the banner renders into; it stays set after closeBanner, and a null bannerAd is
     * what marks that no banner is shown.
     */
    private FrameLayout bannerContainer;
    /**
     * Event type of the current banner, kept so that closeBanner can report it in the CLOSE_AD
     * callback.
     */
    private String bannerEventType;
    /**
     * Native ads reuse MiBannerAd, placed in a sized and offset container instead of a full-width
     * one.
     */
    private MiBannerAd nativeAd;
    private FrameLayout nativeContainer;
    private String nativeEventType;

    public MiAdPlugin(Activity activity) {
        this.activity = activity;
        // A null params map and a missing entry for this channel both fall back to an empty map,
        // so later lookups return null ids instead of failing.
        Map<String, Map<String, String>> params = ZeusSDK.getInstance().getAdSDKParams();
        posIds = params == null ? null : params.get("xiaomi");
        if (posIds == null) {
            posIds = new HashMap<>();
        }
        // Both instances are created and loaded at once; showRewardAd, closeAd and destroy rely on
        // these fields being non-null.
        interstitialAd = createInterstitialAd();
        videoAd = createVideoAd();
    }

    private MiInterstitialAd createInterstitialAd() {
        MiInterstitialAd ad = new MiInterstitialAd(activity, posIds.get("interstitialPosId"));
        ad.loadAd(true);
        return ad;
    }

    private MiVideoAd createVideoAd() {
        MiVideoAd ad = new MiVideoAd(activity, posIds.get("videoPosId"));
        ad.loadAd(true);
        return ad;
    }

    /**
     * Attaches the container to the activity's content view first, then binds a new ad to it,
     * marks it as non-reward and loads it with the given position id. It uses the activity
     * argument, not the field.
     */
    private MiBannerAd showInContainer(Activity activity, FrameLayout container, FrameLayout.LayoutParams layoutParams,
                                       String eventType, String posId) {
        activity.addContentView(container, layoutParams);
        MiBannerAd ad = new MiBannerAd(activity, container);
        ad.setParams(eventType, false);
        ad.loadAd(posId);
        return ad;
    }

    @Override
    public void showBannerAd(Activity activity, int gravity, String eventType) {
        // Closing first keeps a single banner: showing at the bottom and then at the top leaves
        // one container, with TOP gravity.
        closeBanner();
        bannerEventType = eventType;
        bannerContainer = new FrameLayout(activity);
        // Full width and content height, placed by the caller's gravity; for example, Gravity.TOP
        // pins it to the top of the content frame.
        bannerAd = showInContainer(activity, bannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity),
                eventType, posIds.get("bannerPosId"));
    }

    @Override
    public void showInterstitialAd(Activity activity, String eventType, boolean isReward) {
        // The same long-lived interstitial is reused; its event type and reward flag are set again
        // before every loadAd().
        interstitialAd.setParams(eventType, isReward);
        interstitialAd.loadAd();
    }

    @Override
    public AdType hasRewardAd(Activity activity, String eventType) {
        if (videoAd.hasVideoAd(activity, eventType)) {
            return AdType.VIDEO;
        }
        if (interstitialAd.hasInterstitialAd()) {
            return AdType.INTERSTITIAL;
        }
        return AdType.NONE;
    }

    @Override
    public void showRewardAd(Activity activity, String eventType) {
        // When hasRewardAd gives NONE, nothing is shown and no callback is sent from here.
        AdType type = hasRewardAd(activity, eventType);
        if (type == AdType.VIDEO) {
            videoAd.setParams(eventType, true);
            videoAd.loadAd();
        } else if (type == AdType.INTERSTITIAL) {
            showInterstitialAd(activity, eventType, true);
        }
    }

    @Override
    public void showNativeAd(Activity activity, String eventType, int width, int height, int x, int y) {
        // Closing first leaves one native container; a second show replaces the first and reports
        // the first one's close.
        closeNative();
        nativeEventType = eventType;
        nativeContainer = new FrameLayout(activity);
        // Width and height are used as passed, in pixels, and x and y become the left and top
        // margins; for example, (0, 0, 5, 6) gives a 0 by 0 box offset 5 right and 6 down.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        nativeAd = showInContainer(activity, nativeContainer, layoutParams, eventType, posIds.get("nativePosId"));
    }

    @Override
    public void hideNativeAd() {
        if (nativeContainer != null) {
            // This only hides the container; the ad stays attached until closeNative removes it.
            nativeContainer.setVisibility(FrameLayout.GONE);
        }
    }

    @Override
    public boolean hasNativeAd() {
        // True only when the native position id is non-empty and MimoSdk reports ready; it does
        // not check whether an ad has loaded.
        return !TextUtils.isEmpty(posIds.get("nativePosId")) && MimoSdk.isSdkReady();
    }

    @Override
    public void closeAd(AdType adType) {
        // NONE stands for every kind, so each branch below runs for it.
        if (adType == AdType.NONE || adType == AdType.BANNER) {
            closeBanner();
        }
        if (adType == AdType.NONE || adType == AdType.INTERSTITIAL) {
            // The closed ad is destroyed and at once replaced by a new loaded instance, keeping
            // the field usable.
            interstitialAd.destroyAd();
            interstitialAd = createInterstitialAd();
        }
        if (adType == AdType.NONE || adType == AdType.VIDEO) {
            videoAd.destroyAd();
            videoAd = createVideoAd();
        }
        if (adType == AdType.NONE || adType == AdType.NATIVE) {
            closeNative();
        }
    }

    private void closeBanner() {
        // A null bannerAd means nothing is shown, so repeated calls neither touch views nor report
        // a second close.
        if (bannerAd != null) {
            bannerAd.destroyAd();
            bannerAd = null;
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.CLOSE_AD, 0,
                    "banner ad close.", AdType.BANNER, bannerEventType, false);
        }
    }

    private void closeNative() {
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
            ((ViewGroup) nativeContainer.getParent()).removeView(nativeContainer);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.CLOSE_AD, 0,
                    "native ad close.", AdType.NATIVE, nativeEventType, false);
        }
    }

    @Override
    public void destroy() {
        // Banner and native closes here still send their CLOSE_AD callbacks; interstitial and
        // video are destroyed without being recreated.
        closeBanner();
        closeNative();
        interstitialAd.destroyAd();
        videoAd.destroyAd();
    }
}
