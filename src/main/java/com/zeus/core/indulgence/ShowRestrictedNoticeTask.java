/*
 * Shows a dialog with the ares_indulgence_content6 text, marked not cancelable, that offers
 * certification and does not exit the game, dispatched through IndulgenceManager's main-thread
 * helper.
 */
package com.zeus.core.indulgence;

import android.content.Context;

import com.zeus.core.ZeusSDK;

final class ShowRestrictedNoticeTask implements Runnable {
    @Override
    public void run() {
        IndulgenceDialogParams dialogParams = new IndulgenceDialogParams();
        // Of the notice tasks here, only this one sets cancelable to false and certification to
        // true.
        dialogParams.setCancelable(false);
        dialogParams.setShowCertify(true);
        dialogParams.setExitGame(false);
        dialogParams.setNoticeUrl(IndulgenceManager.noticeUrl);
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            int contentId = context.getResources().getIdentifier("ares_indulgence_content6", "string", context.getPackageName());
            String content = context.getResources().getString(contentId);
            dialogParams.setContent(content);
        }
        IndulgenceManager.showDialogOnMainThread(dialogParams);
    }
}
