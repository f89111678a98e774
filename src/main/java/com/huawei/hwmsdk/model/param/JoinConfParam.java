/*
 * Parameters for joining a conference: ID, password, access number, video and conflict-stop flags,
 * camera and microphone state, server type and invite mode. Setters chain by returning this, and
 * none of them validates its input.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfInviteMode;
import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * 入会参数
 */
public class JoinConfParam {
    private String confId;
    private String confPassword;
    /**
     * confId and confAccessNum are separate strings; nothing here requires either one or checks
     * that they agree.
     */
    private String confAccessNum;
    /**
     * isVideoConf is independent of isCamOn, so a video conference with the camera off, or the
     * reverse, can be expressed.
     */
    private boolean isVideoConf;
    /**
     * Defaults to false if not set.
     */
    private boolean isStopConflictConf;
    private boolean isCamOn;
    private boolean isMicOn;
    /**
     * confServerType and inviteMode are null until set, and nothing here picks a default enum
     * value.
     */
    private ConfServerType confServerType;
    private ConfInviteMode inviteMode;

    public String getConfId() {
        return confId;
    }

    public JoinConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public JoinConfParam setConfPassword(String confPassword) {
        this.confPassword = confPassword;
        return this;
    }

    public String getConfAccessNum() {
        return confAccessNum;
    }

    public JoinConfParam setConfAccessNum(String confAccessNum) {
        this.confAccessNum = confAccessNum;
        return this;
    }

    public boolean getIsVideoConf() {
        return isVideoConf;
    }

    public JoinConfParam setIsVideoConf(boolean isVideoConf) {
        this.isVideoConf = isVideoConf;
        return this;
    }

    public boolean getIsStopConflictConf() {
        return isStopConflictConf;
    }

    public JoinConfParam setIsStopConflictConf(boolean isStopConflictConf) {
        this.isStopConflictConf = isStopConflictConf;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public JoinConfParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinConfParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public JoinConfParam setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public ConfInviteMode getInviteMode() {
        return inviteMode;
    }

    public JoinConfParam setInviteMode(ConfInviteMode inviteMode) {
        this.inviteMode = inviteMode;
        return this;
    }
}
