package com.huawei.hwmbiz.login;

import com.huawei.hwmbiz.login.model.SSOLoginType;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * SSO登录接口
 */
public interface SSOLoginApi extends UnClearableApi {

    /**
     * 获取SSO授权地址
     *
     * @param clientInput 用户输入的企业域名或用户名
     * @param loginType   输入的类型
     * @return 服务器返回的授权地址
     */
    Observable<String> ssoLoginRequest(String clientInput, SSOLoginType loginType);
}
