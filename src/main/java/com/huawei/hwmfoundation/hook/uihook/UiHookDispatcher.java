package com.huawei.hwmfoundation.hook.uihook;

import com.huawei.hwmlogger.HCLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 界面事件分发: keeps the UI hook listeners and tells each of them of a UI event.
 */
public final class UiHookDispatcher {
    private static final String TAG = "UiHookDispatcher";

    private static final List<UiHookListener> LISTENERS = new CopyOnWriteArrayList<>();

    private UiHookDispatcher() {
    }

    /**
     * 添加监听; null or an already added listener is ignored.
     *
     * @param listener 监听
     */
    public static void addHookListener(UiHookListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /**
     * Tells every listener of one UI event. A listener that throws is logged and skipped.
     *
     * @param pageName 页面名
     * @param eventName 事件名
     */
    public static void dispatchUiEvent(String pageName, String eventName) {
        for (UiHookListener listener : LISTENERS) {
            try {
                listener.onUiEvent(pageName, eventName);
            } catch (RuntimeException e) {
                HCLog.e(TAG, "ui hook listener error: " + e.toString());
            }
        }
    }
}
