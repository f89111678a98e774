/*
 * Describes one VMR as a mutable bean of seventeen fields: string identifiers, passwords and join
 * URIs, a MeetingIdType and a VmrType, and several int values. Every setter stores its argument
 * unchanged and returns this, so a record can be filled in one chained expression and then read
 * through the getters. No field is validated or derived from another; unset strings and the two
 * typed fields stay null, ints stay 0 and isEnable stays false.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.MeetingIdType;
import com.huawei.hwmsdk.enums.VmrType;

public class VmrInfo {
    private String confId;
    private String name;
    private String vmrId;
    private MeetingIdType meetingIdType;
    private String accessNumber;
    /**
     * hostPwd and guestPwd are kept as plain Strings and returned unchanged by their getters, so
     * anything holding this object can read both.
     */
    private String hostPwd;
    private String guestPwd;
    private String scheduserAccount;
    private String scheduserName;
    private String hostJoinUri;
    private String guestJoinUri;
    /**
     * maxParties, duration, remainingHours and expireDate are plain ints with no unit or range
     * enforced here; expireDate is an int rather than a date type, so its meaning comes from
     * whoever sets it.
     */
    private int maxParties;
    private int duration;
    private boolean isEnable;
    private int remainingHours;
    private int expireDate;
    private VmrType vmrType;

    public String getConfId() {
        return confId;
    }

    /**
     * confId and vmrId are separate fields, so setting one leaves the other unchanged.
     */
    public VmrInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getName() {
        return name;
    }

    public VmrInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public VmrInfo setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public MeetingIdType getMeetingIdType() {
        return meetingIdType;
    }

    public VmrInfo setMeetingIdType(MeetingIdType meetingIdType) {
        this.meetingIdType = meetingIdType;
        return this;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public VmrInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public VmrInfo setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public VmrInfo setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public VmrInfo setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
        return this;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public VmrInfo setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
        return this;
    }

    public String getHostJoinUri() {
        return hostJoinUri;
    }

    public VmrInfo setHostJoinUri(String hostJoinUri) {
        this.hostJoinUri = hostJoinUri;
        return this;
    }

    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public VmrInfo setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
        return this;
    }

    public int getMaxParties() {
        return maxParties;
    }

    public VmrInfo setMaxParties(int maxParties) {
        this.maxParties = maxParties;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public VmrInfo setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public boolean getIsEnable() {
        return isEnable;
    }

    /**
     * Assigns without this. since the parameter enable does not shadow the field isEnable.
     */
    public VmrInfo setIsEnable(boolean enable) {
        isEnable = enable;
        return this;
    }

    public int getRemainingHours() {
        return remainingHours;
    }

    /**
     * remainingHours is stored independently of duration and expireDate; changing one does not
     * update the others.
     */
    public VmrInfo setRemainingHours(int remainingHours) {
        this.remainingHours = remainingHours;
        return this;
    }

    public int getExpireDate() {
        return expireDate;
    }

    public VmrInfo setExpireDate(int expireDate) {
        this.expireDate = expireDate;
        return this;
    }

    public VmrType getVmrType() {
        return vmrType;
    }

    public VmrInfo setVmrType(VmrType vmrType) {
        this.vmrType = vmrType;
        return this;
    }
}
