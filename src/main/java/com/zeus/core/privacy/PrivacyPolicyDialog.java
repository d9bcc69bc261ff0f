/*
 * Consent dialog that shows a title, scrollable policy text from PrivacyPolicyInfo, underlined
 * links to four agreement pages, and confirm and cancel buttons. The constructor only stores the
 * info and creates one PrivacyPolicyDetailDialog. Views are built in onCreate, so the info must be
 * set before the dialog is first shown. Link clicks lead to showProtocol, which reuses that detail
 * dialog, and each button and link listener is built with this dialog. The outcome is reported
 * through the DialogCallback set with setCallback.
 */
package com.zeus.core.privacy;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zeus.core.ui.dialog.BaseDialog;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

public class PrivacyPolicyDialog extends BaseDialog {

    /**
     * Created once in the constructor and reused for every link, so this dialog puts at most one
     * detail page on screen.
     */
    private PrivacyPolicyDetailDialog detailDialog;
    /**
     * Read in onCreate; a null info would make onCreate throw at getTitle.
     */
    PrivacyPolicyInfo info;
    /**
     * Stays null until setCallback is called.
     */
    DialogCallback callback;
    /**
     * Always set to checked and hidden in onCreate, so the user never has to tick it before
     * confirming.
     */
    CheckBox agreeCheckBox;

    public PrivacyPolicyDialog(Context context, PrivacyPolicyInfo info) {
        // Defaults isTabletDevice to false, unlike the detail dialog.
        this(context, false, info);
    }

    public PrivacyPolicyDialog(Context context, boolean isTabletDevice, PrivacyPolicyInfo info) {
        super(context, isTabletDevice);
        this.info = info;
        LogUtils.d(TAG, "[privacy info] " + info);
        detailDialog = new PrivacyPolicyDetailDialog(context);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width changes; the height follows the layout. Example: 1080 px wide in
            // portrait gives 864 px, and 1920 px wide in landscape also gives 864 px.
            if (isLandscape) {
                layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.45d);
            } else {
                layoutParams.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8d);
            }
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every layout and view ID is resolved by name at runtime. A missing name gives 0, after
        // which inflate fails or findViewById returns null and the next call on that view throws.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(mContext.getResources().getIdentifier("ares_dialog_privacy_policy", "layout", mContext.getPackageName()), null, false);
        setContentView(view);
        ImageView privacyPolicyLogo = (ImageView) view.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy_logo", "id", mContext.getPackageName()));
        // The logo is always hidden and the title always shown.
        privacyPolicyLogo.setVisibility(View.GONE);
        TextView privacyPolicyTitle = (TextView) view.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy_title", "id", mContext.getPackageName()));
        privacyPolicyTitle.setText(info.getTitle());
        privacyPolicyTitle.setVisibility(View.VISIBLE);
        LinearLayout privacyPolicyContainer = (LinearLayout) view.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy_container", "id", mContext.getPackageName()));
        TableLayout.LayoutParams containerLayoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.weight = 50;
        containerLayoutParams.setMargins(dip2px(mContext, 20), dip2px(mContext, 2), dip2px(mContext, 20), dip2px(mContext, 4));
        privacyPolicyContainer.setLayoutParams(containerLayoutParams);
        View buttonContainer = LayoutInflater.from(mContext)
                .inflate(mContext.getResources().getIdentifier("ares_dialog_privacy_policy_bottom", "layout", mContext.getPackageName()), null, false);
        TableLayout.LayoutParams bottomLayoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.weight = 1;
        bottomLayoutParams.setMargins(dip2px(mContext, 15), dip2px(mContext, 12), dip2px(mContext, 15), dip2px(mContext, 12));
        buttonContainer.setLayoutParams(bottomLayoutParams);
        // Appended after the views already in the root layout, so the button row sits below the
        // content container.
        view.addView(buttonContainer);
        Button confirm = (Button) buttonContainer.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy_confirm", "id", mContext.getPackageName()));
        Button cancel = (Button) buttonContainer.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy_cancel", "id", mContext.getPackageName()));
        // Cancel visibility comes from PrivacyPolicyInfo, which showPolicyDialog fills from
        // config.
        if (info.isShowCancel()) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        // Both button listeners receive this dialog.
        confirm.setOnClickListener(new ConfirmClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        View container = LayoutInflater.from(mContext)
                .inflate(mContext.getResources().getIdentifier("ares_dialog_privacy_policy_content", "layout", mContext.getPackageName()), null, false);
        privacyPolicyContainer.addView(container);
        TextView content = (TextView) container.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy_content", "id", mContext.getPackageName()));
        // ScrollingMovementMethod lets long policy text scroll inside its TextView.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setText(info.getContent());
        TextView userProtocol = (TextView) container.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy_protocol", "id", mContext.getPackageName()));
        // setFlags replaces the paint flags with the underline flag alone rather than adding it.
        // The same is done for each of the four links.
        userProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userProtocol.setOnClickListener(new UserProtocolClickListener(this));
        TextView privacyPolicy = (TextView) container.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy", "id", mContext.getPackageName()));
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));
        TextView childUserProtocol = (TextView) container.findViewById(
                mContext.getResources().getIdentifier("ares_child_privacy_policy_protocol", "id", mContext.getPackageName()));
        childUserProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childUserProtocol.setOnClickListener(new ChildUserProtocolClickListener(this));
        TextView childPrivacyPolicy = (TextView) container.findViewById(
                mContext.getResources().getIdentifier("ares_child_privacy_policy", "id", mContext.getPackageName()));
        childPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childPrivacyPolicy.setOnClickListener(new ChildPrivacyPolicyClickListener(this));
        agreeCheckBox = (CheckBox) container.findViewById(
                mContext.getResources().getIdentifier("ares_privacy_policy_checkbox", "id", mContext.getPackageName()));
        // Because it is checked and hidden, agreeing needs only the confirm button.
        agreeCheckBox.setChecked(true);
        agreeCheckBox.setVisibility(View.GONE);
    }

    /**
     * Without a network, only a toast appears. Otherwise the shared detail dialog is dismissed,
     * loaded and shown again, so a second link replaces the first page. An empty URL keeps the
     * page loaded earlier.
     */
    void showProtocol(String url) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (detailDialog != null) {
                detailDialog.dismiss();
                detailDialog.loadUrl(url);
                detailDialog.show();
            }
        } else {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must be called before a button is pressed; until then callback is null.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the dialog's two outcomes, confirm and cancel, each with a view.
     */
    public interface DialogCallback {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
