package com.huawei.hwmfoundation.hook.uihook;

/**
 * 界面事件监听: told of the UI events raised through UiHookDispatcher.
 */
public interface UiHookListener {
    /**
     * 界面事件
     *
     * @param pageName 页面名
     * @param eventName 事件名
     */
    void onUiEvent(String pageName, String eventName);
}
