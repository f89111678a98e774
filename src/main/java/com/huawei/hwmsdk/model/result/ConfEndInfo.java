package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * 结束会议信息。
 */
public class ConfEndInfo {

    /**
     * 离会/结束会议的原因。
     */
    private String reason;

    /**
     * 是否被其他用户结束会议。
     */
    private boolean isClosedByOtherHost;

    /**
     * 结束会议的其他主持人。
     */
    private String otherHost;

    /**
     * 会议ID。
     */
    private String confId;

    /**
     * 会议密码。
     */
    private String confPwd;

    /**
     * 接入号。
     */
    private String accessNumber;

    /**
     * 是否为视频会议。
     */
    private boolean isVideoConf;

    /**
     * 摄像是否开启。
     */
    private boolean isCamOn;

    /**
     * 麦克风是否开启。
     */
    private boolean isMicOn;

    /**
     * 会议类型。
     */
    private ConfServerType confServerType;

    /**
     * 会议冲突信息。
     */
    private ConfConflictInfo conflictInfo;

    /**
     * 离会/结束会议的原因。
     * @return String
     */
    public String getReason() {
        // reason is free text and is not mapped to a code here, so compare it only as a string.
        return reason;
    }

    /**
     * 离会/结束会议的原因。
     * @param reason 离会/结束会议的原因
     * @return ConfEndInfo
     */
    public ConfEndInfo setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /**
     * 是否被其他用户结束会议。
     * @return boolean
     */
    public boolean getIsClosedByOtherHost() {
        // The flag and otherHost are set separately. otherHost may hold a name while this flag is
        // false.
        return isClosedByOtherHost;
    }

    /**
     * 是否被其他用户结束会议。
     * @param closedByOtherHost 是否被其他用户结束会议
     * @return ConfEndInfo
     */
    public ConfEndInfo setIsClosedByOtherHost(boolean closedByOtherHost) {
        // The parameter drops the is prefix so the bare name is the field. The other boolean
        // setters here follow the same pattern.
        isClosedByOtherHost = closedByOtherHost;
        return this;
    }

    /**
     * 结束会议的其他主持人。
     * @return String
     */
    public String getOtherHost() {
        return otherHost;
    }

    /**
     * 结束会议的其他主持人。
     * @param otherHost 结束会议的其他主持人
     * @return ConfEndInfo
     */
    public ConfEndInfo setOtherHost(String otherHost) {
        this.otherHost = otherHost;
        return this;
    }

    /**
     * 会议ID。
     * @return String
     */
    public String getConfId() {
        return confId;
    }

    /**
     * 设置会议ID。
     * @param confId 会议ID
     * @return ConfEndInfo
     */
    public ConfEndInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * 获取会议密码。
     * @return String
     */
    public String getConfPwd() {
        // The password is kept as the same String reference, unmasked. It is included wherever
        // this object is logged or serialised field by field.
        return confPwd;
    }

    /**
     * 设置会议密码。
     * @param confPwd 会议密码
     * @return ConfEndInfo
     */
    public ConfEndInfo setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    /**
     * 获取接入号。
     * @return String
     */
    public String getAccessNumber() {
        return accessNumber;
    }

    /**
     * 设置接入号。
     * @param accessNumber 接入号
     * @return ConfEndInfo
     */
    public ConfEndInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    /**
     * 是否为视频会议。
     * @return boolean
     */
    public boolean getIsVideoConf() {
        // isVideoConf, isCamOn and isMicOn are independent, so a video conference may end with the
        // camera off.
        return isVideoConf;
    }

    /**
     * 是否为视频会议。
     * @param videoConf 是否视频会议
     * @return ConfEndInfo
     */
    public ConfEndInfo setIsVideoConf(boolean videoConf) {
        isVideoConf = videoConf;
        return this;
    }

    /**
     * 摄像是否开启。
     * @return boolean
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    /**
     * 摄像头是否开启。
     * @param camOn 摄像头是否开启
     * @return ConfEndInfo
     */
    public ConfEndInfo setIsCamOn(boolean camOn) {
        isCamOn = camOn;
        return this;
    }

    /**
     * 麦克风是否开启。
     * @return boolean
     */
    public boolean getIsMicOn() {
        return isMicOn;
    }

    /**
     * 设置麦克风是否开启。
     * @param micOn 麦克风是否开启
     * @return ConfEndInfo
     */
    public ConfEndInfo setIsMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    /**
     * 会议类型。
     * @return ConfServerType
     */
    public ConfServerType getConfServerType() {
        return confServerType;
    }

    /**
     * 会议类型。
     * @param confServerType 会议类型
     * @return ConfEndInfo
     */
    public ConfEndInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    /**
     * 会议冲突信息。
     * @return ConfConflictInfo
     */
    public ConfConflictInfo getConflictInfo() {
        // This is null unless a conflict was set. Check for null before reading its fields.
        return conflictInfo;
    }

    /**
     * 会议冲突信息。
     * @param conflictInfo 会议冲突信息
     * @return ConfEndInfo
     */
    public ConfEndInfo setConflictInfo(ConfConflictInfo conflictInfo) {
        this.conflictInfo = conflictInfo;
        return this;
    }
}
