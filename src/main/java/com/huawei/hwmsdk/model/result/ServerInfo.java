/*
 * Pairs a server address with a port, each set through a chained setter.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 服务器地址配置信息
 */
public class ServerInfo {
    /**
     * 服务器地址(域名或IP)
     */
    private String serverAddress;

    /**
     * 服务器端口
     */
    private int serverPort;

    public String getServerAddress() {
        return serverAddress;
    }

    public ServerInfo setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }

    /**
     * Takes any int; no check keeps the port in the 0 to 65535 range, and 0 is what an unset port
     * reads.
     */
    public ServerInfo setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }
}
