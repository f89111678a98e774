package com.huawei.hwmfoundation;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程调度: posts work to the main looper.
 */
public final class HwmContext {
    private static final HwmContext INSTANCE = new HwmContext();

    private HwmContext() {
    }

    /**
     * 获取单例
     *
     * @return HwmContext
     */
    public static HwmContext getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the runnable to the main looper; it runs later even when called on the main thread.
     *
     * @param runnable 任务, null 时忽略
     */
    public void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Posts the runnable to the main looper to run after the delay.
     *
     * @param runnable 任务, null 时忽略
     * @param delayMillis 延迟时间(ms)
     */
    public void runOnMainThread(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
