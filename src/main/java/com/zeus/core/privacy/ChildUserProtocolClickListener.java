/*
 * Opens the child user agreement page by reading its URL from the dialog's info and handing it to
 * showProtocol.
 */
package com.zeus.core.privacy;

import android.view.View;

class ChildUserProtocolClickListener implements View.OnClickListener {

    final PrivacyPolicyDialog dialog;

    ChildUserProtocolClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String url = dialog.info.getChildUserProtocolUrl();
        dialog.showProtocol(url);
    }
}
