/*
 * Translates error codes returned by the Android API into the codes reported to the UI SDK.
 * getCodeMap fills one shared map the first time it finds it empty, and switchSdkErrorCode looks
 * each code up there. It returns the mapped value, or the input unchanged when there is no entry.
 * Several source codes share one target, for example seven different codes all become 10001, so a
 * translated code cannot be mapped back to a single source.
 */
package com.huawei.hwmbiz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 错误码映射
 *
 */
public class UiSdkErrorMessageTransformConstants {

    /**
     * Empty until the first getCodeMap call. It is returned directly rather than copied, so a
     * caller that puts or removes entries changes every later translation. If a caller clears it,
     * the next call fills it again.
     */
    private static Map<Integer, Integer> codeMap = new ConcurrentHashMap<>();

    /**
     * Unlike the eight-digit constants below, this code and the next three are not the source code
     * with a leading 1 removed: 111070010 maps to 91.
     */
    public static final int CONF_ROLE_AUTHENTICATION_FAILED = 91;

    // VMR会议仅允许主持人启动会议
    public static final int VMR_ONLY_ALLOW_CHAIR_START_CONF = 95;

    public static final int NOT_ALLOWED_GUEST_FIRST_JOIN = 103;

    public static final int CONF_CLOSED_RECENTLY = 112;

    /**
     * 会议数据未找到
     */
    public static final int CONF_DATA_NOT_FOUND = 11070005;

    /**
     * 会议需要密码
     */
    public static final int CONF_AUTHEN_NEED_PASSWORD = 11070009;

    /**
     * Follows the common pattern: source 111071005 maps to 11071005.
     */
    public static final int VMR_CONF_CONFLICT = 11071005;

    /**
     * 会议开始时间过于靠后
     */
    public static final int CONF_START_TIME_OVER_MAX_SCHEDULE_TIME = 11071014;

    /**
     * 会议的短信配置非法
     */
    public static final int CONF_SMS_ILLEGAL = 11071025;

    /**
     * 会议取消失败，会议已开始
     */
    public static final int CONF_CANCEL_FAIL_AS_CONF_STARTED = 11071067;

    /**
     * 此会议不允许匿名入会
     */
    public static final int CONF_NOT_ALLOW_ANONYMOUS = 11071073;

    /**
     * 会议仅允许组织内成员入会
     */
    public static final int CONF_ONLY_ALLOW_USER_IN_ORG = 11071074;

    /**
     * 会议仅允许被邀请成员入会
     */
    public static final int CONF_ONLY_ALLOW_USER_INVITED = 11071075;

    /**
     * Reached from source 111072031, and SITE_CALL_NUMBER_ILLEGAL_URI from 111072033.
     */
    public static final int SITE_CALL_NUMBER_IS_EMPTY = 11072031;

    public static final int SITE_CALL_NUMBER_ILLEGAL_URI = 11072033;

    /**
     * 会议已锁定
     */
    public static final int CONF_LOCKED = 11072050;

    //参会者密码错误
    public static final int PARTICIPANT_AUTHENTICATION_FAILED = 11081006;

    /**
     * Synchronized so that two first callers cannot fill the map at the same time. The fill runs
     * only while the map is empty, so a map that is non-empty for any reason, even after a
     * caller's own put, is returned as it is.
     */
    public static synchronized Map<Integer, Integer> getCodeMap() {
        if (codeMap.isEmpty()) {
            codeMap.put(111070010, CONF_ROLE_AUTHENTICATION_FAILED);
            codeMap.put(111071004, VMR_ONLY_ALLOW_CHAIR_START_CONF);
            codeMap.put(111071058, NOT_ALLOWED_GUEST_FIRST_JOIN);
            codeMap.put(111071072, CONF_CLOSED_RECENTLY);
            codeMap.put(111070005, CONF_DATA_NOT_FOUND);
            codeMap.put(111070009, CONF_AUTHEN_NEED_PASSWORD);
            codeMap.put(111071005, VMR_CONF_CONFLICT);
            codeMap.put(111071014, CONF_START_TIME_OVER_MAX_SCHEDULE_TIME);
            codeMap.put(111071025, CONF_SMS_ILLEGAL);
            codeMap.put(111071067, CONF_CANCEL_FAIL_AS_CONF_STARTED);
            codeMap.put(111071073, CONF_NOT_ALLOW_ANONYMOUS);
            codeMap.put(111071074, CONF_ONLY_ALLOW_USER_IN_ORG);
            codeMap.put(111071075, CONF_ONLY_ALLOW_USER_INVITED);
            codeMap.put(111072031, SITE_CALL_NUMBER_IS_EMPTY);
            codeMap.put(111072033, SITE_CALL_NUMBER_ILLEGAL_URI);
            codeMap.put(111072050, CONF_LOCKED);
            codeMap.put(111081006, PARTICIPANT_AUTHENTICATION_FAILED);

            // Many-to-one entries. 412100001, 412100004 and five other codes become 10001, and
            // 206010000 with two other codes becomes 10006.
            codeMap.put(412100001, 10001);
            codeMap.put(412100004, 10001);
            codeMap.put(412100005, 10001);
            codeMap.put(412100009, 10001);
            codeMap.put(412100014, 10001);
            codeMap.put(412100016, 10001);
            codeMap.put(412200001, 10001);
            codeMap.put(412100002, 10002);
            codeMap.put(412200002, 10002);
            codeMap.put(412100003, 10003);
            codeMap.put(412100006, 10004);
            codeMap.put(412100007, 10004);
            codeMap.put(412100013, 10004);
            codeMap.put(412200004, 10004);
            codeMap.put(412100012, 10005);
            codeMap.put(206010000, 10006);
            codeMap.put(206030000, 10006);
            codeMap.put(206010025, 10006);
            codeMap.put(412100010, 10007);
            codeMap.put(206030015, 10007);
            codeMap.put(412100015, 10009);
            codeMap.put(200000005, 10010);
            codeMap.put(412200010, 10011);
        }
        return codeMap;
    }

    /**
     * 错误码映射
     *
     * @param retCode 安卓api错误码
     * @return UISDK任务错误码
     */
    public static int switchSdkErrorCode(int retCode) {
        // Calls getCodeMap up to four times, and the first call fills the map if needed. For
        // 412100002 the lookup finds 10002 and returns it.
        if (getCodeMap() != null && !getCodeMap().isEmpty() && getCodeMap().get(retCode) != null) {
            return getCodeMap().get(retCode);
        }
        // Codes with no entry pass through unchanged: 404 returns 404, and so does 10001 itself,
        // because target codes are not keys.
        return retCode;
    }
}
