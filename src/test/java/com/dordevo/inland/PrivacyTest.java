/*
 * Tests the privacy and permission flow that runs through ZeusDialogActivity: the first-start
 * policy dialog and the remembering of the agreement, the links to detail pages and their network
 * check, and the permission dialog with its request and denial handling. The app starts the dialog
 * activities and launchStarted builds them here, and views are found by resource name.
 */
package com.dordevo.inland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.api.activity.ZeusDialogActivity;
import com.zeus.core.privacy.PrivacyPolicy;
import com.zeus.core.privacy.PrivacyPolicyDetailDialog;
import com.zeus.core.privacy.PrivacyPolicyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PrivacyTest extends AppTestBase {

    /**
     * Asserts the newest dialog is a PrivacyPolicyDetailDialog that is showing, and returns the
     * URL its WebView last loaded.
     */
    private static String detailUrl() {
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof PrivacyPolicyDetailDialog && detail.isShowing());
        return shadowOf((WebView) find(detail, "ares_privacy_policy_detail_web")).getLastLoadedUrl();
    }

    @Test
    public void firstStartShowsPolicyUntilAgreedThenStartsTheSdk() throws Exception {
        launch();
        Activity dialogActivity = launchStarted();
        // The first start opens a ZeusDialogActivity with DIALOG_TYPE 102 that holds a
        // PrivacyPolicyDialog.
        assertEquals(102, dialogActivity.getIntent().getIntExtra("DIALOG_TYPE", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);

        // Confirming records the agreement, finishes the dialog activity and leads to the init
        // success toast.
        click(dialog, "ares_privacy_policy_confirm");
        assertTrue(PrivacyPolicy.isAgreed());
        assertTrue(dialogActivity.isFinishing());
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());

        // Drains pending starts, then relaunches; the agreement persists, so no type 102 dialog is
        // started again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        launch();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next == null || next.getIntExtra("DIALOG_TYPE", 0) != 102);
    }

    @Test
    public void policyLinksOpenTheirPagesAndNeedTheNetwork() throws Exception {
        launch();
        launchStarted();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each link id paired with the page it should open under the server's base address.
        String[][] links = {
                {"ares_privacy_policy_protocol", "user_protocol.html"},
                {"ares_privacy_policy", "privacy_policy.html"},
                {"ares_child_privacy_policy_protocol", "child_user_protocol.html"},
                {"ares_child_privacy_policy", "child_privacy_policy.html"}};
        for (String[] link : links) {
            find(dialog, link[0]).performClick();
            assertEquals("http://127.0.0.1:18080/" + link[1], detailUrl());
        }

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a policy link shows the no-network toast instead of a page.
        shadowOf(manager).setActiveNetworkInfo(null);
        find(dialog, "ares_privacy_policy").performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        click(dialog, "ares_privacy_policy_confirm");
    }

    @Test
    public void privacyPolicyPageOpensAndItsCloseButtonDismissesIt() throws Exception {
        MainActivity activity = launchAgreed();
        // After agreement the policy page can still be opened on demand, and its close button
        // dismisses it.
        activity.showPrivacyPolicy();
        assertEquals("http://127.0.0.1:18080/privacy_policy.html", detailUrl());
        Dialog detail = ShadowDialog.getLatestDialog();
        click(detail, "ares_privacy_policy_detail_close");
        assertFalse(detail.isShowing());
    }

    @Test
    public void missingPermissionsAreListedRequestedAndDenialsExplained() throws Exception {
        launchAgreed();
        // After agreement the app starts a dialog activity that lists the two missing permissions
        // in this order.
        Activity activity = launchStarted();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                activity.getIntent().getStringArrayListExtra("PERMISSION_LIST"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout list = (LinearLayout) find(dialog, "ares_permission_container");
        assertEquals(2, list.getChildCount());
        // find returns the first matching row, which is the storage entry.
        assertEquals("文件存储", ((TextView) find(dialog, "ares_permission_item_name")).getText().toString());
        assertEquals("允许应用读取、写入外部存储", ((TextView) find(dialog, "ares_permission_item_desc")).getText().toString());

        // The button requests both listed permissions at once.
        click(dialog, "ares_permission_btn");
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(activity).getNextStartedActivity();
        // Request code 120001 with storage denied (-1) and phone granted (0); the alert names only
        // the denied storage group.
        activity.onRequestPermissionsResult(120001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, new int[]{-1, 0});
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(alert).getMessage().toString().contains("【存储】"));
        assertFalse(shadowOf(alert).getMessage().toString().contains("【电话】"));
        // The positive button opens the app's details settings for its package and finishes the
        // dialog activity.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dordevo.inland", settings.getDataString());
        assertTrue(activity.isFinishing());

        // A fresh dialog activity whose requested permissions are all granted just finishes.
        Activity granted = Robolectric.buildActivity(ZeusDialogActivity.class).setup().get();
        granted.onRequestPermissionsResult(120001, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertTrue(granted.isFinishing());
    }
}
