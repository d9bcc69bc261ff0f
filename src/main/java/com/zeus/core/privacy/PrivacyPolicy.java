/*
 * Decides whether the user must be asked to accept the privacy policy, shows the consent flow and
 * the linked agreement pages, and stores the answer. Consent is one boolean in ZeusCache.
 * canShowPrivacyPolicy weighs it against ZeusConfig flags and an optional channel list in
 * configList, which loadConfig builds from an encoded asset file. checkAndShow is the entry point:
 * it either calls the listener at once or starts ZeusDialogActivity, while showPolicyDialog builds
 * the PrivacyPolicyDialog with a PolicyDialogCallback for the given listener. The static fields
 * dialogShowing, showedOnce, endListener and configList carry state between these calls for the
 * whole process.
 */
package com.zeus.core.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.activity.ZeusDialogActivity;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.common.codec.TextDecoder;
import com.zeus.core.common.thread.ThreadPoolManager;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrivacyPolicy {

    private static final String TAG = PrivacyPolicy.class.getName();

    /**
     * Set to true once showPolicyDialog has shown the dialog. While it is true, checkAndShow
     * returns without starting the activity or calling the listener.
     */
    static boolean dialogShowing = false;
    /**
     * Only the DordeVo path reads and sets this, so that path starts the dialog activity at most
     * once per process.
     */
    private static boolean showedOnce = false;

    /**
     * 是否已经同意隐私政策
     *
     * @return true:已经同意; false: 未同意;
     */
    public static boolean isAgreed() {
        boolean result = ZeusCache.getInstance().getBoolean("core_privacy_policy_is_agree");
        LogUtils.d(TAG, "[is agree privacy policy] " + result);
        return result;
    }

    /**
     * 隐私政策是否需要展示
     * 根据配置和是否已经同意隐私政策判定
     *
     * @return true：需要展示
     */
    public static boolean canShowPrivacyPolicy(boolean isDordeVo) {
        // When the SDK reports isNeedPackage, the non-DordeVo check answers true before consent is
        // even read. checkAndShow still stops an agreed user, because it tests isAgreed first.
        if (ZeusSDK.getInstance().isNeedPackage() && !isDordeVo) {
            return true;
        }
        if (isAgreed()) {
            return false;
        }
        // Each path reads its own config key. Only the non-DordeVo path can be switched on by the
        // channel list below.
        boolean result = isDordeVo ? ZeusConfig.getInstance().getBoolean("show_privacy_policy_dordevo")
                : ZeusConfig.getInstance().getBoolean("show_privacy_policy");
        // While configList is null or empty, the config flag alone decides.
        if (!result && !isDordeVo && configList != null && configList.size() > 0) {
            // result only ever turns from false to true here, so one matching entry is enough and
            // later entries cannot undo it. Example: take entries {channel A} and {channel B,
            // adplat X}, with both channel names equal to B and no X key in the ad SDK params. The
            // first entry fails on channel, the second fails on adplat, and the result stays
            // false.
            for (ChannelConfig config : configList) {
                String channel = config.channel;
                String adplat = config.adplat;
                if (!TextUtils.isEmpty(channel)) {
                    // An entry matches if its channel equals either the SDK channel name or the
                    // analytics channel name.
                    if (channel.equals(ZeusSDK.getInstance().getChannelName())
                            || channel.equals(ZeusSDK.getInstance().getAnalyticsChannelName())) {
                        // An entry without adplat matches on channel alone. With adplat, that key
                        // must also be present in the ad SDK parameter map.
                        if (TextUtils.isEmpty(adplat)) {
                            result = true;
                        } else {
                            Map<String, Map<String, String>> sdkInfo = ZeusSDK.getInstance().getAdSDKParams();
                            if (sdkInfo != null && sdkInfo.containsKey(adplat)) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        LogUtils.d(TAG, "[can show privacy policy] " + result);
        return result;
    }

    /**
     * 设置是否已经同意隐私政策
     */
    public static void saveAgreed(boolean agreed) {
        // Writes the same cache key that isAgreed reads, so the next check reflects this value.
        ZeusCache.getInstance().saveBoolean("core_privacy_policy_is_agree", agreed);
    }

    /**
     * Channel entries that can turn the dialog on. It stays null until assigned, and a null list
     * disables that rule.
     */
    static List<ChannelConfig> configList;

    public static void loadConfigAsync() {
        // Returns at once; the ConfigLoader task runs on the shared thread pool.
        ThreadPoolManager.getInstance().execute(new ConfigLoader());
    }

    /**
     * Reads an asset file, undoes two encoding layers and turns the JSON array into ChannelConfig
     * entries. It returns null for a null context, an empty file name, an empty file or decoded
     * text, a null array, or any exception, which is logged and swallowed.
     */
    static List<ChannelConfig> loadConfig(Context context, String file) {
        if (context != null && !TextUtils.isEmpty(file)) {
            InputStream inputStream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                inputStream = context.getAssets().open(file);
                outputStream = new ByteArrayOutputStream();
                int i;
                byte[] buffer = new byte[1024];
                // Copies the stream in 1 KB chunks until read reports end of stream.
                while ((i = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, i);
                }
                outputStream.flush();
                String encoded = new String(outputStream.toByteArray(), "UTF-8");
                if (TextUtils.isEmpty(encoded)) {
                    LogUtils.w(TAG, "[read file error] ");
                    return null;
                }
                // TextDecoder runs first, then Base64 decoding yields the UTF-8 bytes of the JSON
                // text.
                byte[] decoded = Base64Utils.decode(TextDecoder.decode(encoded));
                String content = new String(decoded, "UTF-8");
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                JSONArray jsonArray = JSON.parseArray(content);
                if (jsonArray == null) {
                    return null;
                }
                List<ChannelConfig> list = new ArrayList<>();
                for (int index = 0; index < jsonArray.size(); index++) {
                    JSONObject jo = jsonArray.getJSONObject(index);
                    ChannelConfig channelConfig = new ChannelConfig();
                    // Only the keys channel and adplat are copied, and other keys are ignored. An
                    // absent key leaves its field null. A non-string value makes the cast throw,
                    // so the whole file yields null.
                    for (Map.Entry<String, Object> entry : jo.entrySet()) {
                        if ("channel".equals(entry.getKey())) {
                            channelConfig.channel = (String) entry.getValue();
                        } else if ("adplat".equals(entry.getKey())) {
                            channelConfig.adplat = (String) entry.getValue();
                        }
                    }
                    list.add(channelConfig);
                }
                return list;
            } catch (Exception e) {
                LogUtils.w(TAG, "[file not found] " + file + ":" + e);
            } finally {
                // Both streams are closed on every path, including the early null returns inside
                // the try block.
                IoUtils.close(outputStream);
                IoUtils.close(inputStream);
            }
        }
        return null;
    }

    /**
     * Listener kept for the dialog flow. It is replaced only by a non-null argument, so a later
     * call passing null keeps the earlier one.
     */
    static PrivacyPolicyListener endListener;

    /**
     * 检查是否需要展示隐私政策，如果配置需要，就会直接展示。
     */
    public static void checkAndShow(Activity activity, boolean isDordeVo, PrivacyPolicyListener endListener) {
        // With no activity, consent already given, or nothing to show, the flow ends at once and
        // the caller's listener is told right away.
        if (activity == null || isAgreed() || !canShowPrivacyPolicy(isDordeVo)) {
            if (endListener != null) {
                endListener.OnPrivacyPolicyEnd();
            }
            return;
        }
        if (endListener != null) {
            PrivacyPolicy.endListener = endListener;
        }
        // 如果弹框已经展示，则不再展示。
        if (dialogShowing) {
            // A second request while the dialog is up is dropped without notifying its listener.
            // The stored listener has already been replaced if one was passed.
            return;
        }
        // 如果展示过一次，不再展示。
        if (isDordeVo) {
            // A repeated DordeVo request ends at once through its listener instead of starting the
            // activity again.
            if (showedOnce) {
                if (endListener != null) {
                    endListener.OnPrivacyPolicyEnd();
                }
                return;
            }
            showedOnce = true;
        }
        // No dialog is created here; only the activity is started, with the DIALOG_TYPE extra and
        // the NEW_TASK flag.
        Intent intent = new Intent();
        intent.setClass(activity, ZeusDialogActivity.class);
        intent.putExtra("DIALOG_TYPE", 102);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 展示隐私政策
     */
    public static void showPolicyDialog(Activity activity, final PrivacyPolicyListener endListener) {
        // Builds the dialog data from a fixed title, a string resource and four URLs from ZeusSDK,
        // then shows the dialog.
        PrivacyPolicyInfo info = new PrivacyPolicyInfo();
        info.setTitle("用户协议及隐私政策");
        // The body text resource is found by name at runtime. If it is missing, getIdentifier
        // returns 0 and getString throws Resources.NotFoundException.
        info.setContent(activity.getString(
                activity.getResources().getIdentifier("ares_privacy_policy_content", "string", activity.getPackageName())));
        info.setUserProtocolUrl(ZeusSDK.getInstance().getUserProtocolUrl());
        info.setPrivacyPolicyUrl(ZeusSDK.getInstance().getPrivacyPolicyUrl());
        info.setChildUserProtocolUrl(ZeusSDK.getInstance().getChildUserProtocolUrl());
        info.setChildPrivacyPolicyUrl(ZeusSDK.getInstance().getChildPrivacyPolicyUrl());
        // The config flag decides whether the dialog shows a cancel button.
        info.setShowCancel(ZeusConfig.getInstance().getBoolean("show_privacy_policy_cancel"));
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity, info);
        dialog.setCallback(new PolicyDialogCallback(endListener));
        dialog.show();
        // Set after show, so checkAndShow stops starting new dialog activities. Nothing in this
        // class sets it back to false.
        dialogShowing = true;
    }

    /**
     * 展示用户协议
     */
    public static void showUserProtocol(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getUserProtocolUrl());
    }

    /**
     * 展示隐私政策
     */
    public static void showPrivacyPolicy(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getPrivacyPolicyUrl());
    }

    /**
     * 展示儿童用户协议
     */
    public static void showChildUserProtocol(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getChildUserProtocolUrl());
    }

    /**
     * 展示儿童隐私政策
     */
    public static void showChildPrivacyPolicy(Activity activity) {
        showWebPage(activity, ZeusSDK.getInstance().getChildPrivacyPolicyUrl());
    }

    /**
     * 展示网页
     */
    private static void showWebPage(Activity activity, String url) {
        // A null activity is ignored silently. An empty URL and a missing network both show the
        // same no-network toast.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(url) || !NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each call opens a new detail dialog; loadUrl returns that dialog so show can be chained.
        PrivacyPolicyDetailDialog dialog = new PrivacyPolicyDetailDialog(activity);
        dialog.loadUrl(url).show();
    }

    public interface PrivacyPolicyListener {
        void OnPrivacyPolicyEnd();
    }

    /**
     * One entry of the asset list. channel must be non-empty to ever match, and adplat is
     * optional.
     */
    public static class ChannelConfig {
        public String channel;
        public String adplat;
    }
}
