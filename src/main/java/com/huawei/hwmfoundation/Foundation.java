package com.huawei.hwmfoundation;

import android.content.Context;

import com.huawei.hwmfoundation.depency.ICrashReporter;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;
import com.huawei.hwmfoundation.depency.ILoggerHandle;
import com.huawei.hwmfoundation.depency.IThreadpoolHandle;
import com.huawei.hwmfoundation.depency.IUTHandle;

/**
 * 基础能力注入点: the handles and app values the host app (or SdkPreInit, for the defaults) sets
 * once and every layer of the SDK reads. Each stays null until set.
 */
public final class Foundation {
    private static volatile IThreadpoolHandle threadHandle;

    private static volatile ILoggerHandle logger;

    private static volatile IJavaLoggerHandler javaLoggerHandler;

    private static volatile IUTHandle utHandle;

    private static volatile ICrashReporter crashReporter;

    private static volatile String appid;

    private static volatile String version;

    private static volatile Context context;

    private Foundation() {
    }

    /**
     * 获取线程池
     *
     * @return 线程池, 未设置时为 null
     */
    public static IThreadpoolHandle getThreadHandle() {
        return threadHandle;
    }

    /**
     * 设置线程池
     *
     * @param handle 线程池
     */
    public static void setThreadHandle(IThreadpoolHandle handle) {
        threadHandle = handle;
    }

    /**
     * 获取日志配置
     *
     * @return 日志配置, 未设置时为 null
     */
    public static ILoggerHandle getLogger() {
        return logger;
    }

    /**
     * 设置日志配置
     *
     * @param loggerHandle 日志配置
     */
    public static void setLogger(ILoggerHandle loggerHandle) {
        logger = loggerHandle;
    }

    /**
     * 获取 Java 日志处理
     *
     * @return 日志处理, 未设置时为 null
     */
    public static IJavaLoggerHandler getJavaLoggerHandler() {
        return javaLoggerHandler;
    }

    /**
     * 设置 Java 日志处理
     *
     * @param handler 日志处理
     */
    public static void setJavaLoggerHandler(IJavaLoggerHandler handler) {
        javaLoggerHandler = handler;
    }

    /**
     * 获取 UT 上报
     *
     * @return UT 上报, 未设置时为 null
     */
    public static IUTHandle getUTHandle() {
        return utHandle;
    }

    /**
     * 设置 UT 上报
     *
     * @param handle UT 上报
     */
    public static void setUTHandle(IUTHandle handle) {
        utHandle = handle;
    }

    /**
     * 获取崩溃上报
     *
     * @return 崩溃上报, 未设置时为 null
     */
    public static ICrashReporter getCrashReporter() {
        return crashReporter;
    }

    /**
     * 设置崩溃上报
     *
     * @param reporter 崩溃上报
     */
    public static void setCrashReporter(ICrashReporter reporter) {
        crashReporter = reporter;
    }

    /**
     * 获取应用ID
     *
     * @return 应用ID
     */
    public static String getAppid() {
        return appid;
    }

    /**
     * 设置应用ID
     *
     * @param appId 应用ID
     */
    public static void setAppid(String appId) {
        appid = appId;
    }

    /**
     * 获取应用版本号
     *
     * @return 版本号
     */
    public static String getVersion() {
        return version;
    }

    /**
     * 设置应用版本号
     *
     * @param appVersion 版本号
     */
    public static void setVersion(String appVersion) {
        version = appVersion;
    }

    /**
     * 获取应用上下文
     *
     * @return 上下文, 未设置时为 null
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 设置应用上下文
     *
     * @param appContext the application context
     */
    public static void setContext(Context appContext) {
        context = appContext;
    }
}
