package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the current access token.
 */
public class TokenState {
    private String token;

    public TokenState(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
