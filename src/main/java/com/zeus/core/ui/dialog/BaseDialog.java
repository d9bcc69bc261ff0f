/*
 * Base for SDK dialogs. It removes the title bar and records the context, a tablet flag and the
 * orientation at construction.
 */
package com.zeus.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;

/**
 * SDK弹框基类
 */
public class BaseDialog extends Dialog {
    protected final String TAG = getClass().getName();
    public Context context;
    /**
     * Holds the same context as the context field.
     */
    public Context mContext;
    protected boolean isTabletDevice;
    protected boolean isLandscape;

    public BaseDialog(Context context, boolean isTabletDevice) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.mContext = context;
        this.isTabletDevice = isTabletDevice;
        // Fixed at construction, so it does not follow later rotations.
        this.isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 10.5 dp at density 2.0 gives 21.0 + 0.5,
        // truncated to 21.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
