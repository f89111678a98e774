/*
 * Logs the user out. It first clears in-memory login state and the saved auto-login flag, then
 * runs one RxJava chain: query all login records, cancel auto login for them, unregister push if a
 * push API exists, optionally release cached API instances, and close the public SQLite database.
 * Only after every step succeeds does it clear sticky events, reset the login status and post
 * LogoutState. An error at any step is only logged, and the steps after it are skipped.
 */
package com.huawei.hwmbiz.login;

import com.huawei.cloudlink.db.impl.PublicDB;
import com.huawei.hwmbiz.Login;
import com.huawei.hwmbiz.eventbus.LogoutState;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class LogoutUtil {
    private static final String TAG = LogoutUtil.class.getSimpleName();
    public static void logoutClearData() {
        //缓存数据清除处理
        Login.setCacheSelfNickname(null);
        LoginStatusCache.setLoginAccountInfo(null);
        LoginStatusCache.setIsInLogout(false);
        PreferenceUtils.asyncSave("mjet_preferences", LoginConstant.IS_AUTO_LOGIN,
                false, Utils.getApp().getApplicationContext());

        LoginSettingImpl.getInstance(Utils.getApp())
                .queryAllLoginRecord()
                .flatMap(loginRecords -> {
                    HCLog.i(TAG, "<logout> query loginrecord success, do cancel autologin.");
                            return LoginSettingImpl.getInstance(Utils.getApp())
                                    .cancelAutoLogin(loginRecords);
                        })
                .flatMap((Function<Boolean, Observable<Boolean>>) cancelAutoLoginSuccess -> {
                    HCLog.i(TAG, "<logout> cancel auto login success.");

                    // Without a push API the chain carries on with true, so the later steps still
                    // run.
                    return Login.getPushApi() != null
                            ? Login.getPushApi().unRegisterW3Push() : Observable.just(true);
                })
                .flatMap(aBoolean -> {
                    HCLog.i(TAG, "<logout> unRegisterW3Push:" + aBoolean);

                    if (Login.isReleaseCacheWhileLogout()) {
                        ApiFactory.getInstance().releaseCacheInstance();
                    }
                    // The database is closed only after any cache release, and before the
                    // subscriber resets the login status.
                    return PublicDB.getInstance(Utils.getApp()).uninitSQliteDB();
                })
                .subscribe(tupResult -> {
                    HCLog.i(TAG, "<logout> uninitSQliteDB success");

                    EventBus.getDefault().removeAllStickyEvents();
                    LoginStatusCache.resetLoginStatus();

                    // Checks the same flag as the earlier cache release; releasable instances go
                    // only after the database has been closed.
                    if (Login.isReleaseCacheWhileLogout()) {
                        ApiFactory.getInstance().releaseApiInstanceReleasable();
                    }

                    EventBus.getDefault().removeAllStickyEvents();
                    EventBus.getDefault().post(new LogoutState());
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }
}
