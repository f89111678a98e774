package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * define: request callback include two successData
 */
public interface SdkCallbackWithTwoSuccessData<T, U> extends ICallback {

    /**
     * success callback
     *
     * @param successData success result
     * @param successDataSec success result
     */
    void onSuccess(T successData, U successDataSec);

    /**
     * failed callback
     *
     * @param sdkerr error code
     */
    void onFailed(SDKERR sdkerr);
}
