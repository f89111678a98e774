/*
 * Declares push registration and unregistration, plus a success flag and a start time that an
 * implementation keeps. Unregistering reports its outcome asynchronously as an Observable of
 * Boolean.
 */
package com.huawei.hwmbiz.push;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

public interface PushApi extends UnClearableApi {

    void registerW3Push(String token);

    void registerW3Push();

    Observable<Boolean> unRegisterW3Push();

    boolean isPushSuccess();

    void setPushSuccess(boolean isPushSuccess);

    long getPushStartTime();

    void setPushStartTime(long startTime);

    void addUTPush();
}
