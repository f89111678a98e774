package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the CA certificate path of the login setting.
 */
public class CaCertPathState {
    private String caCertPath;

    public CaCertPathState(String caCertPath) {
        this.caCertPath = caCertPath;
    }

    public String getCaCertPath() {
        return caCertPath;
    }
}
