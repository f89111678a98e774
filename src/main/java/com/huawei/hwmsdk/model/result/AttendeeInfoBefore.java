/*
 * Holds attendee identity, mute, auto-invite, role and type fields like AttendeeBaseInfo, but uses
 * ConfRoleBefore for the role and has no isSelf flag. Neither class extends the other, so values
 * have to be copied field by field to move between them. Every setter returns this, and unset
 * fields stay null or false.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfRoleBefore;

/**
 * 获取与会者对象实体属性（旧）
 *
 */
public class AttendeeInfoBefore {
    /**
     * 统一号码
     */
    private String number;

    /**
     * 统一名称
     */
    private String name;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 不建议使用
     */
    private String sms;

    /**
     * 账号
     */
    private String accountId;

    /**
     * 用户id
     */
    private String userUuid;

    /**
     * 是否静音与会者
     */
    private boolean isMute;

    /**
     * 是否自动邀请用户，默认值为false
     */
    private boolean isAutoInvite;

    /**
     * 会议角色
     */
    private ConfRoleBefore role;

    /**
     * 与会者类型
     */
    private AttendeeType type;

    /**
     * 应用id
     */
    private String appId;

    /**
     * 第三方账号
     */
    private String thirdAccount;

    public String getNumber() {
        return number;
    }

    public AttendeeInfoBefore setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeInfoBefore setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public AttendeeInfoBefore setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public AttendeeInfoBefore setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public AttendeeInfoBefore setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    /**
     * The user ID is kept as given; nothing here checks its format or that it is unique.
     */
    public AttendeeInfoBefore setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public AttendeeInfoBefore setIsMute(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    public boolean getIsAutoInvite() {
        return isAutoInvite;
    }

    /**
     * The flag is stored as given; no other field changes with it.
     */
    public AttendeeInfoBefore setIsAutoInvite(boolean isAutoInvite) {
        this.isAutoInvite = isAutoInvite;
        return this;
    }

    public ConfRoleBefore getRole() {
        return role;
    }

    /**
     * Takes ConfRoleBefore rather than ConfRole, so a role read from AttendeeBaseInfo cannot be
     * passed in directly.
     */
    public AttendeeInfoBefore setRole(ConfRoleBefore role) {
        this.role = role;
        return this;
    }

    public AttendeeType getType() {
        return type;
    }

    public AttendeeInfoBefore setType(AttendeeType type) {
        this.type = type;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AttendeeInfoBefore setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public AttendeeInfoBefore setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }
}
