/*
 * Plain mutable record of one call, holding the peer, start and end times, type, outcome flags and
 * reason codes; every value is read and written through its getter and setter with no checks and
 * nothing derived.
 */
package com.huawei.hwmconf.sdk.model.call.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 *  通话信息
 *
 */
@OpenSdkClass(name = "CallInfo")
public class CallInfo {
    /**
     * 通话双方信息
     */
    private PeerInfo peerInfo;

    /**
     * 通话开始时间
     */
    private long startTime;

    /**
     * 通话结束时间
     */
    private long endTime;

    /**
     * 通话类型
     */
    private int callType;

    /**
     * 该通话的状态
     */
    @Deprecated
    private int callState;

    /**
     * 是否通话成功
     */
    private boolean isCallSuccess;

    /**
     * 未接原因
     */
    private int missReason = 0;

    /**
     * 通话是否加密
     */
    private boolean isEncryptCall = false;
    /**
     * 原因码
     */
    private int reasonCode = -1;

    /**
     * 是否呼忙
     */
    private boolean isCalleeBusy = false;

    /**
     * 是否主叫
     */
    private boolean isCallOut;

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    /**
     * Stores the reference as given, so a null peer is accepted and later returned unchanged by
     * getPeerInfo.
     */
    public void setPeerInfo(PeerInfo info) {
        this.peerInfo = info;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int type) {
        this.callType = type;
    }

    /**
     * Deprecated together with its field; callState is only stored here and returned, and nothing
     * in this class reads it.
     */
    @Deprecated
    public int getCallState() {
        return callState;
    }

    @Deprecated
    public void setCallState(int state) {
        this.callState = state;
    }

    /**
     * isCallSuccess and isCalleeBusy both start false, so a fresh object reports an unsuccessful,
     * not-busy call until they are set.
     */
    public boolean isCallSuccess() {
        return isCallSuccess;
    }

    public void setCallSuccess(boolean callSuccess) {
        isCallSuccess = callSuccess;
    }

    /**
     * Returns 0 until setMissReason is called, because the field starts at 0.
     */
    public int getMissReason() {
        return missReason;
    }

    public void setMissReason(int missReason) {
        this.missReason = missReason;
    }

    public boolean isEncryptCall() {
        return isEncryptCall;
    }

    public void setEncryptCall(boolean encryptCall) {
        isEncryptCall = encryptCall;
    }

    /**
     * Returns -1 until setReasonCode is called, the field's starting value, so a fresh object
     * reports -1 rather than 0.
     */
    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public boolean isCalleeBusy() {
        return isCalleeBusy;
    }

    public void setCalleeBusy(boolean calleeBusy) {
        isCalleeBusy = calleeBusy;
    }

    /**
     * The caller flag uses the names setIsCallOut and getIsCallOut, not the isX/setX pattern of
     * the other booleans, and it starts false.
     */
    public void setIsCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
    }

    public boolean getIsCallOut() {
        return isCallOut;
    }
}
