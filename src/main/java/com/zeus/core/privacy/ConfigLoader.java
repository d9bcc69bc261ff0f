/*
 * Runnable that loads the privacy policy properties file, using the SDK context, into
 * PrivacyPolicy.configList.
 */
package com.zeus.core.privacy;

import com.zeus.core.ZeusSDK;

final class ConfigLoader implements Runnable {

    @Override
    public void run() {
        PrivacyPolicy.configList = PrivacyPolicy.loadConfig(ZeusSDK.getInstance().getContext(),
                "ares_privacy_policy_config.properties");
    }
}
