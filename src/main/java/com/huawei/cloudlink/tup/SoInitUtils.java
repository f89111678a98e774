/*
 * Tells whether the installed package carries a native library for 32-bit or 64-bit ARM. It opens
 * the package file as a zip archive and looks up the library's entry paths.
 */
package com.huawei.cloudlink.tup;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.huawei.hwmlogger.HCLog;

import java.io.IOException;
import java.util.zip.ZipFile;

public class SoInitUtils {
    private static final String TAG = SoInitUtils.class.getSimpleName();

    private static final String HWM_CONF_LIB_NAME = "libhwm_conf.so";

    // 检查老架构so是否存在
    public static boolean isUseOldSo(Application context) {
        boolean ret = false;
        ApplicationInfo appInfo = context.getApplicationInfo();
        try (ZipFile zip = new ZipFile(appInfo.sourceDir)) {
            // A match in either ABI directory is enough; no other ABI directory is checked.
            ret = zip.getEntry("lib/armeabi-v7a/" + HWM_CONF_LIB_NAME) != null
                    || zip.getEntry("lib/arm64-v8a/" + HWM_CONF_LIB_NAME) != null;
        } catch (IOException e) {
            // A package that cannot be read is logged and reported as not containing the library.
            HCLog.e(TAG, e.getMessage());
            return false;
        }
        return ret;
    }

}
