/*
 * Immutable once constructed; of its five fields, only userID and sdkUserName can be read, the
 * latter through getUserName.
 */
package com.zeus.sdk.param;

/**
 * 登录成功后后台返回的账号信息
 */
public class AresToken {
    private long userID;
    private String sdkUserID;
    private String sdkUserName;
    /**
     * token and extension have no getters, so they are not readable outside this class.
     */
    private String token;
    private String extension;

    public AresToken(long userID, String sdkUserID, String sdkUserName, String token, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extension = extension;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return sdkUserName;
    }
}
