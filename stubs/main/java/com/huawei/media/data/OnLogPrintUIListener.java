/*
 * Stand-in for the data-conference engine's log listener, which can't be had: the engine is
 * closed outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Receives the log lines of the data-conference engine.
 */
public interface OnLogPrintUIListener {
    /**
     * Info line.
     *
     * @param tag     tag
     * @param message text
     */
    void i(String tag, String message);

    /**
     * Debug line.
     *
     * @param tag     tag
     * @param message text
     */
    void d(String tag, String message);

    /**
     * Error line.
     *
     * @param tag     tag
     * @param message text
     */
    void e(String tag, String message);

    /**
     * Warning line.
     *
     * @param tag     tag
     * @param message text
     */
    void w(String tag, String message);
}
