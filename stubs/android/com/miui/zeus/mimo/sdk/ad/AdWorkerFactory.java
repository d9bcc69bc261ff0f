package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for Xiaomi MiMo's worker factory: hands out {@link AdWorker}s.
 */
public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        return new AdWorker(context, container, listener, adType, null);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String posId, AdType adType) {
        return new AdWorker(context, null, null, adType, posId);
    }
}
