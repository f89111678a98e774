package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.login.api.impl.NetworkDetectionApiImpl;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

/**
 * 负责进行本地网络检测
 *
 */
public interface NetworkDetectionApi extends UnClearableApi {

    /**
     * 启动网络检测
     * @param type  证书类型{@link com.huawei.hwmconf.sdk.bean.NetDetectCertType}
     * @param secerType 检测类型{@link com.huawei.hwmconf.sdk.bean.NetDetectSecurityType}
     * @param hwmCallback  回调函数
     */
    void startDetecting(int secerType, String type, HwmCallback<NetworkDetectionApiImpl.NetworkDetectionResultSet> hwmCallback);

    /**
     * 取消网络检测
     */
    void cancelDetecting();
}
