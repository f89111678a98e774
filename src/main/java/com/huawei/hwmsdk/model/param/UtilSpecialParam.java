/*
 * Describes one special event to report: an event id, three numbered string arguments, a catch-all
 * string of other arguments and a maximum reporting interval in milliseconds. Setters return this
 * so a report can be assembled in a chain; unset strings stay null and the interval stays 0.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 特殊事件上报入参
 */

public class UtilSpecialParam {
    /**
     * 事件ID
     */
    private String eventId;

    /**
     * 第一个特殊事件参数
     */
    private String arg1;

    /**
     * 第二个特殊事件参数
     */
    private String arg2;

    /**
     * 第三个特殊事件参数
     */
    private String arg3;

    /**
     * 其他参数
     */
    private String args;

    /**
     * 最大上报间隔时间, 单位为ms
     */
    private int maxIntervalMs;

    public String getEventId() {
        return eventId;
    }

    public UtilSpecialParam setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getArg1() {
        return arg1;
    }

    public UtilSpecialParam setArg1(String arg1) {
        this.arg1 = arg1;
        return this;
    }

    public String getArg2() {
        return arg2;
    }

    public UtilSpecialParam setArg2(String arg2) {
        this.arg2 = arg2;
        return this;
    }

    public String getArg3() {
        return arg3;
    }

    public UtilSpecialParam setArg3(String arg3) {
        this.arg3 = arg3;
        return this;
    }

    public String getArgs() {
        return args;
    }

    public UtilSpecialParam setArgs(String args) {
        this.args = args;
        return this;
    }

    public int getMaxIntervalMs() {
        return maxIntervalMs;
    }

    /**
     * The interval is an int in milliseconds, so the largest value it can hold is 2147483647 ms,
     * about 24.8 days; no range check is done here.
     */
    public UtilSpecialParam setMaxIntervalMs(int maxIntervalMs) {
        this.maxIntervalMs = maxIntervalMs;
        return this;
    }
}
