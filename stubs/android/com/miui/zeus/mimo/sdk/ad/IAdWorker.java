package com.miui.zeus.mimo.sdk.ad;

/**
 * Stand-in for Xiaomi MiMo's banner and interstitial worker.
 */
public interface IAdWorker {
    void loadAndShow(String posId);

    void load(String posId);

    boolean isReady();

    void show();

    void recycle();
}
