package com.zeus.core.utils;

import android.text.TextUtils;

/**
 * Checks for a whole-number string.
 */
public class NumberUtils {

    /**
     * An optional minus sign followed by digits, after trimming: " -12 " is true, "1.5" and null
     * are false.
     */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && text.trim().matches("-?\\d+");
    }
}
