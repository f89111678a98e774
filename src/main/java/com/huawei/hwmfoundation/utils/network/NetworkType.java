package com.huawei.hwmfoundation.utils.network;

/**
 * 网络类型
 */
public enum NetworkType {
    /**
     * Wi-Fi
     */
    NETWORK_WIFI,

    /**
     * 移动网络
     */
    NETWORK_MOBILE,

    /**
     * 有线网络
     */
    NETWORK_ETHERNET,

    /**
     * Connected through another kind of network
     */
    NETWORK_UNKNOWN,

    /**
     * 无网络
     */
    NETWORK_NO
}
