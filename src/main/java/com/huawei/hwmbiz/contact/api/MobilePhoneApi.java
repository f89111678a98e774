package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * Binding needs the code that sendVerifyCode triggers; both calls emit the server response string.
 */
public interface MobilePhoneApi extends UnClearableApi {
    /**
     * 发送验证码
     * @param phoneNum
     * @return
     */
    Observable<String> sendVerifyCode(String phoneNum);

    /**
     * 绑定手机号码
     *
     * @param phoneNum
     * @param verifyCode
     * @return
     */
    Observable<String> bindPhone(String phoneNum, String verifyCode);
}
