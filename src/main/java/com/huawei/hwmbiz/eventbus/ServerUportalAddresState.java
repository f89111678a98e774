package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the server address got at login.
 */
public class ServerUportalAddresState {
    private String serverAddress;

    public ServerUportalAddresState(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
