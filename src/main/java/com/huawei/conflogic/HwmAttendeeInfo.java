/*
 * Plain holder of one attendee. The twelve-argument constructor sets every field except appId,
 * which only setAppId sets. The getters return fields exactly as stored.
 */
package com.huawei.conflogic;

/**
 * One attendee as the conference logic describes it. Values are stored as given, with no
 * validation.
 */
public class HwmAttendeeInfo {
    private int callType;
    private int attendeeId;
    private String account;
    private String email;
    private String password;
    private String userNumber;
    /**
     * Its index matches the values of the SDK's ConfRole.
     */
    private HwmConfRole role;
    /**
     * Holds whatever was passed in, including null, for example from HwmAttendeeType.enumOf with
     * an unknown index.
     */
    private HwmAttendeeType userType;
    private String deptName;
    private String position;
    private String duty;
    private String mobileNumber;
    /**
     * Not a constructor argument, so it stays null until setAppId is called.
     */
    private String appId;

    /**
     * Leaves every int at 0 and every reference null.
     */
    public HwmAttendeeInfo() {
    }

    /**
     * Takes every field in declaration order except appId; each value is stored as given, so null
     * stays null.
     */
    public HwmAttendeeInfo(int callType, int attendeeId, String account, String email, String password,
        String userNumber, HwmConfRole role, HwmAttendeeType userType, String deptName, String position,
        String duty, String mobileNumber) {
        this.callType = callType;
        this.attendeeId = attendeeId;
        this.account = account;
        this.email = email;
        this.password = password;
        this.userNumber = userNumber;
        this.role = role;
        this.userType = userType;
        this.deptName = deptName;
        this.position = position;
        this.duty = duty;
        this.mobileNumber = mobileNumber;
    }

    public int getCallType() {
        return callType;
    }

    public int getAttendeeId() {
        return attendeeId;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public HwmConfRole getRole() {
        return role;
    }

    public HwmAttendeeType getUserType() {
        return userType;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getPosition() {
        return position;
    }

    public String getDuty() {
        return duty;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The only setter, so every other field keeps the value it had after construction.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }
}
