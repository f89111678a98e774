package com.huawei.cloudlink.db;

import java.util.Properties;

/**
 * The server.properties asset an app ships with its default servers, which DBConfig.Default reads.
 * A Robolectric test has no app assets, so a test hands the values in as the asset would.
 */
public final class AppServerProperties {
    private AppServerProperties() {
    }

    /**
     * Ships the defaults: the given server, and two legacy addresses the app maps to it.
     *
     * @param host default server address
     * @param port default server port
     */
    public static void ship(String host, int port) {
        Properties properties = new Properties();
        properties.setProperty("SERVER_ADDRESS", host);
        properties.setProperty("SERVER_ADDRESS_AP", host);
        properties.setProperty("SERVER_PORT", String.valueOf(port));
        properties.setProperty("SERVER_ADDRESS_OLD_VERSION", "old.meeting.example");
        properties.setProperty("SERVER_ADDRESS_CLOUDEC_OLD_VERSION", "old-ec.meeting.example");
        DBConfig.Default.serverProperties = properties;
    }
}
