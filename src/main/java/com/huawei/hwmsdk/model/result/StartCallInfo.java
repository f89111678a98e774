package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

/**
 * Start-of-call data: both parties, the call type, and the local camera and mic state. Object
 * fields start null and both flags start false.
 */
public class StartCallInfo {
    /**
     * 呼叫方信息
     *
     * @see CallBasicMemberInfo
     */
    private CallBasicMemberInfo callerInfo;

    /**
     * 被叫方信息
     */
    private CallBasicMemberInfo calleeInfo;

    /**
     * 呼叫类型
     *
     * @see CallType
     */
    private CallType callType;

    /**
     * 本地摄像头是否开启
     */
    private boolean isCamOn;

    /**
     * 本地麦克风是否开启
     */
    private boolean isMicOn;

    public StartCallInfo(){
    }

    /**
     * 呼叫方信息
     *
     * @return CallBasicMemberInfo
     * @see CallBasicMemberInfo
     */
    public CallBasicMemberInfo getCallerInfo() {
        return callerInfo;
    }

    /**
     * 呼叫方信息
     *
     * @param callerInfo CallBasicMemberInfo
     * @return StartCallInfo
     * @see CallBasicMemberInfo
     */
    public StartCallInfo setCallerInfo(final CallBasicMemberInfo callerInfo) {
        // Keeps the passed object itself, so later changes to it show through getCallerInfo.
        this.callerInfo = callerInfo;

        return this;
    }

    /**
     * 被叫方信息
     *
     * @return 被叫方信息
     * @see CallBasicMemberInfo
     */
    public CallBasicMemberInfo getCalleeInfo() {
        return calleeInfo;
    }

    /**
     * 被叫方信息
     *
     * @param calleeInfo 被叫方信息
     * @return StartCallInfo
     * @see CallBasicMemberInfo
     */
    public StartCallInfo setCalleeInfo(final CallBasicMemberInfo calleeInfo) {
        // Same as callerInfo: held by reference, and null is accepted.
        this.calleeInfo = calleeInfo;

        return this;
    }

    /**
     * 呼叫类型
     *
     * @return CallType
     * @see CallType
     */
    public CallType getCallType() {
        return callType;
    }

    /**
     * 呼叫类型
     *
     * @param callType CallType
     * @return StartCallInfo
     * @see CallType
     */
    public StartCallInfo setCallType(final CallType callType) {
        this.callType = callType;

        return this;
    }

    /**
     * 本地摄像头是否开启
     *
     * @return true 开启，false 关闭
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    /**
     * 本地摄像头是否开启
     *
     * @param isCamOn true 开启，false 关闭
     * @return StartCallInfo
     */
    public StartCallInfo setIsCamOn(final boolean isCamOn) {
        // Independent of callType. Nothing here stops the camera flag being true on any call type.
        this.isCamOn = isCamOn;

        return this;
    }

    /**
     * 本地麦克风是否开启
     *
     * @return true 开启，false 关闭
     */
    public boolean getIsMicOn() {
        return isMicOn;
    }

    /**
     * 本地麦克风是否开启
     *
     * @param isMicOn true 开启，false 关闭
     * @return StartCallInfo
     */
    public StartCallInfo setIsMicOn(final boolean isMicOn) {
        this.isMicOn = isMicOn;

        return this;
    }
}
