/*
 * Declares reactive storage for HeadPortraitInfoModel records keyed by uuid: saving reports a
 * Boolean, deletes report an Integer, and lookups yield one record or all of them.
 */
package com.huawei.hwmbiz.contact.db;

import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

public interface HeadPortraitInfoDB extends UnClearableApi {
    Observable<Boolean> saveHeadPortraitInfo(HeadPortraitInfoModel headPortraitInfoModel);

    Observable<Integer> deleteHeadPortraitInfo(String uuid);

    Observable<Integer> deleteAllHeadPortraitInfo();

    Observable<HeadPortraitInfoModel> queryHeadPortraitInfo(String uuid);

    Observable<List<HeadPortraitInfoModel>> queryAllHeadPortraitInfo();
}
