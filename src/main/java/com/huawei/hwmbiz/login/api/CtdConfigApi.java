package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.setting.cache.model.CtdConfigModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * CTD配置信息接口
 *
 */
public interface CtdConfigApi extends UnClearableApi {

    /**
     * 保存CTD配置
     * @param ctdConfigModel
     * @return Observable<Boolean>
     */
    Observable<Boolean> saveCTDConfig(CtdConfigModel ctdConfigModel);

    /**
     * 查询CTD配置信息
     * @return Observable<CtdConfigModel>
     */
    Observable<CtdConfigModel> queryCtdConfig();

    /**
     * 查询呼叫类型
     * @return Observable<Integer>
     */
    Observable<Integer> getCallType();

    /**
     * 设置呼叫类型
     * @param callType 呼叫类型
     * @return Boolean  设置成功或者失败
     */
    Observable<Boolean> setCallType(int callType);

    /**
     * 查询回呼号码
     * @return Observable<String>
     */
    Observable<String> getCallbackNumber();

    /**
     * 设置回呼号码
     * @param callbackBumber
     * @return 设置成功或者失败
     */
    Observable<Boolean> setCallbackNumber(String callbackBumber);
}
