/*
 * Singleton account and payment front for the game. init stores the AresInitListener that login,
 * logout and pay later report to, so init must run first. init sets up ZeusSDK and reaches the
 * privacy policy check through a pool thread and then the main thread; only after that check ends
 * does it request permissions, start IndulgenceManager and report success. pay and checkPay post
 * to the backend through HttpManager, and for each paid order they pass the price to
 * IndulgenceManager and add it to a cached running total before reporting. The remaining methods
 * open config-driven links, the privacy policy and an exit dialog.
 */
package com.zeus.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.common.thread.ThreadPoolManager;
import com.zeus.core.indulgence.IndulgenceManager;
import com.zeus.core.net.HttpManager;
import com.zeus.core.permission.PermissionHelper;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.privacy.PrivacyPolicy;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.token.TokenRequester;

import java.util.Map;

/**
 * 平台：SDK初始化、登录、角色数据、支付和补单
 */
public class AresPlatform {
    private static final String TAG = "com.zeus.sdk.base.AresPlatform";
    private static AresPlatform instance;
    /**
     * Set only by init; login, logout and pay call it without a null check, so they depend on init
     * having run.
     */
    private AresInitListener listener;

    private AresPlatform() {
    }

    public static AresPlatform getInstance() {
        if (instance == null) {
            instance = new AresPlatform();
        }
        return instance;
    }

    public void init(final Activity activity, final AresInitListener listener) {
        this.listener = listener;
        // When ZeusSDK.init returns false, code 2 is reported synchronously and nothing else runs;
        // code 1 arrives later, from the privacy policy listener.
        if (!ZeusSDK.getInstance().init(activity)) {
            listener.onInitResult(2, "developer config error");
            return;
        }
        // 远程配置和隐私政策渠道列表在后台线程依次加载，加载完再检查隐私政策
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The pool task only posts back to the main thread, and PrivacyPolicy.checkAndShow
                // runs there.
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        PrivacyPolicy.checkAndShow(activity, false, new PrivacyPolicy.PrivacyPolicyListener() {
                            @Override
                            public void OnPrivacyPolicyEnd() {
                                // Default permissions are added and then the missing ones
                                // requested, and IndulgenceManager is started, all before the game
                                // hears success.
                                PermissionHelper.addDefaultPermissions();
                                PermissionHelper.requestMissingPermissions();
                                IndulgenceManager.start();
                                listener.onInitResult(1, "init success");
                            }
                        });
                    }
                });
            }
        });
    }

    public void login(Activity activity) {
        // On success, code 4 is reported with the token; on failure, the error is logged and code
        // 5 is reported with a null token.
        TokenRequester.requestToken("", new DataCallback<AresToken>() {
            @Override
            public void onSuccess(AresToken token) {
                listener.onLoginResult(4, token);
                // Plugins learn of the login only after the game's listener has returned.
                PluginManager.getInstance().onAuthSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "[login failed] code=" + code + ", msg=" + msg);
                listener.onLoginResult(5, null);
            }
        });
    }

    public void logout() {
        // Only notifies the game's listener; nothing else is cleared or reset here.
        listener.onLogout();
    }

    public void submitExtraData(UserExtraData extraData) {
        // The bean's getter properties become the event parameters through fastjson's conversion.
        ZeusAnalytics.getInstance().onEvent("role_data", (Map) JSON.toJSON(extraData));
    }

    public void pay(Activity activity, PayParams params) {
        // price is captured up front so that the success callback records the same amount that was
        // checked.
        final int price = params.getPrice();
        // IndulgenceManager decides whether this price may be spent; a refusal reports 11 and no
        // request is sent.
        if (!IndulgenceManager.canPay(price)) {
            listener.onPayResult(11, "防沉迷限制，无法支付");
            return;
        }
        // The whole PayParams bean is sent, with appID and channelID from ZeusSDK added.
        JSONObject request = (JSONObject) JSON.toJSON(params);
        request.put("appID", ZeusSDK.getInstance().getAppId());
        request.put("channelID", ZeusSDK.getInstance().getChannelId());
        HttpManager.post("pay", request, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject order) {
                // A response whose paid flag is false or missing reports 11 and records nothing,
                // because getBooleanValue gives false for a missing key.
                if (!order.getBooleanValue("paid")) {
                    listener.onPayResult(11, "支付未完成");
                    return;
                }
                // The amount is recorded before the game is told 10, so getPayAmount already
                // includes it inside onPayResult.
                recordPayment(price);
                listener.onPayResult(10, orderResult(order));
            }

            @Override
            public void onFailed(int code, String msg) {
                // Request failures report 34 with the backend message, which keeps them distinct
                // from the 11 of an unpaid order.
                listener.onPayResult(34, msg);
            }
        });
    }

    public void checkPay(final AresPayListener payListener) {
        // Only appID and channelID are sent; the response's orders array is read as the list of
        // orders to deliver.
        JSONObject request = new JSONObject();
        request.put("appID", ZeusSDK.getInstance().getAppId());
        request.put("channelID", ZeusSDK.getInstance().getChannelId());
        HttpManager.post("paycheck", request, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray orders = data.getJSONArray("orders");
                // A missing or empty orders array gives a single 11. Otherwise the listener gets
                // one 10 per order and no final summary; for example, two orders give two
                // onResult(10, …) calls, each made after that order's price is recorded.
                if (orders == null || orders.isEmpty()) {
                    payListener.onResult(11, "no order");
                    return;
                }
                for (int i = 0; i < orders.size(); i++) {
                    // A missing price reads as 0 through getIntValue, so the order is still
                    // reported but adds nothing to the totals.
                    recordPayment(orders.getJSONObject(i).getIntValue("price"));
                    payListener.onResult(10, orderResult(orders.getJSONObject(i)));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                payListener.onResult(11, msg);
            }
        });
    }

    /**
     * Adds price to the cached ares_pay_amount total by reading the current int and saving the
     * sum; for example, a stored 30 plus a price of 6 saves 36.
     */
    private static void recordPayment(int price) {
        IndulgenceManager.recordPayAmount(price);
        ZeusCache.getInstance().saveInt("ares_pay_amount", ZeusCache.getInstance().getInt("ares_pay_amount") + price);
    }

    /**
     * Builds the JSON string the game receives for a paid order, copying only orderID and
     * productId from the response and dropping every other field.
     */
    private static String orderResult(JSONObject order) {
        JSONObject result = new JSONObject();
        result.put("orderID", order.getString("orderID"));
        result.put("productId", order.getString("productId"));
        return result.toJSONString();
    }

    public void showPrivacyPolicy(Activity activity) {
        PrivacyPolicy.showPrivacyPolicy(activity);
    }

    public void gameForum() {
        openConfigUrl("game_forum_url");
    }

    public void leisureGameSubject() {
        openConfigUrl("leisure_game_url");
    }

    /**
     * Reads the URL from ZeusConfig under the given key; an empty or missing value shows a toast
     * instead of starting anything. The activity is ZeusSDK's current one, not a parameter.
     */
    private void openConfigUrl(String key) {
        Activity activity = ZeusSDK.getInstance().getContext();
        String url = ZeusConfig.getInstance().getString(key);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "暂未开放", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void exitSDK() {
        // The dialog is built on ZeusSDK's current activity. Choosing exit ends the process with
        // System.exit(0), and cancel only dismisses the dialog.
        new AlertDialog.Builder(ZeusSDK.getInstance().getContext())
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
