/*
 * Settings for one indulgence dialog. Content and notice URL default to null, certify and exit
 * default to false, and cancelable defaults to true.
 */
package com.zeus.core.indulgence;

/**
 * 防沉迷弹框参数
 */
public class IndulgenceDialogParams {
    private String content;
    private String noticeUrl;
    private boolean showCertify;
    private boolean exitGame;
    private boolean cancelable = true;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public boolean isShowCertify() {
        return showCertify;
    }

    public void setShowCertify(boolean showCertify) {
        this.showCertify = showCertify;
    }

    public boolean isExitGame() {
        return exitGame;
    }

    public void setExitGame(boolean exitGame) {
        this.exitGame = exitGame;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
