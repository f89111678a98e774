/*
 * Collects what is needed to bind a WeChat account: platform type, bind token, third-party user
 * name and credential, verification code and channel partner. Each setter stores its argument
 * unchanged, including null, and returns this for chaining.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.PlatformType;

/**
 * 绑定微信信息
 *
 */
public class BindWechatInfo {
    /**
     * 平台类型
     */
    private PlatformType platformType;

    /**
     * 微信提下来的token
     */
    private String bindToken;

    /**
     * 第三方用户名
     */
    private String userName;

    /**
     * 第三方用户凭据
     */
    private String userMessage;

    /**
     * 验证码
     */
    private String verifyCode;

    /**
     * 应用渠道信息
     */
    private String channelPartner;

    /**
     * Null until setPlatformType is called.
     */
    public PlatformType getPlatformType() {
        return platformType;
    }

    public BindWechatInfo setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
        return this;
    }

    public String getBindToken() {
        return bindToken;
    }

    public BindWechatInfo setBindToken(String bindToken) {
        this.bindToken = bindToken;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public BindWechatInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserMessage() {
        return userMessage;
    }

    /**
     * The credential string is kept as given and returned unchanged by getUserMessage.
     */
    public BindWechatInfo setUserMessage(String userMessage) {
        this.userMessage = userMessage;
        return this;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * The code's format is not checked; an empty or null value is stored as is.
     */
    public BindWechatInfo setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public String getChannelPartner() {
        return channelPartner;
    }

    public BindWechatInfo setChannelPartner(String channelPartner) {
        this.channelPartner = channelPartner;
        return this;
    }


}
