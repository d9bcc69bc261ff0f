/*
 * Host Activity for SDK dialogs, selected by the DIALOG_TYPE extra. 101 shows the permission
 * dialog for PERMISSION_LIST, and 102 shows the privacy policy dialog.
 */
package com.zeus.core.api.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zeus.core.permission.PermissionHelper;
import com.zeus.core.privacy.PrivacyPolicy;

/**
 * 承载SDK弹框的Activity：101 权限申请，102 隐私政策
 */
public class ZeusDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("DIALOG_TYPE", 0);
        // Any other value, including the default 0, shows nothing.
        if (type == 101) {
            PermissionHelper.showPermissionDialog(this, getIntent().getStringArrayListExtra("PERMISSION_LIST"));
        } else if (type == 102) {
            PrivacyPolicy.showPolicyDialog(this, new PrivacyPolicy.PrivacyPolicyListener() {
                @Override
                public void OnPrivacyPolicyEnd() {
                    // The activity closes itself once the privacy policy flow ends.
                    finish();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results so that PermissionHelper can act on the outcome of the permission
        // request started from this activity.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
