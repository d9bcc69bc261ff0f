/*
 * Static shortcuts that pass a tag and message, plus an optional Throwable for errors, straight to
 * android.util.Log at debug, warning or error level.
 */
package com.zeus.core.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
