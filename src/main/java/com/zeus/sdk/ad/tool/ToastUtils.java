/*
 * Shows a message as a long-duration Android Toast on the given context.
 */
package com.zeus.sdk.ad.tool;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
