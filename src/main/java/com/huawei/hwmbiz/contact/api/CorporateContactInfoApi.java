package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoSearchResultModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;

/**
 * Corporate contact operations, each returning an Observable. downloadUserDetailList is the only
 * one declared to throw JSONException, which is raised when it is called rather than emitted
 * later, so callers must catch it. queryUserDetail has three overloads: a single uuid, a paged key
 * search (offset, limit, key), and a department-scoped search that adds deptCode, a flag for
 * sub-department members and a search scope. queryUserDetails is the paged prefix variant.
 */
public interface CorporateContactInfoApi extends UnClearableApi {

    /**
     * 设置签名
     *
     * @param sign
     * @return
     */
    Observable<Boolean> uploadSignature(String sign);

    /**
     * 设置用户姓名
     *
     * @param name
     * @return
     */
    Observable<Boolean> uploadName(String name);

    /**
     * 设置用户的手机号码
     *
     * @param phoneNumber
     * @return
     */
    Observable<Boolean> uploadMobile(String phoneNumber);

    /**
     * 获取个人信息
     *
     * @param uuid
     * @return
     */
    Observable<CorporateContactInfoModel> downloadUserDetail(String uuid);

    /**
     * 获取个人信息
     *
     * @return
     */
    Observable<CorporateContactInfoModel> downloadMyInfo();

    /**
     * 获取个人信息列表
     *
     * @param list
     * @return
     */
    Observable<List<CorporateContactInfoModel>> downloadUserDetailList(List<String> list) throws JSONException;

    /**
     * 获取用户的单个信息
     *
     * @param accountNum
     * @return
     */
    Observable<CorporateContactInfoModel> queryUserDetailByNumber(String accountNum);

    /**
     * 获取用户的多个信息
     *
     * @param accountNum
     * @return
     */
    Observable<List<CorporateContactInfoModel>> queryUserDetailsByNumber(String accountNum);

    /**
     * 通过userId搜索用户信息
     *
     * @param uuid
     * @return
     */
    Observable<CorporateContactInfoSearchResultModel> queryUserDetail(String uuid);

    /**
     * 通过weLinkid搜索硬终端信息
     *
     * @param linkId
     * @return
     */
    Observable<CorporateContactInfoSearchResultModel> queryHardTerminal(int offset, int count, String linkId);

    /**
     * 获取用户的各个信息，支持分页
     *
     * @param offset
     * @param limit
     * @param key
     * @return
     */
    Observable<CorporateContactInfoSearchResultModel> queryUserDetail(final int offset, final int limit, final String key);

    /**
     * 获取用户的各个信息，支持分页（前缀）
     *
     * @param offset
     * @param limit
     * @param key
     * @return
     */
    Observable<CorporateContactInfoSearchResultModel> queryUserDetails(int offset, int limit, String key);

    /**
     * 根据部门代码 查询部门内的人员
     *
     * @param offset
     * @param limit
     * @param key
     * @param deptCode
     * @param withSubDeptMembers
     * @param scope
     * @return
     */
    Observable<CorporateContactInfoSearchResultModel> queryUserDetail(int offset, int limit, String key, String deptCode, boolean withSubDeptMembers, CorporateContactSearchConstant.CorporateContactSearchScope scope);

    /**
     * 获取用户个人信息（精准）
     *
     * @param key
     * @return
     */
    Observable<CorporateContactInfoModel> queryUserDetailByThirdAccount(String key);

    /**
     * 精准查询用户，支持多个手机号
     *
     * @return
     */
    Observable<CorporateContactInfoModel> queryUserDetailByAccount(String key);

    /**
     * 获取本部门人员信息
     *
     * @return
     */
    Observable<CorporateContactInfoSearchResultModel> queryUserDetailsMyDept(int offset, int limit);
}
