/*
 * Stand-in for the data-conference engine's process-wide entry point, which can't be had: the
 * engine is closed outside code that is not published on any package registry. It keeps the
 * settings it is given and whether the engine is initialised; conference instances need that.
 */
package com.huawei.media.data;

/**
 * Engine-wide settings and start/stop of the data-conference engine.
 */
public class Conference {
    private static final String TAG = "Conference";

    private static final Conference INSTANCE = new Conference();

    private String logPath;

    private String tempPath;

    private int logMaxFileSize;

    private int xDpi;

    private int yDpi;

    private int sdkLogLevel;

    private int hmeLogLevel;

    private int deviceType;

    private String localIp;

    private volatile boolean isInited;

    private Conference() {
    }

    /**
     * The single instance.
     *
     * @return Conference
     */
    public static Conference getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the log and temporary folders.
     *
     * @param logPath  log folder
     * @param tempPath temporary folder
     */
    public synchronized void setPath(String logPath, String tempPath) {
        this.logPath = logPath;
        this.tempPath = tempPath;
    }

    /**
     * Sets the largest log file size.
     *
     * @param size size
     */
    public synchronized void setLogMaxFileSize(int size) {
        this.logMaxFileSize = size;
    }

    /**
     * Sets the screen density.
     *
     * @param xDpi horizontal density
     * @param yDpi vertical density
     */
    public synchronized void setDpi(int xDpi, int yDpi) {
        this.xDpi = xDpi;
        this.yDpi = yDpi;
    }

    /**
     * Sets the log levels.
     *
     * @param sdkLevel engine log level
     * @param hmeLevel codec log level
     */
    public synchronized void setLogLevel(int sdkLevel, int hmeLevel) {
        this.sdkLogLevel = sdkLevel;
        this.hmeLogLevel = hmeLevel;
    }

    /**
     * Starts the engine.
     *
     * @param isMultiProcess whether the engine runs in more than one process (not supported here)
     * @param deviceType     device type
     * @return 0
     */
    public synchronized int initSDK(boolean isMultiProcess, int deviceType) {
        this.deviceType = deviceType;
        isInited = true;
        TupLogUtil.getInstance().i(TAG, "initSDK deviceType: " + deviceType + " logPath: " + logPath
                + " tempPath: " + tempPath + " logMaxFileSize: " + logMaxFileSize + " dpi: " + xDpi + "x" + yDpi
                + " logLevel: " + sdkLogLevel + "/" + hmeLogLevel + " localIp set: " + (localIp != null));
        return 0;
    }

    /**
     * Sets the local IP address the engine binds to.
     *
     * @param localIp address
     */
    public synchronized void SetLocalIp(String localIp) {
        this.localIp = localIp;
    }

    /**
     * Stops the engine.
     */
    public synchronized void exitSDK() {
        isInited = false;
        TupLogUtil.getInstance().i(TAG, "exitSDK");
    }

    /**
     * Stops the storage network of the engine.
     */
    public synchronized void confStopStgNet() {
        TupLogUtil.getInstance().i(TAG, "confStopStgNet");
    }

    boolean isInited() {
        return isInited;
    }
}
