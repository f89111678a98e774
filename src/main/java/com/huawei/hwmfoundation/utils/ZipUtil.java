package com.huawei.hwmfoundation.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip extraction over java.util.zip.
 */
public class ZipUtil {
    private static final int BUFFER_SIZE = 8192;

    private ZipUtil() {
    }

    /**
     * 解压zip流到目录. The stream is read to its end but not closed. An entry that would land
     * outside the directory is refused.
     *
     * @param inputStream zip data
     * @param destDirPath target directory, made when missing
     * @throws IOException when reading or writing fails, or an entry leaves the directory
     */
    public static void unZipFile(InputStream inputStream, String destDirPath) throws IOException {
        File destDir = new File(destDirPath);
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("can't create " + destDirPath);
        }
        String destCanonical = destDir.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(inputStream);
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            File target = new File(destDir, entry.getName());
            if (!target.getCanonicalPath().startsWith(destCanonical)) {
                throw new IOException("zip entry outside target: " + entry.getName());
            }
            if (entry.isDirectory()) {
                if (!target.exists() && !target.mkdirs()) {
                    throw new IOException("can't create " + target.getPath());
                }
            } else {
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("can't create " + parent.getPath());
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            zis.closeEntry();
        }
    }
}
