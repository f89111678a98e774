/*
 * Wraps the native SDK login API. Each typed login overload records its credential in
 * LoginStatusCache, packs it into a LoginInfoPrivate with the matching auth type, and passes it to
 * one private login. That login picks the platform type, makes sure init has registered the state
 * callback, clears the logout flag and calls the SDK. The state callback copies each login state
 * into LoginInfoCache and flags new privacy versions, but skips updates while a logout is running.
 * instanceLock is the object itself, the same monitor the synchronized init uses, so login, logout
 * and state updates never overlap. refreshToken blocks its caller until a usg-token re-login,
 * built from a stored login record, answers.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.eventbus.PrivacyState;
import com.huawei.hwmbiz.login.LoginCallbackWrapper;
import com.huawei.hwmbiz.login.LogoutCallbackWrapper;
import com.huawei.hwmbiz.login.api.LoginApiV2;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.LoginNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AuthTypePrivate;
import com.huawei.hwmsdk.enums.PlatformType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.AuthCodeAuthInfo;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.MiddleTokenAuthInfo;
import com.huawei.hwmsdk.model.result.RegisterAuthInfo;
import com.huawei.hwmsdk.model.result.UsgTokenAuthInfo;
import com.huawei.hwmsdk.model.result.VerifyCodeAuthInfo;
import com.huawei.hwmsdk.model.result.WechatAuthInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginApiImpl implements LoginApiV2 {

    private static final String TAG = LoginApiImpl.class.getSimpleName();

    private Application application;
    /**
     * Guarded by the object's monitor through synchronized init. It is set before the SDK calls,
     * so at most one callback is ever added.
     */
    private boolean hasInited = false;
    /**
     * Serializes refreshTokenSubThread calls. It is also the monitor that the refreshing thread
     * waits on until the result subscriber notifies it.
     */
    private final Object tokenLock = new Object();

    /**
     * 对象锁，保证在同一时间点只执行一种状态
     */
    private final Object instanceLock = this;

    /**
     * Returns the instance that ApiFactory provides for this class and application, cast to
     * LoginApiV2.
     */
    public static synchronized LoginApiV2 getInstance(Application application) {
        return (LoginApiV2) ApiFactory.getInstance().getApiInstance(LoginApiImpl.class, application, true);
    }

    /**
     * The Application is kept for the caches, preferences, tablet detection and local IP lookup
     * used below.
     */
    public LoginApiImpl(Application application) {
        this.application = application;
    }

    @Override
    public synchronized void init() {
        if (hasInited) {
            return;
        }
        // 给SDK层设置一次回调即可
        hasInited = true;
        NativeSDK.getLoginApi().addLoginNotifyCallback(hwmLoginNotifyCallback);
        // 设置本地ip
        NativeSDK.getNetworkApi().setLocalIp(NetworkUtils.getIpAddress(application));
    }

    /**
     * Invoked by the SDK whenever the login state changes. Its whole body runs under instanceLock,
     * so it cannot interleave with login or logout setting the logout flag.
     */
    private IHwmLoginNotifyCallback hwmLoginNotifyCallback = new LoginNotifyCallback() {
        @Override
        public void onLoginStateInfoChanged(LoginStateInfo stateInfo) {
            if (stateInfo == null) {
                return;
            }
            HCLog.i(TAG, "onLoginStatusInfoChange ");
            synchronized (instanceLock) {
                if (LoginStatusCache.isIsInLogout()) {
                    // 已经在登出了，就不再更新用户信息，避免登出信息被覆盖
                    return;
                }

                // Stores the new state before the privacy check, so the cache is updated even when
                // the privacy version is unchanged.
                LoginInfoCache.getInstance(application).updateLoginInfoV1(stateInfo);
                // 获取隐私版本
                String privacyVersion = PreferenceUtils.read("mjet_preferences",
                    "privacy_version", "", application);
                // The stored privacy_version defaults to "" when absent. For example, stored "2"
                // and incoming "3" saves "3" as privacy_not_sign_version and posts a sticky
                // PrivacyState, which EventBus also delivers to subscribers that register later.
                // Because privacy_version itself is not written here, a second "3" posts again.
                if (stateInfo != null && !TextUtils.isEmpty(stateInfo.getPrivacyVersion())) {
                    HCLog.i(TAG, "latest privacy version:" + stateInfo.getPrivacyVersion());
                    if (!stateInfo.getPrivacyVersion().equals(privacyVersion)) {
                        PreferenceUtils.asyncSave("mjet_preferences",
                            "privacy_not_sign_version", stateInfo.getPrivacyVersion(), application);
                        EventBus.getDefault().postSticky(new PrivacyState());
                    }
                }
            }
        }
    };

    /**
     * Every overload follows the same pattern. It first stores the credential as the latest login
     * account info, which logout later sets to null. Then it sets the auth type and the matching
     * auth-info field before delegating.
     */
    @Override
    public void login(AccountAuthInfo accountAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        LoginStatusCache.setLoginAccountInfo(accountAuthInfo);
        LoginInfoPrivate loginInfoPrivate = new LoginInfoPrivate();
        loginInfoPrivate.setAuthType(AuthTypePrivate.AUTH_ACCOUNT_PRIVATE);
        loginInfoPrivate.setAccountAuthInfo(accountAuthInfo);
        login(loginInfoPrivate, sdkCallback);
    }

    @Override
    public void login(AppIdAuthInfo appIdAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        LoginStatusCache.setLoginAccountInfo(appIdAuthInfo);
        LoginInfoPrivate loginInfoPrivate = new LoginInfoPrivate();
        loginInfoPrivate.setAuthType(AuthTypePrivate.AUTH_APPID_PRIVATE);
        loginInfoPrivate.setAppIdAuthInfo(appIdAuthInfo);
        login(loginInfoPrivate, sdkCallback);
    }

    @Override
    public void login(AuthCodeAuthInfo authCodeAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        LoginStatusCache.setLoginAccountInfo(authCodeAuthInfo);
        LoginInfoPrivate loginInfoPrivate = new LoginInfoPrivate();
        loginInfoPrivate.setAuthType(AuthTypePrivate.AUTH_AUTHCODE_PRIVATE);
        loginInfoPrivate.setAuthCodeAuthInfo(authCodeAuthInfo);
        login(loginInfoPrivate, sdkCallback);
    }

    @Override
    public void login(RegisterAuthInfo registerAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        LoginStatusCache.setLoginAccountInfo(registerAuthInfo);
        LoginInfoPrivate loginInfoPrivate = new LoginInfoPrivate();
        loginInfoPrivate.setAuthType(AuthTypePrivate.AUTH_REGISTER_TOKEN_PRIVATE);
        loginInfoPrivate.setRegisterAuthInfo(registerAuthInfo);
        login(loginInfoPrivate, sdkCallback);
    }

    /**
     * handleRefreshToken also calls this overload. A token refresh therefore replaces the stored
     * account info with the refresh-token credential.
     */
    @Override
    public void login(UsgTokenAuthInfo usgTokenAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        LoginStatusCache.setLoginAccountInfo(usgTokenAuthInfo);
        LoginInfoPrivate loginInfoPrivate = new LoginInfoPrivate();
        loginInfoPrivate.setAuthType(AuthTypePrivate.AUTH_USG_TOKEN_PRIVATE);
        loginInfoPrivate.setUsgTokenAuthInfo(usgTokenAuthInfo);
        login(loginInfoPrivate, sdkCallback);
    }

    @Override
    public void login(VerifyCodeAuthInfo verifyCodeAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        LoginStatusCache.setLoginAccountInfo(verifyCodeAuthInfo);
        LoginInfoPrivate loginInfoPrivate = new LoginInfoPrivate();
        loginInfoPrivate.setAuthType(AuthTypePrivate.AUTH_VERIFYCODE_PRIVATE);
        loginInfoPrivate.setVerifyCodeAuthInfo(verifyCodeAuthInfo);
        login(loginInfoPrivate, sdkCallback);
    }

    /**
     * The only auth type for which getPlatformType picks a WeLink platform.
     */
    @Override
    public void login(MiddleTokenAuthInfo middleTokenAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        LoginStatusCache.setLoginAccountInfo(middleTokenAuthInfo);
        LoginInfoPrivate loginInfoPrivate = new LoginInfoPrivate();
        loginInfoPrivate.setAuthType(AuthTypePrivate.AUTH_MIDDLE_TOKEN_PRIVATE);
        loginInfoPrivate.setMiddleTokenAuthInfo(middleTokenAuthInfo);
        login(loginInfoPrivate, sdkCallback);
    }

    @Override
    public void login(WechatAuthInfo wechatAuthInfo, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        LoginStatusCache.setLoginAccountInfo(wechatAuthInfo);
        LoginInfoPrivate loginInfoPrivate = new LoginInfoPrivate();
        loginInfoPrivate.setAuthType(AuthTypePrivate.AUTH_WECHAT_PRIVATE);
        loginInfoPrivate.setWeChatAuthInfo(wechatAuthInfo);
        login(loginInfoPrivate, sdkCallback);
    }

    /**
     * The common path for all overloads, run under instanceLock so that it does not overlap logout
     * or a state update.
     */
    private void login(final LoginInfoPrivate loginInfoPrivate, SdkCallback<LoginPrivateResultInfo> sdkCallback) {
        HCLog.i(TAG, " login auth type: " + loginInfoPrivate.getAuthType());
        synchronized (instanceLock) {
            loginInfoPrivate.setPlatformType(getPlatformType(loginInfoPrivate.getAuthType()));
            HCLog.i(TAG, " login Platform : " + loginInfoPrivate.getPlatformType());
            if (loginInfoPrivate.getAppIdAuthInfo() != null) {
                HCLog.i(TAG, "login app id " + loginInfoPrivate.getAppIdAuthInfo().getClientType());
            }
            // Calling init here means callers do not have to call it before their first login.
            init();
            // Clearing the flag re-enables cache updates from the state callback, which logout
            // disabled.
            LoginStatusCache.setIsInLogout(false);
            // The SDK answers through LoginCallbackWrapper, which is built from the caller's
            // callback and the application.
            NativeSDK.getLoginApi().loginPrivate(loginInfoPrivate, new LoginCallbackWrapper(application, sdkCallback));
        }
    }


    /**
     * Middle-token logins map to a WeLink platform and all other auth types to a plain Android
     * one, each split by tablet layout. For example, AUTH_ACCOUNT_PRIVATE on a tablet gives
     * PLATFORM_ANDROID_PAD, and AUTH_MIDDLE_TOKEN_PRIVATE on a phone gives
     * PLATFORM_WELINK_ANDROID_PHONE.
     */
    private PlatformType getPlatformType(AuthTypePrivate authTypePrivate) {
        PlatformType platformType;
        if (authTypePrivate == AuthTypePrivate.AUTH_MIDDLE_TOKEN_PRIVATE) {
            if (LayoutUtil.isTablet(application)) {
                platformType = PlatformType.PLATFORM_WELINK_ANDROID_PAD;
            } else {
                platformType = PlatformType.PLATFORM_WELINK_ANDROID_PHONE;
            }
        } else {
            if (LayoutUtil.isTablet(application)) {
                platformType = PlatformType.PLATFORM_ANDROID_PAD;
            } else {
                platformType = PlatformType.PLATFORM_ANDROID;
            }
        }
        return platformType;
    }

    @Override
    public void logout(SdkCallback<Void> sdkCallback) {
        // The logout flag is set before the SDK logout, so state notifications arriving meanwhile
        // do not overwrite the cache. Only the next login clears it.
        synchronized (instanceLock) {
            init();
            LoginStatusCache.setIsInLogout(true);
            LoginStatusCache.setLoginAccountInfo(null);
            NativeSDK.getLoginApi().logout(new LogoutCallbackWrapper(application, sdkCallback));
        }
    }

    @Override
    public boolean refreshToken() {
        // A one-element array lets the lambdas write a result the method can return. It starts as
        // false. The caller waits for the refresh, so it must not be on the main thread, where
        // the login answer arrives.
        final boolean[] result = new boolean[1];
        // The source only calls onNext and never completes. take(1) ends the stream after the
        // first value, which is what lets blockingSubscribe return. blockingSubscribe runs both
        // handlers on the calling thread, and any error results in false.
        Observable.create(emitter -> emitter.onNext(refreshTokenSubThread()))
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .take(1)
                .blockingSubscribe(refreshTokenResult -> result[0] = (boolean) refreshTokenResult,
                        throwable -> {
                            result[0] = false;
                            HCLog.e(TAG, throwable.toString());
                        });
        return result[0];
    }

    /**
     * Holding tokenLock keeps refreshes one at a time. The inner stream queries the saved login
     * records on a sub-thread, and handleRefreshToken emits a boolean. The subscriber stores it
     * and calls notifyAll, which wakes this thread from its wait.
     */
    private boolean refreshTokenSubThread() {
        synchronized (tokenLock) {
            final boolean[] result = new boolean[1];
            Observable.create(emitter ->
                    LoginSettingImpl.getInstance(application).queryAllLoginRecord()
                            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                            .subscribe(loginRecordsByConfig -> handleRefreshToken(loginRecordsByConfig, emitter),
                                    throwable -> {
                                        // A failure in the record query reaches the error handler
                                        // below, which reports false and still wakes the waiting
                                        // thread.
                                        emitter.onError(throwable);
                                    }))
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(refreshTokenResult -> {
                                result[0] = (boolean) refreshTokenResult;
                                synchronized (tokenLock) {
                                    tokenLock.notifyAll();
                                }
                            },
                            throwable -> {
                                result[0] = false;
                                synchronized (tokenLock) {
                                    tokenLock.notifyAll();
                                }
                                HCLog.e(TAG, throwable.toString());
                            });
            try {
                // wait releases tokenLock, so the subscriber can enter its synchronized block to
                // notify. If interrupted, the method logs and returns whatever result holds, which
                // is false if nothing was stored yet.
                tokenLock.wait();
            } catch (InterruptedException e) {
                HCLog.e(TAG, e.toString());
            }
            return result[0];
        }
    }

    /**
     * Picks the first record marked for auto-login, otherwise the last record. For example, among
     * records A, B (auto) and C it picks B, and with none marked it picks C. A null or empty list,
     * or an empty refresh token, emits false. Otherwise it starts a re-login, and the emitted
     * value comes later from the SDK callback. The returned true only means the login was started.
     */
    private Boolean handleRefreshToken(@NonNull List<LoginRecord> loginRecordsByConfig, ObservableEmitter<Object> emitter) {
        LoginRecord loginRecord = null;
        if (loginRecordsByConfig != null && loginRecordsByConfig.size() > 0) {
            for (int i = 0; i < loginRecordsByConfig.size(); i++) {
                if (loginRecordsByConfig.get(i).isIsAutoLogin()) {
                    loginRecord = loginRecordsByConfig.get(i);
                    break;
                }
            }
            if (loginRecord == null) {
                loginRecord = loginRecordsByConfig.get(loginRecordsByConfig.size() - 1);
            }
        }
        if (loginRecord == null) {
            HCLog.e(TAG, "loginRecord is null");
            emitter.onNext(false);
            return false;
        }

        String refreshToken = loginRecord.getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            emitter.onNext(false);
            return false;
        }

        UsgTokenAuthInfo usgTokenAuthInfo = new UsgTokenAuthInfo();
        usgTokenAuthInfo.setUsgToken(refreshToken);
        // Going through the public overload clears the logout flag and stores this credential as
        // the current account info, the same as a user login.
        login(usgTokenAuthInfo, new SdkCallback<LoginPrivateResultInfo>() {
            @Override
            public void onFailed(SDKERR sdkerr) {
                HCLog.e(TAG, " onFailed " + sdkerr);
                emitter.onNext(false);
            }

            @Override
            public void onSuccess(LoginPrivateResultInfo loginResultInfo) {
                emitter.onNext(true);
            }
        });
        return true;
    }
}
