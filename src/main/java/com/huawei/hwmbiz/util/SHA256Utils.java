package com.huawei.hwmbiz.util;

import com.huawei.hwmlogger.HCLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of files.
 */
public class SHA256Utils {
    private static final String TAG = "SHA256Utils";

    private SHA256Utils() {
    }

    /**
     * SHA-256 of a file as lower-case hex, or "" when the file can't be read.
     *
     * @param filePath path of the file
     * @return hex digest
     */
    public static String getSHA256(String filePath) {
        try (InputStream inputStream = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            HCLog.e(TAG, "getSHA256 failed: " + e.toString());
            return "";
        }
    }
}
