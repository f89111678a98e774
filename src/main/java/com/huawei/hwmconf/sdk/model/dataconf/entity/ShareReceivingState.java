/*
 * Lists the five states of receiving a share, each with an int code from 1 to 5 and a description,
 * and answers simple questions about the current state.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * 共享数据接收状态
 *
 */
public enum ShareReceivingState {
    /**
     * 开始接收共享
     */
    STATE_START(1, "开始接收共享"),

    /**
     * 接收共享中
     */
    STATE_RECV(2, "接收共享中"),

    /**
     * 暂停接收共享
     */
    STATE_PAUSE(3, "暂停接收共享"),

    /**
     * 停止接收共享
     */
    STATE_STOP(4, "停止接收共享"),

    /**
     * 接收共享异常
     */
    STATE_ERROR(5, "接收共享异常");

    private int state;
    private String desc;

    ShareReceivingState(int state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    /**
     * 获取值
     *
     * @param state 当前状态
     * @return 返回共享状态的最新值
     */
    public static ShareReceivingState valueOf(int state) {
        // Codes with no match map to STATE_STOP, so 0 or 6 read as stopped. This overloads valueOf
        // and does not replace the name-based valueOf(String).
        ShareReceivingState irs = ShareReceivingState.STATE_STOP;
        for (ShareReceivingState iter : values()) {
            if (iter.state == state) {
                irs = iter;
                break;
            }
        }

        return irs;
    }

    /**
     * 其他人是否共享
     *
     * @return true:表示共享
     */
    public boolean isOtherSharing() {
        // Only STATE_START and STATE_RECV count; STATE_PAUSE and STATE_ERROR read as not sharing.
        return (this == STATE_START || this  == STATE_RECV);
    }

    /**
     *  共享是否启动
     *
     * @return true:表示共享
     */
    public boolean isSharingStarted() {
        return this == STATE_START;
    }

    /**
     *  共享是否停止
     *
     * @return true:表示共享
     */
    public boolean isSharingStopped() {
        return this == STATE_STOP;
    }

    /**
     *  是否有人共享
     *
     * @return true:表示共享
     */
    public boolean isSharingRecved() {
        return this == STATE_RECV;
    }
}
