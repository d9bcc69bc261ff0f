package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for Xiaomi MiMo's ad kinds.
 */
public enum AdType {
    AD_BANNER, AD_INTERSTITIAL, AD_REWARDED_VIDEO
}
