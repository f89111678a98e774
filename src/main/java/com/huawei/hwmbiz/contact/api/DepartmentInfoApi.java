package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.cache.model.DepartmentContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * Department tree and member queries. The member overloads build on each other: offset alone, then
 * adding a search scope, then a flag for sub-department members. Per the docs, an empty ptCode
 * selects the business root department. withSubDeptMembers is a boxed Boolean, so null can be
 * passed to it.
 */
public interface DepartmentInfoApi extends UnClearableApi {
    /**
     * Returns the departments under ptCode; unlike the member queries it takes no offset.
     */
    Observable<List<DepartmentInfoModel>> downloadDepartmentInfo(String ptCode);

    /**
     * 设置每页最大的返回个数
     *
     * @param pageSize
     * @return true success else false
     */
    Observable<Boolean> setPageSize(int pageSize);

    /**
     * 获取本次登录设置的每页最大返回个数
     *
     * @return 每页最大返回个数
     */
    Observable<Integer> getPageSize();
    /**
     * 获取指定部门成员
     *
     * @param ptCode 为空，获取业务根部门
     * @param offset
     * @return
     */
    Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String ptCode, int offset);

    /**
     * 获取指定部门成员
     *
     * @param ptCode 为空，获取业务根部门
     * @param offset
     * @param scope
     * @return
     */
    Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String ptCode, int offset,
                                                                         CorporateContactSearchConstant.CorporateContactSearchScope scope);

    /**
     * 获取过部门成员，可选择是否包含子部门成员
     *
     * @param ptCode          为空，获取业务根部门
     * @param withSubDeptMembers
     * @return
     */
    Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String ptCode, Boolean withSubDeptMembers, int offset);

    /**
     * 获取过部门成员，可选择是否包含子部门成员
     *
     * @param ptCode          为空，获取业务根部门
     * @param withSubDeptMembers
     * @param scope
     * @return
     */
    Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(String ptCode, Boolean withSubDeptMembers,
                                                                         int offset, CorporateContactSearchConstant.CorporateContactSearchScope scope);
}
