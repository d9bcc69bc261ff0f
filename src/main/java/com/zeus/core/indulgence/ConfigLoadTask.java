/*
 * Reads the notice URL, the time config and the payment config from ZeusConfig and hands each JSON
 * string to its IndulgenceManager parser. Empty config values fall back to built-in JSON. Any
 * exception stops the remaining steps and is only printed.
 */
package com.zeus.core.indulgence;

import android.text.TextUtils;

import com.zeus.core.api.ZeusConfig;

final class ConfigLoadTask implements Runnable {

    @Override
    public void run() {
        try {
            //防沉迷说明页地址
            String url = ZeusConfig.getInstance().getString("indulgence_notice_url");
            // An empty value leaves the previously set noticeUrl untouched.
            if (!TextUtils.isEmpty(url)) {
                IndulgenceManager.noticeUrl = url;
            }
            //时间相关配置
            String json = ZeusConfig.getInstance().getString("indulgence_time_config");
            if (TextUtils.isEmpty(json)) {//提供默认配置
                json = "{\"holiday\":180,\"otherDay\":90,\"time\":\"22-8\",\"exitGame\":true}";
            }
            if (!TextUtils.isEmpty(json)) {
                IndulgenceManager.parseTimeConfig(json);
            }
            //金额相关配置
            String configJson = ZeusConfig.getInstance().getString("indulgence_pay_config");
            if (TextUtils.isEmpty(configJson)) {//提供默认配置
                // The default tiers give ages 0-7 zero for both everyTime and everyMonth, 8-15 get
                // 50 and 200, and 16-17 get 100 and 400.
                configJson = "[{\"age\":\"0-7\",\"everyTime\":0,\"everyMonth\":0},"
                        + "{\"age\":\"8-15\",\"everyTime\":50,\"everyMonth\":200},"
                        + "{\"age\":\"16-17\",\"everyTime\":100,\"everyMonth\":400}]";
            }
            if (!TextUtils.isEmpty(configJson)) {
                IndulgenceManager.parseAgeConfig(configJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
