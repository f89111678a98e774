/*
 * Describes one attendee by number, name, email, account and user IDs, app ID and third-party
 * account, together with a role, a type and three flags for mute, self and automatic invite. Every
 * field is independent and unchecked, and each setter returns this, so an attendee can be built in
 * one chained expression. Role and type are null until set, while the three booleans start false.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfRole;

/**
 * 与会者基本信息实体
 *
 */
public class AttendeeBaseInfo {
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
     * 用户UUID
     */
    private String userUuid;

    /**
     * 是否静音与会者
     */
    private boolean isMute;

    /**
     * 与会者角色{@link ConfRole}
     */
    private ConfRole role;

    /**
     * 与会者类型{@link AttendeeType}
     */
    private AttendeeType type;

    /**
     * 应用Id
     */
    private String appId;

    /**
     * 第三方账号
     */
    private String thirdAccount;

    /**
     * 是否自己
     */
    private boolean isSelf;

    /**
     * 是否自动呼叫与会者
     */
    private boolean isAutoInvite;

    public String getNumber() {
        return number;
    }

    public AttendeeBaseInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeBaseInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public AttendeeBaseInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public AttendeeBaseInfo setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public AttendeeBaseInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    /**
     * The UUID is stored as given; nothing here checks its format or ties it to accountId or
     * number.
     */
    public AttendeeBaseInfo setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public AttendeeBaseInfo setIsMute(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    public ConfRole getRole() {
        return role;
    }

    /**
     * Any ConfRole value, or null, is accepted without checking it against the type or the other
     * fields.
     */
    public AttendeeBaseInfo setRole(ConfRole role) {
        this.role = role;
        return this;
    }

    public AttendeeType getType() {
        return type;
    }

    /**
     * Null until set; the type is not derived from the number or the account fields.
     */
    public AttendeeBaseInfo setType(AttendeeType type) {
        this.type = type;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AttendeeBaseInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public AttendeeBaseInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    public boolean getIsSelf() {
        return isSelf;
    }

    /**
     * isSelf is stored as given; nothing here compares the attendee's IDs with the local user.
     */
    public AttendeeBaseInfo setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
        return this;
    }

    public boolean getIsAutoInvite() {
        return isAutoInvite;
    }

    /**
     * Stays false unless set here, so an object built without this call reports no automatic
     * invite.
     */
    public AttendeeBaseInfo setIsAutoInvite(boolean isAutoInvite) {
        this.isAutoInvite = isAutoInvite;
        return this;
    }

}
