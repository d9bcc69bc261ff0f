/*
 * Tests platform init, login, role data, payment and pay checks, and the forum, leisure and exit
 * calls on MainActivity. Results are read from the last log line under a tag, from toasts and
 * dialogs, and from the BackendServer's recorded events and orders. The server is stopped, or set
 * to pay, to drive each branch.
 */
package com.dordevo.inland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.ZeusConfig;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PlatformTest extends AppTestBase {

    /**
     * An activity whose getAssets returns null, so init cannot read the developer config.
     */
    public static class NoConfigActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            return null;
        }
    }

    private static String lastLog(String tag) {
        // Returns the latest message logged under the tag; it throws when the tag has no messages.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void unreadableDeveloperConfigFailsInit() {
        // An array box lets the anonymous listener store the code; init is expected to report 2
        // before it returns.
        final int[] code = {0};
        AresPlatform.getInstance().init(Robolectric.buildActivity(NoConfigActivity.class).get(), new AresInitListener() {
            public void onInitResult(int initCode, String result) {
                code[0] = initCode;
            }

            public void onLoginResult(int loginCode, AresToken aresToken) {
            }

            public void onSwitchAccount(AresToken aresToken) {
            }

            public void onPayResult(int payCode, String msg) {
            }

            public void onLogout() {
            }
        });
        assertEquals(2, code[0]);
    }

    @Test
    public void loginGivesTheBackendsTokenAndRoleDataIsPosted() throws Exception {
        MainActivity activity = launchAgreed();
        // Login success is logged under the Unity tag with user id 1 and name player1 from the
        // server.
        activity.login(null);
        settle();
        assertEquals("登录账号成功，请登录游戏服务:UserID=1,UserName=player1", lastLog("Unity"));
        activity.submitUserExtra(null);
        settle();
        // The role data is the newest recorded event, and it carries roleID role_100.
        JSONObject role = backend.events.get(backend.events.size() - 1);
        assertEquals("role_data", role.getString("event"));
        assertEquals("role_100", role.getJSONObject("params").getString("roleID"));
        activity.logout(null);
        assertEquals("未登录", lastLog("Unity"));

        // Login with the server stopped logs the failure text; the restart keeps the after-test
        // stop valid.
        backend.stop();
        activity.login(null);
        settle();
        backend.start();
        assertEquals("登录账号失败", lastLog("Unity"));
    }

    @Test
    public void payIsRefusedUnpaidPaidOrFailed() throws Exception {
        MainActivity activity = launchAgreed();
        // With the indulgence pay switch on, pay is refused before any order reaches the server.
        ZeusConfig.getInstance().update(JSONObject.parseObject("{\"indulgence_pay_switch\":\"true\"}"));
        activity.pay(6, "gold_1", "金币", "60金币");
        settle();
        assertEquals("InlandSdk.OnPurchaseFailed(防沉迷限制，无法支付)", lastLog("UnityPlayer"));
        assertTrue(backend.orders.isEmpty());

        // Clearing the config lets the order through, but the server leaves it unpaid, so Unity
        // gets the not-completed failure.
        ZeusConfig.getInstance().update(new JSONObject());
        activity.pay(6, "gold_1", "金币", "60金币");
        settle();
        assertEquals("InlandSdk.OnPurchaseFailed(支付未完成)", lastLog("UnityPlayer"));

        // setPaying(true) makes the order paid, which gives success to Unity, a toast, a pay
        // amount of 6 and pay_result as the newest event.
        backend.setPaying(true);
        activity.pay(6, "gold_1", "金币", "60金币");
        settle();
        assertEquals("InlandSdk.OnPurchaseSuccess(gold_1)", lastLog("UnityPlayer"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6f, activity.getPayAmount(), 0f);
        assertEquals("pay_result", backend.events.get(backend.events.size() - 1).getString("event"));

        // With the server stopped, pay ends in the unknown-error toast.
        backend.stop();
        activity.pay(6, "gold_1", "金币", "60金币");
        settle();
        backend.start();
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payCheckReportsALaterPaidOrderOnce() throws Exception {
        MainActivity activity = launchAgreed();
        // Launch already ran one pay check, which found nothing and sent an empty
        // CheckPayCallBack.
        assertEquals("InlandSdk.CheckPayCallBack()", lastLog("UnityPlayer"));
        activity.pay(6, "gold_1", "金币", "60金币");
        settle();
        String orderID = backend.orders.get(0).getString("orderID");
        // The order is marked paid on the server after the pay flow has ended, so only checkPay
        // can find it.
        backend.markPaid(orderID);
        activity.checkPay();
        settle();
        // The regex takes the JSON between the outer parentheses of CheckPayCallBack(...).
        JSONObject order = JSONObject.parseObject(lastLog("UnityPlayer").replaceAll("^.*CheckPayCallBack\\((.*)\\)$", "$1"));
        assertEquals(orderID, order.getString("orderID"));
        assertEquals("gold_1", order.getString("productId"));
        // A second check reports nothing, so each paid order is delivered once, and the pay amount
        // counts it only once, as 6.
        activity.checkPay();
        settle();
        assertEquals("InlandSdk.CheckPayCallBack()", lastLog("UnityPlayer"));
        assertEquals(6f, activity.getPayAmount(), 0f);
    }

    @Test
    public void forumOpensItsPageLeisureSubjectSaysNoneAndExitAsks() throws Exception {
        MainActivity activity = launchAgreed();
        // Drains earlier starts so the next pop is the forum's intent.
        shadowOf(activity).getNextStartedActivity();
        // GameForum opens an ACTION_VIEW intent on the game_forum_url config value.
        activity.GameForum();
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forum.getAction());
        assertEquals("https://bbs.example.com/inland", forum.getDataString());
        activity.LeisureGameSubject();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        // exit does not finish directly; it shows an AlertDialog asking the player to confirm.
        activity.exit();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
    }
}
