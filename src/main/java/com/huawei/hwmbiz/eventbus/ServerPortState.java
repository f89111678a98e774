/*
 * Immutable once built: only the constructor sets the port, and nothing changes it afterwards.
 */
package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: the server port.
 */
public class ServerPortState {
    private int serverPort;

    public ServerPortState(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getServerPort() {
        return serverPort;
    }
}
