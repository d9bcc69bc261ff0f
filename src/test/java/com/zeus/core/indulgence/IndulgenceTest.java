/*
 * Tests IndulgenceManager's payment and play-time limits, its notice dialog, and RealNameDialog.
 * The tests write certification and birthday straight into ZeusCache and turn features on through
 * ZeusConfig. They then read back the notice each check shows through notice, which closes the
 * dialog and clears IndulgenceManager.dialogShowing, so each check starts with no notice up.
 */
package com.zeus.core.indulgence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordevo.inland.AppTestBase;
import com.dordevo.inland.MainActivity;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.privacy.PrivacyPolicyDetailDialog;
import com.zeus.core.utils.DateUtils;
import com.zeus.user.RealNameDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IndulgenceTest extends AppTestBase {

    /**
     * Birthday as yyyyMMdd in the default time zone, `years` years before today and then moved
     * plusDays later. For example, (20, 1) gives tomorrow's date 20 years ago, a person who is
     * still 19.
     */
    private static String birthdayYearsAgo(int years, int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -years);
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    /**
     * Writes both cache keys directly instead of going through RealNameDialog; calling again
     * overwrites the birthday, which is how the tests change the player's age.
     */
    private static void certify(String birthday) {
        ZeusCache.getInstance().saveBoolean("zeus_real_name_certification", true);
        ZeusCache.getInstance().saveString("zeus_real_name_birthday", birthday);
    }

    /**
     * Each key is given the string "true" rather than a boolean.
     */
    private static void switchOn(String... keys) {
        JSONObject params = new JSONObject();
        for (String key : keys) {
            params.put(key, "true");
        }
        ZeusConfig.getInstance().update(params);
    }

    /** The text of the notice shown now, which is then taken away without ending the game. */
    private static String notice() throws Exception {
        // Waits for the manager to post its dialog. The text is null unless the latest dialog is a
        // showing IndulgenceDialog and the manager's flag is set.
        idleFor(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = dialog instanceof IndulgenceDialog && dialog.isShowing() && IndulgenceManager.dialogShowing
                ? ((TextView) find(dialog, "ares_indulgence_content")).getText().toString() : null;
        if (text != null) {
            // The listener is cleared first so that dismissing here does not run the listener the
            // dialog was given.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        // Reset even when no dialog was found, so every call leaves the flag false for the next
        // check.
        IndulgenceManager.dialogShowing = false;
        return text;
    }

    @Test
    public void payLimitsFollowCertificationAgeAndMonthlyAmount() throws Exception {
        launchAgreed();
        switchOn("indulgence_pay_switch");
        assertFalse(IndulgenceManager.canPay(6));
        assertTrue(notice().contains("未实名认证"));

        certify(birthdayYearsAgo(5, 0));
        assertFalse(IndulgenceManager.canPay(6));
        assertTrue(notice().contains("未满8周岁"));

        certify(birthdayYearsAgo(10, 0));
        assertFalse(IndulgenceManager.canPay(60));
        assertTrue(notice().contains("8周岁以上未满16周岁的用户单次充值金额不得超过50元"));
        // Amounts are kept per calendar month under KEY_PAY_AMOUNT plus the year and month, so
        // this sets this month's total to 190.
        IndulgenceManager.recordPayAmount(190);
        settle();
        String month = IndulgenceManager.KEY_PAY_AMOUNT + DateUtils.getDateStringOfYearMonth(System.currentTimeMillis());
        assertEquals(190, ZeusCache.getInstance().getInt(month));
        // 190 + 20 = 210 exceeds the 200 monthly cap, while 190 + 10 = 200 in the next check is
        // allowed, so reaching the cap exactly is allowed.
        assertFalse(IndulgenceManager.canPay(20));
        assertTrue(notice().contains("每月充值金额累计不得超过200元"));
        assertTrue(IndulgenceManager.canPay(10));

        certify(birthdayYearsAgo(18, 0));
        assertTrue(IndulgenceManager.canPay(600));
        // An update with no keys is expected to leave the pay switch off, so even a 5-year-old may
        // pay 600.
        ZeusConfig.getInstance().update(new JSONObject());
        certify(birthdayYearsAgo(5, 0));
        assertTrue(IndulgenceManager.canPay(600));
    }

    @Test
    public void playTimeCheckShowsCurfewAndDailyLimitNotices() throws Exception {
        launchAgreed();
        switchOn("indulgence_time_switch", "real_name_switch");
        int hour = DateUtils.getHour();
        IndulgenceManager.startHour = hour;
        // The curfew runs from this hour to the next, wrapping 23 to 0, so the check falls inside
        // it at once and the notice names "hour:00-".
        IndulgenceManager.endHour = (hour + 1) % 24;
        new PlayTimeCheckTask().run();
        assertTrue(notice().contains(hour + ":00-"));

        IndulgenceManager.setPlayingGame(true);
        new PlayTimeCheckTask().run();
        assertEquals(null, notice());
        IndulgenceManager.setPlayingGame(false);

        // A window whose start equals its end, twelve hours from now, after which the test expects
        // no curfew notice.
        IndulgenceManager.startHour = (hour + 12) % 24;
        IndulgenceManager.endHour = IndulgenceManager.startHour;
        new PlayTimeCheckTask().run();
        assertEquals(null, notice());
        String today = IndulgenceManager.KEY_PLAY_TIME + DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis());
        // Play time is stored in milliseconds per day, under KEY_PLAY_TIME plus the date. 180
        // minutes is 3 hours, which is expected to trigger the notice whether today counts as a
        // holiday (3 hours) or not (1.5 hours).
        ZeusCache.getInstance().saveLong(today, 180 * 60000L);
        new PlayTimeCheckTask().run();
        String limit = DateUtils.isHoliday() ? "3小时" : "1.5小时";
        assertTrue(notice().contains("每日游戏时长不得超过" + limit));

        // With the session start two minutes back, one per-minute check is expected to add at
        // least 2 minutes: 180 + 2 = 182 minutes.
        IndulgenceManager.startTimeMillis = System.currentTimeMillis() - 120000L;
        new PerMinuteCheckTask().run();
        assertTrue(ZeusCache.getInstance().getLong(today) >= 182 * 60000L);
    }

    @Test
    public void noticeDialogLinksToRulesAndCertificationAndEndsItsCallback() throws Exception {
        MainActivity activity = launchAgreed();
        IndulgenceDialogParams params = new IndulgenceDialogParams();
        params.setContent("提示内容");
        params.setNoticeUrl("http://127.0.0.1:18080/rules.html");
        params.setShowCertify(true);
        // A one-element array lets the anonymous callback set a flag the test reads afterwards,
        // since captured locals must be effectively final.
        final boolean[] ended = {false};
        IndulgenceManager.showDialog(activity, params, new IndulgenceManager.IndulgenceEndCallback() {
            @Override
            public void OnIndulgenceEnd() {
                ended[0] = true;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示内容", ((TextView) find(dialog, "ares_indulgence_content")).getText().toString());
        // The notice and certify links open their own dialogs while this one stays up, so later
        // clicks still go to the same dialog object.
        click(dialog, "ares_indulgence_notice");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDetailDialog);
        click(dialog, "ares_indulgence_certify");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        click(dialog, "ares_indulgence_confirm");
        assertFalse(dialog.isShowing());
        assertTrue(ended[0]);
        assertFalse(IndulgenceManager.dialogShowing);
    }

    @Test
    public void realNameCertificationChecksTheIdAndSavesTheAge() throws Exception {
        MainActivity activity = launchAgreed();
        new RealNameDialog(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) find(dialog, "ares_real_name_name");
        EditText id = (EditText) find(dialog, "ares_real_name_id");
        // Both fields are still empty, which gives the missing-input toast.
        click(dialog, "ares_real_name_confirm");
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        id.setText("110101201302301234");
        click(dialog, "ares_real_name_confirm");
        assertEquals("身份证号无效", ShadowToast.getTextOfLatestToast());
        // A rejected ID saves nothing, so the player stays uncertified with age -1.
        assertFalse(ZeusSDK.getInstance().isRealNameCertification());
        assertEquals(-1, ZeusSDK.getInstance().getPlayerAge());

        // The 8 digits after 110101 hold the birthday; with the 20th birthday falling tomorrow,
        // the saved age is 19.
        id.setText("110101" + birthdayYearsAgo(20, 1) + "123X");
        click(dialog, "ares_real_name_confirm");
        assertFalse(dialog.isShowing());
        assertTrue(ZeusSDK.getInstance().isRealNameCertification());
        assertEquals(19, ZeusSDK.getInstance().getPlayerAge());
    }
}
