/*
 * Reads the device IMEI when the phone state permission is granted.
 */
package com.zeus.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * @return 设备IMEI，没有电话权限或无法获取时为""
     */
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE the telephony call is never attempted, and "" is returned.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null id or any thrown error also returns "", so callers never receive null.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            LogUtils.w("com.zeus.core.utils.DeviceUtils", "[get imei failed] " + e);
            return "";
        }
    }
}
