package com.huawei.hwmfoundation.hook.api;

/**
 * Marks an API whose instance (from ApiFactory.getApiReleasableInstance) is dropped at logout by
 * ApiFactory.releaseApiInstanceReleasable, so the next user gets a new one.
 */
public interface ClearableApi {
}
