/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the network natives of IHwmNetwork. It keeps the server address the
 * app configures, which serves as both the SVN and the MS address, and which the network
 * detection of ShadowIHwmUtils probes as "the server".
 */
package com.huawei.sdkstub;

import android.text.TextUtils;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmNetwork;
import com.huawei.hwmsdk.model.result.ServerInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of {@link IHwmNetwork}.
 */
@Implements(IHwmNetwork.class)
public class ShadowIHwmNetwork {
    private static volatile String serverAddress;

    private static volatile int serverPort;

    /**
     * Keeps the server address; fails for a missing address or a port outside 0..65535.
     */
    @Implementation
    protected int setServerAddress(ServerInfo info) {
        if (info == null || TextUtils.isEmpty(info.getServerAddress()) || info.getServerPort() < 0
                || info.getServerPort() > 65535) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        synchronized (ShadowIHwmNetwork.class) {
            serverAddress = info.getServerAddress();
            serverPort = info.getServerPort();
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    @Implementation
    protected String getSvnUrl() {
        return urlInfo();
    }

    @Implementation
    protected String getMsUrl() {
        return urlInfo();
    }

    /**
     * The configured server as "host:port", null before one is set.
     */
    static synchronized String server() {
        return serverAddress == null ? null : serverAddress + ":" + serverPort;
    }

    /**
     * {"urlInfo":{"address":..,"port":..}}, or {} before a server address is set.
     */
    private static synchronized String urlInfo() {
        JSONObject json = new JSONObject();
        if (serverAddress != null) {
            try {
                json.put("urlInfo", new JSONObject().put("address", serverAddress).put("port", serverPort));
            } catch (JSONException e) {
                return "{}";
            }
        }
        return json.toString();
    }
}
