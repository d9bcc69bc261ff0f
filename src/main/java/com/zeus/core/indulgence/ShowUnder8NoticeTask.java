/*
 * Shows a notice for a fixed age group by formatting ares_indulgence_content3 with that group's
 * label. Certification is off and the game is not exited.
 */
package com.zeus.core.indulgence;

import android.content.Context;

import com.zeus.core.ZeusSDK;

final class ShowUnder8NoticeTask implements Runnable {
    @Override
    public void run() {
        String playerAgeGroup = "未满8周岁";
        IndulgenceDialogParams dialogParams = new IndulgenceDialogParams();
        dialogParams.setShowCertify(false);
        dialogParams.setExitGame(false);
        dialogParams.setNoticeUrl(IndulgenceManager.noticeUrl);
        // If no context is available, the dialog is shown with only its flags and notice URL set.
        Context context = ZeusSDK.getInstance().getContext();
        if (context != null) {
            int contentId = context.getResources().getIdentifier("ares_indulgence_content3", "string", context.getPackageName());
            String content = context.getResources().getString(contentId);
            dialogParams.setContent(String.format(content, playerAgeGroup));
        }
        IndulgenceManager.showDialogOnMainThread(dialogParams);
    }
}
