package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfState;

/**
 * 返回会议的基本信息。
 */
public class ConfBaseInfo {


    /**
     * 会议ID，全局唯一标识。
     */
    private String confId;

    /**
     * 个人会议号。
     */
    private String vmrConferenceId;

    /**
     * 会议主题。
     */
    private String confSubject;

    /**
     * 会议开始时间,单位毫秒数，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     */
    private long startTime;

    /**
     * 会议结束时间，单位毫秒数，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     */
    private long endTime;

    /**
     * 时区。
     */
    private String timeZone;

    /**
     * 主持人密码
     */
    private String hostPwd;

    /**
     * 来宾密码。
     */
    private String guestPwd;

    /**
     * 会议媒体类型。
     */
    private ConfMediaType mediaType;

    /**
     * 主持人名称。
     */
    private String scheduserName;

    /**
     * 主持人加入会议的URL链接，链接中包含主持人密码。
     */
    private String hostJoinUri;

    /**
     * 来宾加入会议的URL链接。
     */
    private String guestJoinUri;

    /**
     * 接入号。
     */
    private String accessNumber;

    /**
     * 自己在会议中的角色。
     */
    private ConfRole selfConfRole;

    /**
     * 此会议是否为网络研讨会。
     */
    private boolean isWebinar;

    /**
     * 当前用户是否为主持人。
     */
    private boolean isCreator;

    /**
     * 会议类型。
     */
    private ConfServerType confServerType;

    /**
     * 听众加入Url。内容广播有效
     */
    private String audienceJoinUri;

    /**
     * 听众访问口令。内容广播有效
     */
    private String audiencePwd;

    /**
     * 会议状态。
     */
    private ConfState confStateType;

    /**
     * 会议ID，全局唯一标识。
     * @return String
     */
    public String getConfId() {
        // Every field starts at its Java default: null for strings and enums, false for flags, 0
        // for times. An object from the default constructor therefore describes no meeting.
        return confId;
    }

    /**
     * 会议ID，全局唯一标识。
     * @param confId 会议ID
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setConfId(String confId) {
        this.confId = confId;
        // Setters here return ConfBaseInfo. In a ConfDetail chain, call the ConfDetail setters
        // first, because after a setter from this class the chain's static type is ConfBaseInfo.
        return this;
    }

    /**
     * 个人会议号。
     * @return String
     */
    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    /**
     * 个人会议号。
     * @param vmrConferenceId 个人会议号
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setVmrConferenceId(String vmrConferenceId) {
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
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    /**
     * 会议开始时间,单位毫秒数，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     * @return long
     */
    public long getStartTime() {
        // startTime and endTime are both epoch milliseconds, so their difference is the planned
        // length. A start of 1,000 and an end of 3,601,000 give 3,600,000 ms, one hour.
        return startTime;
    }

    /**
     * 会议开始时间,单位毫秒数，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     * @param startTime 会议开始时间
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * 会议结束时间，单位毫秒数，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     * @return long
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 会议结束时间，单位毫秒数，自1970年1月1日 00:00:00 UTC(协调世界时)起至该时间点的毫秒数。
     * @param endTime 会议结束时间
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * 时区。
     * @return String
     */
    public String getTimeZone() {
        // timeZone is held as a free string and is not applied to startTime or endTime, which stay
        // as UTC milliseconds.
        return timeZone;
    }

    /**
     * 时区。
     * @param timeZone 会议时区
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    /**
     * 主持人密码。
     * @return String
     */
    public String getHostPwd() {
        return hostPwd;
    }

    /**
     * 主持人密码。
     * @param hostPwd 主持人密码
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setHostPwd(String hostPwd) {
        // Kept as the same String reference with no masking. Anything that logs or serialises this
        // object field by field carries the password with it.
        this.hostPwd = hostPwd;
        return this;
    }

    /**
     * 来宾密码。
     * @return String
     */
    public String getGuestPwd() {
        return guestPwd;
    }

    /**
     * 来宾密码。
     * @param guestPwd 来宾密码
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    /**
     * 会议媒体类型。
     * @return ConfMediaType
     */
    public ConfMediaType getMediaType() {
        return mediaType;
    }

    /**
     * 会议媒体类型。
     * @param mediaType 媒体类型
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setMediaType(ConfMediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * 主持人名称。
     * @return String
     */
    public String getScheduserName() {
        return scheduserName;
    }

    /**
     * 主持人名称。
     * @param scheduserName 主持人名称
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
        return this;
    }

    /**
     * 主持人加入会议的URL链接，链接中包含主持人密码。
     * @return String
     */
    public String getHostJoinUri() {
        // This link contains the host password, so it needs the same care as hostPwd. guestJoinUri
        // is the separate link for guests.
        return hostJoinUri;
    }

    /**
     * 主持人加入会议的URL链接，链接中包含主持人密码。
     * @param hostJoinUri 主持人加入会议的url
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setHostJoinUri(String hostJoinUri) {
        this.hostJoinUri = hostJoinUri;
        return this;
    }

    /**
     * 来宾加入会议的URL链接。
     * @return String
     */
    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    /**
     * 来宾加入会议的URL链接。
     * @param guestJoinUri 来宾加入会议的url
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
        return this;
    }

    /**
     * 接入号。
     * @return String
     */
    public String getAccessNumber() {
        return accessNumber;
    }

    /**
     * 接入号。
     * @param accessNumber 接入号
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    /**
     * 获取自己在会议中的角色。
     * @return ConfRole
     */
    public ConfRole getSelfConfRole() {
        // selfConfRole and isCreator are set separately. Nothing here keeps the role and the host
        // flag in agreement.
        return selfConfRole;
    }

    /**
     * 设置自己在会议中的角色。
     * @param selfConfRole 自己在会议中的角色
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setSelfConfRole(ConfRole selfConfRole) {
        this.selfConfRole = selfConfRole;
        return this;
    }

    /**
     * 此会议是否为网络研讨会。
     * @return boolean
     */
    public boolean getIsWebinar() {
        return isWebinar;
    }

    /**
     * 设置此会议是否为网络研讨会。
     * @param webinar 是否为网络研讨会
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setIsWebinar(boolean webinar) {
        // The parameter is named webinar so the bare name refers to the field. Renaming it to
        // isWebinar would assign the parameter to itself and leave the field false.
        isWebinar = webinar;
        return this;
    }

    /**
     * 当前用户是否为主持人。
     * @return boolean
     */
    public boolean getIsCreator() {
        return isCreator;
    }

    /**
     * 当前用户是否为主持人。
     * @param creator 是否为主持人
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setIsCreator(boolean creator) {
        // Same pattern as setIsWebinar: the bare isCreator is the field only because the parameter
        // has a different name.
        isCreator = creator;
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
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    /**
     * 听众加入Url。
     * @return String
     */
    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    /**
     * 听众加入Url。
     * @param audienceJoinUri 听众加入Url
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
        return this;
    }

    /**
     * 听众访问口令。
     * @return String
     */
    public String getAudiencePwd() {
        // Per the field docs this has meaning only for content broadcast. For other meetings it
        // may stay null.
        return audiencePwd;
    }

    /**
     * 听众访问口令。
     * @param audiencePwd 听众访问口令
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setAudiencePwd(String audiencePwd) {
        this.audiencePwd = audiencePwd;
        return this;
    }

    /**
     * 会议状态。
     * @return ConfState
     */
    public ConfState getConfStateType() {
        return confStateType;
    }

    /**
     * 会议状态。
     * @param confStateType 会议状态
     * @return ConfBaseInfo
     */
    public ConfBaseInfo setConfStateType(ConfState confStateType) {
        this.confStateType = confStateType;
        return this;
    }
}
