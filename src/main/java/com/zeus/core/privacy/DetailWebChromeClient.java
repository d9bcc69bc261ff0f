package com.zeus.core.privacy;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient with default behaviour that only holds its dialog.
 */
class DetailWebChromeClient extends WebChromeClient {

    final PrivacyPolicyDetailDialog dialog;

    DetailWebChromeClient(PrivacyPolicyDetailDialog dialog) {
        this.dialog = dialog;
    }
}
