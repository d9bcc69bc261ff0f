/*
 * Wraps one Mimo reward-video worker for a single position id and turns its listener events into
 * channel callbacks and analytics records. Callers set the event type and reward flag with
 * setParams, then call loadAd or hasVideoAd. loadAd(false) shows the ad as soon as it is ready,
 * while loadAd(true) only prepares it. The public methods and the listener share mCache and the
 * reward flags, so what the listener does depends on the most recent load call. After each
 * dismissal the reward outcome is settled and a cached reload is scheduled.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

/**
 * @des video 广告
 */
public class MiVideoAd {

    private static final String TAG = MiVideoAd.class.getName();
    /**
     * Toast text shown on presentation of a rewarded video when the guide switch is on.
     */
    private static final String VIDEO_GUIDE_HINT = "观看完整视频获得奖励！";

    private IRewardVideoAdWorker mRewardVideoAdWorker;
    private String mPosId;
    /**
     * Set by every loadAd call. When true, a newly loaded ad is only reported as ready. When
     * false, it is shown at once.
     */
    private boolean mCache = false;

    private String mEventType;
    /**
     * Keeps each showing to at most one reward outcome (ON_REWARD or ON_REWARD_FAILED). show()
     * resets it just before displaying.
     */
    private boolean mOnReward = false;

    /**
     * Only when true are reward outcomes sent and the guide toast shown.
     */
    private boolean mIsReward;

    public MiVideoAd(Activity context, String posId) {
        init(context, posId);
    }

    /**
     * If creating the worker throws, mRewardVideoAdWorker stays null and every later load, show or
     * destroy call does nothing.
     */
    private void init(Activity context, String id) {
        try {
            mPosId = id;
            //激励视频广告（第二个参数为广告位ID）
            mRewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(context, mPosId,
                    com.xiaomi.ad.common.pojo.AdType.AD_REWARDED_VIDEO);

            //广告监听器
            mRewardVideoAdWorker.setListener(new MimoRewardVideoListener() {

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoComplete() {
                    // PLAY_FINISH is reported for every completion. A rewarded placement also gets
                    // ON_REWARD here, and setting mOnReward makes the delayed check in
                    // onAdDismissed skip the failure callback.
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.PLAY_FINISH, 0, "video ad finish.", AdType.VIDEO, mEventType, mIsReward);
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.PLAY_FINISH, AdType.VIDEO, mEventType, mIsReward, mPosId);
                    if (mIsReward) {
                        if (!mOnReward) {
                            mOnReward = true;
                            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.ON_REWARD, 0, "on video ad reward.", AdType.VIDEO, mEventType, mIsReward);
                        }
                    }
                }

                @Override
                public void onAdPresent() {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.SHOW_AD, 0, "video ad show.", AdType.VIDEO, mEventType, mIsReward);
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.SHOW_AD, AdType.VIDEO, mEventType, mIsReward, mPosId);
                    if (mIsReward) {
                        if (PluginTools.adGuideSwitch()) {
                            ToastUtils.showLong(AresAdSdk.getInstance().getContext(), VIDEO_GUIDE_HINT);
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.CLICK_AD, 0, "video ad click.", AdType.VIDEO, mEventType, mIsReward);
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.CLICK_AD, AdType.VIDEO, mEventType, mIsReward, mPosId);
                }

                @Override
                public void onAdDismissed() {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.CLOSE_AD, 0, "video ad close.", AdType.VIDEO, mEventType, mIsReward);
                    // This runs 500 ms after dismissal. If no completion has set mOnReward by
                    // then, a rewarded placement receives ON_REWARD_FAILED. Either path sets the
                    // flag, so one showing yields one outcome.
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsReward) {
                                if (!mOnReward) {
                                    mOnReward = true;
                                    //adClose之后触发onReward，判断作为视频没播完的判断条件
                                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.ON_REWARD_FAILED, 0, "on video ad reward failed.", AdType.VIDEO, mEventType, mIsReward);
                                }
                            }
                        }
                    }, 500);
                    // The reload uses cache=true, so the next ad is prepared but not shown until a
                    // later loadAd(false).
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            loadAd(true);
                        }
                    }, 500);
                }

                @Override
                public void onAdFailed(String msg) {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.ERROR_AD, 0, "video ad error.msg=" + msg, AdType.VIDEO, mEventType, mIsReward);
                }

                @Override
                public void onAdLoaded(int i) {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.READY_AD, 0, "video ad ready.", AdType.VIDEO, mEventType, mIsReward);
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.READY_AD, AdType.VIDEO, mEventType, mIsReward, mPosId);
                    // Only a load started with cache=false shows on arrival. For example, the load
                    // triggered by hasVideoAd waits to be shown by a later loadAd(false).
                    if (!mCache) {
                        show();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call this before loading so callbacks and analytics carry the right event type and reward
     * flag. hasVideoAd overwrites only the event type.
     */
    public void setParams(String eventType, boolean reward) {
        mEventType = eventType;
        mIsReward = reward;
    }

    /**
     * Returns true only when an ad is already ready. Otherwise it starts a cached load and returns
     * false, so a later call can succeed. It also returns false when the worker is null or a call
     * throws.
     */
    public boolean hasVideoAd(Activity activity, String eventType) {
        mEventType = eventType;
        try {
            if (mRewardVideoAdWorker != null && mRewardVideoAdWorker.isReady()) {
                return true;
            } else {
                loadAd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void loadAd() {
        loadAd(false);
    }

    /**
     * With a null worker nothing happens. If no ad is ready, REQUEST_AD is reported and the worker
     * is recycled and reloaded; the show decision then moves to onAdLoaded. If an ad is ready, it
     * is shown directly unless cache is true.
     */
    public void loadAd(boolean cache) {
        mCache = cache;
        try {
            if (mRewardVideoAdWorker != null) {
                if (!mRewardVideoAdWorker.isReady()) {
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.XIAOMI_AD, AdCallbackType.REQUEST_AD, 0, "video ad request.", AdType.VIDEO, mEventType, mIsReward);
                    LogUtils.d(TAG, "current video id:" + mPosId);
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.REQUEST_AD, AdType.VIDEO, mEventType, mIsReward, mPosId);
                    mRewardVideoAdWorker.recycle();
                    mRewardVideoAdWorker.load();
                } else {
                    if (!mCache) {
                        show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mOnReward is cleared only when a ready ad is actually shown, so a failed show leaves the
     * previous showing's outcome state intact.
     */
    private void show() {
        if (mRewardVideoAdWorker != null) {
            try {
                if (mRewardVideoAdWorker.isReady()) {
                    try {
                        mOnReward = false;
                        mRewardVideoAdWorker.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Afterwards the worker is null and all other methods become no-ops. Getting ads again needs a
     * new instance.
     */
    public void destroyAd() {
        if (mRewardVideoAdWorker!=null) {
            try {
                mRewardVideoAdWorker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRewardVideoAdWorker = null;
        }
    }

    /**
     * Packs the event into an AdAnalyticsInfo for ChannelAdAnalytics. Request, ready, show, click
     * and finish events are recorded this way. Close, error and reward outcomes are reported only
     * through channel callbacks.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType,
                           String eventType, boolean isReward, String posId) {
        AdAnalyticsInfo adAnalyticsInfo = new AdAnalyticsInfo();
        adAnalyticsInfo.adChannel = adChannel;
        adAnalyticsInfo.callbackType = callbackType;
        adAnalyticsInfo.adType = adType;
        adAnalyticsInfo.eventType = eventType;
        adAnalyticsInfo.isReward = isReward;
        adAnalyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(adAnalyticsInfo);
    }
}
