package com.huawei.hwmconf.sdk.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application for code that has no context of its own. Set once at SDK start
 * (SdkPreInit); the getters return null before that.
 */
public class Utils {
    private static Application sApplication;

    private Utils() {
    }

    public static void init(Application application) {
        sApplication = application;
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
