package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Language helpers. The selected language is the one of the app's own resources (which the app
 * may set apart from the system); the system language is that of the device.
 */
public class LanguageUtil {
    private LanguageUtil() {
    }

    /**
     * 获取应用当前选择的语言区域
     *
     * @param context context
     * @return the first locale of the context's configuration
     */
    public static Locale getSelectedLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        return localeOf(context.getResources().getConfiguration());
    }

    /**
     * 获取应用当前选择的语言
     *
     * @param context context
     * @return the selected locale as a language tag, e.g. "zh-CN" or "en-US"
     */
    public static String getSelectedLanguage(Context context) {
        return getSelectedLocale(context).toLanguageTag();
    }

    /**
     * 获取应用当前语言
     *
     * @param context context
     * @return the selected locale's language code, e.g. "zh" or "en"
     */
    public static String getLanguage(Context context) {
        return getSelectedLocale(context).getLanguage();
    }

    /**
     * 获取系统语言区域
     *
     * @param context context (the system configuration does not depend on it)
     * @return the device's first locale
     */
    public static Locale getSystemLocale(Context context) {
        return localeOf(Resources.getSystem().getConfiguration());
    }

    /**
     * 获取系统语言字符串
     *
     * @param context context
     * @return "zh-CN" when the device language is Chinese, otherwise "en-US"
     */
    public static String getSystemLanguageStr(Context context) {
        return "zh".equals(getSystemLocale(context).getLanguage())
                ? Locale.SIMPLIFIED_CHINESE.toLanguageTag() : Locale.US.toLanguageTag();
    }

    private static Locale localeOf(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
