package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * define: request callback
 */
public interface SdkCallback<T> extends ICallback {

    /**
     * success callback
     *
     * @param successData success result
     */
    void onSuccess(T successData);

    /**
     * failed callback
     *
     * @param sdkerr error code
     */
    void onFailed(SDKERR sdkerr);
}
