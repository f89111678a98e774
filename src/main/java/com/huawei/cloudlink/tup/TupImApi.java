package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * Tup im业务接口
 */
@SuppressWarnings({"AbbreviationAsWordInName"})
public interface TupImApi extends UnClearableApi {

    /**
     * 踢插件
     *
     * @return Promise
     */
    Observable<TupResult> kickOut();

    /**
     * 注册消息分发类型机
     *
     * @param type
     */
    Observable<TupResult> setdispatchmessage(int type);

    /**
     * 设置用户信息
     *
     * @param callback 业务回调
     */
    void updateUserInfo(TupCallback callback);


}
