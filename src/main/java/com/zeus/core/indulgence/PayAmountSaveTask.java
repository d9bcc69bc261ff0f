/*
 * Adds a positive payment amount to a running total cached under KEY_PAY_AMOUNT plus the current
 * year-month string, so each month accumulates separately.
 */
package com.zeus.core.indulgence;

import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.DateUtils;

final class PayAmountSaveTask implements Runnable {
    final int amount;

    PayAmountSaveTask(int amount) {
        this.amount = amount;
    }

    @Override
    public void run() {
        if (amount > 0) {
            String date = DateUtils.getDateStringOfYearMonth(System.currentTimeMillis());
            int lastAmount = ZeusCache.getInstance().getInt(IndulgenceManager.KEY_PAY_AMOUNT + date);

            // A missing or non-positive stored value is replaced rather than added to; for
            // example, stored 50 plus 30 saves 80.
            if (lastAmount > 0) {
                lastAmount += amount;
            } else {
                lastAmount = amount;
            }
            ZeusCache.getInstance().saveInt(IndulgenceManager.KEY_PAY_AMOUNT + date, lastAmount);
        }
    }
}
