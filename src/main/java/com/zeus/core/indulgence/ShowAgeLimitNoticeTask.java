/*
 * Builds a dialog with certification off that does not exit the game. Its text fills the
 * ares_indulgence_content4 string with an age-range label and an amount. The dialog is then shown
 * through IndulgenceManager's main-thread helper.
 */
package com.zeus.core.indulgence;

import android.content.Context;

import com.zeus.core.ZeusSDK;

final class ShowAgeLimitNoticeTask implements Runnable {
    final int minAge;
    final int maxAge;
    final int amount;

    ShowAgeLimitNoticeTask(int minAge, int maxAge, int amount) {
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.amount = amount;
    }

    @Override
    public void run() {
        IndulgenceDialogParams dialogParams = new IndulgenceDialogParams();
        dialogParams.setShowCertify(false);
        dialogParams.setExitGame(false);
        dialogParams.setNoticeUrl(IndulgenceManager.noticeUrl);
        Context context = ZeusSDK.getInstance().getContext();
        // Without a context, the dialog is still shown, with no content set.
        if (context != null) {
            int contentId = context.getResources().getIdentifier("ares_indulgence_content4", "string", context.getPackageName());
            String content = context.getResources().getString(contentId);
            // The label's upper bound is maxAge + 1, so minAge 8 and maxAge 15 give a range that
            // ends at 16.
            dialogParams.setContent(String.format(content, minAge + "周岁以上未满" + (maxAge + 1) + "周岁", amount));
        }
        IndulgenceManager.showDialogOnMainThread(dialogParams);
    }
}
