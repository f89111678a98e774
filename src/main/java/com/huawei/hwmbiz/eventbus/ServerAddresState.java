package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the server address of the login setting.
 */
public class ServerAddresState {
    private String serverAddress;

    public ServerAddresState(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
