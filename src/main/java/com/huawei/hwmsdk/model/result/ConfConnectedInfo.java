package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * 会议连接的会议信息。
 */
public class ConfConnectedInfo {

    /**
     * 即时会议会议Id，全局唯一标识，用于入会、会议控制等功能。
     */
    private String confId;

    /**
     * 预约会议 VMR 会议 ID 或个人会议号。
     */
    private String vmrConferenceId;

    /**
     * 会议主题。
     */
    private String confSubject;

    /**
     * 会议类型 包括MCU，SVC,国际SVC,聚合会议。
     */
    private ConfServerType confServerType;

    /**
     * 媒体类型。
     */
    private ConfMediaType confMediaType;

    /**
     * 是否为svc会议。
     */
    private boolean isSvc;

    /**
     * 是否为呼叫转入的会议。
     */
    private boolean isCallTransConf;

    /**
     * 即时会议会议Id，全局唯一标识，用于入会、会议控制等功能。
     * @return String
     */
    public String getConfId() {
        // confId and vmrConferenceId are different identifiers. The field docs tie confId to
        // joining and conference control, so do not substitute the VMR id there.
        return confId;
    }

    /**
     * 即时会议会议Id，全局唯一标识，用于入会、会议控制等功能。
     * @param confId 会议ID
     * @return ConfConnectedInfo
     */
    public ConfConnectedInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * 预约会议 VMR 会议 ID 或个人会议号。
     * @return String
     */
    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    /**
     * 预约会议 VMR 会议 ID 或个人会议号。
     * @param vmrConferenceId VMR会议ID或会议号
     * @return ConfConnectedInfo
     */
    public ConfConnectedInfo setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
        return this;
    }

    /**
     * 会议主题。
     * @return String
     */
    public String getConfSubject() {
        return confSubject;
    }

    /**
     * 会议主题。
     * @param confSubject 会议主题
     * @return ConfConnectedInfo
     */
    public ConfConnectedInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    /**
     * 会议类型 包括MCU，SVC,国际SVC,聚合会议。
     * @return ConfServerType
     */
    public ConfServerType getConfServerType() {
        // The server type and isSvc are stored separately. An SVC server type does not set isSvc,
        // and nothing here checks that they agree.
        return confServerType;
    }

    /**
     * 会议类型 包括MCU，SVC,国际SVC,聚合会议。
     * @param confServerType 会议类型
     * @return ConfConnectedInfo
     */
    public ConfConnectedInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    /**
     * 媒体类型。
     * @return ConfMediaType
     */
    public ConfMediaType getConfMediaType() {
        // Null stays null. The media type is not derived from confServerType or isSvc.
        return confMediaType;
    }

    /**
     * 媒体类型。
     * @param confMediaType 媒体类型
     * @return ConfConnectedInfo
     */
    public ConfConnectedInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    /**
     * 是否为svc会议。
     * @return boolean
     */
    public boolean getIsSvc() {
        return isSvc;
    }

    /**
     * 是否为svc会议。
     * @param isSvc 是否svc会议
     * @return ConfConnectedInfo
     */
    public ConfConnectedInfo setIsSvc(boolean isSvc) {
        // An unset value reads as false, so a default object looks like a non-SVC conference.
        this.isSvc = isSvc;
        return this;
    }

    /**
     * 是否为呼叫转入的会议。
     * @return boolean
     */
    public boolean getIsCallTransConf() {
        return isCallTransConf;
    }

    /**
     * 是否为呼叫转入的会议。
     * @param isCallTransConf 是否为呼叫转入的会议
     * @return ConfConnectedInfo
     */
    public ConfConnectedInfo setIsCallTransConf(boolean isCallTransConf) {
        // isCallTransConf defaults to false. Only an explicit setIsCallTransConf(true) marks the
        // conference as transferred from a call.
        this.isCallTransConf = isCallTransConf;
        return this;
    }
}
