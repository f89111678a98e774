package com.huawei.hwm.logger.log;

import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志文件配置与写入: initECSLog names the log file, its size limit and the lowest level written.
 * Lines are appended on one background thread. When the file passes the size limit it is kept
 * as "name_bak.ext" (replacing an older one) and a new file is started, so at most two files exist.
 */
public final class LogUtil {
    private static final String TAG = "LogUtil";

    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ECSLogWriter");
        thread.setDaemon(true);
        return thread;
    });

    private static volatile boolean debug;

    private static volatile File logFile;

    private static volatile long maxSize;

    private static volatile int logLevel = Log.VERBOSE;

    private static Writer writer;

    private static File writerFile;

    private LogUtil() {
    }

    /**
     * 初始化日志文件
     *
     * @param isDebug true also echoes each line to logcat
     * @param logPath 日志目录
     * @param fileName 日志文件名
     * @param size 单个文件的最大字节数
     * @param level 写入的最低级别 (android.util.Log 的级别, 例如 3 为 DEBUG)
     */
    public static void initECSLog(boolean isDebug, String logPath, String fileName, int size, int level) {
        debug = isDebug;
        maxSize = size;
        logLevel = level;
        logFile = (logPath == null || fileName == null) ? null : new File(logPath, fileName);
    }

    /**
     * Queues one line at the given level; nothing is written before initECSLog or below its level.
     *
     * @param level android.util.Log 级别
     * @param levelMark 行中显示的级别字母
     * @param msg 内容
     */
    static void log(int level, char levelMark, String msg) {
        if (level < logLevel) {
            return;
        }
        if (debug) {
            Log.println(level, TAG, String.valueOf(msg));
        }
        File file = logFile;
        if (file == null) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date())
            + " [" + Process.myPid() + ":" + Thread.currentThread().getId() + "] " + levelMark + " " + msg + "\n";
        WRITER.execute(() -> write(file, line));
    }

    private static void write(File file, String line) {
        try {
            if (!file.equals(writerFile)) {
                closeWriter();
            }
            if (writer == null) {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    return;
                }
                writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
                writerFile = file;
            }
            writer.write(line);
            writer.flush();
            if (maxSize > 0 && file.length() > maxSize) {
                closeWriter();
                File backup = new File(file.getParentFile(), backupName(file.getName()));
                if (backup.exists() && !backup.delete()) {
                    Log.w(TAG, "delete old backup log failed");
                }
                if (!file.renameTo(backup)) {
                    Log.w(TAG, "rename log file failed");
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "write log failed: " + e.toString());
            closeWriter();
        }
    }

    private static String backupName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) + "_bak" + name.substring(dot) : name + "_bak";
    }

    private static void closeWriter() {
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, "close log failed: " + e.toString());
        }
        writer = null;
        writerFile = null;
    }
}
