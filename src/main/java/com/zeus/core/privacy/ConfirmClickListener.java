/*
 * Handles the confirm button: the dialog is dismissed and the callback notified only when the
 * agree box is ticked; otherwise a centred tips toast is shown.
 */
package com.zeus.core.privacy;

import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class ConfirmClickListener implements View.OnClickListener {

    final PrivacyPolicyDialog dialog;

    ConfirmClickListener(PrivacyPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.agreeCheckBox.isChecked()) {
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onConfirm(view);
            }
        } else {
            // The tips string is looked up by name at runtime, so if it is missing getIdentifier
            // returns 0 and getString throws.
            String html = dialog.mContext.getString(dialog.mContext.getResources().getIdentifier("ares_privacy_policy_tips", "string", dialog.mContext.getPackageName()));
            Spanned content = Html.fromHtml(html);
            // A custom view replaces the default toast layout so the HTML-styled tips show as
            // black text on a light grey box.
            Toast toast = new Toast(dialog.mContext);
            toast.setDuration(Toast.LENGTH_LONG);
            TextView textView = new TextView(dialog.mContext);
            textView.setPadding(20, 30, 20, 30);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(0xffeeeeee);
            textView.setText(content);
            textView.setTextColor(0xff000000);
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
