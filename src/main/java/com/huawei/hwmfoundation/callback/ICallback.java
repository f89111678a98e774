package com.huawei.hwmfoundation.callback;

/**
 * 回调标记接口: the common type under which request callbacks are kept until their result arrives.
 */
public interface ICallback {
}
