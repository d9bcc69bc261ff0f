/*
 * Static helpers for the game: they read config switches, give server-adjusted time, open other
 * apps through intents and redeem codes over HTTP. Every intent starts on ZeusSDK's current
 * activity through the private startActivity. That method logs and returns false when the start
 * throws, so a missing target app never escapes as an exception.
 */
package com.zeus.sdk.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.config.Impl;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.callback.Callback;
import com.zeus.core.net.HttpManager;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏工具：开关、服务器时间、应用市场、QQ、电话、兑换码
 */
public class SdkTools {
    private static final String TAG = "com.zeus.sdk.tools.SdkTools";

    public static boolean swichState(String name) {
        // Returns the ZeusConfig boolean for any key, using name as the key unchanged.
        return ZeusConfig.getInstance().getBoolean(name);
    }

    public static String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    /**
     * @return 按服务器时间校准的当前时间（毫秒）
     */
    public static long getStandardTime() {
        // Adds Impl.getServerTimeOffset() to the device clock; for example, a device time of
        // 1000000 with an offset of -2500 gives 997500.
        return System.currentTimeMillis() + Impl.getServerTimeOffset();
    }

    public static void gotoMarket(AresAwardCallback callback) {
        Activity activity = ZeusSDK.getInstance().getContext();
        // The market URI carries the app's own package name. The callback fires only when the
        // start did not throw, which says nothing about what the user then did.
        if (startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())))) {
            callback.onAward("goto market");
        }
    }

    public static void joinQQGroup(String key) {
        // key is appended as given at the end of an already percent-encoded URL, so it is not
        // encoded again; the result of startActivity is dropped.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com"
                + "%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key)));
    }

    public static boolean skipQQChat(String qq) {
        return startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    public static void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    private static boolean startActivity(Intent intent) {
        // Any exception, including ActivityNotFoundException when no app handles the intent, is
        // caught and logged together with the intent.
        try {
            ZeusSDK.getInstance().getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.w(TAG, "[start activity failed] " + intent + ":" + e);
            return false;
        }
    }

    public static void useRedemptionCode(String code, final DataCallback<String> callback) {
        // An empty or null code fails at once with -1 and sends no request.
        if (TextUtils.isEmpty(code)) {
            callback.onFailed(-1, "兑换码为空");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("code", code);
        HttpManager.post("cdkey", params, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Only the reward string reaches the caller; a missing key gives null.
                callback.onSuccess(data.getString("reward"));
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * Records one pay_result event with the order and product that the game reports it received.
     */
    public static void gameReceivePayResultEvent(String orderID, String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderID", orderID);
        params.put("productId", productId);
        ZeusAnalytics.getInstance().onEvent("pay_result", params);
    }
}
