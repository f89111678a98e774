package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRecordMode;

/**
 * Meeting result holder that adds waiting-room, group, organization, recording and SVC fields on
 * top of ConfBaseInfo. Each setter here returns this MeetingInfo, so these calls can be chained.
 */
public class MeetingInfo extends ConfBaseInfo {

    /**
     * 会议等候室URI
     */
    private String waitingRoomUri;

    /**
     * 群组ID
     */
    private String imGroupId;

    /**
     * 单位ID
     */
    private String orgId;

    /**
     * 会议录制模式
     *
     * @see ConfRecordMode
     */
    private ConfRecordMode recordMode;

    /**
     * 是否运行于SVC模式
     */
    private boolean isSvc;

    /**
     * 是否进入会议等候室，true 为是，false 为否.
     */
    private boolean isEnterWaitingRoom;

    /**
     * Leaves every String and recordMode null and both flags false until their setters run.
     */
    public MeetingInfo() {
    }

    /**
     * 会议等候室URI
     *
     * @return 会议等候室URI
     */
    public String getWaitingRoomUri() {
        // Returns null when setWaitingRoomUri was never called or was given null.
        return waitingRoomUri;
    }

    /**
     * 会议等候室URI
     *
     * @param waitingRoomUri 会议等候室URI
     * @return MeetingInfo
     */
    public MeetingInfo setWaitingRoomUri(final String waitingRoomUri) {
        this.waitingRoomUri = waitingRoomUri;
        return this;
    }

    /**
     * 群组ID
     *
     * @return 群组ID
     */
    public String getImGroupId() {
        return imGroupId;
    }

    /**
     * 群组ID
     *
     * @param imGroupId 群组ID
     * @return MeetingInfo
     */
    public MeetingInfo setImGroupId(final String imGroupId) {
        this.imGroupId = imGroupId;
        return this;
    }

    /**
     * 单位ID
     *
     * @return 单位ID
     */
    public String getOrgId() {
        return orgId;
    }

    /**
     * 单位ID
     *
     * @param orgId 单位ID
     * @return MeetingInfo
     */
    public MeetingInfo setOrgId(final String orgId) {
        this.orgId = orgId;
        return this;
    }

    /**
     * 会议录制模式
     *
     * @return ConfRecordMode
     * @see ConfRecordMode
     */
    public ConfRecordMode getRecordMode() {
        return recordMode;
    }

    /**
     * 会议录制模式
     *
     * @param recordMode ConfRecordMode
     * @return MeetingInfo
     * @see ConfRecordMode
     */
    public MeetingInfo setRecordMode(final ConfRecordMode recordMode) {
        // Stored as passed. Null is accepted, and getRecordMode then returns null.
        this.recordMode = recordMode;
        return this;
    }

    /**
     * 是否运行于SVC模式
     *
     * @return true 是，false 否
     */
    public boolean getIsSvc() {
        return isSvc;
    }

    /**
     * 是否运行于SVC模式
     *
     * @param isSvc true 是，false 否
     * @return MeetingInfo
     */
    public MeetingInfo setIsSvc(final boolean isSvc) {
        this.isSvc = isSvc;
        return this;
    }

    /**
     * 是否进入会议等候室，true 为是，false 为否.
     *
     * @return 是否进入会议等候室 True 为是，false 否
     */
    public boolean getIsEnterWaitingRoom() {
        return isEnterWaitingRoom;
    }

    /**
     * 是否进入会议等候室.
     *
     * @param isEnterWaitingRoom 是否进入会议等候室 True 为是，false 否
     * @return MeetingInfo
     */
    public MeetingInfo setIsEnterWaitingRoom(final boolean isEnterWaitingRoom) {
        // Independent of waitingRoomUri. Nothing here requires a URI when this flag is true.
        this.isEnterWaitingRoom = isEnterWaitingRoom;
        return this;
    }
}
