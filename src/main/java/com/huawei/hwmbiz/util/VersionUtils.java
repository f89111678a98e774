/*
 * Parses dotted version strings into int arrays with parseVersion and compares two such arrays
 * part by part with compareVersion, so a parsed result can be passed straight to the comparison.
 */
package com.huawei.hwmbiz.util;

import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

/**
 *
 * 多个版本的比较
 *
 */
public class VersionUtils {
    private static final String TAG = VersionUtils.class.getSimpleName();

    public enum Result {
        INCOMPARABLE, LESS, EQUAL, GREATER
    }

    /**
     * 设备各版本之间的比较
     * @param version1 版本1数组
     * @param version2 版本2数组
     * @return 两个版本比较结果
     */
    public static Result compareVersion(int[] version1, int[] version2) {
        // Arrays of different lengths are never compared, so [1,2] against [1,2,0] gives
        // INCOMPARABLE rather than EQUAL.
        if (version1 == null || version2 == null || version1.length != version2.length) {
            return Result.INCOMPARABLE;
        }

        // 逐部分比较
        for (int i = 0; i < version1.length; i++) {
            // The first differing part decides: for [1,10,0] against [1,9,5], index 1 gives 10 >
            // 9, so GREATER, and later parts are never read.
            if (version1[i] > version2[i]) {
                return Result.GREATER;
            }
            else if (version1[i] < version2[i]) {
                return Result.LESS;
            }
        }
        return Result.EQUAL;
    }

    /**
     * parse version str to int array
     * 版本号字符串转int数组
     * @param version 版本字符串
     * @return 版本字符串转成的int数组
     */
    public static int[] parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }

        // split takes a regular expression, so the dot is escaped; "1.2.3" gives ["1","2","3"].
        String[] versionStringArray = version.split("\\.");
        if (versionStringArray == null || versionStringArray.length == 0) {
            return null;
        }

        int[] versionIntArray = new int[versionStringArray.length];
        try {
            for (int i = 0; i < versionStringArray.length; i++) {
                // Any non-numeric part, such as "2a" in "1.2a", makes the whole parse return null
                // instead of a partial array.
                versionIntArray[i] = Integer.parseInt(versionStringArray[i]);
            }
            return versionIntArray;
        } catch (NumberFormatException e) {
            HCLog.e(TAG, e.toString());
            return null;
        }
    }
}
