/*
 * Plain holder for the title, content and four page URLs that the privacy dialog uses, plus a
 * showCancel flag. The click listeners read the URLs through these getters, and toString prints
 * every field.
 */
package com.zeus.core.privacy;

/**
 * 隐私政策信息类（标题、用户协议地址、隐私政策地址）
 */

public class PrivacyPolicyInfo {

    private String title;

    private String content;

    /**
     * Read by UserProtocolClickListener and passed unchanged to showProtocol.
     */
    private String userProtocolUrl;

    /**
     * Read by PrivacyPolicyClickListener and passed unchanged to showProtocol.
     */
    private String privacyPolicyUrl;

    /**
     * Read by ChildUserProtocolClickListener when its link is clicked.
     */
    private String childUserProtocolUrl;

    /**
     * Read by ChildPrivacyPolicyClickListener when its link is clicked.
     */
    private String childPrivacyPolicyUrl;

    /**
     * Stays false until setShowCancel is called; its getter is isShowCancel.
     */
    private boolean showCancel;

    public String getChildPrivacyPolicyUrl() {
        return childPrivacyPolicyUrl;
    }

    public void setChildPrivacyPolicyUrl(String childPrivacyPolicyUrl) {
        this.childPrivacyPolicyUrl = childPrivacyPolicyUrl;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public String getChildUserProtocolUrl() {
        return childUserProtocolUrl;
    }

    public void setChildUserProtocolUrl(String childUserProtocolUrl) {
        this.childUserProtocolUrl = childUserProtocolUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    /**
     * Lists every field, including all four URLs; fields that were never set print as null.
     */
    @Override
    public String toString() {
        return "PrivacyPolicyInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", userProtocolUrl='" + userProtocolUrl + '\'' +
                ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
                ", childUserProtocolUrl='" + childUserProtocolUrl + '\'' +
                ", childPrivacyPolicyUrl='" + childPrivacyPolicyUrl + '\'' +
                ", showCancel=" + showCancel +
                '}';
    }

}
