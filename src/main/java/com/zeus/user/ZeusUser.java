/*
 * Singleton entry for real-name certification: support is decided by SwitchChecker.isEnabled, and
 * each show call builds a new RealNameDialog on the given activity.
 */
package com.zeus.user;

import android.app.Activity;

import com.zeus.core.common.check.SwitchChecker;

/**
 * 用户：实名认证
 */
public class ZeusUser {
    private static ZeusUser instance;

    private ZeusUser() {
    }

    public static ZeusUser getInstance() {
        if (instance == null) {
            instance = new ZeusUser();
        }
        return instance;
    }

    public boolean isSupportRealNameCertification() {
        return SwitchChecker.isEnabled();
    }

    public void showRealNameCertification(Activity activity) {
        new RealNameDialog(activity).show();
    }
}
