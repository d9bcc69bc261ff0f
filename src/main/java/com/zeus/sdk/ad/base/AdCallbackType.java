/*
 * Kinds of ad lifecycle events that ad callbacks report, from request through reward.
 */
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    REQUEST_AD, READY_AD, SHOW_AD, CLICK_AD, CLOSE_AD, ERROR_AD, PLAY_FINISH, ON_REWARD, ON_REWARD_FAILED, ON_USE_SUCCEED
}
