/*
 * Stand-in for the data-conference engine's log hook, which can't be had: the engine is closed
 * outside code that is not published on any package registry. The stand-in engine writes its
 * own log lines through the listener set here.
 */
package com.huawei.media.data;

/**
 * Routes the engine's log lines to one listener.
 */
public class TupLogUtil {
    private static final TupLogUtil INSTANCE = new TupLogUtil();

    private volatile OnLogPrintUIListener listener;

    private TupLogUtil() {
    }

    /**
     * The single instance.
     *
     * @return TupLogUtil
     */
    public static TupLogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the listener that gets the engine's log lines; it replaces any earlier one.
     *
     * @param listener listener, or null for none
     */
    public void setLogPrintListener(OnLogPrintUIListener listener) {
        this.listener = listener;
    }

    void i(String tag, String message) {
        OnLogPrintUIListener current = listener;
        if (current != null) {
            current.i(tag, message);
        }
    }
}
