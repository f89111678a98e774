/*
 * Stores and reads chat groups and their member lists in a per-user private database, turning
 * model objects into JSON for the database and JSON replies back into models. Every operation
 * first resolves the current user's id through LoginInfoCache, then opens the PrivateDB for that
 * id and makes one call on it. The outcome goes out through an Observable built with
 * Observable.create, so nothing runs until subscription. The two add methods call the database
 * directly; the others fix an operation type and a key, or a JSON array of key/value pairs, and
 * delegate to the private helpers at the end.
 */
package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.contact.cache.model.GroupInfoDaoModel;
import com.huawei.hwmbiz.contact.cache.model.GroupMemberDaoModel;
import com.huawei.hwmbiz.contact.cache.model.KeyValueModel;
import com.huawei.hwmbiz.contact.db.GroupInfoDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoDBImpl implements GroupInfoDB {
    private static final String TAG = GroupInfoDBImpl.class.getSimpleName();

    /**
     * Static, so it is written by whichever instance is constructed last and read by every method;
     * login and database calls rely on it being set before any operation is subscribed.
     */
    private static Application mApplication = null;

    /**
     * Only records the application; instances are handed out through getInstance.
     */
    GroupInfoDBImpl(Application application) {
        mApplication = application;
    }

    /**
     * Asks ApiFactory for the instance instead of constructing one here; synchronized on the
     * class, so concurrent callers reach the factory one at a time.
     */
    public static synchronized GroupInfoDBImpl getInstance(Application application) {
        return (GroupInfoDBImpl) ApiFactory.getInstance().getApiInstance(GroupInfoDBImpl.class, application, false);
    }

    @Override
    public Observable<Boolean> addGroupInfo(GroupInfoDaoModel groupInfoModel) {
        HCLog.i(TAG, " addGroupInfo: " + groupInfoModel.getGroupid());
        // The model is serialized with Gson and parsed back into a JSONObject, then nested under
        // the _groupinfo key passed to addGroup; a parse failure thrown here reaches the error
        // handler below and is reported as false.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(userId -> {
            return PrivateDB.getInstance(mApplication, userId).addGroup(new JSONObject().put("_groupinfo", new JSONObject(GsonUtil.toJson(groupInfoModel))));
        }).subscribe(result -> {
            // A reply carrying a reason key is taken as a rejection and becomes an error with that
            // reason as its message; any reply without it counts as success.
            if (!result.has("reason")) {
                HCLog.i(TAG, " addGroupInfo result: succeed.");
                emitter.onNext(true);
            } else {
                HCLog.w(TAG, " addGroupInfo result: " + result.getString("reason"));
                emitter.onError(new Throwable(result.getString("reason")));
            }
        }, addGroupInfoFailed -> {
            // Failures before a reply arrives, such as the user id lookup or the database call
            // failing, emit false rather than an error, so callers see three outcomes: true, false
            // or onError.
            HCLog.e(TAG, " addGroupInfo failed." + addGroupInfoFailed.toString());
            emitter.onNext(false);
        }));
    }

    @Override
    public Observable<List<GroupInfoDaoModel>> queryAllGroupInfo() {
        // 获取所有的群
        return queryGroupInfo(16, "");
    }

    @Override
    public Observable<List<GroupInfoDaoModel>> queryGroupInfo(String groupId) {
        // Operation type 1 with the group id as key; the result is still a list, empty when the
        // reply's _retlen is not positive.
        return queryGroupInfo(1, groupId);
    }

    @Override
    public Observable<Boolean> deleteGroupInfo(String groupId) {
        return deleteGroupInfo(1, groupId);
    }

    @Override
    public Observable<Boolean> addGroupMemberList(List<GroupMemberDaoModel> groupMemberDaoModelList) {
        // A null list returns false at once without touching the database; an empty list still
        // goes through and sends an empty array.
        if (groupMemberDaoModelList == null) {
            HCLog.e(TAG, " addGroupMemberList groupMemberDaoModelList is null ");
            return Observable.just(false);
        }
        HCLog.i(TAG, " addGroupMemberList list: " + groupMemberDaoModelList.size());
        return Observable.create(emitter -> {
            // Built inside the create lambda, so the array is rebuilt from the list on each
            // subscription; a conversion exception thrown here goes to the subscriber as an error.
            JSONArray jsonMemberList = new JSONArray();
            for (GroupMemberDaoModel groupMemberDaoModel : groupMemberDaoModelList) {
                HCLog.i(TAG, " addGroupMemberList list account: " + StringUtil.formatString(groupMemberDaoModel.getAccount())
                    + " showAccount: " + StringUtil.formatName(groupMemberDaoModel.getShowaccount()));
                jsonMemberList.put(new JSONObject(GsonUtil.toJson(groupMemberDaoModel)));
            }
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(userId -> {
                return PrivateDB.getInstance(mApplication, userId).addGroupMemberList(jsonMemberList);
            }).subscribe(result -> {
                // Same reason-key check as addGroupInfo: a rejection becomes onError, and a failed
                // call below becomes false.
                if (!result.has("reason")) {
                    HCLog.i(TAG, " addGroupMemberList result: succeed.");
                    emitter.onNext(true);
                } else {
                    HCLog.w(TAG, " addGroupMemberList result: " + result.getString("reason"));
                    emitter.onError(new Throwable(result.getString("reason")));
                }
            }, addGroupMemberFail -> {
                HCLog.e(TAG, " addGroupMemberList list: failed: " + addGroupMemberFail.toString());
                emitter.onNext(false);
            });
        });
    }

    @Override
    public Observable<Boolean> deleteGroupMember(String groupId, String uuid) {
        HCLog.i(TAG, " deleteGroupMember groupId: " + StringUtil.formatString(groupId) + " uuid: " + StringUtil.formatString(uuid));
        // Two pairs select the rows: the group id under code 1 and the member uuid under code 3,
        // sent together with operation type 3.
        JSONArray jsonArray = new JSONArray();
        try {
            KeyValueModel groupIdKey = new KeyValueModel(1, groupId);
            jsonArray.put(new JSONObject(GsonUtil.toJson(groupIdKey)));
            KeyValueModel uuidKey = new KeyValueModel(3, uuid);
            jsonArray.put(new JSONObject(GsonUtil.toJson(uuidKey)));
        } catch (JSONException e) {
            HCLog.e(TAG, " deleteGroupMember error: " + e.toString());
        }
        return deleteGroupMember(3, jsonArray);
    }

    @Override
    public Observable<Boolean> deleteAllGroupMember(String groupId) {
        HCLog.i(TAG, " deleteAllGroupMember groupId: " + StringUtil.formatString(groupId));
        JSONArray jsonArray = new JSONArray();
        try {
            KeyValueModel groupIdKey = new KeyValueModel(1, groupId);
            jsonArray.put(new JSONObject(GsonUtil.toJson(groupIdKey)));
        } catch (JSONException e) {
            HCLog.e(TAG, " deleteAllGroupMember error: " + e.toString());
        }
        // Same operation type 3 as deleteGroupMember but with only the group id pair, so no member
        // uuid narrows the delete.
        return deleteGroupMember(3, jsonArray);
    }

    @Override
    public Observable<List<GroupMemberDaoModel>> queryGroupMember(String groupId) {
        JSONArray jsonArray = new JSONArray();
        try {
            // Three pairs go in one array: codes 14 and 13 carry the string values that the
            // variable names call count and offset, and code 1 carries the group id.
            KeyValueModel groupInfoCount = new KeyValueModel(14, "1024");
            jsonArray.put(new JSONObject(GsonUtil.toJson(groupInfoCount)));
            KeyValueModel groupInfoOffset = new KeyValueModel(13, "0");
            jsonArray.put(new JSONObject(GsonUtil.toJson(groupInfoOffset)));
            KeyValueModel groupInfoId = new KeyValueModel(1, groupId);
            jsonArray.put(new JSONObject(GsonUtil.toJson(groupInfoId)));
        } catch (JSONException e) {
            HCLog.e(TAG, " queryGroupMember error: " + e.toString());
        }

        // Query type 1 is sent with that array; if a conversion above failed, the array holds only
        // the pairs added before it.
        return queryGroupMemberInfo(1, jsonArray);
    }

    private Observable<Boolean> deleteGroupInfo(int operationtype, String key) {
        HCLog.i(TAG, " deleteGroupInfo start.");
        return Observable.create(emitter -> {
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(userId -> {
                return PrivateDB.getInstance(mApplication, userId).delGroup(operationtype, key);
            }).subscribe(deleteGroup -> {
                HCLog.i(TAG, " deleteGroupInfo succeed.");
                emitter.onNext(true);
            }, deleteGroupFail -> {
                HCLog.e(TAG, " deleteGroupInfo failed.");
                emitter.onError(deleteGroupFail);
            });
        });
    }

    private Observable<List<GroupMemberDaoModel>> queryGroupMemberInfo(int operationtype, JSONArray jsonArray) {
        HCLog.i(TAG, " queryGroupMemberInfo type: " + operationtype);
        return Observable.create(emitter -> {
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(userId -> {
                return PrivateDB.getInstance(mApplication, userId).queryGroupMember(operationtype, jsonArray);
            }).subscribe(result -> {
                List<GroupMemberDaoModel> groupMemberDaoModelList = new ArrayList<>();
                JSONObject content = result.getParam();
                // The reply parameters carry _retlen; when it is zero or below, the member list
                // key is never read and an empty list is emitted. A missing key or a list element
                // that is not a JSONObject throws inside this consumer, and RxJava routes that to
                // the error handler below.
                if (content.getInt("_retlen") > 0) {
                    JSONArray groupMemberJson = content.getJSONArray("_memberinfolist");
                    for (int index = 0; index < groupMemberJson.length(); index++) {
                        JSONObject groupMember = (JSONObject) groupMemberJson.get(index);
                        groupMemberDaoModelList.add(GsonUtil.fromJson(String.valueOf(groupMember), GroupMemberDaoModel.class));
                    }
                }
                HCLog.i(TAG, " queryGroupMemberInfo succeed: " + groupMemberDaoModelList.size());
                emitter.onNext(groupMemberDaoModelList);
            }, queryFailed -> {
                HCLog.e(TAG, " queryGroupMemberInfo " + queryFailed.toString());
                emitter.onError(queryFailed);
            });
        });
    }

    private Observable<List<GroupInfoDaoModel>> queryGroupInfo(int operationtype, String key) {
        HCLog.i(TAG, " queryGroupInfo type: " + operationtype);
        return Observable.create(emitter -> {
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(userId -> {
                return PrivateDB.getInstance(mApplication, userId).queryGroup(operationtype, key);
            }).subscribe(result -> {
                List<GroupInfoDaoModel> groupInfoDaoModelList = new ArrayList<>();
                JSONObject content = result.getParam();
                // Same decoding as queryGroupMemberInfo, but reading _groupinfolist into group
                // models.
                if (content.getInt("_retlen") > 0) {
                    JSONArray groupInfoJson = content.getJSONArray("_groupinfolist");
                    for (int index = 0; index < groupInfoJson.length(); index++) {
                        JSONObject groupInfo = (JSONObject) groupInfoJson.get(index);
                        groupInfoDaoModelList.add(GsonUtil.fromJson(String.valueOf(groupInfo), GroupInfoDaoModel.class));
                    }
                }
                HCLog.i(TAG, " queryGroupInfo succeed: " + groupInfoDaoModelList.size());
                emitter.onNext(groupInfoDaoModelList);
            }, queryGroupFail -> {
                HCLog.e(TAG, " queryGroupInfo " + queryGroupFail.toString());
                emitter.onError(queryGroupFail);
            });
        });
    }

    private Observable<Boolean> deleteGroupMember(int operationtype, JSONArray jsonArray) {
        HCLog.i(TAG, " deleteGroupMember start. operationtype: " + operationtype);
        return Observable.create(emitter -> {
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(userId -> {
                return PrivateDB.getInstance(mApplication, userId).deleteGroupMember(operationtype, jsonArray);
            }).subscribe(deleteGroupMember -> {
                HCLog.i(TAG, " deleteGroupMember succeed.");
                emitter.onNext(true);
            }, deleteGroupMemberFail -> {
                HCLog.e(TAG, " deleteGroupMember failed.");
                emitter.onError(deleteGroupMemberFail);
            });
        });
    }
}
