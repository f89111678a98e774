package com.huawei.hwmfoundation.callback;

/**
 * 通用结果回调
 *
 * @param <T> 成功结果的类型
 */
public interface HwmCallback<T> extends ICallback {
    /**
     * 成功回调
     *
     * @param result 结果
     */
    void onSuccess(T result);

    /**
     * 失败回调
     *
     * @param retCode 错误码
     * @param desc 错误描述
     */
    void onFailed(int retCode, String desc);
}
