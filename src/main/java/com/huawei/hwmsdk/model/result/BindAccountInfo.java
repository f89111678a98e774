/*
 * Returns the account name bound by the binding step, a single string that is null until set.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 微信绑定账号结果
 */
public class BindAccountInfo {
    /**
     * 绑定的账号
     */
    private String userName;

    public String getUserName() {
        return userName;
    }

    public BindAccountInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
