package com.huawei.hwmconf.sdk.util;

import android.app.Application;
import android.content.Context;

import com.huawei.hwmfoundation.Foundation;

/**
 * Holds the Application for code that has no context of its own. Set once at SDK start
 * (SdkPreInit), which also hands it to Foundation; the getters return null before that.
 */
public class Utils {
    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application application) {
        sApplication = application;
        Foundation.setContext(application);
    }

    public static Application getApp() {
        return sApplication;
    }

    /**
     * The context to read resources and the system locale from.
     *
     * @return the Application
     */
    public static Context getResContext() {
        return sApplication;
    }
}
