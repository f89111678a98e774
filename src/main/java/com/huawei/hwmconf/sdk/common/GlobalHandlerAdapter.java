/*
 * Bundles an observer, an integer key and an optional payload into one public, mutable holder
 * object.
 */
package com.huawei.hwmconf.sdk.common;

public class GlobalHandlerAdapter {
    public IViewDataObserver dataObserver;
    public int indKey = -1;
    /**
     * Stays null when the two-argument constructor is used.
     */
    public Object obj = null;

    public GlobalHandlerAdapter(IViewDataObserver dataObserver, int indKey) {
        this.dataObserver = dataObserver;
        this.indKey = indKey;
    }

    public GlobalHandlerAdapter(IViewDataObserver dataObserver, int indKey, Object obj) {
        this.dataObserver = dataObserver;
        this.indKey = indKey;
        this.obj = obj;
    }
}
