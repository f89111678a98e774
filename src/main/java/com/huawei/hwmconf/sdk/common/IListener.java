package com.huawei.hwmconf.sdk.common;

/**
 * Marker of the listeners the conference helpers notify.
 */
public interface IListener {
}
