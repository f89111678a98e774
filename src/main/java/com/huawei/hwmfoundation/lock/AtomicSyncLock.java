package com.huawei.hwmfoundation.lock;

import com.huawei.hwmlogger.HCLog;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次性动作锁: lets one caller run an action (such as a DB init or a cache load) while the
 * others wait for its result without blocking a thread.
 * <p>
 * shouldDoAndTryLockWhenAction returns true to the caller that must run the action, and locks.
 * That caller ends with onNext (the action is done: later callers get false at once), onError
 * (the lock is free again so the next caller retries) or tryUnlock (free again, nothing done).
 * A caller that got false answers its emitter through onNext/onError on the same thread, or calls
 * tryUnlock to give up; while the action is still running its emitter is kept and then answered
 * with the runner's value or error.
 */
public class AtomicSyncLock {
    private static final String TAG = "AtomicSyncLock";

    private static final int IDLE = 0;

    private static final int LOCKED = 1;

    private static final int DONE = 2;

    private final String name;

    /**
     * Set on a thread that was told to wait while the action runs, until that thread answers.
     */
    private final ThreadLocal<Boolean> isWaiting = new ThreadLocal<>();

    private final List<Waiter> waiters = new ArrayList<>();

    private int state = IDLE;

    /**
     * 构造函数
     *
     * @param name 锁名, used in logs
     */
    public AtomicSyncLock(String name) {
        this.name = name;
    }

    /**
     * Asks whether the caller must run the action, and locks when it must.
     *
     * @return true when the caller runs the action; false when it is done or another caller runs it
     */
    public synchronized boolean shouldDoAndTryLockWhenAction() {
        if (state == IDLE) {
            state = LOCKED;
            return true;
        }
        if (state == LOCKED) {
            isWaiting.set(Boolean.TRUE);
        }
        return false;
    }

    /**
     * Emits a value. From the runner it marks the action done and answers the waiting emitters
     * with the same value; from a waiter it emits at once, or keeps the emitter while the action
     * still runs.
     *
     * @param emitter 发射器
     * @param value 值
     * @param <T> 值类型
     */
    @SuppressWarnings("unchecked")
    public <T> void onNext(ObservableEmitter<T> emitter, T value) {
        List<Waiter> released = null;
        synchronized (this) {
            if (Boolean.TRUE.equals(isWaiting.get())) {
                isWaiting.remove();
                if (state == LOCKED) {
                    waiters.add(new Waiter(emitter, value));
                    return;
                }
            } else if (state == LOCKED) {
                state = DONE;
                released = takeWaiters();
            }
        }
        emitter.onNext(value);
        if (released != null) {
            for (Waiter waiter : released) {
                ((ObservableEmitter<T>) waiter.emitter).onNext(value);
            }
        }
    }

    /**
     * Emits an error. From the runner it frees the lock, so the next caller runs the action again,
     * and passes the error to the waiting emitters too.
     *
     * @param emitter 发射器
     * @param throwable 错误
     */
    public void onError(ObservableEmitter<?> emitter, Throwable throwable) {
        List<Waiter> released = null;
        synchronized (this) {
            if (Boolean.TRUE.equals(isWaiting.get())) {
                isWaiting.remove();
            } else if (state == LOCKED) {
                state = IDLE;
                released = takeWaiters();
            }
        }
        HCLog.e(TAG, name + " action failed: " + throwable);
        emitter.tryOnError(throwable);
        if (released != null) {
            for (Waiter waiter : released) {
                waiter.emitter.tryOnError(throwable);
            }
        }
    }

    /**
     * Frees the lock held by the runner without marking the action done. A caller that was told to
     * wait only gives up its turn. Waiting emitters get the values they were given.
     */
    public void tryUnlock() {
        List<Waiter> released;
        synchronized (this) {
            if (Boolean.TRUE.equals(isWaiting.get())) {
                isWaiting.remove();
                return;
            }
            if (state != LOCKED) {
                return;
            }
            state = IDLE;
            released = takeWaiters();
        }
        answerOwnValues(released);
    }

    /**
     * Resets the lock, done or not, so the next caller runs the action again. Waiting emitters get
     * the values they were given.
     */
    public void release() {
        List<Waiter> released;
        synchronized (this) {
            isWaiting.remove();
            state = IDLE;
            released = takeWaiters();
        }
        HCLog.i(TAG, name + " released");
        answerOwnValues(released);
    }

    private List<Waiter> takeWaiters() {
        List<Waiter> released = new ArrayList<>(waiters);
        waiters.clear();
        return released;
    }

    @SuppressWarnings("unchecked")
    private static void answerOwnValues(List<Waiter> released) {
        for (Waiter waiter : released) {
            if (waiter.value != null) {
                ((ObservableEmitter<Object>) waiter.emitter).onNext(waiter.value);
            }
        }
    }

    private static final class Waiter {
        private final ObservableEmitter<?> emitter;

        private final Object value;

        Waiter(ObservableEmitter<?> emitter, Object value) {
            this.emitter = emitter;
            this.value = value;
        }
    }
}
