/*
 * Keeps one shared ContactSearch instance and one static ISearchUserInfo that callers can replace
 * through setSearchUserInfo. getSearchUserInfo returns whatever was set, or the first time
 * installs a default lookup that looks up user details by uuid list through
 * CorporateContactInfoImpl. All three static methods lock the class, so reading, setting and
 * lazily creating the lookup do not interleave.
 */
package com.huawei.hwmbiz.contact;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.dependency.ISearchUserInfo;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;

public class ContactSearch {
    private static volatile ContactSearch mInstance = null;
    private static final String TAG = ContactSearch.class.getSimpleName();
    /**
     * Once the default is installed it stays until setSearchUserInfo replaces it; passing null
     * there makes the next getSearchUserInfo install a fresh default.
     */
    private static ISearchUserInfo searchUserInfo;

    public static synchronized void setSearchUserInfo(ISearchUserInfo searchUser) {
        searchUserInfo = searchUser;
    }

    public static synchronized ContactSearch getInstance() {
        if (null == mInstance) {
            mInstance = new ContactSearch();
        }

        return mInstance;
    }

    public static synchronized ISearchUserInfo getSearchUserInfo() {
        if (searchUserInfo == null) {
            searchUserInfo = new ISearchUserInfo() {
                @Override
                public Observable<List<CorporateContactInfoModel>> queryUserDetailById(Application application, List<String> uuidLists) {
                    Observable<List<CorporateContactInfoModel>> listObservable = null;
                    try {
                        // If building the request throws JSONException, the error is only logged
                        // and the caller receives null instead of an Observable.
                        listObservable = CorporateContactInfoImpl.getInstance(application).downloadUserDetailList(uuidLists);
                    } catch (JSONException e) {
                        HCLog.i(TAG, "down load user detail" + e.toString());
                    }
                    return listObservable;
                }
            };
        }
        return searchUserInfo;
    }
}
