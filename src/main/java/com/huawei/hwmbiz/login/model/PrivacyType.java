package com.huawei.hwmbiz.login.model;

/**
 * 隐私声明类型
 * The value is the privacyType the server's privacy interfaces take.
 */
public enum PrivacyType {
    // 移动端隐私声明
    MOBILE_PRIVACY_STATEMENT(1),
    // TV隐私声明
    TV_PRIVACY_STATEMENT(2),
    // TV用户协议
    TV_USER_AGREEMENT(3);

    private final int value;

    PrivacyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
