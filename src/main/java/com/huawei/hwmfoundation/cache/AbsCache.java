package com.huawei.hwmfoundation.cache;

import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 缓存基类: holds one data object that is loaded once through forceLoad and then served from
 * memory. Concurrent first reads share one load; releasing the lock makes the next read load again.
 *
 * @param <T> 缓存数据类型
 */
public abstract class AbsCache<T> {
    private static final String TAG = "AbsCache";

    private final AtomicSyncLock atomicSyncLock;

    private volatile T cacheData;

    /**
     * 构造函数
     *
     * @param lockName name of the load lock, used in logs
     */
    protected AbsCache(String lockName) {
        this.atomicSyncLock = new AtomicSyncLock(lockName);
    }

    /**
     * Loads the data from its source (DB, server...). Every value it emits becomes the cache data.
     *
     * @return the loaded data
     */
    protected abstract Observable<T> forceLoad();

    /**
     * Called with the new data before it replaces the cache data, while getCacheData still gives
     * the old one.
     *
     * @param newData 新数据
     */
    protected abstract void beforeSetNewCacheData(T newData);

    /**
     * 获取当前缓存数据, without loading
     *
     * @return cache data, null before the first load
     */
    public T getCacheData() {
        return cacheData;
    }

    /**
     * 设置缓存数据
     *
     * @param newData 新数据
     */
    public synchronized void setCacheData(T newData) {
        beforeSetNewCacheData(newData);
        cacheData = newData;
    }

    /**
     * Emits the cache data, loading it first when it is not loaded yet. A load that fails, or ends
     * without data, is passed on as an error and the next call tries again.
     *
     * @return the cache data
     */
    public Observable<T> checkLoadData() {
        return Observable.create(emitter -> {
            if (atomicSyncLock.shouldDoAndTryLockWhenAction()) {
                AtomicBoolean isLoaded = new AtomicBoolean(false);
                forceLoad().subscribe(data -> {
                    setCacheData(data);
                    isLoaded.set(true);
                    atomicSyncLock.onNext(emitter, data);
                }, throwable -> {
                    HCLog.e(TAG, "forceLoad failed: " + throwable.toString());
                    atomicSyncLock.onError(emitter, throwable);
                }, () -> {
                    if (!isLoaded.get()) {
                        atomicSyncLock.onError(emitter, new NoSuchElementException("forceLoad gave no data"));
                    }
                });
            } else {
                atomicSyncLock.onNext(emitter, getCacheData());
            }
        });
    }

    /**
     * Emits the cache data, waiting for it to be loaded when needed.
     *
     * @return the cache data
     */
    public Observable<T> getCacheDataAsyncBlock() {
        return checkLoadData();
    }

    /**
     * 获取加载锁; releasing it makes the next read load the data again.
     *
     * @return the load lock
     */
    protected AtomicSyncLock getAtomicSyncLock() {
        return atomicSyncLock;
    }
}
