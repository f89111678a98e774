package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * define: request callback include error data
 */
public interface SdkCallbackWithErrorData<T, E> extends ICallback {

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
     * @param errorData failed result, null when the request was refused before it started
     */
    void onFailed(SDKERR sdkerr, E errorData);
}
