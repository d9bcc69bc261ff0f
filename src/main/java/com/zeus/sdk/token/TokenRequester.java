/*
 * Builds a token request from the SDK's app and channel ids, a caller-supplied extension and a
 * device id, then sends it through TokenApi and reports the result to the caller's callback.
 */
package com.zeus.sdk.token;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.net.api.TokenApi;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.param.AresToken;

/**
* @desc Token请求类
**/
@Deprecated
public class TokenRequester {

    public static void requestToken(String backendExtension, final DataCallback<AresToken> callback) {

        JSONObject params = new JSONObject();
        // Concatenating with an empty string sends both ids as strings.
        String appId = "" + ZeusSDK.getInstance().getAppId();
        String channelId = "" + ZeusSDK.getInstance().getChannelId();
        params.put("appID", appId);
        params.put("channelID", channelId);
        params.put("extension", backendExtension);
        params.put("deviceID", DeviceUtils.getIMEI(AresSDK.getInstance().getApplicationContext()));

        // The caller's callback is reached only through the TokenResponseCallback wrapper; nothing
        // is returned directly.
        TokenApi.requestToken(params, new TokenResponseCallback(callback));
    }
}
