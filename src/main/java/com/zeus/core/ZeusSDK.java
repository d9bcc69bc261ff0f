/*
 * Central singleton that holds the current Activity and the developer config read from the assets
 * file "ares_developer_config.json". init must run first, because the config getters and ZeusCache
 * read from the fields it sets. After a successful read, init loads and starts the plugins and
 * begins the async privacy config load. The class also provides posting to the main looper and to
 * a lazily created background HandlerThread.
 */
package com.zeus.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.plugin.PluginLoader;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.privacy.PrivacyPolicy;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * SDK核心：保存当前Activity、开发者配置，提供主线程和后台线程
 */
public class ZeusSDK {
    private static final String TAG = "com.zeus.core.ZeusSDK";
    private static ZeusSDK instance;
    private Activity activity;
    /**
     * Starts as an empty object, so the getters return 0, false or null before init, and again
     * after a failed init.
     */
    private JSONObject developerConfig = new JSONObject();
    private HandlerThread workThread;

    private ZeusSDK() {
    }

    public static ZeusSDK getInstance() {
        if (instance == null) {
            instance = new ZeusSDK();
        }
        return instance;
    }

    /**
     * @return false: 开发者配置无法读取
     */
    public boolean init(Activity activity) {
        // The activity is stored even when the config read fails, so getContext, and with it
        // ZeusCache, still works.
        this.activity = activity;
        String content = parseAssetsFile(activity, "ares_developer_config.json");
        // A missing asset makes parseAssetsFile return null. Whether parsing then throws or yields
        // null, both cases end in the error branch below.
        try {
            developerConfig = JSON.parseObject(content);
        } catch (Exception e) {
            developerConfig = null;
        }
        if (developerConfig == null) {
            LogUtils.e(TAG, "[developer config error] ares_developer_config.json");
            developerConfig = new JSONObject();
            return false;
        }
        // Plugins load only after the config is valid. Their order, load then init then the
        // privacy config, is kept because init runs the loaded plugins.
        PluginLoader.getInstance().loadPlugins(activity);
        PluginManager.getInstance().init(activity);
        PrivacyPolicy.loadConfigAsync();
        return true;
    }

    public Activity getContext() {
        return activity;
    }

    public void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    public void runOnMainThread(Runnable runnable, long delayMillis) {
        // This always posts, even from the main thread, so the runnable runs on a later loop pass
        // and never inline.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public void post(Runnable runnable) {
        post(runnable, 0);
    }

    /**
     * Synchronized so that concurrent callers cannot start two threads. A thread that has quit is
     * replaced by a new "zeus_work" thread.
     */
    public synchronized void post(Runnable runnable, long delayMillis) {
        if (workThread == null || !workThread.isAlive()) {
            workThread = new HandlerThread("zeus_work");
            workThread.start();
        }
        new Handler(workThread.getLooper()).postDelayed(runnable, delayMillis);
    }

    /**
     * Reads the whole asset as UTF-8 in 1 KB chunks. It returns null on any error, and the finally
     * block closes the stream on every path.
     */
    public String parseAssetsFile(Context context, String file) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            inputStream = context.getAssets().open(file);
            byte[] buffer = new byte[1024];
            int i;
            while ((i = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, i);
            }
            return new String(outputStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            LogUtils.w(TAG, "[read assets file error] " + file + ":" + e);
            return null;
        } finally {
            IoUtils.close(inputStream);
        }
    }

    /**
     * getIntValue yields 0 when the key is absent.
     */
    public int getAppId() {
        return developerConfig.getIntValue("appId");
    }

    public int getChannelId() {
        return developerConfig.getIntValue("channelId");
    }

    public String getChannelName() {
        return developerConfig.getString("channelName");
    }

    public String getAnalyticsChannelName() {
        return developerConfig.getString("analyticsChannelName");
    }

    public String getServerUrl() {
        return developerConfig.getString("serverUrl");
    }

    public boolean isNeedPackage() {
        return developerConfig.getBooleanValue("needPackage");
    }

    public String getUserProtocolUrl() {
        return developerConfig.getString("userProtocolUrl");
    }

    public String getPrivacyPolicyUrl() {
        return developerConfig.getString("privacyPolicyUrl");
    }

    public String getChildUserProtocolUrl() {
        return developerConfig.getString("childUserProtocolUrl");
    }

    public String getChildPrivacyPolicyUrl() {
        return developerConfig.getString("childPrivacyPolicyUrl");
    }

    public Map<String, Map<String, String>> getAdSDKParams() {
        JSONObject params = developerConfig.getJSONObject("adSdkParams");
        // Converts the nested object to a map of maps of strings. It returns null when
        // "adSdkParams" is absent.
        return params == null ? null : params.toJavaObject(new TypeReference<Map<String, Map<String, String>>>() {
        });
    }

    public boolean isRealNameCertification() {
        return ZeusCache.getInstance().getBoolean("zeus_real_name_certification");
    }

    /**
     * @return 实名认证的周岁年龄，未知时为-1
     */
    public int getPlayerAge() {
        String birthday = ZeusCache.getInstance().getString("zeus_real_name_birthday");
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyyMMdd").parse(birthday));
            Calendar now = Calendar.getInstance();
            // Subtracts one year if this year's birthday is still ahead. For example, a birth at
            // month index 5, day 15, checked at month 5, day 14, compares 514 < 515, so the age
            // drops by one.
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                    < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
            return age;
        } catch (Exception e) {
            return -1;
        }
    }
}
