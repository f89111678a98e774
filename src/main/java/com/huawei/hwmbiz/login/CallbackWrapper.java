/*
 * Wraps an SDK callback so that a subclass's own handling runs first, and the optional outer
 * callback then gets the same value.
 */
package com.huawei.hwmbiz.login;

import android.app.Application;

import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

public abstract class CallbackWrapper<T> implements SdkCallback<T> {
    /**
     * May be null, in which case only the subclass hooks run.
     */
    private SdkCallback sdkCallback;

    protected Application application;

    public CallbackWrapper(Application application, SdkCallback sdkCallback) {
        this.sdkCallback = sdkCallback;
        this.application = application;
    }

    @Override
    public void onSuccess(T data) {
        // The hook runs before the outer callback is told, so the outer callback only hears of the
        // result once the hook has returned.
        handleSuccess(data);

        if (sdkCallback != null) {
            sdkCallback.onSuccess(data);
        }
    }

    @Override
    public void onFailed(SDKERR error) {
        handleFailed(error);

        if (sdkCallback != null) {
            sdkCallback.onFailed(error);
        }
    }

    protected abstract void handleSuccess(T data);

    protected abstract void handleFailed(SDKERR error);
}
