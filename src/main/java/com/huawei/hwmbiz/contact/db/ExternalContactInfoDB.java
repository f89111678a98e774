/*
 * Declares a reactive store for external contacts held as ExternalContactInfoModel. Writes and
 * deletes report success as a Boolean, and lookups by id, id list, phone or over all entries yield
 * models. ExternalContactInfoDBImpl implements it on top of the per-user private database.
 */
package com.huawei.hwmbiz.contact.db;

import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

/**
 *
 * @Description 外部联系人数据库操作类
 *
 */
public interface ExternalContactInfoDB extends UnClearableApi {

    Observable<Boolean> saveExternalContact(ExternalContactInfoModel externalContactInfoModel);

    Observable<Boolean> saveExternalContacts(List<ExternalContactInfoModel> externalContactInfos);

    /**
     * The implementation emits an empty model, not nothing, when no contact has this id.
     */
    Observable<ExternalContactInfoModel> queryExternalContactById(String contactId);

    Observable<List<ExternalContactInfoModel>> queryExternalContactByIdList(List<String> contactIdList);

    /**
     * Unlike the id lookup this yields a list, and the implementation emits an empty list when
     * nothing matches.
     */
    Observable<List<ExternalContactInfoModel>> queryExternalContactByPhone(String phone);

    Observable<List<ExternalContactInfoModel>> queryAllExternalContact();

    Observable<Boolean> modifyExternalContact(ExternalContactInfoModel externalContactInfoModel);

    Observable<Boolean> deleteExternalContact(String contactId);

    Observable<Boolean> deleteExternalContact(List<String> contactIdList);
}
