/*
 * Opens the privacy policy page by reading its URL from the dialog's info and handing it to
 * showProtocol.
 */
package com.zeus.core.privacy;

import android.view.View;

class PrivacyPolicyClickListener implements View.OnClickListener {

    final PrivacyPolicyDialog dialog;

    PrivacyPolicyClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String url = dialog.info.getPrivacyPolicyUrl();
        dialog.showProtocol(url);
    }
}
