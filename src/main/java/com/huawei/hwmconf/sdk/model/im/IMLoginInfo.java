package com.huawei.hwmconf.sdk.model.im;

/**
 * What the in-meeting chat logs in with: the user's token and account, the message server as
 * "host:port", and whether the user is a gray (pre-release) user.
 */
public class IMLoginInfo {
    private final String token;
    private final String account;
    private final String maaUri;
    private final boolean isGrayUser;

    public IMLoginInfo(String token, String account, String maaUri, boolean isGrayUser) {
        this.token = token;
        this.account = account;
        this.maaUri = maaUri;
        this.isGrayUser = isGrayUser;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getMaaUri() {
        return maaUri;
    }

    public boolean isGrayUser() {
        return isGrayUser;
    }
}
