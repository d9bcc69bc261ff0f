/*
 * Called by SdkTools.gotoMarket once the store intent has started without throwing.
 */
package com.zeus.sdk.base;

public interface AresAwardCallback {
    void onAward(String msg);
}
