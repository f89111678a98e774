/*
 * Holds the inputs for resetting a server password: user name, new password, an enum password type
 * and a token. Setters return this so the object can be filled in a chain; nothing is validated
 * and unset fields stay null.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.PasswordType;

/**
 * 重置服务器密码入参
 */

public class ResetPasswordParam {
    /**
     * 用户名
     */
    private String userName;

    /**
     * 要更新成的新密码
     */
    private String newPassword;

    /**
     * 密码类型
     */
    private PasswordType passWordType;

    /**
     * 鉴权令牌
     */
    private String authToken;



    public String getUserName() {
        return userName;
    }

    public ResetPasswordParam setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public ResetPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public PasswordType getPassWordType() {
        return passWordType;
    }

    /**
     * The type comes from an enum, so only its declared constants or null can be stored here.
     */
    public ResetPasswordParam setPassWordType(PasswordType passWordType) {
        this.passWordType = passWordType;
        return this;
    }

    public String getAuthToken() {
        return authToken;
    }

    public ResetPasswordParam setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }
}
