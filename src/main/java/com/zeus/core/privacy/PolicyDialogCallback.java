/*
 * Connects the dialog buttons to PrivacyPolicy's shared static state: both buttons clear
 * dialogShowing, save the choice and notify the listener.
 */
package com.zeus.core.privacy;

import android.view.View;

final class PolicyDialogCallback implements PrivacyPolicyDialog.DialogCallback {

    final PrivacyPolicy.PrivacyPolicyListener listener;

    PolicyDialogCallback(PrivacyPolicy.PrivacyPolicyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm(View view) {
        PrivacyPolicy.dialogShowing = false;
        PrivacyPolicy.saveAgreed(true);
        if (listener != null) {
            listener.OnPrivacyPolicyEnd();
        }
        if (PrivacyPolicy.endListener != null) {
            PrivacyPolicy.endListener.OnPrivacyPolicyEnd();
            // Cleared after the call so the global end listener fires only once.
            PrivacyPolicy.endListener = null;
        }
    }

    @Override
    public void onCancel(View view) {
        PrivacyPolicy.dialogShowing = false;
        PrivacyPolicy.saveAgreed(false);
        if (listener != null) {
            listener.OnPrivacyPolicyEnd();
        }
        // Declining ends the whole process right after the listener runs.
        System.exit(0);
    }

}
