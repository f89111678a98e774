/*
 * Holds one conference entry as plain fields: identifiers, join addresses, passwords, times,
 * recording and sign-in settings, role and flags. An entry can be filled all at once through the
 * long constructor or field by field through setters, and is read back through getters. No method
 * validates or derives values. The one conversion is the conference state, which enters as an
 * HwmConfStateType enum and is stored and returned as its int index.
 */
package com.huawei.conflogic;

public class HwmConfListInfo {
    private String accessNumber;
    private String audienceJoinUri;
    private String audiencePwd;
    private String chairJoinUri;
    private String chairmanPwd;
    private String chairmanUuid;
    private String confId;
    private String confSubject;
    private int confServerType;
    /**
     * Stored as the enum's index rather than the enum, so getConfState returns an int that callers
     * must map back themselves. It is also 0 when nothing was set.
     */
    private int confState;
    /**
     * Times are kept as the strings given. Nothing here parses them or checks their format, and
     * startTime and endTime are never compared.
     */
    private String endTime;
    /**
     * Like scheduleVmr, vmrFlag, isWebinar and isAutoRecord, this switch is a raw int with no
     * range check, so any value passed in is stored unchanged.
     */
    private int enableConfSignIn;
    /**
     * Held by reference: the constructor, setter and getter all pass the same object, so a change
     * made through one holder shows in every other holder that shares it.
     */
    private HwmExtraConfigInfo exConfigInfo;
    /**
     * Passwords and the token are kept as plain strings and returned unchanged by the getters.
     * This class does not mask them.
     */
    private String generalPwd;
    private String guestJoinUri;
    private String guestUuid;
    private String joinAdvanceTime;
    private int mediaType;
    private int recordAuxStream;
    private int recordType;
    private String scheduleUuid;
    private int scheduleVmr;
    private String scheduserName;
    private String scheduserNumber;
    private int role;
    private int isWebinar;
    private int isAutoRecord;
    private int signInTimeBeforeConf;
    private int size;
    private String startTime;
    private String token;
    private String vmrConferenceId;
    private String vmrId;
    private int vmrFlag;

    /**
     * Leaves every String and the extra configuration null, and every int, including confState, at
     * 0, for callers that fill the entry through setters.
     */
    public HwmConfListInfo() {
    }

    /**
     * Takes all 34 values in an order unlike the field declarations. Many neighbouring parameters
     * share a type, so two swapped arguments still compile and are silently stored in the wrong
     * fields. Check each call against this signature when adding or reordering arguments.
     */
    public HwmConfListInfo(HwmConfStateType confState, int recordAuxStream, int recordType, int enableConfSignIn, String scheduleUuid, String vmrId, String vmrConferenceId, int size, String guestJoinUri, String audienceJoinUri, String generalPwd, String chairmanPwd, String audiencePwd, int signInTimeBeforeConf, int mediaType, int vmrFlag, String chairJoinUri, String scheduserNumber, String startTime, String chairmanUuid, String joinAdvanceTime, String confId, String guestUuid, int scheduleVmr, String token, String confSubject, String accessNumber, String endTime, String scheduserName, HwmExtraConfigInfo exConfigInfo, int confServerType, int role, int isWebinar, int isAutoRecord) {
        // getIndex runs first, so a null confState throws NullPointerException before any field is
        // assigned and no object is produced.
        this.confState = confState.getIndex();
        this.recordAuxStream = recordAuxStream;
        this.recordType = recordType;
        this.enableConfSignIn = enableConfSignIn;
        this.scheduleUuid = scheduleUuid;
        this.vmrId = vmrId;
        this.size = size;
        this.guestJoinUri = guestJoinUri;
        this.audienceJoinUri = audienceJoinUri;
        this.generalPwd = generalPwd;
        this.chairmanPwd = chairmanPwd;
        this.audiencePwd = audiencePwd;
        this.signInTimeBeforeConf = signInTimeBeforeConf;
        this.mediaType = mediaType;
        this.vmrFlag = vmrFlag;
        this.chairJoinUri = chairJoinUri;
        this.scheduserNumber = scheduserNumber;
        this.startTime = startTime;
        this.chairmanUuid = chairmanUuid;
        this.joinAdvanceTime = joinAdvanceTime;
        this.confId = confId;
        this.guestUuid = guestUuid;
        this.scheduleVmr = scheduleVmr;
        this.token = token;
        this.confSubject = confSubject;
        this.accessNumber = accessNumber;
        this.endTime = endTime;
        this.scheduserName = scheduserName;
        this.exConfigInfo = exConfigInfo;
        // vmrConferenceId is assigned here, late, although it is the seventh parameter. It is
        // still set on every construction.
        this.vmrConferenceId = vmrConferenceId;
        this.confServerType = confServerType;
        this.role = role;
        this.isWebinar = isWebinar;
        this.isAutoRecord = isAutoRecord;
    }

    /**
     * Returns the stored index, not an HwmConfStateType, while the setter below takes the enum.
     */
    public int getConfState() {
        return this.confState;
    }

    public String getVmrConferenceId() {
        return this.vmrConferenceId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }

    /**
     * Converts the enum to its index on each call. A null argument throws NullPointerException and
     * leaves the previous state in place.
     */
    public void setConfState(HwmConfStateType confState) {
        this.confState = confState.getIndex();
    }

    public int getRecordAuxStream() {
        return this.recordAuxStream;
    }

    public void setRecordAuxStream(int recordAuxStream) {
        this.recordAuxStream = recordAuxStream;
    }

    public int getRecordType() {
        return this.recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getEnableConfSignIn() {
        return this.enableConfSignIn;
    }

    public void setEnableConfSignIn(int enableConfSignIn) {
        this.enableConfSignIn = enableConfSignIn;
    }

    public String getScheduleUuid() {
        return this.scheduleUuid;
    }

    public void setScheduleUuid(String scheduleUuid) {
        this.scheduleUuid = scheduleUuid;
    }

    public String getVmrId() {
        return this.vmrId;
    }

    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getGuestJoinUri() {
        return this.guestJoinUri;
    }

    public void setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
    }

    public String getGeneralPwd() {
        return this.generalPwd;
    }

    public void setGeneralPwd(String generalPwd) {
        this.generalPwd = generalPwd;
    }

    public String getChairmanPwd() {
        return this.chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public int getSignInTimeBeforeConf() {
        return this.signInTimeBeforeConf;
    }

    public void setSignInTimeBeforeConf(int signInTimeBeforeConf) {
        this.signInTimeBeforeConf = signInTimeBeforeConf;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getVmrFlag() {
        return this.vmrFlag;
    }

    public void setVmrFlag(int vmrFlag) {
        this.vmrFlag = vmrFlag;
    }

    public String getChairJoinUri() {
        return this.chairJoinUri;
    }

    public void setChairJoinUri(String chairJoinUri) {
        this.chairJoinUri = chairJoinUri;
    }

    public String getScheduserNumber() {
        return this.scheduserNumber;
    }

    public void setScheduserNumber(String scheduserNumber) {
        this.scheduserNumber = scheduserNumber;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getChairmanUuid() {
        return this.chairmanUuid;
    }

    public void setChairmanUuid(String chairmanUuid) {
        this.chairmanUuid = chairmanUuid;
    }

    public String getJoinAdvanceTime() {
        return this.joinAdvanceTime;
    }

    public void setJoinAdvanceTime(String joinAdvanceTime) {
        this.joinAdvanceTime = joinAdvanceTime;
    }

    public String getConfId() {
        return this.confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getGuestUuid() {
        return this.guestUuid;
    }

    public void setGuestUuid(String guestUuid) {
        this.guestUuid = guestUuid;
    }

    public int getScheduleVmr() {
        return this.scheduleVmr;
    }

    public void setScheduleVmr(int scheduleVmr) {
        this.scheduleVmr = scheduleVmr;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getConfSubject() {
        return this.confSubject;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public String getAccessNumber() {
        return this.accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScheduserName() {
        return this.scheduserName;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    /**
     * Returns the held object itself, so edits made through the result change this entry.
     */
    public HwmExtraConfigInfo getExConfigInfo() {
        return this.exConfigInfo;
    }

    /**
     * Accepts null, which getExConfigInfo then returns, so callers reading nested settings must
     * check for it.
     */
    public void setExConfigInfo(HwmExtraConfigInfo exConfigInfo) {
        this.exConfigInfo = exConfigInfo;
    }

    public int getConfServerType() {
        return this.confServerType;
    }

    public void setConfServerType(int confServerType) {
        this.confServerType = confServerType;
    }

    public String getAudienceJoinUri() {
        return this.audienceJoinUri;
    }

    public void setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
    }

    public String getAudiencePwd() {
        return this.audiencePwd;
    }

    public void setAudiencePwd(String audiencePwd) {
        this.audiencePwd = audiencePwd;
    }

    public int getRole() {
        return this.role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Returns the int as stored rather than a boolean, so callers must compare it against a value
     * themselves.
     */
    public int getIsWebinar() {
        return this.isWebinar;
    }

    public void setIsWebinar(int isWebinar) {
        this.isWebinar = isWebinar;
    }

    public int getIsAutoRecord() {
        return this.isAutoRecord;
    }

    /**
     * Like every setter here, this overwrites the field with no check. In the constructor,
     * isAutoRecord is the last argument.
     */
    public void setIsAutoRecord(int isAutoRecord) {
        this.isAutoRecord = isAutoRecord;
    }
}
