package com.huawei.hwmbiz.eventbus;

/**
 * Posted when an auto login finds the account in a given state, e.g. "disable".
 */
public class AccountState {
    private String state;

    public AccountState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
