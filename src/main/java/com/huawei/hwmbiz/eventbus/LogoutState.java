package com.huawei.hwmbiz.eventbus;

/**
 * Posted when the logout has finished.
 */
public class LogoutState {
}
