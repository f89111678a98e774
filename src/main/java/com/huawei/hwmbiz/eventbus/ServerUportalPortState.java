package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the server port got at login.
 */
public class ServerUportalPortState {
    private int serverPort;

    public ServerUportalPortState(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getServerPort() {
        return serverPort;
    }
}
