package com.huawei.hwmfoundation.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Rates the device's performance from its memory and CPU cores.
 */
public class DevicePerformanceLevelUtil {
    private static final long GB = 1024L * 1024L * 1024L;

    private DevicePerformanceLevelUtil() {
    }

    /**
     * 判断设备性能等级
     * 0: low (or unknown), 1: middle, 2: high.
     * High needs at least 6 GB of memory and 8 cores; middle at least 3 GB and 4 cores.
     *
     * @param context context, may be null
     * @return the performance level
     */
    public static int judgeDevicePerformanceLevel(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        int cores = Runtime.getRuntime().availableProcessors();
        if (totalMem >= 6 * GB && cores >= 8) {
            return 2;
        }
        if (totalMem >= 3 * GB && cores >= 4) {
            return 1;
        }
        return 0;
    }
}
