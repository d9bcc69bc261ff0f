/*
 * Singleton to which channel ad plugins report ad events. onAdCallback logs each event, updates
 * the record of which interstitial or video is showing, and posts the event to the game's
 * IAdCallbackListener on the main thread. AresAdSdk reads and clears the same record through
 * getShowingAd and setShowingAd.
 */
package com.zeus.sdk.ad.plugin;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

/**
 * 渠道广告回调：记录日志，在主线程转给游戏，并记录正在展示的插屏或视频
 */
public class ChannelCallbackHelper {
    private static final String TAG = "com.zeus.sdk.ad.plugin.ChannelCallbackHelper";
    private static ChannelCallbackHelper instance;
    private IAdCallbackListener listener;
    private AdType showingAd;

    private ChannelCallbackHelper() {
    }

    public static ChannelCallbackHelper getInstance() {
        if (instance == null) {
            instance = new ChannelCallbackHelper();
        }
        return instance;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        this.listener = listener;
    }

    public AdType getShowingAd() {
        return showingAd;
    }

    public void setShowingAd(AdType showingAd) {
        this.showingAd = showingAd;
    }

    public void onAdCallback(AdChannel channel, final AdCallbackType type, int code, String msg,
                             final AdType adType, final String eventType, boolean isReward) {
        LogUtils.d(TAG, "[" + channel + "] " + adType + " " + type + " code=" + code + ", msg=" + msg
                + ", eventType=" + eventType + ", isReward=" + isReward);
        // Only interstitial and video events change the record: SHOW_AD stores that type and
        // CLOSE_AD clears it whatever type was stored. Banner and native events leave the record
        // untouched.
        if (adType == AdType.INTERSTITIAL || adType == AdType.VIDEO) {
            if (type == AdCallbackType.SHOW_AD) {
                showingAd = adType;
            } else if (type == AdCallbackType.CLOSE_AD) {
                showingAd = null;
            }
        }
        // Copying the field into a final local lets the Runnable use it and fixes the listener
        // current at call time, so a later setAdCallbackListener does not redirect an event
        // already queued. code, msg and isReward go only to the log; the game receives type,
        // adType and eventType. With no listener, the event is only logged.
        final IAdCallbackListener callbackListener = listener;
        if (callbackListener != null) {
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callbackListener.onAdCallback(adType, type, eventType);
                }
            });
        }
    }
}
