package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Device and package helpers.
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private DeviceUtil() {
    }

    /**
     * 获取设备的ANDROID_ID
     *
     * @param context context
     * @return the id, never null ("" when unknown)
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 获取应用版本名
     *
     * @param context context
     * @return versionName of this app, "" when unknown
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            HCLog.e(TAG, "getVersionName failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * Whether the device was made by the vendor whose push service the SDK registers with.
     *
     * @return true for that manufacturer
     */
    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 网络是否连接
     *
     * @param context context
     * @return true when a network is connected
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.getNetworkType(context) != NetworkType.NETWORK_NO;
    }

    /**
     * Reads the package info of an apk file.
     *
     * @param context context
     * @param apkPath apk file path
     * @return the package info with signatures, or null when the file can't be parsed
     */
    public static PackageInfo getPackageInfoFromApk(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
    }

    /**
     * Reads the application info of an apk file.
     *
     * @param context context
     * @param apkPath apk file path
     * @return the application info, or null when the file can't be parsed
     */
    public static ApplicationInfo getApplicationInfoFromApk(Context context, String apkPath) {
        PackageInfo packageInfo = getPackageInfoFromApk(context, apkPath);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        applicationInfo.sourceDir = apkPath;
        applicationInfo.publicSourceDir = apkPath;
        return applicationInfo;
    }

    /**
     * 校验升级包
     * The apk is valid when it has this app's package name and the same signatures.
     *
     * @param context context
     * @param apkPath apk file path
     * @return true when valid
     */
    public static boolean verifyApk(Context context, String apkPath) {
        PackageInfo apkInfo = getPackageInfoFromApk(context, apkPath);
        if (apkInfo == null) {
            HCLog.e(TAG, "verifyApk apk can't be parsed");
            return false;
        }
        if (!context.getPackageName().equals(apkInfo.packageName)) {
            HCLog.e(TAG, "verifyApk package name differs");
            return false;
        }
        try {
            PackageInfo selfInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (apkInfo.signatures == null || selfInfo.signatures == null || apkInfo.signatures.length == 0) {
                HCLog.e(TAG, "verifyApk no signatures");
                return false;
            }
            Set<Signature> apkSignatures = new HashSet<>(Arrays.asList(apkInfo.signatures));
            Set<Signature> selfSignatures = new HashSet<>(Arrays.asList(selfInfo.signatures));
            return apkSignatures.equals(selfSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            HCLog.e(TAG, "verifyApk failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 安装apk
     * Opens the system installer for the apk.
     *
     * @param context context
     * @param apkPath apk file path
     */
    public static void installApk(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Android 7 and later refuse file uris; older installers read only those.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? FileShareProvider.getUriForFile(context, new File(apkPath)) : Uri.fromFile(new File(apkPath));
        intent.setDataAndType(uri, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            HCLog.e(TAG, "installApk failed: " + e.toString());
        }
    }
}
