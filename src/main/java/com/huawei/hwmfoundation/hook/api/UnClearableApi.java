package com.huawei.hwmfoundation.hook.api;

/**
 * Marks an API whose instance (from ApiFactory.getApiInstance) lives for the whole process.
 */
public interface UnClearableApi {
}
