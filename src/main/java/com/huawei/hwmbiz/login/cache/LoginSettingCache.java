/*
 * Caches the login setting read from LoginSettingImpl and broadcasts parts of it as sticky
 * EventBus events. Before each new value replaces the cached one, beforeSetNewCacheData compares
 * the two: the first value posts all four events (CA cert check flag, CA cert path, server
 * address, server port), and later values post only the ones that changed. updateLoginSetting
 * writes a JSON array of settings, then on the main thread calls release twice on the lock from
 * getAtomicSyncLock and returns checkLoadData's result as the reloaded setting.
 */
package com.huawei.hwmbiz.login.cache;

import android.app.Application;

import com.huawei.hwmbiz.eventbus.CaCertPathState;
import com.huawei.hwmbiz.eventbus.IsSupportCACertCheckState;
import com.huawei.hwmbiz.eventbus.ServerAddresState;
import com.huawei.hwmbiz.eventbus.ServerPortState;
import com.huawei.hwmbiz.login.impl.LoginSettingImpl;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 登录设置缓存
 */
public class LoginSettingCache extends AbsCache<LoginSetting> {

    private static final String TAG = LoginSettingCache.class.getSimpleName();

    private final Application application;

    /**
     * 获取登录设置缓存对象
     *
     * @param application 应用上下文
     * @return 登录设置缓存对象
     */
    public static synchronized LoginSettingCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(LoginSettingCache.class, application);
    }

    /**
     * LoginSettingCache构造函数
     *
     * @param application 应用上下文
     */
    public LoginSettingCache(Application application) {
        super("loadLoginSetting");
        this.application = application;
    }

    @Override
    protected Observable<LoginSetting> forceLoad() {
        return LoginSettingImpl.getInstance(application).queryAllLoginSetting();
    }

    @Override
    protected void beforeSetNewCacheData(LoginSetting newLoginSetting) {
        // A null update posts nothing.
        if (newLoginSetting == null) {
            return;
        }

        // No cached value yet means this is the first load, so every state is posted
        // unconditionally.
        if (getCacheData() == null) {
            HCLog.e(TAG, "IsSupportCACertCheckState: " + newLoginSetting.getIsSupportCACertCheck());
            EventBus.getDefault().postSticky(new IsSupportCACertCheckState(newLoginSetting.getIsSupportCACertCheck()));
            EventBus.getDefault().postSticky(new CaCertPathState(newLoginSetting.getCaCertPath()));
            EventBus.getDefault().postSticky(new ServerAddresState(newLoginSetting.getServerAddress()));
            try {
                // The port is stored as a string. A non-numeric value such as "abc" is logged, and
                // only the port event is skipped.
                EventBus.getDefault().postSticky(new ServerPortState(Integer.valueOf(newLoginSetting.getServerPort())));
            } catch (NumberFormatException e) {
                HCLog.e(TAG, "setLoginSetting error : " + e.toString());
            }
        } else {
            // The cert path is posted together with the flag even when the path itself is
            // unchanged, while a changed path with an unchanged flag posts nothing.
            if (null != newLoginSetting.getIsSupportCACertCheck() && !newLoginSetting.getIsSupportCACertCheck().equals(getCacheData().getIsSupportCACertCheck())) {
                HCLog.e(TAG, "IsSupportCACertCheckState: " + newLoginSetting.getIsSupportCACertCheck());
                EventBus.getDefault().postSticky(new IsSupportCACertCheckState(newLoginSetting.getIsSupportCACertCheck()));
                EventBus.getDefault().postSticky(new CaCertPathState(newLoginSetting.getCaCertPath()));
            }

            if (null != newLoginSetting.getServerAddress() && !newLoginSetting.getServerAddress().equals(getCacheData().getServerAddress())) {
                HCLog.e(TAG, "ServerAddresState: " + newLoginSetting.getServerAddress());
                EventBus.getDefault().postSticky(new ServerAddresState(newLoginSetting.getServerAddress()));
            }

            // Ports are compared as strings, so "0443" against "443" counts as a change, and both
            // parse to 443.
            if (null != newLoginSetting.getServerPort() && !newLoginSetting.getServerPort().equals(getCacheData().getServerPort())) {
                try {
                    EventBus.getDefault().postSticky(new ServerPortState(Integer.valueOf(newLoginSetting.getServerPort())));
                } catch (NumberFormatException e) {
                    HCLog.e(TAG, "setLoginSetting error : " + e.toString());
                }
            }
        }
    }

    /**
     * 保存登录设置信息到数据
     *
     * @param jsonArray 设置的数据
     * @return 重新加载的登录设置
     */
    public Observable<LoginSetting> updateLoginSetting(JSONArray jsonArray) {
        return LoginSettingImpl.getInstance(application).saveLoginSettings(jsonArray)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(aBoolean -> {
                    // These two release calls happen after the save succeeds and before
                    // checkLoadData, and on the main thread because of observeOn.
                    getAtomicSyncLock().release();
                    getAtomicSyncLock().release();
                    return checkLoadData();
                });
    }
}
