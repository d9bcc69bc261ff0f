package com.zeus.core.indulgence;

import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.DateUtils;

import java.util.TimerTask;

/**
 * 每分钟把游戏时长累加到当天
 */
final class PerMinuteCheckTask extends TimerTask {

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // The key is KEY_PLAY_TIME plus the local date, for example KEY_PLAY_TIME + "yyyy-MM-dd",
        // so each day has its own total.
        String key = IndulgenceManager.KEY_PLAY_TIME + DateUtils.getDateStringOfYearMonthDay(now);
        // If the run comes 60000 ms after the last one, 60000 is added. A span that crosses
        // midnight is credited wholly to the new day.
        ZeusCache.getInstance().saveLong(key, ZeusCache.getInstance().getLong(key) + now - IndulgenceManager.startTimeMillis);
        // Moving the start forward keeps the next run from counting the same span twice.
        IndulgenceManager.startTimeMillis = now;
    }
}
