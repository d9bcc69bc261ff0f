/*
 * Shows a Mimo banner inside a container supplied by the caller, and turns each SDK event into a
 * channel callback through ChannelCallbackHelper. Show, click and ready events also write an
 * analytics record. The constructor builds one ad worker bound to the container, and setParams
 * sets the event type and reward flag that later callbacks carry. loadAd issues a single
 * load-and-show for a position ID, and destroyAd recycles the worker. The listener reads the
 * fields only when an event fires, so calls to setParams and loadAd made after construction still
 * shape what gets reported.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

public class MiBannerAd {

    private final static String TAG = MiBannerAd.class.getName();

    /**
     * Null when creation fails in init or after destroyAd. loadAd and destroyAd check it, so a
     * null worker turns both into silent no-ops.
     */
    private IAdWorker mAdWorker;
    private boolean mIsReward;
    private String mEventType;
    /**
     * loadAd sets this and the listener reads it, so the show, click and ready analytics name the
     * position that was actually loaded.
     */
    private String mPosId;

    public MiBannerAd(Activity activity, ViewGroup bannerContainer) {
        init(activity, bannerContainer);
    }

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    private void init(Activity activity, ViewGroup bannerContainer) {
        try {
            // Clearing the container first stops views from an earlier banner sitting beside the
            // new one. Forcing it visible undoes any hiding done elsewhere.
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.VISIBLE);
            // The anonymous listener captures this instance, so each event reports the current
            // mEventType, mIsReward and mPosId rather than the values at construction.
            mAdWorker = AdWorkerFactory.getAdWorker(activity, bannerContainer, new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }
                @Override
                public void onAdPresent() {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.XIAOMI_AD, AdCallbackType.SHOW_AD, 0, "banner ad show.", AdType.BANNER, mEventType, mIsReward
                    );
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.SHOW_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
                }
                @Override
                public void onAdClick() {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.XIAOMI_AD, AdCallbackType.CLICK_AD, 0, "banner ad click.", AdType.BANNER, mEventType, mIsReward
                    );
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.CLICK_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
                }
                @Override
                public void onAdDismissed() {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.XIAOMI_AD, AdCallbackType.CLOSE_AD, 0, "banner ad close.", AdType.BANNER, mEventType, mIsReward
                    );
                }
                @Override
                public void onAdLoaded(int i) {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.XIAOMI_AD, AdCallbackType.READY_AD, 0, "banner ad ready.", AdType.BANNER, mEventType, mIsReward
                    );
                    analytics(AdChannel.XIAOMI_AD, AdCallbackType.READY_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
                }
                @Override
                public void onAdFailed(String msg) {
                    // Failures are reported with code 1302, and the SDK message is appended to the
                    // text.
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.XIAOMI_AD, AdCallbackType.ERROR_AD, 1302, "banner ad error." + msg, AdType.BANNER, mEventType, mIsReward
                    );
                }
            }, com.xiaomi.ad.common.pojo.AdType.AD_BANNER);
        } catch (Exception e) {
            // Any exception from creating the worker is only printed. mAdWorker then stays null
            // and the object stays usable but inert.
            e.printStackTrace();
        }
    }

    public void loadAd(String bannerPosId) {
        // Nothing happens, and no callback fires, when the worker is missing, the ID is null or
        // the Mimo SDK is not ready. In those cases callers get no signal at all.
        if (mAdWorker != null && bannerPosId != null && MimoSdk.isSdkReady()) {
            // Stored before the request so that the later ready and show callbacks report this ID.
            mPosId = bannerPosId;
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.XIAOMI_AD, AdCallbackType.REQUEST_AD, 0, "banner ad request.", AdType.BANNER, mEventType, mIsReward
            );
            LogUtils.d(TAG, "[xiaomi ad current banner id] " + bannerPosId);
            analytics(AdChannel.XIAOMI_AD, AdCallbackType.REQUEST_AD, AdType.BANNER, mEventType, mIsReward, bannerPosId);

            // An exception from loadAndShow is only printed, after the request callback and its
            // analytics have already been sent.
            try {
                mAdWorker.loadAndShow(bannerPosId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void destroyAd() {
        if (mAdWorker != null) {
            try {
                mAdWorker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the worker after recycle makes a second destroyAd, and any later loadAd, do
            // nothing.
            mAdWorker = null;
        }
    }

    /**
     * Copies the six values into a new AdAnalyticsInfo and hands it to ChannelAdAnalytics.
     */
    private void analytics(AdChannel channel, AdCallbackType callbackType, AdType adType, String eventType, boolean isReward, String posId) {
        AdAnalyticsInfo adAnalyticsInfo = new AdAnalyticsInfo();
        adAnalyticsInfo.adChannel = channel;
        adAnalyticsInfo.callbackType = callbackType;
        adAnalyticsInfo.adType = adType;
        adAnalyticsInfo.eventType = eventType;
        adAnalyticsInfo.isReward = isReward;
        adAnalyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(adAnalyticsInfo);
    }
}
