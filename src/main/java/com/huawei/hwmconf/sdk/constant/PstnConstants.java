/*
 * Network-phone regex: optional plus then 99, so +9912 matches and 0099 does not.
 */
package com.huawei.hwmconf.sdk.constant;

public class PstnConstants {
    public static final String NETWORK_PHONE_NUMBER_PATTERN = "^\\+?99.*$"; // 网络电话号码正则表达式

    public static final int CORP_WITHOUT_PSTN = 0; // 企业没有购买PSTN

    public static final int CORP_WITH_PSTN = 1; // 企业购买了PSTN
}
