/*
 * Handles the cancel button: dismisses the dialog first, then passes the clicked view to the
 * dialog's callback if one is set.
 */
package com.zeus.core.privacy;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PrivacyPolicyDialog dialog;

    CancelClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onCancel(view);
        }
    }
}
