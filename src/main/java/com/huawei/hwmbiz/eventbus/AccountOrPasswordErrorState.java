package com.huawei.hwmbiz.eventbus;

/**
 * Posted when an auto login fails because the account or password is wrong.
 */
public class AccountOrPasswordErrorState {
    private boolean error;

    public AccountOrPasswordErrorState(boolean error) {
        this.error = error;
    }

    public boolean isError() {
        return error;
    }
}
