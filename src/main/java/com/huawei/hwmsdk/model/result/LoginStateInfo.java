package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.LoginCorpType;
import com.huawei.hwmsdk.enums.LoginState;

public class LoginStateInfo {

	/**
	 * Null until setLoginState runs, so code reading a freshly constructed instance must handle
	 * null rather than expect a default state.
	 */
	private LoginState loginState;

	/**
	 * LoginStateInfoExt keeps its own separate isUsgEnable, and nothing here synchronizes the two.
	 */
	private boolean isUsgEnable;

	private boolean isConfImEnable;

	private boolean isCallEnable;

	/**
	 * Address and port are separate fields, and authServerPort stays 0 when only the address is
	 * set, so a port of 0 may mean it was never supplied.
	 */
	private String authServerAddr;

	private int authServerPort;

	/**
	 * Held as plain strings alongside the state; replacing usgToken does not touch refreshToken.
	 */
	private String usgToken;

	private String refreshToken;

	private String corpId;

	private boolean isFreeUser;

	private String uuid;

	/**
	 * 会议服务器地址
	 */
	private String confServerAddr;

	/**
	 * Stored as a plain string with no format check.
	 */
	private String pushServerUrl;

	/**
	 * SIP号码
	 */
	private String sipNumber;

	/**
	 * 通话服务器IP
	 */
	private String ctdServerUrl;

	/**
	 * 通话服务器端口号
	 */
	private int ctdPort;

	/**
	 * Raw int with no named constants or range check in this class, and 0 when unset.
	 */
	private int loginIntent;

	private boolean isBindPhone;

	/**
	 * Both this enum and corpType below are null until set.
	 */
	private LoginConfServerType confServerType;

	/**
	 * Stored as a string, so comparing two values is a text comparison unless the caller parses
	 * them; LoginStateInfoExt holds its own independent privacyVersion.
	 */
	private String privacyVersion;

	private String maaUri;

	private boolean isGrayUser;

	private LoginCorpType corpType;

	private boolean isCanCreateWebinar;

    /**
     * userName, thirdAccount, appId and weChatName are independent strings, and setting one leaves
     * the others null unless they are set too.
     */
    private String userName;

    private String thirdAccount;

    private String appId;

    private String weChatName;

    /**
     * Its setter is declared before its getter, unlike the other pairs, which has no effect on
     * behaviour.
     */
    private boolean isAnonymousConfLogin;

    public LoginState getLoginState() {
		return loginState;
	}

	public LoginStateInfo setLoginState(LoginState loginState) {
		this.loginState = loginState;
		return this;
	}

	public boolean getIsUsgEnable() {
		return isUsgEnable;
	}

	public LoginStateInfo setIsUsgEnable(boolean usgEnable) {
		this.isUsgEnable = usgEnable;
		return this;
	}

	public boolean getIsConfImEnable() {
		return isConfImEnable;
	}

	public LoginStateInfo setIsConfImEnable(boolean confImEnable) {
		this.isConfImEnable = confImEnable;
		return this;
	}

	public boolean getIsCallEnable() {
		return isCallEnable;
	}

	public LoginStateInfo setIsCallEnable(boolean callEnable) {
		this.isCallEnable = callEnable;
		return this;
	}

	public String getAuthServerAddr() {
		return authServerAddr;
	}

	public LoginStateInfo setAuthServerAddr(String authServerAddr) {
		this.authServerAddr = authServerAddr;
		return this;
	}

	public int getAuthServerPort() {
		return authServerPort;
	}

	public LoginStateInfo setAuthServerPort(int authServerPort) {
		this.authServerPort = authServerPort;
		return this;
	}

	public String getUsgToken() {
		return usgToken;
	}

	public LoginStateInfo setUsgToken(String usgToken) {
		this.usgToken = usgToken;
		return this;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public LoginStateInfo setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
		return this;
	}

	public String getCorpId() {
		return corpId;
	}

	public LoginStateInfo setCorpId(String corpId) {
		this.corpId = corpId;
		return this;
	}

	public boolean getIsFreeUser() {
		return isFreeUser;
	}

	public LoginStateInfo setIsFreeUser(boolean freeUser) {
		isFreeUser = freeUser;
		return this;
	}

	public String getUuid() {
		return uuid;
	}

	public LoginStateInfo setUuid(String uuid) {
		this.uuid = uuid;
		return this;
	}

	public String getConfServerAddr() {
		return confServerAddr;
	}

	public LoginStateInfo setConfServerAddr(String confServerAddr) {
		this.confServerAddr = confServerAddr;
		return this;
	}

	public String getPushServerUrl() {
		return pushServerUrl;
	}

	public LoginStateInfo setPushServerUrl(String pushServerUrl) {
		this.pushServerUrl = pushServerUrl;
		return this;
	}

	public String getSipNumber() {
		return sipNumber;
	}

	public LoginStateInfo setSipNumber(String sipNumber) {
		this.sipNumber = sipNumber;
		return this;
	}

	public String getCtdServerUrl() {
		return ctdServerUrl;
	}

	public LoginStateInfo setCtdServerUrl(String ctdServerUrl) {
		this.ctdServerUrl = ctdServerUrl;
		return this;
	}

	public int getCtdPort() {
		return ctdPort;
	}

	public LoginStateInfo setCtdPort(int ctdPort) {
		this.ctdPort = ctdPort;
		return this;
	}

	public int getLoginIntent() {
		return loginIntent;
	}

	public LoginStateInfo setLoginIntent(int loginIntent) {
		this.loginIntent = loginIntent;
		return this;
	}

	public boolean getIsBindPhone() {
		return isBindPhone;
	}

	public LoginStateInfo setIsBindPhone(boolean bindPhone) {
		isBindPhone = bindPhone;
		return this;
	}

	public LoginConfServerType getConfServerType() {
		return confServerType;
	}

	public LoginStateInfo setConfServerType(LoginConfServerType confServerType) {
		this.confServerType = confServerType;
		return this;
	}

	public String getPrivacyVersion() {
		return privacyVersion;
	}

	public LoginStateInfo setPrivacyVersion(String privacyVersion) {
		this.privacyVersion = privacyVersion;
		return this;
	}

	public String getMaaUri() {
		return maaUri;
	}

	public LoginStateInfo setMaaUri(String maaUri) {
		this.maaUri = maaUri;
		return this;
	}

	public boolean getIsGrayUser() {
		return isGrayUser;
	}

	public LoginStateInfo setIsGrayUser(boolean grayUser) {
		isGrayUser = grayUser;
		return this;
	}

	public LoginCorpType getCorpType() {
		return corpType;
	}

	public LoginStateInfo setCorpType(LoginCorpType corpType) {
		this.corpType = corpType;
		return this;
	}

	public boolean getIsCanCreateWebinar() {
		return isCanCreateWebinar;
	}

	public LoginStateInfo setIsCanCreateWebinar(boolean canCreateWebinar) {
		isCanCreateWebinar = canCreateWebinar;
		return this;
    }

    public String getUserName() {
        return userName;
    }

    public LoginStateInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public LoginStateInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public LoginStateInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getWeChatName() {
        return weChatName;
    }

    public LoginStateInfo setWeChatName(String weChatName) {
        this.weChatName = weChatName;
        return this;
    }

    /**
     * Returns this like every other setter here, so it can sit anywhere in a chain.
     */
    public LoginStateInfo setIsAnonymousConfLogin(boolean anonymousConfLogin) {
        isAnonymousConfLogin = anonymousConfLogin;
        return this;
    }

    public boolean getIsAnonymousConfLogin() {
        return isAnonymousConfLogin;
    }
}
