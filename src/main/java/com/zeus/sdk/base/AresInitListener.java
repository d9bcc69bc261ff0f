/*
 * Game-side listener that AresPlatform.init stores; it receives the results of init, login, pay
 * and logout.
 */
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {
    void onInitResult(int initCode, String result);

    void onLoginResult(int loginCode, AresToken aresToken);

    void onSwitchAccount(AresToken aresToken);

    void onPayResult(int payCode, String msg);

    void onLogout();
}
