/*
 * Holds the outcome of a login: a user uuid, whether the user is free, a status number, the free
 * and paid account/password pairs and a refresh token. It is built either from a bare uuid or by
 * copying each field from a LoginPrivateResultInfo. Setters may later overwrite the account,
 * password, account type, paid pair and token. It is exposed through OpenSdkClass under the name
 * "LoginResult".
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

@OpenSdkClass(name = "LoginResult")
public class LoginResult {
    private static final String TAG = LoginResult.class.getSimpleName();

    /**
     * Defaults to true, so a result built from a uuid alone, or from a null info, reports a free
     * user.
     */
    private boolean freeUser = true;

    private String userUuid;

    /**
     * Stays 0 unless it is copied from the info object.
     */
    private long status = 0L;

    private String ucloginAccount;

    private String ucPassword;

    private String paidAccount;

    private String paidPassword;

    private String refreshToken;


    /**
     * Sets only the uuid, so every other field keeps its default: freeUser true, status 0 and the
     * strings null.
     */
    public LoginResult(final String userUuid) {
        this.userUuid = userUuid;
    }

    public LoginResult(LoginPrivateResultInfo loginResultInfo) {
        // A null info logs an error instead of throwing and leaves the object with all defaults,
        // including a null uuid.
        if (loginResultInfo == null) {
            HCLog.e(TAG, "loginResultInfo is null");
            return;
        }

        this.userUuid = loginResultInfo.getUuid();
        this.freeUser = loginResultInfo.getIsFreeUser();
        this.status = loginResultInfo.getUcStatus();
        this.ucloginAccount = loginResultInfo.getFreeAccount();
        this.ucPassword = loginResultInfo.getFreePassword();
        this.paidAccount = loginResultInfo.getPaidAccount();
        this.paidPassword = loginResultInfo.getPaidPassword();
        this.refreshToken = loginResultInfo.getRefreshToken();

        // Each logged value except the boolean and the status is first passed through
        // StringUtil.formatString.
        HCLog.i(TAG, "userUuid:" + StringUtil.formatString(userUuid));
        HCLog.i(TAG, "isFreeUserTV:" + freeUser);
        HCLog.i(TAG, "status:" + status);
        HCLog.i(TAG, "ucloginAccount:" + StringUtil.formatString(ucloginAccount));
        HCLog.i(TAG, "ucPassword:" + StringUtil.formatString(ucPassword));
        HCLog.i(TAG, "paidAccount:" + StringUtil.formatString(paidAccount));
        HCLog.i(TAG, "paidPassword:" + StringUtil.formatString(paidPassword));
        HCLog.i(TAG, "refreshToken:" + StringUtil.formatString(refreshToken));
    }

    public String getUserUuid() {
        return userUuid;
    }

    public boolean isFreeUser() {
        return freeUser;
    }

    public long getStatus() {
        return status;
    }

    public String getUcloginAccount() {
        return ucloginAccount;
    }

    public String getUcpassword() {
        return this.ucPassword;
    }

    /**
     * 设置号码
     */
    public void setAccount(String ucloginAccount) {
        // Overwrites the value that getUcloginAccount reads back.
        this.ucloginAccount = ucloginAccount;
    }

    /**
     * 设置密码
     */
    public void setUcPassword(String password) {
        // Overwrites the value that getUcpassword reads back.
        this.ucPassword = password;
    }

    /**
     * 设置帐号类型
     */
    public void setIsFreeUser(boolean isFreeUser) {
        this.freeUser = isFreeUser;
    }

    public String getPaidAccount() {
        return paidAccount;
    }

    public void setPaidAccount(String paidAccount) {
        this.paidAccount = paidAccount;
    }

    public String getPaidPassword() {
        return paidPassword;
    }

    public void setPaidPassword(String paidPassword) {
        this.paidPassword = paidPassword;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
