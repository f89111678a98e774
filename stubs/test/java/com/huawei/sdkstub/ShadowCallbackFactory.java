/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the native CallbackFactory.createCallback. It hands out a distinct
 * handle per callback object, as the native layer hands out a pointer to its callback wrapper,
 * and keeps the objects so that the other shadows can find the callback behind a handle.
 */
package com.huawei.sdkstub;

import com.huawei.hwmsdk.common.CallbackFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shadow of {@link CallbackFactory}: registers callback objects under handles.
 */
@Implements(CallbackFactory.class)
public class ShadowCallbackFactory {
    private static final Object LOCK = new Object();

    /**
     * Handles step like pointers and never return to 0, which means "no callback".
     */
    private static final long HANDLE_STEP = 0x10L;

    private static long nextHandle = 0x7f000000L;

    private static final Map<Object, Long> HANDLES = new IdentityHashMap<>();

    private static final Map<Long, Object> CALLBACKS = new HashMap<>();

    private static final Map<String, List<Object>> CALLBACKS_BY_KEY = new HashMap<>();

    /**
     * Registers a callback object. The same object always gets the same handle; a null object
     * gets 0.
     *
     * @param key      callback type, e.g. "IHwmJsonCallback"
     * @param callback the Java object that receives the native calls
     * @return the handle of the callback
     */
    @Implementation
    protected static long createCallback(String key, Object callback) {
        if (callback == null) {
            return 0L;
        }
        synchronized (LOCK) {
            Long handle = HANDLES.get(callback);
            if (handle == null) {
                handle = nextHandle;
                nextHandle += HANDLE_STEP;
                HANDLES.put(callback, handle);
                CALLBACKS.put(handle, callback);
                CALLBACKS_BY_KEY.computeIfAbsent(key, k -> new ArrayList<>()).add(callback);
            }
            return handle;
        }
    }

    /**
     * Returns the callback object registered under a handle.
     *
     * @param handle the handle createCallback gave
     * @return the object, or null for an unknown handle
     */
    public static Object getCallback(long handle) {
        synchronized (LOCK) {
            return CALLBACKS.get(handle);
        }
    }

    /**
     * Returns the callback objects registered under a key, oldest first.
     *
     * @param key callback type
     * @return a copy of the list, empty when none
     */
    public static List<Object> getCallbacks(String key) {
        synchronized (LOCK) {
            List<Object> callbacks = CALLBACKS_BY_KEY.get(key);
            return callbacks == null ? new ArrayList<>() : new ArrayList<>(callbacks);
        }
    }
}
