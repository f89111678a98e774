/*
 * Integer flags for AI meeting minutes; open and have-minutes share 1, stop and none share 0.
 */
package com.huawei.hwmconf.sdk.constant;

public class AiMinutesConstants {
    //开启AI纪要
    public static final int MEETING_MINUTES_OPEN = 1;
    //停止AI纪要
    public static final int MEETING_MINUTES_STOP = 0;
    //有AI纪要
    public static final int HAVE_MEETING_MINUTES = 1;
    //无AI纪要
    public static final int NO_MEETING_MINUTES = 0;
}
