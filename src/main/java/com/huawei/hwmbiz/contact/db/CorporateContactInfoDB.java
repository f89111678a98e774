/*
 * Declares a reactive store for corporate contact records held as CorporateContactInfoModel. It
 * extends UnClearableApi, like the other contact stores here. Saving one model or a list reports a
 * Boolean. Deleting by a single key, deleting all, or deleting the external entries reports an
 * Integer, while deleteCorporateContactFriend and the uuid-list delete report a Boolean. Lookups
 * yield either one model or a list of models, by a single key, a list of keys, or over all
 * records.
 */
package com.huawei.hwmbiz.contact.db;

import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

public interface CorporateContactInfoDB extends UnClearableApi {

    Observable<Boolean> saveCorporateContactInfo(CorporateContactInfoModel corporateContactInfoModel);

    Observable<Boolean> saveCorporateContactInfo(List<CorporateContactInfoModel> corporateContactInfoModels);

    /**
     * Takes the same uuid as deleteCorporateContactFriend but reports an Integer rather than a
     * Boolean.
     */
    Observable<Integer> deleteCorporateContactInfoByUuid(String uuid);

    Observable<Boolean> deleteCorporateContactFriend(String uuid);

    Observable<Integer> deleteCorporateContactInfoByAccount(String account);

    Observable<Boolean> deleteCorporateContactInfoByUuids(List<String> uuids);

    Observable<Integer> deleteCorpDbExternalContact();

    Observable<Integer> deleteAllCorporateContactInfo();

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByUuid(String uuid);

    Observable<List<CorporateContactInfoModel>> queryAllCorporateContactInfoByUuid(String term);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByPhone(String phoneNumber);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByPhoneAccurate(String phoneNumber);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByText(String text);

    Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoByKey(String key);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByContactId(String contactId);

    Observable<CorporateContactInfoModel> queryCorporateContactInfoByAccount(String account);

    /**
     * Batch lookup that takes many accounts in one call and yields all matches as one list.
     */
    Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoByAccountList(List<String> accountList);

    Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoAllbyUuidList(List<String> uuidList);

    Observable<List<CorporateContactInfoModel>> queryAllCorporateContactInfo();

    Observable<List<CorporateContactInfoModel>> queryAllHardTerminal();

}
