package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the login status, as the ordinal of LoginInfoModel.LoginStatus.
 */
public class LoginStatus {
    private int loginStatus;

    public LoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }
}
