package com.huawei.hwmfoundation.utils;

import android.util.Base64;

import com.huawei.hwmlogger.HCLog;

import java.nio.charset.StandardCharsets;

/**
 * Base64 helpers.
 */
public class Base64Utils {
    private static final String TAG = "Base64Utils";

    private Base64Utils() {
    }

    /**
     * Decodes Base64 text into a UTF-8 string.
     *
     * @param content Base64 text
     * @return the decoded string, or "" when the input is empty or not valid Base64
     */
    public static String decodeString(String content) {
        if (content == null || content.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, "decodeString failed: " + e.getMessage());
            return "";
        }
    }
}
