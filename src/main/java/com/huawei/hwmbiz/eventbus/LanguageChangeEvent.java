package com.huawei.hwmbiz.eventbus;

/**
 * Sticky event: the language of the app has changed.
 */
public class LanguageChangeEvent {
}
