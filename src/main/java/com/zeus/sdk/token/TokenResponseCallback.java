/*
 * Adapts a JSON result callback to a DataCallback. On success it builds an AresToken from the
 * response fields and passes it on. On failure it forwards the code and message unchanged. A null
 * DataCallback makes both paths end without notifying anyone.
 */
package com.zeus.sdk.token;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.param.AresToken;

/**
* @desc Token回调类
**/
final class TokenResponseCallback implements Callback<JSONObject> {

    final DataCallback callback;
    TokenResponseCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // fastjson's getLongValue yields 0 for a missing userID, while getString yields null for
        // missing string fields.
        AresToken token = new AresToken(
            data.getLongValue("userID"),
            data.getString("sdkUserID"),
            data.getString("sdkUserName"),
            data.getString("token"),
            data.getString("extension"));
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
