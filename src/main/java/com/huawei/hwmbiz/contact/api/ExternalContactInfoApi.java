package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * External contact operations. Changes report success as an Observable of Boolean.
 * deleteExternalContact takes either one linkId or a list for a batch delete. queryExternalContact
 * searches either by key alone or paged with offset and count, and separate calls cover all
 * contacts, corporate external contacts, and lookup by id or phone.
 */
public interface ExternalContactInfoApi extends UnClearableApi {

    /**
     * 添加外部联系人
     *
     * @param model
     * @return
     */
    Observable<Boolean> addExternalContact(ExternalContactInfoModel model);


    /**
     * 根据Id查询外部联系人
     *
     * @param linkId
     * @return
     */
    Observable<ExternalContactInfoModel> queryExternalContactById(String linkId);

    /**
     * 根据手机号查询外部联系人
     *
     * @param phoneNumber
     * @return
     */
    Observable<List<ExternalContactInfoModel>> queryExternalContactByPhone(String phoneNumber);

    /**
     * 查询外部联系人
     *
     * @param key
     * @return
     */
    Observable<List<ExternalContactInfoModel>> queryExternalContact(String key);

    /**
     * 查询外部联系人
     *
     * @param key
     * @return
     */
    Observable<List<ExternalContactInfoModel>> queryExternalContacts(String key);

    /**
     * 查询所有的外部联系人
     *
     * @return
     */
    Observable<List<ExternalContactInfoModel>> queryAllExternalContact();

    /**
     * 根据每页显示和偏移查询
     *
     * @param offset
     * @param count
     * @param key
     * @return
     */
    Observable<List<ExternalContactInfoModel>> queryExternalContact(final int offset, final int count, final String key);

    /**
     * 修改外部联系人
     *
     * @param model
     * @return
     */
    Observable<Boolean> modifyExternalContact(ExternalContactInfoModel model);

    /**
     * 通过ID删除外部联系人
     *
     * @param linkId
     * @return
     */
    Observable<Boolean> deleteExternalContact(String linkId);

    /**
     * 通过ID列表批量删除外部联系人
     *
     * @param linkIdList
     * @return
     */
    Observable<Boolean> deleteExternalContact(List<String> linkIdList);

    /**
     * 查询所有企业外部联系人
     *
     * @return
     */
    Observable<List<ExternalContactInfoModel>> queryAllCorpExternalContact();

    /**
     * 查询特定企业外部联系人
     *
     * @return
     */
    Observable<List<ExternalContactInfoModel>> queryCorpExternalContact(String corpLinkId);
}
