package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for Xiaomi MiMo's ad workers (an ad service, not to be had here). A load with a pos id
 * succeeds at once. A shown banner or interstitial is a plain view in the container: clicking it
 * is onAdClick, and the interstitial's "关闭" view recycles it. A shown video plays through:
 * present, start, complete, dismissed. recycle releases; a showing interstitial is onAdDismissed.
 */
class AdWorker implements IAdWorker, IRewardVideoAdWorker {
    private final Context context;
    private final ViewGroup container;
    private final AdType adType;
    private MimoAdListener listener;
    private String posId;
    private boolean ready;
    private View adView;

    AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType, String posId) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.adType = adType;
        this.posId = posId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAndShow(String posId) {
        load(posId);
        show();
    }

    @Override
    public void load(String posId) {
        this.posId = posId;
        load();
    }

    @Override
    public void load() {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdFailed("empty pos id");
            return;
        }
        ready = true;
        listener.onAdLoaded(1);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        if (adType == AdType.AD_REWARDED_VIDEO) {
            MimoRewardVideoListener videoListener = (MimoRewardVideoListener) listener;
            videoListener.onAdPresent();
            videoListener.onVideoStart();
            videoListener.onVideoComplete();
            videoListener.onAdDismissed();
            return;
        }
        TextView ad = new TextView(context);
        ad.setText("广告 " + posId);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        adView = ad;
        if (adType == AdType.AD_INTERSTITIAL) {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(ad);
            TextView close = new TextView(context);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycle();
                }
            });
            frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            adView = frame;
        }
        container.addView(adView);
        listener.onAdPresent();
    }

    @Override
    public void recycle() {
        ready = false;
        if (adView != null) {
            container.removeView(adView);
            adView = null;
            if (adType == AdType.AD_INTERSTITIAL) {
                listener.onAdDismissed();
            }
        }
    }
}
