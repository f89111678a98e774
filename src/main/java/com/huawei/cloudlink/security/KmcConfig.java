/*
 * Builds the KMC key store, work and log paths from the app files directory and the logger's log
 * directory.
 */
package com.huawei.cloudlink.security;

import android.app.Application;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FileUtil;

public class KmcConfig {

    public static String getKmcPath(Application application) {
        return FileUtil.getFileDirPath(application) + "/kmc";
    }

    /**
     * 更新KMC时使用的工作目录
     */
    public static String getKmcApkPath(Application application) {
        return FileUtil.getFileDirPath(application);
    }

    public static String getKmcLogPath(Application application) {
        return Foundation.getLogger().getLogPath() + "/kmc.log";
    }

    public static class Temp {
        /**
         * Static and shared by all callers; KmcManager.updateKmc writes it after decrypting and
         * reads it back to encrypt.
         */
        public static String sKmcPlaintext;
    }
}
