/*
 * Keeps process-wide settings for the database layer. setApplication must run before any Default
 * getter, because the first getter call loads the bundled server.properties asset through that
 * Application and caches it in serverProperties for all later getters. Temp holds key material and
 * a decrypt flag that the public database initialization writes and reads across its asynchronous
 * steps, kept only in memory. getDbPath and getDbLogPath supply the directories that AbsPublicDB
 * passes to TupPublicDB.initDBPath.
 */
package com.huawei.cloudlink.db;

import android.app.Application;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class DBConfig {

    private static final String TAG = DBConfig.class.getSimpleName();

    /**
     * Set through setApplication; initServerProperties dereferences it, so calling a Default
     * getter while it is still null throws a NullPointerException.
     */
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /**
     * 缓存key的，内存中存放，不持久化
     */
    public static class Temp {
        /**
         * Plain random written by AbsPublicDB.initDbRandm; set to an empty string when random
         * generation fails.
         */
        public static String dbrandom;
        /**
         * Result of encrypting dbrandom; its param must contain CiperText before initDbRandm
         * stores the salt key.
         */
        public static TupResult secrandom;
        /**
         * Boxed flag, null until the public database setup resets it to false before choosing a
         * key; true means a helper accepted the stored value, so no new random is generated.
         */
        public static Boolean hasDecrypt;
    }

    public static class Default {
        static Properties serverProperties;

        /**
         * A fresh Properties is created before loading, so if the asset cannot be opened or read
         * the field stays an empty, non-null table: later getters return null for every key and
         * the load is never retried.
         */
        private static void initServerProperties() {
            serverProperties = new Properties();
            try (InputStream inputStream = sApplication.getAssets().open("server.properties")) {
                serverProperties.load(inputStream);
            } catch (IOException e) {
                HCLog.e(TAG, "initServerProperties error:" + e.toString());
            }
        }

        /**
         * Each getter follows the same lazy pattern: load on first use, then return the value for
         * its key, or null when the asset lacks that key.
         */
        public static String getServerAddress() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS");
        }

        public static String getServerAddressAP() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_AP");
        }

        public static String getServerAddressUAT() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_UAT");
        }

        public static String getServerPort() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_PORT");
        }

        public static String getServerAddressOldVersion() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_OLD_VERSION");
        }

        public static String getServerAddressCloudEcOldVersion() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_CLOUDEC_OLD_VERSION");
        }

        public static String getServerAddressRegister() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_REGISTER");
        }

        public static String getServerAddressCloud() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_CLOUD");
        }


        public static String getServerAddressIdeaHub() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SERVER_ADDRESS_IDEAHUB");
        }


        public static String getSniServerName() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("SNI_SERVER_NAME");
        }

        /**
         * 获取用在网络检测的地址。
         *
         * @return 地址
         */
        public static String getInternetDetectionAddress() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("INTERNET_DETECTION_ADDRESS");
        }

        public static String getPriceAddressCN() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("PRICE_ADDRESS_CN");
        }

        public static String getPriceAddressEN() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("PRICE_ADDRESS_EN");
        }

        public static String getIdeaHubActivationAddr() {
            if (serverProperties == null) {
                initServerProperties();
            }
            return serverProperties.getProperty("IDEAHUB_ACTIVATION_ADDRESS");
        }
    }

    public static String getDbPath(Application mContext) {
        return FileUtil.getFileDirPath(mContext);
    }

    public static String getDbLogPath(Application mContext) {
        // The path comes from the shared logger; mkdir creates only the last path segment, and if
        // it fails the result is only logged and the path is still returned.
        String logPath = Foundation.getLogger().getLogPath();
        File myPath = new File(logPath);
        if (!myPath.exists()) {
            boolean result = myPath.mkdir();
            HCLog.i(TAG, " mkdir result is " + result);
        }
        return logPath;
    }
}
