/*
 * Posts the given parameters to the "token" API, with the reply handled as in HttpManager.post.
 */
package com.zeus.core.net.api;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.net.HttpManager;

public class TokenApi {

    public static void requestToken(JSONObject params, Callback<JSONObject> callback) {
        HttpManager.post("token", params, callback);
    }
}
