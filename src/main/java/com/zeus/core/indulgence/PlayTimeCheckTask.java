/*
 * Runs on IndulgenceManager's play timer and enforces the curfew window and daily play-time limit
 * for users who are uncertified or under 18. It does nothing unless both indulgence_time_switch
 * and SwitchChecker are on, and it skips the check while IndulgenceManager.playingGame is true.
 * Inside the curfew it shows the time-range notice and stops. Otherwise it compares the day's
 * cached play time with the holiday or ordinary limit.
 */
package com.zeus.core.indulgence;

import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.common.check.SwitchChecker;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;

import java.util.TimerTask;

final class PlayTimeCheckTask extends TimerTask {

    @Override
    public void run() {
        // The try/catch matters because an exception escaping a TimerTask ends the Timer's thread
        // and stops every later check.
        try {
            boolean timeSwitchOn = ZeusConfig.getInstance().getBoolean("indulgence_time_switch");
            boolean realNameOn = SwitchChecker.isEnabled();

            //两个开关同时开启时才检测
            boolean open = (timeSwitchOn && realNameOn);
            if (open) {
                int ageGroup = IndulgenceManager.getAgeGroup();
                LogUtils.d(IndulgenceManager.TAG, "[ageGroup] " + ageGroup);
                //0-未实名认证,5-16-17周岁，3，年龄＜8，4-8≤年龄＜16
                if (ageGroup == 0 || ageGroup == 2 || ageGroup == 3
                        || ageGroup == 4 || ageGroup == 5) {
                    int hour = DateUtils.getHour();
                    LogUtils.d(IndulgenceManager.TAG, "[hour] " + hour);
                    if (IndulgenceManager.playingGame) {
                        LogUtils.d(IndulgenceManager.TAG, "[playing game] ");
                        return;
                    } else {
                        // For a window that wraps midnight, such as 22-8, hours 22, 23 and 0 to 7
                        // match.
                        if (IndulgenceManager.startHour > IndulgenceManager.endHour) {
                            if (hour >= IndulgenceManager.startHour || hour < IndulgenceManager.endHour) {
                                IndulgenceManager.showTimeRangeNotice("每日" + IndulgenceManager.startHour + ":00-次日" + IndulgenceManager.endHour + ":00前");
                                return;
                            }
                        } else if (IndulgenceManager.startHour < IndulgenceManager.endHour) {
                            if (hour >= IndulgenceManager.startHour && hour < IndulgenceManager.endHour) {
                                // For a same-day window, 1-8 matches hours 1 to 7. A start of 0 is
                                // printed as "00" by adding a literal "0" after the digit.
                                String startH = IndulgenceManager.startHour == 0 ? "每日" + IndulgenceManager.startHour + "0:00-"
                                        + IndulgenceManager.endHour : "每日" + IndulgenceManager.startHour + ":00-"
                                        + IndulgenceManager.endHour;
                                IndulgenceManager.showTimeRangeNotice(startH + ":00前");
                                return;
                            }

                        } else if (IndulgenceManager.startHour == IndulgenceManager.endHour && hour == IndulgenceManager.startHour) {
                            // When the start and end hours are equal, only that single hour is
                            // blocked.
                            IndulgenceManager.showTimeRangeNotice("每日" + IndulgenceManager.startHour + "点");
                            return;
                        }
                    }
                    String date = DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis());
                    LogUtils.d(IndulgenceManager.TAG, "[date] " + date);
                    long playTime = ZeusCache.getInstance().getLong(IndulgenceManager.KEY_PLAY_TIME + date);
                    //毫秒->秒->分钟
                    int minute = (int) (playTime / 1000 / 60);
                    LogUtils.d(IndulgenceManager.TAG, "[play time] " + minute);

                    boolean holiday = DateUtils.isHoliday();
                    LogUtils.d(IndulgenceManager.TAG, "[is holiday] " + holiday);
                    if (holiday) {
                        //节日时间判断
                        if (minute >= IndulgenceManager.holidayLimit) {
                            // The hours shown are the limit divided by 60, so 180 gives 3.0, which
                            // the notice trims to "3".
                            IndulgenceManager.showPlayTimeNotice(IndulgenceManager.holidayLimit * 1.0f / 60);
                        }
                    } else {
                        //非节日时间判断
                        if (minute >= IndulgenceManager.otherDayLimit) {
                            IndulgenceManager.showPlayTimeNotice(IndulgenceManager.otherDayLimit * 1.0f / 60);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
