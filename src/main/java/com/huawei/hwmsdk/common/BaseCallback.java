/*
 * Registers itself with CallbackFactory under its key on construction and keeps the returned
 * handle for getcPointer.
 */
package com.huawei.hwmsdk.common;

public class BaseCallback {

    String callbackKey;

    long cPointer = 0;

    public BaseCallback(String callbackKey) {
        this.callbackKey = callbackKey;
        cPointer = CallbackFactory.createCallback(callbackKey, this);
    }

    public long getcPointer() {
        return cPointer;
    }
}
