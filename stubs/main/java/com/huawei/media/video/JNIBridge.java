/*
 * Stand-in for the media engine's video binding, which can't be had: the media engine is closed
 * outside code that is not published on any package registry. It only keeps which engine
 * binding is chosen.
 */
package com.huawei.media.video;

/**
 * Binding between the video code and the media engine.
 */
public class JNIBridge {
    private static volatile int jniType = -1;

    private JNIBridge() {
    }

    /**
     * Chooses the engine binding: 0 for the RTC engine, 1 for the normal media engine.
     *
     * @param type binding
     */
    public static void setJniType(int type) {
        jniType = type;
    }
}
