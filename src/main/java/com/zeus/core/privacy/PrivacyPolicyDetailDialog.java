/*
 * Shows a web page, such as a user agreement or a privacy policy, in a dialog whose layout and
 * views are looked up by resource name. The constructor inflates the layout, wires the close
 * button and configures the WebView. loadUrl then loads a page and returns the dialog so show can
 * follow, and onContentChanged sizes the window as a share of the screen.
 */
package com.zeus.core.privacy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.zeus.core.ui.dialog.BaseDialog;

/**
 * 隐私政策
 */

public class PrivacyPolicyDetailDialog extends BaseDialog {

    private WebView webView;

    /**
     * Defaults isTabletDevice to true for BaseDialog.
     */
    public PrivacyPolicyDetailDialog(Context context) {
        this(context, true);
    }

    public PrivacyPolicyDetailDialog(Context context, boolean isTabletDevice) {
        super(context, isTabletDevice);
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources().getIdentifier("ares_dialog_privacy_policy_detail", "layout", mContext.getPackageName()), null, false);
        setContentView(view);
        ImageView close = (ImageView) view.findViewById(mContext.getResources().getIdentifier("ares_privacy_policy_detail_close", "id", mContext.getPackageName()));
        close.setOnClickListener(new DetailCloseClickListener(this));
        webView = (WebView) view.findViewById(mContext.getResources().getIdentifier("ares_privacy_policy_detail_web", "id", mContext.getPackageName()));
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 50;
        // Leaves a 12 dp margin at the sides and bottom of the web view and none at the top.
        layoutParams.setMargins(dip2px(mContext, 12), dip2px(mContext, 0), dip2px(mContext, 12), dip2px(mContext, 12));
        webView.setLayoutParams(layoutParams);
        // JavaScript is enabled, and page and browser events go to the detail clients, which are
        // built with this dialog.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new DetailWebChromeClient(this));
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Example: a 1080×1920 portrait screen gives a 972×1536 window; a 1920×1080 landscape
            // screen gives 1152×972.
            if (isLandscape) {
                layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.6d);
                layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.9d);
            } else {
                layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9d);
                layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.8d);
            }
            window.setAttributes(layoutParams);
        }
    }

    public PrivacyPolicyDetailDialog loadUrl(String url) {
        // An empty URL or a missing WebView leaves the current page in place; the dialog is
        // returned either way.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return this;
    }
}
