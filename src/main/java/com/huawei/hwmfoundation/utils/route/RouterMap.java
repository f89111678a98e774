package com.huawei.hwmfoundation.utils.route;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps route urls (e.g. "cloudlink://hwmeeting/conf?action=inmeeting") to the app's activity that
 * declares an intent filter for them (action VIEW with the url's scheme, host and path).
 */
public class RouterMap {
    private static final String TAG = "RouterMap";

    private static final RouterMap INSTANCE = new RouterMap();

    private final Map<String, String> activityNames = new ConcurrentHashMap<>();

    private RouterMap() {
    }

    /**
     * @return the single instance
     */
    public static RouterMap getInstance() {
        return INSTANCE;
    }

    /**
     * 根据路由获取Activity类名
     *
     * @param url route url
     * @return the full class name of this app's activity for the url, "" when none handles it
     */
    public String getActivityPackageName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String cached = activityNames.get(url);
        if (cached != null) {
            return cached;
        }
        Context context = Foundation.getContext();
        if (context == null) {
            HCLog.e(TAG, "getActivityPackageName no context");
            return "";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (infos == null || infos.isEmpty() || infos.get(0).activityInfo == null) {
            return "";
        }
        String name = infos.get(0).activityInfo.name;
        activityNames.put(url, name);
        return name;
    }
}
