package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthType;

public class LoginInfo {

	/**
	 * Null until set, and the class never checks it against which credential slot is filled.
	 */
	private AuthType authType;

	private AccountAuthInfo accountAuthInfo;

	private AppIdAuthInfo appIdAuthInfo;

	private RegisterAuthInfo registerAuthInfo;

	private UsgTokenAuthInfo usgTokenAuthInfo;

	private VerifyCodeAuthInfo verifyCodeAuthInfo;

	private WechatAuthInfo weChatAuthInfo;

	public AuthType getAuthType() {
		return authType;
	}

	/**
	 * Stores the value without validation and returns this, the same pattern every setter in this
	 * class follows.
	 */
	public LoginInfo setAuthType(AuthType authType) {
		this.authType = authType;
		return this;
	}

	public AccountAuthInfo getAccountAuthInfo() {
		return accountAuthInfo;
	}

	public LoginInfo setAccountAuthInfo(AccountAuthInfo accountAuthInfo) {
		this.accountAuthInfo = accountAuthInfo;
		return this;
	}

	public AppIdAuthInfo getAppIdAuthInfo() {
		return appIdAuthInfo;
	}

	public LoginInfo setAppIdAuthInfo(AppIdAuthInfo appIdAuthInfo) {
		this.appIdAuthInfo = appIdAuthInfo;
		return this;
	}

	public RegisterAuthInfo getRegisterAuthInfo() {
		return registerAuthInfo;
	}

	public LoginInfo setRegisterAuthInfo(RegisterAuthInfo registerAuthInfo) {
		this.registerAuthInfo = registerAuthInfo;
		return this;
	}

	public UsgTokenAuthInfo getUsgTokenAuthInfo() {
		return usgTokenAuthInfo;
	}

	public LoginInfo setUsgTokenAuthInfo(UsgTokenAuthInfo usgTokenAuthInfo) {
		this.usgTokenAuthInfo = usgTokenAuthInfo;
		return this;
	}

	public VerifyCodeAuthInfo getVerifyCodeAuthInfo() {
		return verifyCodeAuthInfo;
	}

	public LoginInfo setVerifyCodeAuthInfo(VerifyCodeAuthInfo verifyCodeAuthInfo) {
		this.verifyCodeAuthInfo = verifyCodeAuthInfo;
		return this;
	}

	public WechatAuthInfo getWeChatAuthInfo() {
		return weChatAuthInfo;
	}

	public LoginInfo setWeChatAuthInfo(WechatAuthInfo weChatAuthInfo) {
		this.weChatAuthInfo = weChatAuthInfo;
		return this;
	}
}
