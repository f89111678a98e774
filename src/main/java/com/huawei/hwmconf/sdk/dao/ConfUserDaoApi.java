/*
 * Persistence contract for the conference list and call records; every call returns an RxJava
 * Observable.
 */
package com.huawei.hwmconf.sdk.dao;

import com.huawei.hwmconf.sdk.dao.model.CallRecordDaoModel;
import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

public interface ConfUserDaoApi extends UnClearableApi {
    Observable<Boolean> saveConfList(ConfListDaoModel confListDaoModel);

    Observable<Boolean> deleteConfList();

    Observable<ConfListDaoModel> queryConfList();

    /**
     * Emits a Boolean for the save, like saveConfList.
     */
    Observable<Boolean> saveCallRecord(CallRecordDaoModel callRecord);
}
