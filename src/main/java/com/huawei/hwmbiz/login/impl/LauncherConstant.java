/*
 * String keys for stored privacy-agreement state, login preferences and the first-welcome screen,
 * plus names for privacy and service agreement links in Chinese and English. It also holds one
 * mutable static flag that starts as null, so "not yet set" can be told apart from false.
 */
package com.huawei.hwmbiz.login.impl;

/**
 * 启动及登录相关的常量
 */
public class LauncherConstant {
    public static final String PRIVACY_VERSION = "privacy_version";

    public static final String PRIVACY_NOT_SIGN_VERSION = "privacy_not_sign_version";

    public static final String PRIVACY_IS_SIGN = "privacy_is_sign";

    public static final String PRIVACY_IS_UPLOAD = "PRIVACY_IS_UPLOAD";

    public static final String LOGININFO_FIRSTLOGINACCOUNT = "firstLoginAccount";

    public static final String LOGININFO_LASTLOGINHASIM = "lastLoginHasIm";

    public static final String LOGININFO_SHOWNOTWIFIREMIND = "showNotWifiRemind";


    public static final String FIRST_WELCOME = "FIRST_WELCOME";

    /**
     * A literal value, not a key name like the other constants here.
     */
    public static final String PRIVACY_VERSION_BEFORE_CHANGE = "20191015";

    public static final String PRIVACY_URL_CH = "privacy_url_ch";
    public static final String PRIVACY_URL_EN = "privacy_url_en";
    public static final String SERVICE_URL_CH = "service_url_ch";
    public static final String SERVICE_URL_EN = "service_url_en";
    //主界面刚启动时，标识是否正常启动
    public static Boolean isNormalLaunch = null;
}
