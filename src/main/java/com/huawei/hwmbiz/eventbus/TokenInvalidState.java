package com.huawei.hwmbiz.eventbus;

/**
 * Posted when an auto login fails because the token is invalid.
 */
public class TokenInvalidState {
}
