package com.huawei.cloudlink.tup.model;

/**
 * Receiver of the RTC media engine's events, handed to HRTCEngine.create at SDK start. The media
 * itself is driven by the native SDK, so no engine event is handled on the Java side.
 */
public class RtcEngineHandler {
}
