package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * 我的帐号信息接口
 */
public interface MyAccountInfoApi extends UnClearableApi {

    /**
     * 获取我所在企业的名称
     *
     * @return 企业名称
     */
    Observable<String> getMyCorpName();
}
