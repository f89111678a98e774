/*
 * Stand-in for the IM SDK's server address, which can't be had: the IM SDK is closed outside
 * code that is not published on any package registry.
 */
package com.huawei.imsdk;

/**
 * The message server to log in to.
 */
public class HwMServerInfo {
    private final String serverAddress;

    private final int serverPort;

    private final String backupAddress;

    private String sniServerName = "";

    /**
     * Builds the address.
     *
     * @param serverAddress host
     * @param serverPort    port
     * @param backupAddress backup host, may be empty
     */
    public HwMServerInfo(String serverAddress, int serverPort, String backupAddress) {
        this.serverAddress = serverAddress;
        this.serverPort = serverPort;
        this.backupAddress = backupAddress;
    }

    /**
     * Sets the TLS server name to send, empty for none.
     *
     * @param sniServerName name
     */
    public void setSniServerName(String sniServerName) {
        this.sniServerName = sniServerName;
    }

    String getServerAddress() {
        return serverAddress;
    }

    @Override
    public String toString() {
        return serverAddress + ":" + serverPort + " backup: " + backupAddress + " sni: " + sniServerName;
    }
}
