/*
 * Stand-in for the media engine's Android audio device, which can't be had: the media engine is
 * closed outside code that is not published on any package registry. It only keeps what it is
 * told: which engine binding to use and the application context.
 */
package com.huawei.media.audio;

import android.content.Context;

/**
 * The audio device the media engine plays and records through.
 */
public class AudioDeviceAndroid {
    private static volatile int jniType = -1;

    private static volatile Context context;

    private AudioDeviceAndroid() {
    }

    /**
     * Chooses the engine binding: 0 for the RTC engine, 1 for the normal media engine.
     *
     * @param type binding
     */
    public static void setJniType(int type) {
        jniType = type;
    }

    /**
     * Sets the context the audio device uses.
     *
     * @param ctx context
     */
    public static void SetContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
