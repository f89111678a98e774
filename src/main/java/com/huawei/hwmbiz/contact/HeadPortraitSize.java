package com.huawei.hwmbiz.contact;

/**
 * 头像尺寸; the describe is the size parameter sent to the server.
 */
public enum HeadPortraitSize {
    SMALL(0, "small"),
    MIDDLE(1, "middle"),
    LARGE(2, "large");

    private final int code;

    private final String describe;

    HeadPortraitSize(int code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public int getCode() {
        return code;
    }

    public String getDescribe() {
        return describe;
    }
}
