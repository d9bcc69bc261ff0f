package com.zeus.core.privacy;

import android.view.View;

/**
 * Click listener that dismisses its privacy policy detail dialog.
 */
class DetailCloseClickListener implements View.OnClickListener {

    final PrivacyPolicyDetailDialog dialog;

    DetailCloseClickListener(PrivacyPolicyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
