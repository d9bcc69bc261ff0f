/*
 * Builds the anti-addiction prompt from the "ares_dialog_indulgence" layout, found by resource
 * name in the host package. Content comes from IndulgenceDialogParams. The underlined notice opens
 * the URL in a PrivacyPolicyDetailDialog, and the certify button is shown only when requested and
 * starts real-name certification. The confirm button only dismisses the dialog, so any follow-up,
 * such as exiting, depends on the listener set through setOnCloseListener.
 */
package com.zeus.core.indulgence;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zeus.core.privacy.PrivacyPolicyDetailDialog;
import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.user.ZeusUser;

/**
 * 防沉迷提示弹框
 */
public class IndulgenceDialog extends BaseDialog {

    public IndulgenceDialog(final Activity activity, final IndulgenceDialogParams params) {
        super(activity, false);
        // With cancelable false, back or an outside tap cannot close the dialog, and confirm is
        // the only way out.
        setCancelable(params.isCancelable());
        View view = LayoutInflater.from(mContext).inflate(
                mContext.getResources().getIdentifier("ares_dialog_indulgence", "layout", mContext.getPackageName()), null, false);
        setContentView(view);
        TextView content = (TextView) view.findViewById(
                mContext.getResources().getIdentifier("ares_indulgence_content", "id", mContext.getPackageName()));
        content.setText(params.getContent());
        TextView notice = (TextView) view.findViewById(
                mContext.getResources().getIdentifier("ares_indulgence_notice", "id", mContext.getPackageName()));
        notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrivacyPolicyDetailDialog(activity).loadUrl(params.getNoticeUrl()).show();
            }
        });
        Button certify = (Button) view.findViewById(
                mContext.getResources().getIdentifier("ares_indulgence_certify", "id", mContext.getPackageName()));
        certify.setVisibility(params.isShowCertify() ? View.VISIBLE : View.GONE);
        certify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZeusUser.getInstance().showRealNameCertification(activity);
            }
        });
        Button confirm = (Button) view.findViewById(
                mContext.getResources().getIdentifier("ares_indulgence_confirm", "id", mContext.getPackageName()));
        // Only the label changes here. The exit itself happens in the dismiss listener.
        if (params.isExitGame()) {
            confirm.setText("退出游戏");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the listener set through setOnCloseListener.
                dismiss();
            }
        });
    }

    /**
     * Returns this, so the call can be chained, for example with show().
     */
    public IndulgenceDialog setOnCloseListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }
}
