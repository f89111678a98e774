package com.huawei.hwmfoundation.hook;

import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * API 调用分发: keeps the API hook listeners and tells each of them of an API call.
 */
public final class ApiHookDispatcher {
    private static final String TAG = "ApiHookDispatcher";

    private static final List<ApiHookListener> LISTENERS = new CopyOnWriteArrayList<>();

    private ApiHookDispatcher() {
    }

    /**
     * 添加监听; null or an already added listener is ignored.
     *
     * @param listener 监听
     */
    public static void addHookListener(ApiHookListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /**
     * Tells every listener of one API call. A listener that throws is logged and skipped.
     *
     * @param apiName API 名称
     * @param methodName 方法名
     * @param args 参数
     */
    public static void dispatchApiCall(String apiName, String methodName, Object[] args) {
        for (ApiHookListener listener : LISTENERS) {
            try {
                listener.onApiCalled(apiName, methodName, args);
            } catch (RuntimeException e) {
                HCLog.e(TAG, "api hook listener error: " + e.toString());
            }
        }
    }
}
