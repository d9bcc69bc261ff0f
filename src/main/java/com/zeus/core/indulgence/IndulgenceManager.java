/*
 * Enforces play-time and spending limits for minors. It parses server-supplied time and age-tier
 * JSON into static fields and runs two background timers that read those fields back. canPay gates
 * purchases. start() stamps the session start, posts a config load, and schedules a per-minute
 * PerMinuteCheckTask and a five-minute PlayTimeCheckTask. All state is static and shared between
 * the timer threads and callers. Dialog contents are built on the calling thread and shown through
 * runOnMainThread. Spending is cached under KEY_PAY_AMOUNT plus the year-month string, and
 * PlayTimeCheckTask reads daily play time under KEY_PLAY_TIME plus the year-month-day string.
 */
package com.zeus.core.indulgence;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NumberUtils;
import com.zeus.user.ZeusUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷类
 */
public final class IndulgenceManager {
    static final String TAG = IndulgenceManager.class.getName();
    /**
     * These are cache key prefixes, with a date string appended, so each month's spending and each
     * day's play time is tallied under its own key.
     */
    static final String KEY_PAY_AMOUNT = "Indulgence_Pay_Amount_";
    static final String KEY_PLAY_TIME = "Indulgence_Play_Time_";
    private static Timer playTimer;
    private static TimerTask playTimeTask;
    private static Timer minuteTimer;
    private static TimerTask minuteTask;

    /**
     * These are daily play-time limits in minutes. parseTimeConfig replaces them only with
     * positive values, and the notice divides them by 60, so 90 is shown as 1.5 hours.
     */
    static int holidayLimit = 180;
    static int otherDayLimit = 90;
    /**
     * This is the curfew window in hours of the day. When startHour is greater than endHour, as
     * with 22 and 8, the window crosses midnight.
     */
    static int startHour = 22;
    static int endHour = 8;
    /**
     * start() sets this to the wall-clock time at which the session began.
     */
    static long startTimeMillis;
    /**
     * showDialog sets this to true right after it shows a dialog.
     */
    static boolean dialogShowing;
    //在游戏中
    static boolean playingGame;
    //超限是否退出
    private static boolean exitGameOnLimit = true;
    //防沉迷审核规定
    static String noticeUrl = "http://www.sapprft.gov.cn/sapprft/contents/6588/407807.shtml?from=timeline&isappinstalled=0";
    /**
     * This stays null until parseAgeConfig sees a non-empty array. While it is null, canPay skips
     * the tier checks and allows the payment.
     */
    private static List<AgeLimitConfig> ageConfigs;

    //游戏时长超限提示
    static void showPlayTimeNotice(float hour) {
        // Certification is offered only when the user is not yet certified and the platform
        // supports real-name certification. The same flag also picks the hint text passed to the
        // third format slot.
        IndulgenceDialogParams dialogParams = new IndulgenceDialogParams();
        boolean certify = !isRealNameCertified() && ZeusUser.getInstance().isSupportRealNameCertification();
        dialogParams.setShowCertify(certify);
        dialogParams.setExitGame(exitGameOnLimit);
        dialogParams.setNoticeUrl(noticeUrl);
        //16小时后的日期
        String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis() + 57600000L);
        String finalRemindTime = "";
        // Only a three-part hyphenated date fills the resume time. Any other shape leaves the
        // placeholder formatted as an empty string.
        if (!TextUtils.isEmpty(date)) {
            String[] times = date.split("-");
            if (times != null && times.length == 3) {
                finalRemindTime = String.format("%1$s年%2$s月%3$s日%4$s时0分", times[0], times[1], times[2], endHour);
            }
        }
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            int contentId = context.getResources().getIdentifier("ares_indulgence_content2", "string", context.getPackageName());
            String content = context.getResources().getString(contentId);
            // String.valueOf(1.5f) gives "1.5", while 3.0f gives "3.0", which is trimmed to "3"
            // before it goes into the first slot.
            dialogParams.setContent(String.format(content, String.valueOf(hour).replace(".0", ""),
                    finalRemindTime, certify ? "或者去实名认证。" : ""));
        }
        showDialogOnMainThread(dialogParams);
    }

    /**
     * The close listener receives both the caller's callback and the params, so closing the dialog
     * can act on the exitGame and certify settings.
     */
    public static void showDialog(Activity activity, IndulgenceDialogParams dialogParams, final IndulgenceEndCallback indulgenceEndCallback) {
        new IndulgenceDialog(activity, dialogParams)
                .setOnCloseListener(new DialogCloseListener(indulgenceEndCallback, dialogParams)).show();
        dialogShowing = true;
    }

    static void showDialogOnMainThread(IndulgenceDialogParams dialogParams) {
        showDialogOnMainThreadInternal(dialogParams);
    }

    /**
     * Checks run in order: the pay switch being off, or an adult, passes at once. Uncertified and
     * under-8 users are refused with a notice one second later. Otherwise the first valid tier
     * containing the age limits both the single payment and the month's running total. Example:
     * with tier 8-15, everyTime 50, everyMonth 200 and 150 already spent, a price of 60 fails the
     * single limit, while 40 passes because 190 <= 200.
     */
    public static boolean canPay(int price) {
        boolean canPay = true;
        boolean paySwitch = ZeusConfig.getInstance().getBoolean("indulgence_pay_switch");
        if (!paySwitch) {
            return canPay;
        }

        int ageGroup = getAgeGroup();
        // Group 1 also covers a certified user for whom the SDK reports a negative age (see
        // getAgeGroup).
        if (ageGroup == 1) {
            //成年人
            return canPay;
        }
        if (ageGroup == 0) {
            //未实名认证
            showRestrictedNotice();
            return false;
        }

        if (ageGroup == 3) {
            //8岁以内 不让你充值
            showUnder8Notice();
            return false;
        }

        int age = getPlayerAge();
        LogUtils.d(TAG, "[current age] " + age);

        if (age <= 0) {
            showRestrictedNotice();
            return false;
        }

        AgeLimitConfig indulgentAge = null;
        if (ageConfigs != null) {
            for (AgeLimitConfig ageConfig : ageConfigs) {
                int minAge = ageConfig.getMinAge();
                int maxAge = ageConfig.getMaxAge();
                // This skips malformed tiers: a negative minimum, a maximum of zero or less, or an
                // inverted range. Bounds are inclusive, and the first match ends the search.
                if (minAge < 0) {
                    continue;
                }
                if (maxAge <= 0) {
                    continue;
                }
                if (maxAge < minAge) {
                    continue;
                }
                if (age >= minAge && age <= maxAge) {
                    indulgentAge = ageConfig;
                    break;
                }
            }
            LogUtils.d(TAG, "[current indulgence age config] " + indulgentAge);
            // When no tier covers the age, the purchase is allowed.
            if (indulgentAge != null) {
                int currentMonthlyQuota = getPayAmountOfMonth();

                int currentQuota = price;

                int eachQuota = indulgentAge.getEveryTimeLimit();
                if (currentQuota > eachQuota) {
                    showAgeLimitNotice(indulgentAge.getMinAge(),
                            indulgentAge.getMaxAge(), eachQuota);
                    return false;
                }

                int monthlyQuota = indulgentAge.getEveryMonthLimit();
                // A purchase that makes the month's total exactly equal to the limit still passes.
                if (currentMonthlyQuota + currentQuota > monthlyQuota) {
                    showAgeLimitAmountNotice(indulgentAge.getMinAge(), indulgentAge.getMaxAge(),
                            monthlyQuota);
                    return false;
                }
            }
        }

        return canPay;
    }

    private static void showDialogOnMainThreadInternal(IndulgenceDialogParams dialogParams) {
        ZeusSDK.getInstance().runOnMainThread(new ShowDialogTask(dialogParams));
    }

    /**
     * Both age-limit notices are posted to the main thread with a one-second delay.
     */
    private static void showAgeLimitAmountNotice(int minAge, int maxAge, int amount) {
        ZeusSDK.getInstance().runOnMainThread(new ShowAgeLimitAmountNoticeTask(minAge, maxAge, amount), 1000L);
    }

    private static void showAgeLimitNotice(int minAge, int maxAge, int amount) {
        ZeusSDK.getInstance().runOnMainThread(new ShowAgeLimitNoticeTask(minAge, maxAge, amount), 1000L);
    }

    /**
     * The monthly total recorded here is what canPay later reads through getPayAmountOfMonth.
     */
    public static void recordPayAmount(final int amount) {
        ZeusSDK.getInstance().post(new PayAmountSaveTask(amount));
    }

    /**
     * Only a change from playing to not playing restarts the play timer, so its next check comes 3
     * seconds later instead of at the end of the current 5-minute period.
     */
    public static void setPlayingGame(boolean playing) {
        if (playingGame) {
            if (!playing) {
                startPlayTimer();
            }
        }
        playingGame = playing;
    }

    /**
     * ageConfigs is replaced only when data is a non-empty JSON array. everyTime and everyMonth
     * become 0 when absent. Bounds that are not numbers are left unset, but the entry is still
     * added. A JSONException partway through keeps the entries already added.
     */
    static void parseAgeConfig(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                ageConfigs = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String ageStr = object.optString("age");
                    // Entries whose age has no hyphen are dropped entirely.
                    if (TextUtils.isEmpty(ageStr) || !ageStr.contains("-")) {
                        continue;
                    }
                    int everyTime = object.optInt("everyTime");
                    int everyMonth = object.optInt("everyMonth");
                    AgeLimitConfig ageLimitConfig = new AgeLimitConfig();
                    ageLimitConfig.setEveryTimeLimit(everyTime);
                    ageLimitConfig.setEveryMonthLimit(everyMonth);
                    String[] ages = ageStr.split("-");
                    if (ages.length >= 2) {
                        if (NumberUtils.isNumber(ages[0])) {
                            int minAge = Integer.parseInt(ages[0]);
                            ageLimitConfig.setMinAge(minAge);
                        }
                        if (NumberUtils.isNumber(ages[1])) {
                            int maxAge = Integer.parseInt(ages[1]);
                            ageLimitConfig.setMaxAge(maxAge);
                        }
                    }
                    ageConfigs.add(ageLimitConfig);
                }
                LogUtils.d(TAG, "[age config list] " + ageConfigs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object with holiday, otherDay, exitGame and time, for example time "22-8".
     * exitGame keeps its current value when absent. The two hours are applied independently, and
     * only when each is numeric and non-negative.
     */
    static void parseTimeConfig(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            int holiday = object.optInt("holiday");
            if (holiday > 0) {
                holidayLimit = holiday;
            }
            int otherDay = object.optInt("otherDay");
            if (otherDay > 0) {
                otherDayLimit = otherDay;
            }
            boolean exitGame = object.optBoolean("exitGame", exitGameOnLimit);
            exitGameOnLimit = exitGame;

            String time = object.optString("time");
            if (!TextUtils.isEmpty(time) && time.contains("-")) {
                String times[] = time.split("-");
                if (times.length >= 2) {
                    if (NumberUtils.isNumber(times[0])) {
                        int startHour = Integer.parseInt(times[0]);
                        if (startHour >= 0) {
                            IndulgenceManager.startHour = startHour;
                        }
                    }
                    if (NumberUtils.isNumber(times[1])) {
                        int endHour = Integer.parseInt(times[1]);
                        if (endHour >= 0) {
                            IndulgenceManager.endHour = endHour;
                        }
                    }
                    //1到8 同一天
                    //22到8 不是同一天
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built like showPlayTimeNotice, but it uses the ares_indulgence_content string and puts the
     * curfew description from PlayTimeCheckTask in the first slot.
     */
    static void showTimeRangeNotice(String time) {
        IndulgenceDialogParams dialogParams = new IndulgenceDialogParams();
        boolean certify = !isRealNameCertified() && ZeusUser.getInstance().isSupportRealNameCertification();
        dialogParams.setShowCertify(certify);
        dialogParams.setExitGame(exitGameOnLimit);
        dialogParams.setNoticeUrl(noticeUrl);

        //16小时后的日期
        String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis() + 57600000L);
        String finalRemindTime = "";
        if (!TextUtils.isEmpty(date)) {
            String[] times = date.split("-");
            if (times != null && times.length == 3) {
                finalRemindTime = String.format("%1$s年%2$s月%3$s日%4$s时0分", times[0], times[1], times[2], endHour);
            }
        }

        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            int contentId = context.getResources().getIdentifier("ares_indulgence_content", "string", context.getPackageName());
            String content = context.getResources().getString(contentId);
            dialogParams.setContent(String.format(content, time,
                    finalRemindTime, certify ? "或者去实名认证。" : ""));
        }
        showDialogOnMainThread(dialogParams);
    }

    /**
     * Because loadConfig only posts a task, the minute check, which runs at once, and the first
     * play check, after 3 seconds, can run before that task has run.
     */
    public static void start() {
        startTimeMillis = System.currentTimeMillis();
        loadConfig();
        startMinuteTimer();
        startPlayTimer();
    }

    public static void scheduleConfigLoad() {
        ZeusSDK.getInstance().post(new ScheduledConfigLoadTask(), 3000L);
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both fields are set to null to
     * force fresh instances.
     */
    private static void cancelPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (playTimeTask != null) {
            playTimeTask.cancel();
            playTimeTask = null;
        }
    }

    private static void cancelMinuteTimer() {
        if (minuteTimer != null) {
            minuteTimer.cancel();
            minuteTimer = null;
        }
        if (minuteTask != null) {
            minuteTask.cancel();
            minuteTask = null;
        }
    }

    private static int getPlayerAge() {
        return ZeusSDK.getInstance().getPlayerAge();
    }

    /**
     * Returns 0 when the user is not certified. It returns 1 for age 18 and over, or for a
     * negative reported age, 5 for 16-17, 4 for 8-15 and 3 below 8. For example, a certified user
     * aged 12 gets 4.
     */
    static int getAgeGroup() {
        int ageGroup = 0;
        if (isRealNameCertified()) {
            int age = getPlayerAge();
            if (age < 0) {
                ageGroup = 1;
            } else {
                //0-未实名认证,3，年龄＜8，4-8≤年龄＜16，5-16≤年龄＜18，1-18周岁以上
                if (age >= 18) {
                    ageGroup = 1;
                } else if (age >= 16) {
                    ageGroup = 5;
                } else if (age >= 8) {
                    ageGroup = 4;
                } else {
                    ageGroup = 3;
                }
            }
        }
        return ageGroup;
    }

    /**
     * The key uses DateUtils' year-month string, so a new month starts from whatever is cached
     * under its own key.
     */
    private static int getPayAmountOfMonth() {
        String date = DateUtils.getDateStringOfYearMonth(System.currentTimeMillis());
        int amount = ZeusCache.getInstance().getInt(KEY_PAY_AMOUNT + date);
        LogUtils.d(TAG, "[PayAmountOfMonth] " + date + "=" + amount);
        return amount;
    }

    private static boolean isRealNameCertified() {
        return ZeusSDK.getInstance().isRealNameCertification();
    }

    static void loadConfig() {
        ZeusSDK.getInstance().post(new ConfigLoadTask());
    }

    private static void showUnder8Notice() {
        ZeusSDK.getInstance().runOnMainThread(new ShowUnder8NoticeTask(), 1000L);
    }

    private static void showRestrictedNotice() {
        ZeusSDK.getInstance().runOnMainThread(new ShowRestrictedNoticeTask(), 1000L);
    }

    /**
     * cancelPlayTimer has just set both fields to null, so the null checks always create a new
     * Timer and a new task.
     */
    private static void startPlayTimer() {
        cancelPlayTimer();
        if (playTimer == null) {
            playTimer = new Timer();
        }
        if (playTimeTask == null) {
            playTimeTask = new PlayTimeCheckTask();
        }
        playTimer.schedule(playTimeTask, 3000L, 300000L); //5分钟检测
    }

    private static void startMinuteTimer() {
        cancelMinuteTimer();
        if (minuteTimer == null) {
            minuteTimer = new Timer();
        }
        if (minuteTask == null) {
            minuteTask = new PerMinuteCheckTask();
        }
        // The first run is immediate (new Date()), then it repeats every 60000 ms.
        minuteTimer.schedule(minuteTask, new Date(), 60000L);
    }

    /**
     * 防沉迷弹窗关闭回调
     */
    public interface IndulgenceEndCallback {

        /**
         * 防沉迷弹窗关闭时回调
         */
        void OnIndulgenceEnd();
    }
}
