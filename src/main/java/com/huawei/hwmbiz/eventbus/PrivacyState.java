package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the privacy agreements must be signed again.
 */
public class PrivacyState {
}
