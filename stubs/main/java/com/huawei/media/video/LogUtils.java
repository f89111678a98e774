/*
 * Stand-in for the media engine's log hook, which can't be had: the media engine is closed
 * outside code that is not published on any package registry. The stand-in video code logs
 * through the logger set here.
 */
package com.huawei.media.video;

/**
 * Routes the media engine's log lines to the app's logger.
 */
public class LogUtils {
    private static volatile Logger logger;

    private LogUtils() {
    }

    /**
     * Sets the logger; it replaces any earlier one.
     *
     * @param newLogger logger, or null for none
     */
    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    static void i(String tag, String msg) {
        Logger current = logger;
        if (current != null) {
            current.i(tag, msg);
        }
    }

    /**
     * Receives the engine's log lines.
     */
    public interface Logger {
        /**
         * Debug line.
         *
         * @param tag tag
         * @param msg text
         */
        void d(String tag, String msg);

        /**
         * Info line.
         *
         * @param tag tag
         * @param msg text
         */
        void i(String tag, String msg);

        /**
         * Error line.
         *
         * @param tag tag
         * @param msg text
         */
        void e(String tag, String msg);
    }
}
