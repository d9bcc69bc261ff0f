/*
 * Posts JSON to the server URL followed by the api name, running on the single ThreadPoolManager
 * worker so requests go out in submission order. The reply envelope is read on that worker, then
 * the callback runs on the main thread: code 0 calls onSuccess with "data", and any other code
 * calls onFailed. A thrown error becomes the envelope {"code": -1, "msg": exception message}, so
 * the callback hears of every failure through onFailed.
 */
package com.zeus.core.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.common.thread.ThreadPoolManager;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台接口：POST JSON 到 serverUrl + api，返回 {"code":0,"msg":"...","data":{...}}
 */
public class HttpManager {
    private static final String TAG = "com.zeus.core.net.HttpManager";

    public static void post(final String api, final JSONObject params, final Callback<JSONObject> callback) {
        // The URL is built on the calling thread, so the server URL in effect at call time is
        // used.
        final String url = ZeusSDK.getInstance().getServerUrl() + api;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply;
                try {
                    reply = request(url, params);
                } catch (Exception e) {
                    LogUtils.w(TAG, "[post failed] " + url + ":" + e);
                    reply = new JSONObject();
                    reply.put("code", -1);
                    reply.put("msg", e.getMessage());
                }
                final JSONObject result = reply;
                // Logs the full request parameters and reply at debug level.
                LogUtils.d(TAG, "[post] " + api + " " + params + " -> " + result);
                if (callback != null) {
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // "data" can be absent even with code 0, in which case onSuccess
                            // receives null.
                            if (result.getIntValue("code") == 0) {
                                callback.onSuccess(result.getJSONObject("data"));
                            } else {
                                callback.onFailed(result.getIntValue("code"), result.getString("msg"));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocking call with 10 s connect and read timeouts. An HTTP error status makes getInputStream
     * throw, and post turns that into code -1.
     */
    private static JSONObject request(String url, JSONObject params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            outputStream = connection.getOutputStream();
            outputStream.write(params.toJSONString().getBytes("UTF-8"));
            inputStream = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int i;
            while ((i = inputStream.read(bytes)) != -1) {
                buffer.write(bytes, 0, i);
            }
            return JSON.parseObject(new String(buffer.toByteArray(), "UTF-8"));
        } finally {
            IoUtils.close(outputStream);
            IoUtils.close(inputStream);
            connection.disconnect();
        }
    }
}
