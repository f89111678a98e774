/*
 * Callback contract: register, unregister, then receive action codes with payload.
 */
package com.huawei.hwmconf.sdk.common;

public interface IViewDataObserver {
    void registerListenerService();

    void unRegisterListenService();

    void viewDataChanged(int act, Object data);
}
