/*
 * Channel tag passed to ChannelCallbackHelper.onAdCallback, where it appears only in the log line.
 */
package com.zeus.sdk.ad.base;

public enum AdChannel {
    XIAOMI_AD
}
