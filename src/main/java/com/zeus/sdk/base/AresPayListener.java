/*
 * Receives checkPay's results: code 10 once for each returned order, or a single 11.
 */
package com.zeus.sdk.base;

public interface AresPayListener {
    void onResult(int code, String msg);
}
