/*
 * Lazily created singleton that stores the Application passed to init and a separate flag that
 * callers set themselves; init leaves the flag unchanged.
 */
package com.huawei.cloudlink.tup;

import android.app.Application;

public class TupHelper {
    private Application sApplication;
    private boolean isInit = false;

    private TupHelper() {
    }

    public static TupHelper getInstance() {
        return TupHelperHolder.INSTANCE;
    }

    public void init(Application application) {
        sApplication = application;
    }

    public Application getApp() {
        return sApplication;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        this.isInit = init;
    }

    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call, and the JVM runs that only once.
     */
    private static class TupHelperHolder {
        private static final TupHelper INSTANCE = new TupHelper();
    }

}
