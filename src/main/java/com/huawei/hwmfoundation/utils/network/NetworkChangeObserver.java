package com.huawei.hwmfoundation.utils.network;

/**
 * 网络变化观察者, registered with {@link NetworkChangeReceiver#registerObserver}.
 */
public interface NetworkChangeObserver {
    /**
     * A network became connected, or the connected network changed kind.
     *
     * @param networkType the connected network's kind
     */
    void onNetworkConnected(NetworkType networkType);

    /**
     * No network is connected any more.
     */
    void onNetworkDisconnected();
}
