package com.huawei.hwmsdk.enums;

/**
 * SDK错误码. The native layer returns 0 for success; enumOf maps each native code.
 */
public enum SDKERR {
    /**
     * Indicates success.:成功
     */
    SDKERR_SUCCESS(0, "Indicates success.:成功"),

    /**
     * Indicates an unknown error.:未知错误
     */
    SDKERR_UNKOWN(1, "Indicates an unknown error.:未知错误"),

    /**
     * Indicates the login timed out.:登录超时
     */
    SDK_LOGIN_TIMEOUT(2, "Indicates the login timed out.:登录超时"),

    /**
     * Indicates the account is locked.:帐号被锁定
     */
    SDK_LOGIN_ACCOUNT_LOCKED(3, "Indicates the account is locked.:帐号被锁定"),

    /**
     * Indicates a wrong password.:密码错误
     */
    USG_ERR_PASSWORD(4, "Indicates a wrong password.:密码错误"),

    /**
     * Indicates the user does not exist.:用户不存在
     */
    USG_USER_NOT_EXIST(5, "Indicates the user does not exist.:用户不存在"),

    /**
     * Indicates the user is locked.:用户被锁定
     */
    USG_USER_LOCKED(6, "Indicates the user is locked.:用户被锁定"),

    /**
     * Indicates an invalid token.:无效的token
     */
    USG_INVALID_TOKEN(7, "Indicates an invalid token.:无效的token"),

    /**
     * Indicates an illegal request.:非法请求
     */
    USG_ILLEGAL_REQ(8, "Indicates an illegal request.:非法请求"),

    /**
     * Indicates app ID authentication failed.:AppID鉴权失败
     */
    USG_APPID_AUTH_FAILED(9, "Indicates app ID authentication failed.:AppID鉴权失败"),

    /**
     * Indicates the app ID account is disabled.:AppID帐号被停用
     */
    USG_APPID_ACCOUNT_DISABLED(10, "Indicates the app ID account is disabled.:AppID帐号被停用"),

    /**
     * Indicates a device operation failed.:设备操作失败
     */
    DEVICE_FAIL(11, "Indicates a device operation failed.:设备操作失败"),

    /**
     * Indicates an invalid device parameter.:设备参数非法
     */
    DEVICE_INVALID_PARAM(12, "Indicates an invalid device parameter.:设备参数非法"),

    /**
     * Indicates no such device.:设备为空
     */
    DEVICE_IS_NULL(13, "Indicates no such device.:设备为空"),

    /**
     * Indicates a wrong camera index.:摄像头索引错误
     */
    DEVICE_CAMERA_INDEX_ERROR(14, "Indicates a wrong camera index.:摄像头索引错误"),

    /**
     * Indicates the meeting state does not allow it.:会议状态错误
     */
    DEVICE_ERROR_MEETING_STATUS(15, "Indicates the meeting state does not allow it.:会议状态错误"),

    /**
     * Indicates nothing to modify.:修改内容为空
     */
    DEVICE_ERROR_MODIFY_NULL(16, "Indicates nothing to modify.:修改内容为空"),

    /**
     * Indicates chip encryption failed.:Chipsec加密异常
     */
    ENCRYPTION_FAIL(17, "Indicates chip encryption failed.:Chipsec加密异常"),

    /**
     * Indicates a phone call is in progress.:拨打电话中/来电中
     */
    ENCRYPTION_FAIL_CALLING(18, "Indicates a phone call is in progress.:拨打电话中/来电中"),

    /**
     * Indicates invalid parameters.:非法参数
     */
    ENCRYPTION_FAIL_INVALID_PARAMETERS(19, "Indicates invalid parameters.:非法参数"),

    /**
     * Indicates it cannot be set in a meeting.:会议中无法设置
     */
    ENCRYPTION_FAIL_MEETING(20, "Indicates it cannot be set in a meeting.:会议中无法设置");

    private int value;
    private String description;

    SDKERR(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static SDKERR enumOf(int value) {
        for (SDKERR type : SDKERR.values()) {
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
