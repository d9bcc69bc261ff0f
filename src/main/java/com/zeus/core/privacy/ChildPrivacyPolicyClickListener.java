/*
 * Opens the child privacy policy page by reading its URL from the dialog's info and handing it to
 * showProtocol.
 */
package com.zeus.core.privacy;

import android.view.View;

class ChildPrivacyPolicyClickListener implements View.OnClickListener {

    final PrivacyPolicyDialog dialog;

    ChildPrivacyPolicyClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String url = dialog.info.getChildPrivacyPolicyUrl();
        dialog.showProtocol(url);
    }
}
