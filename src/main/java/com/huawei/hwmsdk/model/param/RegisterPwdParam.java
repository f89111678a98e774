/*
 * Carries an account, an old and a new password and a user number for a registered-password
 * change, built by chained setters that each return this. No field is checked or compared here, so
 * for example the new password may equal the old one or be null.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 注册密码修改入参
 */

public class RegisterPwdParam {
    /**
     * 账户
     */
    private String loginAccount;

    /**
     * 旧密码
     */
    private String oldLoginPwd;

    /**
     * 新密码
     */
    private String newLoginPwd;

    /**
     * 用户工号
     */
    private String userNumber;

    public String getLoginAccount() {
        return loginAccount;
    }

    public RegisterPwdParam setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
        return this;
    }

    public String getOldLoginPwd() {
        return oldLoginPwd;
    }

    public RegisterPwdParam setOldLoginPwd(String oldLoginPwd) {
        this.oldLoginPwd = oldLoginPwd;
        return this;
    }

    public String getNewLoginPwd() {
        return newLoginPwd;
    }

    /**
     * Stored as passed, without any format check.
     */
    public RegisterPwdParam setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
        return this;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public RegisterPwdParam setUserNumber(String userNumber) {
        this.userNumber = userNumber;
        return this;
    }
}
