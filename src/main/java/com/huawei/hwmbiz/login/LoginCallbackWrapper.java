/*
 * Reacts to the result of a private login. On success it marks the login status as succeeded,
 * releases two API instances and stores the user's uuid and free-user flag. On failure it posts a
 * sticky failure event. It then reads the saved login records and, when the chosen record uses
 * auto login, turns the error code into a specific event. handleLoginFailed is public and static,
 * so it runs without a wrapper instance. The record chosen is the first one with auto login set,
 * otherwise the last one.
 */
package com.huawei.hwmbiz.login;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.cloudlink.tup.impl.TupLogin;
import com.huawei.hwmbiz.eventbus.AccountLockedState;
import com.huawei.hwmbiz.eventbus.AccountOrPasswordErrorState;
import com.huawei.hwmbiz.eventbus.AccountState;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.eventbus.LoginFailState;
import com.huawei.hwmbiz.eventbus.QuickFeedbackState;
import com.huawei.hwmbiz.eventbus.TokenInvalidState;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AuthTypePrivate;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginCallbackWrapper extends CallbackWrapper<LoginPrivateResultInfo> {
    private static final String TAG = LoginCallbackWrapper.class.getSimpleName();

    public LoginCallbackWrapper(Application application, SdkCallback sdkCallback) {
        super(application, sdkCallback);
    }

    @Override
    public void handleSuccess(LoginPrivateResultInfo loginResultInfo) {
        // A null result stops here, so neither the status nor the cache changes. The base class
        // still passes the null on to the outer callback.
        if (loginResultInfo == null) {
            HCLog.e(TAG, "loginResultInfo is null");
            return;
        }
        // A first login with account auth returns early, leaving the login status and the cache
        // untouched. The outer callback is still notified by the base class.
        if (loginResultInfo.getAuthType() == AuthTypePrivate.AUTH_ACCOUNT_PRIVATE && loginResultInfo.getIsFirstLogin()) {
            return;
        }
        HCLog.i(TAG, " login onSuccess ");

        ApiFactory.getInstance().releaseApiInstance(PrivateDB.class);

        // 设置登录结果
        LoginStatusCache.setLoginStatus(LoginInfoModel.LoginStatus.LOGIN_SUCCESS);

        // 释放 TupLogin
        HCLog.i(TAG, "<registerServerCollectLog> release TupLogin.class");
        ApiFactory.getInstance().releaseApiInstance(TupLogin.class);

        final String uuid = loginResultInfo.getUuid();
        final boolean isFreeUser = loginResultInfo.getIsFreeUser();
        // The cache update is asynchronous and its errors are only logged, so a failed write does
        // not change what the outer callback was told.
        LoginInfoCache.getInstance(application).updateLoginCompletedResult(uuid, isFreeUser)
                .subscribe(result -> HCLog.i(TAG, "updateLoginCompletedResult")
                        , throwable -> HCLog.e(TAG, throwable.toString()));
    }

    @Override
    public void handleFailed(SDKERR error) {
        HCLog.i(TAG, " handleLoginFailed errorCode: " + error);

        // Posted as sticky before the record query starts, so subscribers that register later
        // still receive the failure.
        EventBus.getDefault().postSticky(new LoginFailState(error));
        handleLoginFailed(error);
    }

    public static void handleLoginFailed(SDKERR error) {
        LoginSettingImpl.getInstance(Utils.getApp())
                .queryAllLoginRecord()
                .subscribe(loginRecords -> {
                            LoginRecord loginRecord = getLoginRecord(loginRecords);
                            if (loginRecord == null) {
                                return;
                            }
                            HCLog.i(TAG, "[handleLoginFailed] is auto login:" + loginRecord.isIsAutoLogin());

                            // Specific events are posted here only for an auto-login record; for a
                            // manual record nothing beyond the sticky LoginFailState is sent.
                            if (loginRecord.isIsAutoLogin()) {
                                if (error == SDKERR.USG_APPID_ACCOUNT_DISABLED) {
                                    EventBus.getDefault().post(new AccountState("disable"));
                                } else if (error == SDKERR.USG_ERR_PASSWORD
                                        || error == SDKERR.USG_USER_NOT_EXIST
                                        || error == SDKERR.USG_APPID_AUTH_FAILED) {
                                    AccountOrPasswordErrorState state = new AccountOrPasswordErrorState(true);
                                    EventBus.getDefault().post(state);
                                } else if (error == SDKERR.USG_INVALID_TOKEN || error == SDKERR.USG_ILLEGAL_REQ) {
                                    EventBus.getDefault().post(new TokenInvalidState());
                                } else if (error == SDKERR.SDK_LOGIN_ACCOUNT_LOCKED || error == SDKERR.USG_USER_LOCKED) {
                                    EventBus.getDefault().post(new AccountLockedState(true));
                                } else if (error != SDKERR.SDK_LOGIN_TIMEOUT) {
                                    EventBus.getDefault()
                                            .postSticky(new QuickFeedbackState("",
                                                    FeedbackType.QUICK_FEEDBACK_LOGIN_FAIL, ""));
                                }
                            }
                        },
                        throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * Returns null for a null or empty list. For example, records [A manual, B auto, C manual]
     * give B, and [A manual, B manual] give B as the last entry.
     */
    private static LoginRecord getLoginRecord(List<LoginRecord> loginRecords) {
        LoginRecord loginRecord = null;
        if (null != loginRecords && loginRecords.size() > 0) {


            for (int i = 0; i < loginRecords.size(); i++) {
                if (loginRecords.get(i).isIsAutoLogin()) {
                    loginRecord = loginRecords.get(i);
                    break;
                }
            }
            if (loginRecord == null && loginRecords.size() >= 1) {
                loginRecord = loginRecords.get(loginRecords.size() - 1);
            }
        }
        return loginRecord;
    }
}
