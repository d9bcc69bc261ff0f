/*
 * Loads Mimo interstitial ads into the activity's decor view. It shows them either on demand or as
 * soon as a pending load finishes. Three flags hold the state: mReady marks a loaded but unshown
 * ad, mCache stays true for preload-only requests and turns false once a caller asks for a real
 * show, and mOnReward limits each shown ad to one reward or reward-failed callback. loadAd either
 * shows a ready ad or starts a load; onAdLoaded completes a pending show, and dismissal schedules
 * both a reward-failed check and a fresh preload. Every event goes to ChannelCallbackHelper with
 * the event type and reward flag from setParams.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

/**
* @desc 广告管理
**/
public class MiInterstitialAd {

    private final static String TAG = MiInterstitialAd.class.getName();
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    /**
     * Created once against the decor view. It is null if creation threw or after destroyAd, and
     * then every load becomes a no-op.
     */
    private IAdWorker mAdWorker;
    /**
     * onAdLoaded sets this, and a show or onAdPresent clears it, so true means a loaded ad is
     * waiting to be displayed.
     */
    private boolean mReady = false;
    /**
     * Starts true. It stays false from the first non-cache loadAd until a show, a failed load or
     * an exception resets it. This is how a load started for display ends up showing the ad.
     */
    private boolean mCache = true;
    /**
     * Reset to false just before each show. Whichever comes first, the click reward or the failure
     * check after dismissal, sets it, so the other one is skipped.
     */
    private boolean mOnReward = false;
    private boolean mIsReward;
    private String mPosId;
    private String mEventType;

    /**
     * 初始化插屏广告
     */
    public MiInterstitialAd(Activity activity, String interstitialPosId) {
        mPosId = interstitialPosId;
        init(activity);
    }

    private void init(Activity activity) {
        try {
            mAdWorker = AdWorkerFactory.getAdWorker(
                    activity, (ViewGroup) activity.getWindow().getDecorView(), new InterstitialAdListener(), AdType.AD_INTERSTITIAL
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * 是否已缓存广告
     */
    public boolean hasInterstitialAd() {
        // Returns true only when a loaded ad is still unshown. Otherwise it answers false at once
        // and posts a preload, so a later check can succeed.
        if (mAdWorker != null && mReady) {
            LogUtils.d(TAG, "[hasInterstitialAd] true");
            return true;
        }
        LogUtils.d(TAG, "[hasInterstitialAd] false");
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                loadAd(true);
            }
        });
        return false;
    }

    /**
     * 主动请求广告（调用后广告真实展示）
     */
    public void loadAd() {
        loadAd(false);
    }

    /**
     * 主动请求广告
     *
     * @param cache 是否是缓存广告（缓存时只加载，不展示插屏广告）
     */
    public void loadAd(boolean cache) {
        // The AND keeps a pending display request alive: once loadAd() has set it false, a
        // following loadAd(true) leaves it false. It is updated before the readiness checks, so a
        // display request made while the SDK is not ready is still remembered.
        mCache = mCache && cache; // 缓存请求不覆盖待展示的请求
        if (mAdWorker != null && mPosId != null && MimoSdk.isSdkReady()) {
            try {
                // Both the local flag and the worker must report ready. If the worker no longer
                // does, the else branch loads again.
                if (mReady && mAdWorker.isReady()) {
                    // A cache request for an ad that is already ready does nothing: it neither
                    // shows the ad nor requests another.
                    if (!cache) {
                        mOnReward = false;
                        mAdWorker.show();
                        mReady = false;
                        // Once shown, the ad is consumed, so the next load counts as a preload
                        // again.
                        mCache = true;
                    }
                } else {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.XIAOMI_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request.",
                            com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
                    );
                    LogUtils.d(TAG, "[xiaomi ad current interstitial id] " + mPosId);
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.REQUEST_AD, com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
                    // This only loads. Display happens when onAdLoaded sees mCache false and calls
                    // loadAd() back.
                    mAdWorker.load(mPosId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Resetting mCache stops the failed display request from automatically showing a
                // later preload.
                mCache = true;
                ChannelCallbackHelper.getInstance().onAdCallback(
                        AdChannel.XIAOMI_AD, AdCallbackType.ERROR_AD, 1402, "interstitial ad error," + e.getMessage(), com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
                );
            }
        }
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
        if (mAdWorker != null) {
            try {
                mAdWorker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After this, loading and showing stop, and hasInterstitialAd always returns false.
            mAdWorker = null;
        }
    }

    private void analytics(AdChannel channel, AdCallbackType callbackType, com.zeus.sdk.ad.base.AdType adType, String eventType, boolean isReward, String posId) {
        AdAnalyticsInfo adAnalyticsInfo = new AdAnalyticsInfo();
        adAnalyticsInfo.adChannel = channel;
        adAnalyticsInfo.callbackType = callbackType;
        adAnalyticsInfo.adType = adType;
        adAnalyticsInfo.eventType = eventType;
        adAnalyticsInfo.isReward = isReward;
        adAnalyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(adAnalyticsInfo);
    }

    /**
     * An inner class, so the callbacks read and write the outer instance's flags and current
     * parameters directly.
     */
    private class InterstitialAdListener implements MimoAdListener {

        @Override
        public void onStimulateSuccess() {
        }

        @Override
        public void onAdPresent() {
            mReady = false;
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.XIAOMI_AD, AdCallbackType.SHOW_AD, 0, "interstitial ad show.",
                    com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
            );
            analytics(AdChannel.XIAOMI_AD, AdCallbackType.SHOW_AD, com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            // For reward placements, and only when PluginTools.adGuideSwitch allows it, a toast
            // tells the player that a click earns the reward. This matches the reward rule in
            // onAdClick.
            if (mIsReward && PluginTools.adGuideSwitch()) {
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.XIAOMI_AD, AdCallbackType.CLICK_AD, 0, "interstitial ad click.", com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
            );
            analytics(AdChannel.XIAOMI_AD, AdCallbackType.CLICK_AD, com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            // Only the first click on a shown reward ad grants the reward. Later clicks just
            // report CLICK_AD.
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(
                        AdChannel.XIAOMI_AD, AdCallbackType.ON_REWARD, 0, "on interstitial ad click reward.", com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
                );
            }
        }

        @Override
        public void onAdDismissed() {
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.XIAOMI_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close.", com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
            );
            // The reward-failed check is posted with a delay of 500. It fires for a reward ad only
            // if no click has set mOnReward for this ad by then.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(
                                AdChannel.XIAOMI_AD, AdCallbackType.ON_REWARD_FAILED, 0, "on interstitial ad click reward failed.", com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
                        );
                    }
                }
            }, 500);
            // A preload, posted with the longer delay of 2000, refills the cache after each
            // dismissal so that hasInterstitialAd can report true again.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000);
        }

        @Override
        public void onAdLoaded(int i) {
            // Example: calling loadAd() with nothing cached sets mCache false and starts a load.
            // This callback then sets mReady and sees mCache false, so loadAd() shows the ad and
            // resets mCache to true.
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.XIAOMI_AD, AdCallbackType.READY_AD, 0, "interstitial ad ready.", com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
            );
            analytics(AdChannel.XIAOMI_AD, AdCallbackType.READY_AD, com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            if (!mCache) {
                loadAd();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // A failed load drops any pending display request, so a later preload only caches.
            mCache = true;
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.XIAOMI_AD, AdCallbackType.ERROR_AD, 1402, "interstitial ad error," + msg, com.zeus.sdk.ad.base.AdType.INTERSTITIAL, mEventType, mIsReward
            );
        }

    }

}
