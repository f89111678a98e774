package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.os.Build;

import com.huawei.hwmlogger.HCLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers over java.io: app directories, delete, copy, read/write text and zip.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    private static final int BUFFER_SIZE = 8192;

    private FileUtil() {
    }

    /**
     * 应用内部files目录
     *
     * @param context context
     * @return the app's internal files directory, without a trailing separator
     */
    public static String getFileDirPath(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * 应用外部files目录
     *
     * @param context context
     * @return the app's external files directory, or the internal one when there is no external
     *     storage; without a trailing separator
     */
    public static String getExternalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    /**
     * 升级包下载目录, created when missing
     *
     * @param context context
     * @return the upgrade directory
     */
    public static String getUpgradePath(Context context) {
        String path = getExternalFilesDir(context) + File.separator + "upgrade";
        createOrExistsDir(path);
        return path;
    }

    /**
     * Whether a file or directory exists at the path.
     *
     * @param path path
     * @return true when it exists
     */
    public static boolean isFileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Whether the path is an existing regular file.
     *
     * @param path path
     * @return true for a file
     */
    public static boolean isFile(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /**
     * @param path path
     * @return the file for the path, or null for an empty path
     */
    public static File getFileByPath(String path) {
        return path == null || path.isEmpty() ? null : new File(path);
    }

    /**
     * 获取文件大小
     *
     * @param path file path
     * @return the size in bytes, 0 when the file is missing
     */
    public static long getFileSize(String path) {
        File file = getFileByPath(path);
        return file != null && file.isFile() ? file.length() : 0L;
    }

    /**
     * Makes the directory (with its parents) unless it exists.
     *
     * @param path directory path
     * @return true when the directory exists afterwards
     */
    public static boolean createOrExistsDir(String path) {
        File dir = getFileByPath(path);
        if (dir == null) {
            return false;
        }
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * 创建目录
     *
     * @param path directory path
     * @return true when the directory exists afterwards
     */
    public static boolean creatDir(String path) {
        return createOrExistsDir(path);
    }

    /**
     * 删除文件
     *
     * @param path file path
     * @return true when nothing is left at the path
     */
    public static boolean deleteFile(String path) {
        return deleteFile(getFileByPath(path));
    }

    /**
     * 删除文件
     *
     * @param file file
     * @return true when nothing is left at the path
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        return !file.exists() || file.delete();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @param path path
     * @return true when nothing is left at the path
     */
    public static boolean deleteDirOrFile(String path) {
        return deleteAllFiles(getFileByPath(path));
    }

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @param file file or directory
     * @return true when nothing is left at the path
     */
    public static boolean deleteAllFiles(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteAllFiles(child);
                }
            }
        }
        return deleteFile(file);
    }

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @param file file or directory
     * @return true when nothing is left at the path
     */
    public static boolean deleteFiles(File file) {
        return deleteAllFiles(file);
    }

    /**
     * 拷贝文件, making the target's parent directories
     *
     * @param srcPath source file
     * @param destPath target file, replaced when it exists
     * @return true on success
     */
    public static boolean copyFile(String srcPath, String destPath) {
        if (!isFile(srcPath) || destPath == null || destPath.isEmpty()) {
            HCLog.e(TAG, "copyFile invalid path");
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            HCLog.e(TAG, "copyFile create dir failed");
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            HCLog.e(TAG, "copyFile failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 写字符串到文件 (UTF-8), making the directory and replacing the file
     *
     * @param dirPath directory
     * @param fileName file name
     * @param content text
     * @return true on success
     */
    public static boolean writeStringToFile(String dirPath, String fileName, String content) {
        if (!createOrExistsDir(dirPath) || fileName == null) {
            HCLog.e(TAG, "writeStringToFile invalid path");
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dirPath, fileName)),
                StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            HCLog.e(TAG, "writeStringToFile failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 读取assets文件内容
     *
     * @param context context
     * @param fileName asset name
     * @return the UTF-8 text with surrounding white space removed, "" when it can't be read
     */
    public static String readAssetsFileContent(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            copyStream(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            HCLog.e(TAG, "readAssetsFileContent failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * Puts every file under the directory (sub directories included) into the map, path to
     * last modified time.
     *
     * @param dirPath directory
     * @param filesPath2ModifyMap map to fill
     * @return the same map
     * @throws IOException when the directory can't be listed
     */
    public static Map<String, Long> getFilesPathAndModifyTime(String dirPath, Map<String, Long> filesPath2ModifyMap)
            throws IOException {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            throw new IOException("can't list directory " + dirPath);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getFilesPathAndModifyTime(file.getPath(), filesPath2ModifyMap);
            } else {
                filesPath2ModifyMap.put(file.getPath(), file.lastModified());
            }
        }
        return filesPath2ModifyMap;
    }

    /**
     * 压缩文件或目录. A directory's content is stored relative to it.
     *
     * @param srcPath file or directory
     * @param zipFilePath zip to write; left out when it lies inside srcPath
     * @return true on success
     */
    public static boolean compress(String srcPath, String zipFilePath) {
        File src = getFileByPath(srcPath);
        if (src == null || !src.exists() || zipFilePath == null) {
            HCLog.e(TAG, "compress invalid path");
            return false;
        }
        File zipFile = new File(zipFilePath).getAbsoluteFile();
        try (ZipOutputStream zos = openZip(zipFile)) {
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        addToZip(zos, child, child.getName(), zipFile);
                    }
                }
            } else {
                addToZip(zos, src, src.getName(), zipFile);
            }
        } catch (IOException e) {
            HCLog.e(TAG, "compress failed: " + e.getMessage());
            deleteFile(zipFile);
            return false;
        }
        return true;
    }

    /**
     * 压缩多个文件或目录到一个zip. Each is stored under its own name; missing paths are skipped.
     *
     * @param srcPaths files or directories
     * @param outputDir directory of the zip, made when missing
     * @param zipName zip file name
     * @param zipPath when not null, zipPath[0] receives the zip's path
     * @return true on success
     */
    public static boolean compressFiles(List<String> srcPaths, String outputDir, String zipName, String[] zipPath) {
        if (srcPaths == null || zipName == null || !createOrExistsDir(outputDir)) {
            HCLog.e(TAG, "compressFiles invalid param");
            return false;
        }
        File zipFile = new File(outputDir, zipName).getAbsoluteFile();
        try (ZipOutputStream zos = openZip(zipFile)) {
            for (String path : srcPaths) {
                File src = getFileByPath(path);
                if (src != null && src.exists()) {
                    addToZip(zos, src, src.getName(), zipFile);
                }
            }
        } catch (IOException e) {
            HCLog.e(TAG, "compressFiles failed: " + e.getMessage());
            deleteFile(zipFile);
            return false;
        }
        if (zipPath != null && zipPath.length > 0) {
            zipPath[0] = zipFile.getPath();
        }
        return true;
    }

    /**
     * SHA-256 of the data as lower-case hex.
     *
     * @param data data
     * @return hex digest, "" for null data
     */
    public static String encryptSHA256(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            HCLog.e(TAG, "encryptSHA256 failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * 打印调试信息: app version, device and the masked account and uuid go to the log.
     *
     * @param context context
     * @param account account
     * @param uuid user uuid
     */
    public static void debugInfoPrint(Context context, String account, String uuid) {
        HCLog.i(TAG, "debugInfo version: " + DeviceUtil.getVersionName(context)
                + ", device: " + Build.MANUFACTURER + " " + Build.MODEL
                + ", android: " + Build.VERSION.RELEASE
                + ", account: " + StringUtil.formatName(account)
                + ", uuid: " + StringUtil.formatString(uuid));
    }

    private static ZipOutputStream openZip(File zipFile) throws IOException {
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent.getPath());
        }
        return new ZipOutputStream(new FileOutputStream(zipFile));
    }

    private static void addToZip(ZipOutputStream zos, File file, String entryName, File exclude) throws IOException {
        if (file.getAbsoluteFile().equals(exclude)) {
            return;
        }
        if (file.isDirectory()) {
            zos.putNextEntry(new ZipEntry(entryName + "/"));
            zos.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zos, child, entryName + "/" + child.getName(), exclude);
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            copyStream(in, zos);
        }
        zos.closeEntry();
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
