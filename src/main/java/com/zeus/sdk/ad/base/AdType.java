/*
 * Ad kinds with fixed int codes returned by getValue; in closeAd, NONE also stands for all ads.
 */
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE(0), BANNER(1), INTERSTITIAL(2), VIDEO(3), NATIVE(4);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
