/*
 * Reads the device's network state. getNetworkType maps the active network reported by
 * ConnectivityManager to a NetworkType. getIpAddress uses that result as a gate before it scans
 * the device's interfaces for an IPv4 address. Both methods return a fallback value, NETWORK_NO or
 * "", for a null context or a missing connectivity service instead of throwing.
 */
package com.huawei.hwmfoundation.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hwmlogger.HCLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Network state helpers over ConnectivityManager.
 */
public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    private NetworkUtils() {
    }

    /**
     * 获取当前网络类型
     *
     * @param context context
     * @return the kind of the connected network, NETWORK_NO when none is connected
     */
    public static NetworkType getNetworkType(Context context) {
        if (context == null) {
            return NetworkType.NETWORK_NO;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // An active network that is still connecting or disconnecting counts as no network.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // These are the legacy type constants; any other type, e.g. Bluetooth or VPN, is reported
        // as NETWORK_UNKNOWN.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * 获取本机IP地址
     *
     * @param context context
     * @return the first IPv4 address of an active, non-loopback interface, or "" when no network
     *     is connected or none has an address
     */
    public static String getIpAddress(Context context) {
        // Offline, including a null context, returns "" without enumerating any interface.
        if (getNetworkType(context) == NetworkType.NETWORK_NO) {
            return "";
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            // Interfaces are taken in the order the platform lists them and the first match wins,
            // so with both Wi-Fi and mobile up the result follows that order, not the active
            // network.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped, and loopback addresses are excluded even on an
                    // interface not flagged as loopback.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure while enumerating is logged and falls through to the empty result.
            HCLog.e(TAG, "getIpAddress failed: " + e.toString());
        }
        return "";
    }
}
