package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: whether the CA certificate check is on ("true"/"false" as the login setting stores it).
 */
public class IsSupportCACertCheckState {
    private String isSupportCACertCheck;

    public IsSupportCACertCheckState(String isSupportCACertCheck) {
        this.isSupportCACertCheck = isSupportCACertCheck;
    }

    public String getIsSupportCACertCheck() {
        return isSupportCACertCheck;
    }
}
