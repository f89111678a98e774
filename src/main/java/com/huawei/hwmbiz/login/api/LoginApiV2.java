package com.huawei.hwmbiz.login.api;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.AuthCodeAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.MiddleTokenAuthInfo;
import com.huawei.hwmsdk.model.result.RegisterAuthInfo;
import com.huawei.hwmsdk.model.result.UsgTokenAuthInfo;
import com.huawei.hwmsdk.model.result.VerifyCodeAuthInfo;
import com.huawei.hwmsdk.model.result.WechatAuthInfo;

/**
 * Login entry points, with one login overload per auth info type. The overload is chosen by the
 * argument's static type, so a null argument needs a cast or the call is ambiguous. Every login
 * reports LoginPrivateResultInfo through its SdkCallback, and logout reports Void the same way.
 * refreshToken instead returns its result directly as a boolean.
 */
public interface LoginApiV2 extends UnClearableApi {
    /**
     * 初始化接口
     */
    void init();

    /**
     * 账号密码登录
     *
     * @param info              密码认证参数
     * @param sdkCallback SDK回调函数
     */
    void login(AccountAuthInfo info, SdkCallback<LoginPrivateResultInfo> sdkCallback);

    /**
     * 三方登录
     *
     * @param appIdAuthInfo 三方登录所需参数
     * @param callback    SDK回调函数
     */
    void login(AppIdAuthInfo appIdAuthInfo, SdkCallback<LoginPrivateResultInfo> callback);

    /**
     * token登录
     *
     * @param info              token所需参数
     * @param sdkCallback SDK回调函数
     */
    void login(UsgTokenAuthInfo info, SdkCallback<LoginPrivateResultInfo> sdkCallback);

    /**
     * 扫码登录
     *
     * @param authCodeAuthInfo  扫码所需参数
     * @param sdkCallback SDK回调函数
     */
    void login(AuthCodeAuthInfo authCodeAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback);

    /**
     * 验证码登录
     *
     * @param authInfo    手机验证码所需参数
     * @param sdkCallback SDK回调函数
     */
    void login(VerifyCodeAuthInfo authInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback);

    /**
     * 注册登录
     *
     * @param authInfo    注册登录所需参数
     * @param sdkCallback SDK回调函数
     */
    void login(RegisterAuthInfo authInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback);

    /**
     * 中间件token登录
     * @param middleTokenAuthInfo 中间件登录参数
     * @param callback 登录回调函数
     */
    void login(MiddleTokenAuthInfo middleTokenAuthInfo, SdkCallback<LoginPrivateResultInfo> callback);

    /**
     * 微信登录
     * @param wechatAuthInfo 微信登录参数
     * @param callback 登录回调函数
     */
    void login(WechatAuthInfo wechatAuthInfo, SdkCallback<LoginPrivateResultInfo> callback);

    /**
     * 登出
     *
     * @param sdkCallback SDK回调函数
     */
    void logout(SdkCallback<Void> sdkCallback);

    /**
     * 刷新token
     *
     * @return ture 刷新成功;false 刷新失败
     */
    boolean refreshToken();
}
