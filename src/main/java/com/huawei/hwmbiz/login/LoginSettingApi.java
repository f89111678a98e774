/*
 * Declares asynchronous operations on login settings and login records: saving, querying one or
 * all, cancelling auto login and deleting. Each returns an RxJava Observable.
 */
package com.huawei.hwmbiz.login;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface LoginSettingApi extends UnClearableApi {
    Observable<Boolean> saveLoginSettings(JSONArray array);

    Observable<Boolean> saveLoginRecord(JSONObject jsonArray);

    Observable<Boolean> saveLoginRecord(LoginRecord loginRecord);

    /**
     * This and the next two methods return a raw Observable, so callers must cast the emitted
     * value themselves.
     */
    Observable queryLoginRecordList();

    Observable bulkPutLoginSetting();

    Observable saveEncryptValue();

    Observable<LoginSetting> queryAllLoginSetting();

    Observable<TupResult> queryLoginSetting(String loginSettingKey);

    Observable<List<LoginRecord>> queryAllLoginRecord();

    /**
     * LogoutUtil passes in the list from queryAllLoginRecord and continues only with the Boolean
     * emitted here.
     */
    Observable<Boolean> cancelAutoLogin(List<LoginRecord> loginRecords);

    Observable<LoginRecord> queryLoginRecord(String userName);

    Observable<Boolean> deleteLoginRecord(String serverUrl);
}
