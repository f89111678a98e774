/*
 * Holds process-wide login state in static fields that any caller can read or replace through
 * plain getters and setters. setSiteType is the one method that does more than get or set: it
 * persists a value using the Application stored here, so setApplication should run first for it to
 * have a context to pass. The server CA handle is the only state guarded by the class lock, and
 * its getter never returns null.
 */
package com.huawei.hwmbiz;

import android.app.Application;

import com.huawei.hwmbiz.dependency.IServerCaHandle;
import com.huawei.hwmbiz.push.PushApi;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;

public class Login {

    private static final String TAG = Login.class.getSimpleName();
    
    static PushApi pushApi;
    
    /**
     * Both this flag and the one below start as true, so callers only need to call a setter to
     * turn a behaviour off.
     */
    private static boolean sSaveLoginInfo = true;

    private static boolean sReleaseCacheWhileLogout = true;

    public static PushApi getPushApi() {
        return pushApi;
    }
    public static void setPushApi(PushApi pushApi) {
        Login.pushApi = pushApi;
    }
    public static boolean isSaveLoginInfo() {
        return sSaveLoginInfo;
    }
    public static void setSaveLoginInfo(boolean saveLoginInfo) {
        sSaveLoginInfo = saveLoginInfo;
    }
    public static boolean isReleaseCacheWhileLogout() {
        return sReleaseCacheWhileLogout;
    }
    public static void setReleaseCacheWhileLogout(boolean releaseCacheWhileLogout) {
        sReleaseCacheWhileLogout = releaseCacheWhileLogout;
    }
    /**
     * Read and written only through the synchronized getter and setter below, so both share the
     * class lock.
     */
    static IServerCaHandle serverCaHandle;

    /**
     * Creates and keeps a fallback handle that reports not verified and a null CA path whenever
     * the field is null. This covers both a handle that was never set and one set to null, so the
     * result is never null.
     */
    public synchronized static IServerCaHandle getServerCaHandle() {
        if (serverCaHandle == null) {
            serverCaHandle = new IServerCaHandle() {
                @Override
                public boolean isVerified() {
                    return false;
                }

                @Override
                public String getCaPath() {
                    return null;
                }
            };
        }

        return serverCaHandle;
    }
    public synchronized static void setServerCaHandle(IServerCaHandle serverCaHandle) {
        Login.serverCaHandle = serverCaHandle;
    }
    static Application application;
    public static Application getApplication() {
        return application;
    }
    public static void setApplication(Application application) {
        Login.application = application;
    }
    
    /**
     * Volatile so that a nickname written on one thread is seen by readers on other threads
     * without locking.
     */
    static volatile String cacheSelfNickname;
    public static String getCacheSelfNickname() {
        return cacheSelfNickname;
    }
    public static void setCacheSelfNickname(String cacheSelfNickname) {
        Login.cacheSelfNickname = cacheSelfNickname;
    }

    /**
     * Saves the description under key app_edition in the mjet_preferences store, passing the
     * stored Application. A null site type is only logged, and nothing is saved.
     */
    public static void setSiteType(SiteType siteType) {
        if (null != siteType) {
            HCLog.i(TAG, "setSiteType: " + siteType.getDescription());
            PreferenceUtils.save("mjet_preferences", "app_edition", siteType.getDescription(), getApplication());
        } else {
            HCLog.w(TAG, "siteType is null.");
        }
    }
}
