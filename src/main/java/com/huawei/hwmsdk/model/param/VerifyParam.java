/*
 * Holds certificate verification settings: an enum mode and a path to a trusted certificate file,
 * set through chained setters.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.VerifyMode;

/**
 * 证书校验配置
 */

public class VerifyParam {
    /**
     * 证书校验方式
     */
    private VerifyMode verifyMode;

    /**
     * 信任证书文件路径
     */
    private String certPath;

    public VerifyMode getVerifyMode() {
        return verifyMode;
    }

    public VerifyParam setVerifyMode(VerifyMode verifyMode) {
        this.verifyMode = verifyMode;
        return this;
    }

    public String getCertPath() {
        return certPath;
    }

    /**
     * The path is stored as given; no file is opened here.
     */
    public VerifyParam setCertPath(String certPath) {
        this.certPath = certPath;
        return this;
    }
}
