/*
 * Keeps navigation inside the dialog's WebView.
 */
package com.zeus.core.privacy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在弹框的WebView中打开
 */
class DetailWebViewClient extends WebViewClient {

    final PrivacyPolicyDetailDialog dialog;

    DetailWebViewClient(PrivacyPolicyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading the URL itself tells the WebView the navigation is handled,
        // so no outside browser opens.
        view.loadUrl(url);
        return true;
    }
}
