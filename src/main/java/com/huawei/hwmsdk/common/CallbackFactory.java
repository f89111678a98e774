package com.huawei.hwmsdk.common;

/**
 * Bridge of the native SDK: registers a Java callback object with the native layer.
 */
public class CallbackFactory {
    /**
     * 创建native回调对象
     *
     * @param key      回调类型名，如 "IHwmLoginResultCallback"
     * @param callback 接收native回调的Java对象
     * @return native回调对象的c指针
     */
    public static native long createCallback(String key, Object callback);
}
