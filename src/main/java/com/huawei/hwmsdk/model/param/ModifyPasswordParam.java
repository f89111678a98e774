/*
 * Pairs the old and new passwords for a password change. Both are plain Strings, null until set,
 * and the setters return this for chaining.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 密码参数
 */
public class ModifyPasswordParam {
    private String oldPassword;
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public ModifyPasswordParam setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public ModifyPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }
}
