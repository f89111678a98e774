/*
 * Stand-in for the audio router library's logger interface, which can't be had: the audio router
 * is closed outside code that is not published on any package registry.
 */
package com.huawei.hwrouter.audiorouter;

/**
 * Receives the audio router's log lines.
 */
public interface IAudioRouterLogger {
    /**
     * Debug line.
     *
     * @param tag tag
     * @param msg text
     */
    void d(String tag, String msg);

    /**
     * Error line.
     *
     * @param tag tag
     * @param msg text
     */
    void e(String tag, String msg);

    /**
     * Info line.
     *
     * @param tag tag
     * @param msg text
     */
    void i(String tag, String msg);

    /**
     * Verbose line.
     *
     * @param tag tag
     * @param msg text
     */
    void v(String tag, String msg);

    /**
     * Warning line.
     *
     * @param tag tag
     * @param msg text
     */
    void w(String tag, String msg);
}
