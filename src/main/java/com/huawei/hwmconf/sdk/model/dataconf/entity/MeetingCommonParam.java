/*
 * Constant holder for data conference message types; the private constructor keeps it from being
 * instantiated.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * 数据会议公共参数
 */
public class MeetingCommonParam {
    private MeetingCommonParam() {
    }

    /**
     * 数据会议参数更新消息类型
     */
    public enum UpdateParamMsgType {
        /**
         * 组件状态更新
         */
        UC_COMPONENT_STATUS_UPDATE
    }
}
