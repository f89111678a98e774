package com.huawei.hwmfoundation.hook.api;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmfoundation.hook.ApiHookDispatcher;
import com.huawei.hwmfoundation.hook.annotation.HookDisable;
import com.huawei.hwmfoundation.hook.annotation.HookNotNeeded;
import com.huawei.hwmlogger.HCLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * API 工厂: creates the API and cache classes through their constructors ((), (Application) or
 * (Application, String uuid), private ones included) and keeps one instance of each class.
 * API instances live until released one by one; releasable API instances and cache instances are
 * released all together (at logout). When hooking is asked for, the caller gets a proxy over the
 * instance's interfaces that reports each call to ApiHookDispatcher before running it.
 */
public final class ApiFactory {
    private static final String TAG = "ApiFactory";

    private static final ApiFactory INSTANCE = new ApiFactory();

    private final Map<Class<?>, Object> apiInstances = new HashMap<>();

    private final Map<Class<?>, Object> releasableApiInstances = new HashMap<>();

    private final Map<Class<?>, Object> cacheInstances = new HashMap<>();

    /**
     * Hook proxies by the instance they wrap, so one instance is always handed out as one proxy.
     */
    private final Map<Object, Object> hookProxies = new IdentityHashMap<>();

    private ApiFactory() {
    }

    /**
     * 获取单例
     *
     * @return ApiFactory
     */
    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 获取 API 实例, built with its no-argument constructor.
     *
     * @param clazz API 实现类
     * @param isHook true hands out a proxy that reports calls to the API hook listeners
     * @param <T> 返回类型
     * @return API 实例
     */
    public synchronized <T> T getApiInstance(Class<?> clazz, boolean isHook) {
        return getOrCreate(apiInstances, clazz, new Class<?>[0], new Object[0], isHook);
    }

    /**
     * 获取 API 实例, built with its (Application) constructor.
     *
     * @param clazz API 实现类
     * @param application 应用上下文
     * @param isHook true hands out a proxy that reports calls to the API hook listeners
     * @param <T> 返回类型
     * @return API 实例
     */
    public synchronized <T> T getApiInstance(Class<?> clazz, Application application, boolean isHook) {
        return getOrCreate(apiInstances, clazz, new Class<?>[] {Application.class}, new Object[] {application},
            isHook);
    }

    /**
     * 获取与用户绑定的 API 实例, built with its (Application, String) constructor. A kept instance
     * is used only when it is a WithUuidApi of the same uuid; otherwise a new one replaces it.
     *
     * @param clazz API 实现类
     * @param application 应用上下文
     * @param uuid 用户 uuid
     * @param isHook true hands out a proxy that reports calls to the API hook listeners
     * @param <T> 返回类型
     * @return API 实例
     */
    public synchronized <T> T getApiInstance(Class<?> clazz, Application application, String uuid, boolean isHook) {
        Object instance = apiInstances.get(clazz);
        if (instance != null && !(instance instanceof WithUuidApi
            && TextUtils.equals(((WithUuidApi) instance).getUuid(), uuid))) {
            releaseApiInstance(clazz);
        }
        return getOrCreate(apiInstances, clazz, new Class<?>[] {Application.class, String.class},
            new Object[] {application, uuid}, isHook);
    }

    /**
     * 获取可释放的 API 实例 (released by releaseApiInstanceReleasable), built with its
     * (Application) constructor.
     *
     * @param clazz API 实现类
     * @param application 应用上下文
     * @param isHook true hands out a proxy that reports calls to the API hook listeners
     * @param <T> 返回类型
     * @return API 实例
     */
    public synchronized <T> T getApiReleasableInstance(Class<?> clazz, Application application, boolean isHook) {
        return getOrCreate(releasableApiInstances, clazz, new Class<?>[] {Application.class},
            new Object[] {application}, isHook);
    }

    /**
     * 获取缓存实例 (released by releaseCacheInstance), built with its (Application) constructor.
     *
     * @param clazz 缓存类
     * @param application 应用上下文
     * @param <T> 缓存类型
     * @return 缓存实例
     */
    public synchronized <T> T getCacheInstane(Class<T> clazz, Application application) {
        return getOrCreate(cacheInstances, clazz, new Class<?>[] {Application.class}, new Object[] {application},
            false);
    }

    /**
     * 释放一个 API 实例; the next request builds a new one.
     *
     * @param clazz API 实现类
     */
    public synchronized void releaseApiInstance(Class<?> clazz) {
        Object instance = apiInstances.remove(clazz);
        if (instance != null) {
            hookProxies.remove(instance);
            HCLog.i(TAG, "release api instance: " + clazz.getSimpleName());
        }
    }

    /**
     * 释放全部可释放的 API 实例
     */
    public synchronized void releaseApiInstanceReleasable() {
        HCLog.i(TAG, "release releasable api instances: " + releasableApiInstances.size());
        releaseAll(releasableApiInstances);
    }

    /**
     * 释放全部缓存实例
     */
    public synchronized void releaseCacheInstance() {
        HCLog.i(TAG, "release cache instances: " + cacheInstances.size());
        releaseAll(cacheInstances);
    }

    private void releaseAll(Map<Class<?>, Object> instances) {
        for (Object instance : instances.values()) {
            hookProxies.remove(instance);
        }
        instances.clear();
    }

    @SuppressWarnings("unchecked")
    private <T> T getOrCreate(Map<Class<?>, Object> instances, Class<?> clazz, Class<?>[] paramTypes,
        Object[] args, boolean isHook) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            instance = newInstance(clazz, paramTypes, args);
            instances.put(clazz, instance);
        }
        return (T) (isHook ? getHookProxy(instance) : instance);
    }

    private static Object newInstance(Class<?> clazz, Class<?>[] paramTypes, Object[] args) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(paramTypes);
            constructor.setAccessible(true);
            HCLog.i(TAG, "create instance: " + clazz.getSimpleName());
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            HCLog.e(TAG, "create " + clazz.getSimpleName() + " failed: " + cause);
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException("create " + clazz.getName() + " failed", cause);
        } catch (ReflectiveOperationException e) {
            HCLog.e(TAG, "create " + clazz.getSimpleName() + " failed: " + e.toString());
            throw new IllegalArgumentException("no usable constructor in " + clazz.getName(), e);
        }
    }

    private Object getHookProxy(Object instance) {
        Object proxy = hookProxies.get(instance);
        if (proxy != null) {
            return proxy;
        }
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> type = instance.getClass(); type != null; type = type.getSuperclass()) {
            Collections.addAll(interfaces, type.getInterfaces());
        }
        if (interfaces.isEmpty()) {
            return instance;
        }
        try {
            proxy = Proxy.newProxyInstance(instance.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[0]), new HookHandler(instance));
        } catch (IllegalArgumentException e) {
            // For example, non-public interfaces from different packages cannot share one proxy.
            HCLog.e(TAG, "can not hook " + instance.getClass().getSimpleName() + ": " + e.toString());
            return instance;
        }
        hookProxies.put(instance, proxy);
        return proxy;
    }

    /**
     * Reports each API call to ApiHookDispatcher, unless the method is marked HookDisable, and then
     * runs it on the wrapped instance.
     */
    private static final class HookHandler implements InvocationHandler {
        private final Object target;

        HookHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() != Object.class && !method.isAnnotationPresent(HookDisable.class)) {
                ApiHookDispatcher.dispatchApiCall(method.getDeclaringClass().getSimpleName(), method.getName(),
                    hookArgs(method, args));
            }
            if (!Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
                method.setAccessible(true);
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private static Object[] hookArgs(Method method, Object[] args) {
            if (args == null) {
                return new Object[0];
            }
            List<Object> hookArgs = new ArrayList<>(args.length);
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++) {
                boolean isHidden = false;
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof HookNotNeeded) {
                        isHidden = true;
                        break;
                    }
                }
                hookArgs.add(isHidden ? null : args[i]);
            }
            return hookArgs.toArray();
        }
    }
}
