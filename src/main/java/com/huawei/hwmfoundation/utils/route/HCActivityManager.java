package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hwmfoundation.Foundation;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the app's current (last created or resumed, not yet destroyed) activity. It
 * follows the activity lifecycle of the application from {@link Foundation#getContext()} from
 * the SDK's start (SdkPreInit) on.
 */
public class HCActivityManager implements Application.ActivityLifecycleCallbacks {
    private static HCActivityManager sInstance;

    private WeakReference<Activity> curActivity = new WeakReference<>(null);

    private HCActivityManager() {
        Context context = Foundation.getContext();
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
        } else if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * @return the single instance
     */
    public static synchronized HCActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new HCActivityManager();
        }
        return sInstance;
    }

    /**
     * @return the current activity, or null when there is none
     */
    public Activity getCurActivity() {
        return curActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        curActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        curActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (curActivity.get() == activity) {
            curActivity = new WeakReference<>(null);
        }
    }
}
