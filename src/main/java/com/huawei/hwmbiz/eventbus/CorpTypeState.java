package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.LoginCorpType;

/**
 * Sticky state: the corporation type of the logged-in user.
 */
public class CorpTypeState {
    private LoginCorpType corpType;

    public CorpTypeState(LoginCorpType corpType) {
        this.corpType = corpType;
    }

    public LoginCorpType getCorpType() {
        return corpType;
    }
}
