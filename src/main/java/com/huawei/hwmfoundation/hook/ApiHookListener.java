package com.huawei.hwmfoundation.hook;

/**
 * API 调用监听: told of each call made through an API instance that ApiFactory hands out with
 * hooking on.
 */
public interface ApiHookListener {
    /**
     * Called before the API method runs.
     *
     * @param apiName the simple name of the API interface that declares the method
     * @param methodName 方法名
     * @param args the arguments; a parameter marked HookNotNeeded is given as null
     */
    void onApiCalled(String apiName, String methodName, Object[] args);
}
