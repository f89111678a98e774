/*
 * Value holder for a server address, which is a domain name or IP, and its port; each setter
 * returns this so both can be set in one chained expression.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 服务器地址(域名或IP)和端口号
 */
public class UrlInfo {
    /**
     * 服务器地址(域名或IP)
     */
    private String address;

    /**
     * 端口号
     */
    private int port;

    public String getAddress() {
        return address;
    }

    public UrlInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public int getPort() {
        return port;
    }

    public UrlInfo setPort(int port) {
        this.port = port;
        return this;
    }
}
