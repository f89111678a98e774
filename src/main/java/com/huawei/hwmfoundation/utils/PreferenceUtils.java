package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helpers. save writes at once (commit), asyncSave in the background (apply).
 */
public class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * @param fileName preferences file
     * @param key key
     * @param defValue value when the key is absent
     * @param context context
     * @return the stored string
     */
    public static String read(String fileName, String key, String defValue, Context context) {
        return prefs(fileName, context).getString(key, defValue);
    }

    /**
     * @param fileName preferences file
     * @param key key
     * @param defValue value when the key is absent
     * @param context context
     * @return the stored boolean
     */
    public static boolean read(String fileName, String key, boolean defValue, Context context) {
        return prefs(fileName, context).getBoolean(key, defValue);
    }

    /**
     * @param fileName preferences file
     * @param key key
     * @param value value
     * @param context context
     * @return true when written
     */
    public static boolean save(String fileName, String key, String value, Context context) {
        return prefs(fileName, context).edit().putString(key, value).commit();
    }

    /**
     * @param fileName preferences file
     * @param key key
     * @param value value
     * @param context context
     * @return true when written
     */
    public static boolean save(String fileName, String key, boolean value, Context context) {
        return prefs(fileName, context).edit().putBoolean(key, value).commit();
    }

    /**
     * @param fileName preferences file
     * @param key key
     * @param value value
     * @param context context
     */
    public static void asyncSave(String fileName, String key, String value, Context context) {
        prefs(fileName, context).edit().putString(key, value).apply();
    }

    /**
     * @param fileName preferences file
     * @param key key
     * @param value value
     * @param context context
     */
    public static void asyncSave(String fileName, String key, boolean value, Context context) {
        prefs(fileName, context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
