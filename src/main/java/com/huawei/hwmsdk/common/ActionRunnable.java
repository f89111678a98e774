package com.huawei.hwmsdk.common;

/**
 * Action run by CallbackManager before or after a request callback, given the parsed result
 * (or the raw JSON string on the failed path).
 */
public interface ActionRunnable {
    /**
     * run the action
     *
     * @param object parsed result
     */
    void run(Object object);
}
