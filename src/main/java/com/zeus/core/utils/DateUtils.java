/*
 * Date helpers in the device's default time zone and locale.
 */
package com.zeus.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String getDateStringOfYearMonth(long millis) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }

    /**
     * A new formatter is made per call, so each call is independent of every other call.
     */
    public static String getDateStringOfYearMonthDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 周六、周日为节假日
     */
    public static boolean isHoliday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }
}
