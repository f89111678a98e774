package com.huawei.hwmsdk.model.result;

public class LoginStateInfoExt {

    private boolean isUsgEvn;

    private boolean isUsgEnable;

    /**
     * A plain string with no format check, null until set.
     */
    private String middleGroundToken;

    private String privacyVersion;

    /**
     * Holds the reference passed to the setter, null until set; getLoginStateInfo returns that
     * same reference.
     */
    private LoginStateInfo loginStateInfo;

    public boolean getIsUsgEvn() {
        return isUsgEvn;
    }

    public LoginStateInfoExt setIsUsgEvn(boolean usgEvn) {
        isUsgEvn = usgEvn;
        return this;
    }

    public boolean getIsUsgEnable() {
        return isUsgEnable;
    }

    public LoginStateInfoExt setIsUsgEnable(boolean usgEnable) {
        isUsgEnable = usgEnable;
        return this;
    }

    public String getMiddleGroundToken() {
        return middleGroundToken;
    }

    public LoginStateInfoExt setMiddleGroundToken(String middleGroundToken) {
        this.middleGroundToken = middleGroundToken;
        return this;
    }

    public String getPrivacyVersion() {
        return privacyVersion;
    }

    public LoginStateInfoExt setPrivacyVersion(String privacyVersion) {
        this.privacyVersion = privacyVersion;
        return this;
    }

    public LoginStateInfo getLoginStateInfo() {
        return loginStateInfo;
    }

    public LoginStateInfoExt setLoginStateInfo(LoginStateInfo loginStateInfo) {
        this.loginStateInfo = loginStateInfo;
        return this;
    }

}
