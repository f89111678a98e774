package com.huawei.hwmbiz.login;

import android.app.Application;

import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Wraps the logout callback: a successful logout clears the local login data (LogoutUtil), a
 * failed one ends the in-logout state that LoginApiImpl.logout set.
 */
public class LogoutCallbackWrapper extends CallbackWrapper<Void> {
    private static final String TAG = LogoutCallbackWrapper.class.getSimpleName();

    public LogoutCallbackWrapper(Application application, SdkCallback sdkCallback) {
        super(application, sdkCallback);
    }

    @Override
    public void handleSuccess(Void data) {
        HCLog.i(TAG, " logout onSuccess ");
        LogoutUtil.logoutClearData();
    }

    @Override
    public void handleFailed(SDKERR error) {
        HCLog.e(TAG, " logout onFailed errorCode: " + error);
        LoginStatusCache.setIsInLogout(false);
    }
}
