package com.huawei.hwmfoundation.hook.api;

/**
 * An API bound to one user: ApiFactory keeps its instance only while the same uuid is asked for.
 */
public interface WithUuidApi {
    /**
     * 获取实例所属用户的 uuid
     *
     * @return uuid
     */
    String getUuid();
}
