package com.huawei.hwmfoundation.depency;

/**
 * Java 日志处理接口: HCLog hands every message on to the handler set in Foundation.
 */
public interface IJavaLoggerHandler {
    /**
     * verbose 日志
     *
     * @param preStr 标签
     * @param msg 内容
     */
    void v(String preStr, String msg);

    /**
     * debug 日志
     *
     * @param preStr 标签
     * @param msg 内容
     */
    void d(String preStr, String msg);

    /**
     * info 日志
     *
     * @param preStr 标签
     * @param msg 内容
     */
    void i(String preStr, String msg);

    /**
     * warning 日志
     *
     * @param preStr 标签
     * @param msg 内容
     */
    void w(String preStr, String msg);

    /**
     * error 日志
     *
     * @param preStr 标签
     * @param msg 内容
     */
    void e(String preStr, String msg);
}
