package com.huawei.hwmfoundation.utils;

import android.content.Context;

import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asset helpers: puts files bundled in the app's assets on disk.
 */
public class AssertUtil {
    private static final String TAG = "AssertUtil";

    /**
     * The KMC key store and its backup that the bundled encrypted assets were made with.
     */
    private static final String[] KMC_FILES = {"kmcStore.dat", "kmcStore_bak.dat"};

    private AssertUtil() {
    }

    /**
     * 拷贝KMC密钥文件到指定目录
     * Copies the bundled KMC key store files from the assets into destDir, replacing older
     * copies. A file missing from the assets is skipped.
     *
     * @param context context
     * @param destDir target directory
     */
    public static void copyKmcFile(Context context, String destDir) {
        if (context == null || destDir == null) {
            HCLog.e(TAG, "copyKmcFile param is null");
            return;
        }
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            HCLog.e(TAG, "copyKmcFile create dir failed");
            return;
        }
        for (String name : KMC_FILES) {
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(new File(dir, name))) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                HCLog.e(TAG, "copyKmcFile " + name + " failed: " + e.getMessage());
            }
        }
    }
}
