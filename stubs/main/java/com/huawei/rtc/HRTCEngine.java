/*
 * Stand-in for the RTC media engine, which can't be had: it is closed outside code that is not
 * published on any package registry. It creates an engine object that keeps what it was created
 * with and does nothing else.
 */
package com.huawei.rtc;

import android.content.Context;

/**
 * The RTC media engine.
 */
public class HRTCEngine {
    private static volatile HRTCEngine instance;

    private final Context context;

    private final String appId;

    private final String domain;

    private final Object eventHandler;

    private HRTCEngine(Context context, String appId, String domain, Object eventHandler) {
        this.context = context;
        this.appId = appId;
        this.domain = domain;
        this.eventHandler = eventHandler;
    }

    /**
     * Creates the engine; a later call replaces the earlier engine.
     *
     * @param context      context
     * @param appId        application id
     * @param domain       server domain
     * @param eventHandler receiver of the engine's events
     * @return the engine
     */
    public static synchronized HRTCEngine create(Context context, String appId, String domain, Object eventHandler) {
        instance = new HRTCEngine(context, appId, domain, eventHandler);
        return instance;
    }
}
