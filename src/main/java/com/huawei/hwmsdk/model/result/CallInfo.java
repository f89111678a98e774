package com.huawei.hwmsdk.model.result;

/**
 * 呼叫相关信息对象。
 */
public class CallInfo {

    /**
     * 是否主叫。
     */
    private boolean isCaller;

    /**
     * 是否视频。
     */
    private boolean isVideo;

    /**
     * 对端的号码。
     */
    private String peerNumber;

    /**
     * 对端的名称。
     */
    private String peerDisplayName;

    /**
     * 是否外呼。
     */
    private boolean isCallOut;

    /**
     * 是否主叫。
     * @return boolean
     */
    public boolean getIsCaller() {
        // All five fields start at Java defaults, false for flags and null for strings, so an
        // unset CallInfo reads as a non-caller, audio-only call.
        return this.isCaller;
    }

    /**
     * 是否主叫。
     * @param isCaller 是否主叫
     * @return CallInfo
     */
    public CallInfo setIsCaller(boolean isCaller) {
        this.isCaller = isCaller;
        // Each setter returns this so calls can be chained. None of them validates its input, and
        // the last value written wins.
        return this;
    }

    /**
     * 是否视频。
     * @return boolean
     */
    public boolean getIsVideo() {
        return this.isVideo;
    }

    /**
     * 是否视频。
     * @param isVideo 是否视频
     * @return CallInfo
     */
    public CallInfo setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        return this;
    }

    /**
     * 对端的号码。
     * @return String
     */
    public String getPeerNumber() {
        return this.peerNumber;
    }

    /**
     * 对端的号码。
     * @param peerNumber 对端号码
     * @return CallInfo
     */
    public CallInfo setPeerNumber(String peerNumber) {
        // Stored as given, including null or empty. Nothing here normalises the number.
        this.peerNumber = peerNumber;
        return this;
    }

    /**
     * 对端的名称。
     * @return String
     */
    public String getPeerDisplayName() {
        return this.peerDisplayName;
    }

    /**
     * 对端的名称。
     * @param peerDisplayName 对端名称
     * @return CallInfo
     */
    public CallInfo setPeerDisplayName(String peerDisplayName) {
        this.peerDisplayName = peerDisplayName;
        return this;
    }

    /**
     * 是否外呼。
     * @return boolean
     */
    public boolean getIsCallOut() {
        return this.isCallOut;
    }

    /**
     * 是否外呼。
     * @param isCallOut 是否外呼。
     * @return CallInfo
     */
    public CallInfo setIsCallOut(boolean isCallOut) {
        // isCallOut and isCaller are independent fields. Nothing here keeps them consistent with
        // each other.
        this.isCallOut = isCallOut;
        return this;
    }
}
