package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthTypePrivate;
import com.huawei.hwmsdk.enums.PlatformType;

public class LoginInfoPrivate {

	/**
	 * Selects which credential kind applies; because it is an AuthTypePrivate, values of the
	 * AuthType used by LoginInfo cannot be assigned here directly.
	 */
	private AuthTypePrivate authType;

	/**
	 * Null unless setPlatformType is called, since nothing in the class supplies a default.
	 */
	private PlatformType platformType;

	private AccountAuthInfo accountAuthInfo;

	private AppIdAuthInfo appIdAuthInfo;

    /**
     * Present here but absent from LoginInfo, as is authCodeAuthInfo below.
     */
    private MiddleTokenAuthInfo middleTokenAuthInfo;

    private AuthCodeAuthInfo authCodeAuthInfo;

	private RegisterAuthInfo registerAuthInfo;

    private UsgTokenAuthInfo usgTokenAuthInfo;

    private VerifyCodeAuthInfo verifyCodeAuthInfo;

    private WechatAuthInfo weChatAuthInfo;

    public AuthTypePrivate getAuthType() {
        return authType;
    }

    /**
     * Chainable, so for example new LoginInfoPrivate().setAuthType(t).setPlatformType(p) yields
     * one object with both fields set.
     */
    public LoginInfoPrivate setAuthType(AuthTypePrivate authType) {
        this.authType = authType;
        return this;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public LoginInfoPrivate setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
        return this;
    }

    public AccountAuthInfo getAccountAuthInfo() {
        return accountAuthInfo;
    }

    public LoginInfoPrivate setAccountAuthInfo(AccountAuthInfo accountAuthInfo) {
        this.accountAuthInfo = accountAuthInfo;
        return this;
    }

    public AppIdAuthInfo getAppIdAuthInfo() {
        return appIdAuthInfo;
    }

    public LoginInfoPrivate setAppIdAuthInfo(AppIdAuthInfo appIdAuthInfo) {
        this.appIdAuthInfo = appIdAuthInfo;
        return this;
    }

    public MiddleTokenAuthInfo getMiddleTokenAuthInfo() {
        return middleTokenAuthInfo;
    }

    public LoginInfoPrivate setMiddleTokenAuthInfo(MiddleTokenAuthInfo middleTokenAuthInfo) {
        this.middleTokenAuthInfo = middleTokenAuthInfo;
        return this;
    }

    public AuthCodeAuthInfo getAuthCodeAuthInfo() {
        return authCodeAuthInfo;
    }

    public LoginInfoPrivate setAuthCodeAuthInfo(AuthCodeAuthInfo authCodeAuthInfo) {
        this.authCodeAuthInfo = authCodeAuthInfo;
        return this;
    }

    public RegisterAuthInfo getRegisterAuthInfo() {
        return registerAuthInfo;
    }

    public LoginInfoPrivate setRegisterAuthInfo(RegisterAuthInfo registerAuthInfo) {
        this.registerAuthInfo = registerAuthInfo;
        return this;
    }

    public UsgTokenAuthInfo getUsgTokenAuthInfo() {
        return usgTokenAuthInfo;
    }

    public LoginInfoPrivate setUsgTokenAuthInfo(UsgTokenAuthInfo usgTokenAuthInfo) {
        this.usgTokenAuthInfo = usgTokenAuthInfo;
        return this;
    }

    public VerifyCodeAuthInfo getVerifyCodeAuthInfo() {
        return verifyCodeAuthInfo;
    }

    public LoginInfoPrivate setVerifyCodeAuthInfo(VerifyCodeAuthInfo verifyCodeAuthInfo) {
        this.verifyCodeAuthInfo = verifyCodeAuthInfo;
        return this;
    }

    public WechatAuthInfo getWeChatAuthInfo() {
        return weChatAuthInfo;
    }

    public LoginInfoPrivate setWeChatAuthInfo(WechatAuthInfo weChatAuthInfo) {
        this.weChatAuthInfo = weChatAuthInfo;
        return this;
    }

}
