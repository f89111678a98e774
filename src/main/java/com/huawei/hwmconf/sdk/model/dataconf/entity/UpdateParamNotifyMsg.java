package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * 数据会议参数更新通知. Subclasses carry the parsed content of each message type.
 */
public class UpdateParamNotifyMsg {
    private MeetingCommonParam.UpdateParamMsgType msgType;

    public MeetingCommonParam.UpdateParamMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MeetingCommonParam.UpdateParamMsgType msgType) {
        this.msgType = msgType;
    }
}
