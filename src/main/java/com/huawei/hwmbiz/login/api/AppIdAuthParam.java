/*
 * Collects the fields for app-id authentication through chainable setters and turns them into an
 * AppIdAuthInfo for the SDK. The conversion adds the app id from Foundation and a client type
 * picked from the device's screen class. Before copying, it swaps null email, phone and name for
 * empty strings on this object itself. toString passes thirdUserId and signature through
 * StringUtil formatters and prints corpId, nonce and expireTime as stored.
 */
package com.huawei.hwmbiz.login.api;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;

@OpenSdkClass(name = "AppIdAuthParam")
public class AppIdAuthParam {
    /**
     * Starts as an empty string, so an AppIdAuthParam whose corpId was never set hands "" rather
     * than null to AppIdAuthInfo.
     */
    private String corpId = "";
    private String thirdUserId;
    private String signature;
    private String nonce;
    /**
     * Stays 0 unless setExpireTime is called, and that 0 is copied into AppIdAuthInfo unchanged.
     */
    private long expireTime;
    private String userName;
    private String userEmail;
    private String userPhone;

    /**
     * Copies every field into a new AppIdAuthInfo and fills in the app id and client type, which
     * are not held on this object. Each call builds a fresh result.
     */
    public AppIdAuthInfo toAppIdAuthorizeInfo() {
        AppIdAuthInfo appIdAuthorizeInfo = new AppIdAuthInfo();
        appIdAuthorizeInfo.setCorpId(this.corpId);
        appIdAuthorizeInfo.setSignature(this.signature);
        appIdAuthorizeInfo.setAppId(Foundation.getAppid());
        appIdAuthorizeInfo.setThirdUserId(this.thirdUserId);
        appIdAuthorizeInfo.setExpireTime(this.expireTime);
        appIdAuthorizeInfo.setNonce(this.nonce);
        appIdAuthorizeInfo.setClientType(getLoginDeviceType().getvalue());
        // Writing the defaults back into the fields means getUserEmail, getUserPhone and
        // getUserName return "" rather than null after the first conversion.
        this.userEmail = this.userEmail == null ? "" : this.userEmail;
        this.userPhone = this.userPhone == null ? "" : this.userPhone;
        appIdAuthorizeInfo.setUserEmail(this.userEmail);
        appIdAuthorizeInfo.setUserPhone(this.userPhone);
        this.userName = this.userName == null ? "" : this.userName;
        appIdAuthorizeInfo.setUserName(this.userName);
        return appIdAuthorizeInfo;
    }

    /**
     * Returns PAD when LayoutUtil reports the application as running on a tablet, and MOBILE
     * otherwise. The result is sent as the numeric client type.
     */
    private LoginDeviceType getLoginDeviceType() {
        return LayoutUtil.isTablet(Utils.getApp())
                ? LoginDeviceType.PAD
                : LoginDeviceType.MOBILE;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public AppIdAuthParam setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public AppIdAuthParam setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public AppIdAuthParam setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public AppIdAuthParam setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public AppIdAuthParam setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public AppIdAuthParam setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getNonce() {
        return nonce;
    }

    public AppIdAuthParam setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public String getCorpId() {
        return corpId;
    }

    /**
     * Unlike the other setters, this one returns nothing, so a setter chain has to end before it
     * or set corpId in a separate statement.
     */
    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("thirdUserId:").append(StringUtil.formatName(thirdUserId));
        stringBuilder.append(", signature:").append(StringUtil.formatSignature(signature));
        stringBuilder.append(", corpId:").append(corpId);
        stringBuilder.append(", nonce:").append(nonce);
        stringBuilder.append(", expireTime:").append(expireTime);
        return stringBuilder.toString();
    }
}
