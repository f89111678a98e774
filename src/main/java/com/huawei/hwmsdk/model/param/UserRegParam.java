/*
 * Collects the nine string fields used to register a user: account, country code, name, password,
 * country, invite id and code, language and channel. Every setter assigns its argument and returns
 * this, so a caller can build the whole request in one chained expression. No field is required or
 * checked here, so an unset field stays null and each getter returns exactly what was last set.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 注册用户Params
 */

public class UserRegParam {
    /**
     * 用户账号
     */
    private String account;

    /**
     * 用户国家码
     */
    private String countryCode;

    /**
     * 用户名
     */
    private String name;

    /**
     * 密码
     */
    private String password;

    /**
     * 国家
     */
    private String country;

    /**
     * 邀请ID
     */
    private String inviteId;

    /**
     * 邀请码
     */
    private String inviteCode;

    /**
     * 语言
     */
    private String language;

    /**
     * 渠道
     */
    private String channelPartner;

    public String getAccount() {
        return account;
    }

    public UserRegParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Country code and country are separate fields set independently; neither is derived from the
     * other.
     */
    public UserRegParam setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserRegParam setName(String name) {
        this.name = name;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public UserRegParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public UserRegParam setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getInviteId() {
        return inviteId;
    }

    /**
     * Invite id and invite code are likewise independent; setting one leaves the other untouched.
     */
    public UserRegParam setInviteId(String inviteId) {
        this.inviteId = inviteId;
        return this;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public UserRegParam setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public UserRegParam setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getChannelPartner() {
        return channelPartner;
    }

    public UserRegParam setChannelPartner(String channelPartner) {
        this.channelPartner = channelPartner;
        return this;
    }
}
