package com.huawei.hwmbiz.contact.dependency;

import android.app.Application;

import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 按uuid查询用户详情的依赖, 可由应用替换 (ContactSearch.setSearchUserInfo)
 */
public interface ISearchUserInfo {

    /**
     * 按uuid列表查询用户详情
     *
     * @param application application
     * @param uuidLists   用户uuid列表
     * @return 用户详情列表
     */
    Observable<List<CorporateContactInfoModel>> queryUserDetailById(Application application, List<String> uuidLists);
}
