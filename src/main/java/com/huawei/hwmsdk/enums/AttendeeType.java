package com.huawei.hwmsdk.enums;

/**
 * 与会人的类型
 */
public enum AttendeeType {
    /**
     * Indicates normal: Voice, HD, SD participants address:语音、高清、标清与会者地址
     */
    ATTENDEE_TYPE_NORMAL(0, "Indicates normal: Voice, HD, SD participants address:语音、高清、标清与会者地址"),

    /**
     * Indicates telepresence participants address type, single screen, three screen telepresence all belong to this:智真与会者地址类型，单屏、三屏智真均属此类
     */
    ATTENDEE_TYPE_TELEPRESENCE(1, "Indicates telepresence participants address type, single screen, three screen telepresence all belong to this:智真与会者地址类型，单屏、三屏智真均属此类"),

    /**
     * Indicates conference room or hard terminal:会议室或硬终端
     */
    ATTENDEE_TYPE_TERMINAL(2, "Indicates conference room or hard terminal:会议室或硬终端"),

    /**
     * Indicates outside attendee:外部与会人
     */
    ATTENDEE_TYPE_OUTSIDE(3, "Indicates outside attendee:外部与会人"),

    /**
     * Indicates custom number:custom number
     */
    ATTENDEE_TYPE_CUSTOMNUMBER(4, "Indicates custom number:custom number"),

    /**
     * Indicates mobile user:软终端用户手机
     */
    ATTENDEE_TYPE_MOBILE(5, "Indicates mobile user:软终端用户手机"),

    /**
     * Indicates anonymous user:匿名用户
     */
    ATTENDEE_TYPE_ANONYMOUS(6, "Indicates anonymous user:匿名用户"),

    /**
     * Indicates telephone user:电话用户
     */
    ATTENDEE_TYPE_TELEPHONE(7, "Indicates telephone user:电话用户"),

    /**
     * Indicates board user:白板用户
     */
    ATTENDEE_TYPE_BOARD(8, "Indicates board user:白板用户"),

    /**
     * Indicates ideahub user:海思芯片的大屏设备
     */
    ATTENDEE_TYPE_IDEAHUB(9, "Indicates ideahub user:海思芯片的大屏设备"),

    /**
     * Indicates hwvision user:智慧屏
     */
    ATTENDEE_TYPE_HWVISION(10, "Indicates hwvision user:智慧屏"),

    /**
     * Indicates welinkc user:welink大众版
     */
    ATTENDEE_TYPE_WELINKC(11, "Indicates welinkc user:welink大众版");
    /**
     * Codes run 0 to 11 with no gaps or repeats, so enumOf finds at most one constant.
     */
    private int value;
    private String description;

    AttendeeType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Linear search over values(). A code outside 0 to 11 returns null rather than throwing, so
     * callers must check the result before using it.
     */
    public static AttendeeType enumOf(int value) {
        for (AttendeeType type : AttendeeType.values()) {
            if (type.value == value) {
                return type;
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
