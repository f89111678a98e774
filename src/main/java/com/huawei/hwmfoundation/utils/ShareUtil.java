package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmlogger.HCLog;

import java.io.File;

/**
 * Sharing through other apps.
 */
public class ShareUtil {
    private static final String TAG = "ShareUtil";

    private ShareUtil() {
    }

    /**
     * 通过邮件分享文件: opens a chooser of mail apps with the file attached.
     *
     * @param subject mail subject
     * @param body mail text
     * @param context context
     * @param filePath file to attach
     * @return true when the chooser was started
     */
    public static boolean shareToMailWithFile(String subject, String body, Context context, String filePath) {
        if (context == null || !FileUtil.isFile(filePath)) {
            HCLog.e(TAG, "shareToMailWithFile invalid param");
            return false;
        }
        Uri uri = FileShareProvider.getUriForFile(context, new File(filePath));
        if (uri == null) {
            HCLog.e(TAG, "shareToMailWithFile file outside the shared folders");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, subject);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            return true;
        } catch (RuntimeException e) {
            // No mail app.
            HCLog.e(TAG, "shareToMailWithFile failed: " + e.toString());
            return false;
        }
    }
}
