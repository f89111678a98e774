/*
 * Shared constants for the settings code: switch states given both as ints (deprecated) and as
 * their string forms "1", "0" and "-1", the field names used to read a result's param, return
 * length, system config list and config value out of JSON, and two preference key names.
 */
package com.huawei.hwmbiz.setting.constant;

/**
 * 常量类.
 * <p>
 *
 */
public class Constants {
    public static final String APP_EDITION = "app_edition";

    /**
     * 开关开启：1
     */
    @Deprecated
    public static final int SWITCH_ON = 1;

    /**
     * 开关关闭：0
     */
    @Deprecated
    public static final int SWITCH_OFF = 0;

    /**
     * 开关未设置：-1
     */
    @Deprecated
    public static final int SWITCH_NOT_SET = -1;

    /**
     * 开关开启：1
     */
    public static final String SWITCH_ON_STR = "1";

    /**
     * 开关关闭：0
     */
    public static final String SWITCH_OFF_STR = "0";

    /**
     * 开关未设置：-1
     */
    public static final String SWITCH_NOT_SET_STR = "-1";

    /**
     * 获取Result的参数
     */

    public static final String RESULT_STR_PARAM = "param";

    /**
     * 获取Result的返回数
     */

    public static final String RESULT_STR_RET_LENGTH = "_retlen";

    /**
     * 获取Result的配置列表
     */
    public static final String RESULT_STR_SYSCONFIG_LIST = "_sysconfiglist";

    /**
     * 获取result的配置值
     */
    public static final String RESULT_STR_VALUE = "strvalue";

    /**
     * Wi-Fi连接时自动上传日志
     */
    public static final String PREF_AUTO_CONNECT_LOG = "pref_auto_connect_log";
}
