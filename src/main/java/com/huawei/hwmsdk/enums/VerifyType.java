/*
 * Lists the purposes of a verification code as integer codes 0 to 4 with bilingual descriptions,
 * and enumOf converts a code back to its constant.
 */
package com.huawei.hwmsdk.enums;

/**
 * 验证码类型枚举
 */
public enum VerifyType {
    REGISTER_OR_LOGIN(0, "register or login by mobile or email:手机或邮箱注册或登录"),
    MODIFY_MESSAGE(1, "modify mobile or email:修改手机或邮箱"),
    CANCEL_CORP(2, "cancel corp:解散企业"),
    QUIT_CORP(3, "quit corp:退出企业"),
    DEREGISTER(4, "deregister account:注销账号");

    private int value;
    private String description;

    VerifyType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Compares each constant's value in declaration order, so any code outside 0 to 4, such as 5,
     * yields null instead of throwing.
     */
    public static VerifyType enumOf(int value) {
        VerifyType[] verifyTypeList = VerifyType.values();
        for (VerifyType verifyType : verifyTypeList) {
            if (verifyType.value == value) {
                return verifyType;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
