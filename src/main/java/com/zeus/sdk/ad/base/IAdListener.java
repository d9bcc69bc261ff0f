/*
 * Callback given to AresAdSdk.init, which calls only onInitResult, with code 1 or 2.
 */
package com.zeus.sdk.ad.base;

public interface IAdListener {
    void onInitResult(int code, String msg);

    void onAward(String msg);
}
