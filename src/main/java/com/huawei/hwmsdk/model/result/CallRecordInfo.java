package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

/**
 * 通话的流程信息
 */
public class CallRecordInfo {

    /** 呼叫ID，会话唯一标识，对话窗场景下使用 */
    private int callId;

    /** 主叫信息 */
    private CallBasicMemberInfo callerInfo;

    /** 被叫信息 */
    private CallBasicMemberInfo calleeInfo;

    /** 呼叫开始的时间戳，单位为毫秒，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。注意该参数仅当通话建立后才有效。 */
    private long startTime;

    /** 通话结束的时间戳，单位为毫秒，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。注意该参数仅当通话结束后才有效。 */
    private long endTime;

    /** isCallOut是否是外呼，所有外呼功能，都为true。 */
    private boolean isCallOut;

    /** 是否是话务府台外呼呼叫 */
    private boolean isCTDCall;

    /** 呼叫信息 */
    private CallType callType;

    /** 是否有加密识别 */
    private boolean isEncrypted;

    /** 是否产生通话记录 */
    private boolean isCallEstablished;

    /** 呼叫错误码 */
    private int errorCode;

    /** 是否主动挂机 */
    private boolean isHangUpActively;

    /** 是否对端结束 */
    private boolean isPeerEndBusy;

    /**
     * 获取呼叫ID，会话唯一标识，对话窗场景下使用。
     * @return int
     */
    public int getCallId() {
        return callId;
    }

    /**
     * 设置呼叫ID，会话唯一标识，对话窗场景下使用。
     * @param callId 呼叫ID
     * @return CallRecordInfo
     */
    public CallRecordInfo setCallId(int callId) {
        // An unset callId reads as 0. Nothing here reserves or rejects 0, so it cannot be told
        // apart from a real id of 0.
        this.callId = callId;
        return this;
    }

    /**
     * 获取主叫信息。
     * @return CallBasicMemberInfo
     */
    public CallBasicMemberInfo getCallerInfo() {
        return callerInfo;
    }

    /**
     * 设置主叫信息。
     * @param callerInfo 主叫信息
     * @return CallRecordInfo
     */
    public CallRecordInfo setCallerInfo(CallBasicMemberInfo callerInfo) {
        // The member info object is kept by reference, not copied, so later changes to it show
        // through this record.
        this.callerInfo = callerInfo;
        return this;
    }

    /**
     * 获取被叫信息。
     * @return CallBasicMemberInfo
     */
    public CallBasicMemberInfo getCalleeInfo() {
        return calleeInfo;
    }

    /**
     * 设置被叫信息。
     * @param calleeInfo 被叫信息
     * @return CallRecordInfo
     */
    public CallRecordInfo setCalleeInfo(CallBasicMemberInfo calleeInfo) {
        this.calleeInfo = calleeInfo;
        return this;
    }

    /**
     * 获取呼叫开始的时间戳，单位为毫秒，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     * 注意该参数仅当通话建立后才有效
     * @return long
     */
    public long getStartTime() {
        // startTime and endTime share the epoch-millisecond scale, so endTime minus startTime is
        // the length in milliseconds. A start of 5,000 and an end of 65,000 give 60,000, one
        // minute.
        return startTime;
    }

    /**
     * 设置呼叫开始的时间戳，单位为毫秒，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     * 注意该参数仅当通话建立后才有效
     * @param startTime 开始时间
     * @return CallRecordInfo
     */
    public CallRecordInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * 获取通话结束的时间戳，单位为毫秒，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     * 注意该参数仅当通话结束后才有效。
     * @return long
     */
    public long getEndTime() {
        // Until the call ends this may still be 0, the Java default. Subtracting a non-zero
        // startTime then gives a negative length.
        return endTime;
    }

    /**
     * 设置通话结束的时间戳，单位为毫秒，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     * 注意该参数仅当通话结束后才有效。
     * @param endTime 结束时间
     * @return CallRecordInfo
     */
    public CallRecordInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * 获取isCallOut是否是外呼，所有外呼功能，都为true。
     * @return boolean
     */
    public boolean getIsCallOut() {
        return isCallOut;
    }

    /**
     * 设置isCallOut是否是外呼，所有外呼功能，都为true。
     * @param isCallOut isCallOut
     * @return CallRecordInfo
     */
    public CallRecordInfo setIsCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
        return this;
    }

    /**
     * 获取是否是话务府台外呼呼叫。
     * @return boolean
     */
    public boolean getIsCTDCall() {
        return isCTDCall;
    }

    /**
     * 设置是否是话务府台外呼呼叫。
     * @param isCTDCall 是否是CTD
     * @return CallRecordInfo
     */
    public CallRecordInfo setIsCTDCall(boolean isCTDCall) {
        // isCTDCall is stored apart from isCallOut. Setting one never changes the other.
        this.isCTDCall = isCTDCall;
        return this;
    }

    /**
     * 获取呼叫信息。
     * @return CallType
     */
    public CallType getCallType() {
        return callType;
    }

    /**
     * 设置呼叫信息。
     * @param callType 呼叫类型
     * @return CallRecordInfo
     */
    public CallRecordInfo setCallType(CallType callType) {
        // Null is accepted, so callers of getCallType must handle a record with no type set.
        this.callType = callType;
        return this;
    }

    /**
     * 获取是否有加密识别。
     * @return boolean
     */
    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    /**
     * 设置是否有加密识别。
     * @param isEncrypted 是否有加密
     * @return CallRecordInfo
     */
    public CallRecordInfo setIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
        return this;
    }

    /**
     * 获取是否产生通话记录。
     * @return boolean
     */
    public boolean getIsCallEstablished() {
        return isCallEstablished;
    }

    /**
     * 设置是否产生通话记录。
     * @param isCallEstablished 是否产生通话记录
     * @return CallRecordInfo
     */
    public CallRecordInfo setIsCallEstablished(boolean isCallEstablished) {
        this.isCallEstablished = isCallEstablished;
        return this;
    }

    /**
     * 获取呼叫错误码。
     * @return int
     */
    public int getErrorCode() {
        // An unset errorCode reads as 0, the same as an explicit 0.
        return errorCode;
    }

    /**
     * 设置呼叫错误码。
     * @param errorCode 错误码
     * @return CallRecordInfo
     */
    public CallRecordInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * 获取是否主动挂机。
     * @return boolean
     */
    public boolean getIsHangUpActively() {
        return isHangUpActively;
    }

    /**
     * 设置是否主动挂机。
     * @param isHangUpActively 是否主动挂机
     * @return CallRecordInfo
     */
    public CallRecordInfo setIsHangUpActively(boolean isHangUpActively) {
        // isHangUpActively and isPeerEndBusy are separate flags. Both may be true or both false,
        // as nothing here makes them exclusive.
        this.isHangUpActively = isHangUpActively;
        return this;
    }

    /**
     * 获取是否对端结束。
     * @return boolean
     */
    public boolean getIsPeerEndBusy() {
        return isPeerEndBusy;
    }

    /**
     * 设置是否对端结束。
     * @param isPeerEndBusy 是否对端结束
     * @return CallRecordInfo
     */
    public CallRecordInfo setIsPeerEndBusy(boolean isPeerEndBusy) {
        this.isPeerEndBusy = isPeerEndBusy;
        return this;
    }
}
