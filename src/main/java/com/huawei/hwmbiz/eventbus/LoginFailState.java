package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Sticky state: the error of the last failed login.
 */
public class LoginFailState {
    private SDKERR error;

    public LoginFailState(SDKERR error) {
        this.error = error;
    }

    public SDKERR getError() {
        return error;
    }
}
