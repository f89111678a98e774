/*
 * Saves, reads and deletes external contacts in the current user's private database. Each
 * operation first gets the user uuid from LoginInfoCache, opens PrivateDB for that uuid, and then
 * calls addContact, addContactList, queryContact or delContact. Models become full contact rows
 * through convertModel2DB and are rebuilt through convertDB2Model. Every result is relayed through
 * an Observable.create emitter. Some methods turn failures into false and others pass them on as
 * errors. The constructor stores the Application in a static field that every database call reads,
 * so an instance must exist before any operation runs.
 */
package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.contact.db.ExternalContactInfoDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description 外部联系人数据库接口类
 *
 */
public class ExternalContactInfoDBImpl implements ExternalContactInfoDB {
    private static final String TAG = ExternalContactInfoDBImpl.class.getSimpleName();

    /**
     * Static, so it is shared by all instances. It is set by each construction and read by every
     * LoginInfoCache and PrivateDB lookup below.
     */
    private static Application mApplication;

    ExternalContactInfoDBImpl(Application application) {
        mApplication = application;
    }

    /**
     * Delegates creation to ApiFactory with this class and the application, so callers use this
     * rather than the package-private constructor.
     */
    public static synchronized ExternalContactInfoDB getInstance(Application application) {
        return (ExternalContactInfoDB) ApiFactory.getInstance().getApiInstance(ExternalContactInfoDBImpl.class,
                application, false);
    }

    /**
     * Builds the complete contact row the private database stores, with columns external contacts
     * lack filled with "" or 0. Optional text fields that are null or empty become "". The row is
     * flagged isExternalContact 1 and isCollect 1. externalType is 1 only when the model type is
     * exactly "CORP" and 0 otherwise, while contactType keeps the raw type. The department name
     * fills both deptname and deptnamecn, the name fills both name and showaccount, and updateTime
     * is written as a decimal string, so 12345 becomes "12345".
     */
    private JSONObject convertModel2DB(ExternalContactInfoModel externalContactInfoModel) throws JSONException {
        JSONObject jsonObject = new JSONObject()
                .put("id", 0)
                .put("account", "")
                .put("address", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getAddress()) ? ""
                        : externalContactInfoModel.getAddress())
                .put("bindno", externalContactInfoModel.getCustomNumber())
                .put("contactid", externalContactInfoModel.getId())
                .put("corpname", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getCorpName()) ? ""
                        : externalContactInfoModel.getCorpName())
                .put("deptid", "")
                .put("deptname", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getDeptName()) ? ""
                        : externalContactInfoModel.getDeptName())
                .put("deptnamecn", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getDeptName()) ? ""
                        : externalContactInfoModel.getDeptName())
                .put("deptnameen", "")
                .put("desc", "")
                .put("email", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getEmail()) ? ""
                        : externalContactInfoModel.getEmail())
                .put("espacenumber", "")
                .put("etag", "")
                .put("exparam", "")
                .put("externalType", "CORP".equals(externalContactInfoModel.getType()) ? 1 : 0)
                .put("fax", "")
                .put("foreignname", "")
                .put("gender", 0)
                .put("homephone", "")
                .put("imageid", "")
                .put("imagesynctime", "")
                .put("imno", "")
                .put("ipphone", "")
                .put("isExternalContact", 1)
                .put("isHardTerminal", 0)
                .put("isRestrictedUser", 0)
                .put("issecurity", 0)
                .put("mobileCountry", 0)
                .put("country", externalContactInfoModel.getCountry())
                .put("mobilephone", externalContactInfoModel.getPhone())
                .put("modifytime", "")
                .put("name", externalContactInfoModel.getName())
                .put("nativename", "")
                .put("nickname", "")
                .put("officephone", "")
                .put("officephone2", "")
                .put("officePhoneCountry", 0)
                .put("oldaccount", "")
                .put("otherphone", "")
                .put("otherphone2", "")
                .put("qpinyin", "")
                .put("shortphone", "")
                .put("showaccount", externalContactInfoModel.getName())
                .put("signature", "")
                .put("staffid", 0)
                .put("staffno", "")
                .put("timestamp", Long.toString(externalContactInfoModel.getUpdateTime()))
                .put("title", StringUtil.isEmptyOrNullStr(externalContactInfoModel.getPosition()) ? ""
                        : externalContactInfoModel.getPosition())
                .put("vmrid", "")
                .put("voip", "")
                .put("website", "")
                .put("isCollect", 1)
                .put("contactType", externalContactInfoModel.getType())
                .put("countryInfo", "")
                .put("deptIdList", "")
                .put("zip", "");
        return jsonObject;
    }

    /**
     * Reverses convertModel2DB for the columns a model keeps, using "" for any missing text
     * column.
     */
    private ExternalContactInfoModel convertDB2Model(JSONObject jsonObject) {
        ExternalContactInfoModel externalContactInfoModel = new ExternalContactInfoModel();
        externalContactInfoModel.setOtherNumber(jsonObject.optString("otherphone", ""));
        externalContactInfoModel.setPhone(jsonObject.optString("mobilephone", ""));
        externalContactInfoModel.setEmail(jsonObject.optString("email", ""));
        externalContactInfoModel.setCorpName(jsonObject.optString("corpname", ""));
        externalContactInfoModel.setDeptName(jsonObject.optString("deptname", ""));
        externalContactInfoModel.setId(jsonObject.optString("contactid", ""));
        externalContactInfoModel.setName(jsonObject.optString("name", ""));
        // The type comes from the externalType column, with "0" when it is absent, not from
        // contactType.
        externalContactInfoModel.setType(jsonObject.optString("externalType", "0"));
        externalContactInfoModel.setCustomNumber(jsonObject.optString("bindno"));
        try {
            // A timestamp that is not a number is only logged, and the model's update time is left
            // unset.
            externalContactInfoModel.setUpdateTime(Long.valueOf(jsonObject.optString("timestamp", "0")));
        } catch (NumberFormatException e) {
            HCLog.e(TAG, " NumberFormatException : " + e.toString());
        }
        // Every row read back through here is marked as external, whatever its columns say.
        externalContactInfoModel.setExternalContact(true);
        return externalContactInfoModel;
    }

    @Override
    public Observable<Boolean> saveExternalContact(ExternalContactInfoModel externalContactInfoModel) {
        // A null model yields an Observable that completes without emitting anything.
        if (externalContactInfoModel == null) {
            return Observable.empty();
        }
        HCLog.i(TAG, "[saveExternalContact]: " + externalContactInfoModel.getName());
        // Wraps the row under "_contactinfo". A result carrying a "reason" key becomes an error
        // with that reason text, and any other result emits true. A failure of the uuid lookup,
        // the database call or the row conversion emits false instead of an error.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .addContact(new JSONObject()
                                .put("_contactinfo", convertModel2DB(externalContactInfoModel)))
                ).subscribe(
                        tupResult -> {
                            if (!tupResult.has("reason")) {
                                HCLog.i(TAG, "[saveExternalContact] result: succeed.");
                                emitter.onNext(true);
                            } else {
                                HCLog.e(TAG, "[saveExternalContact] result: " + tupResult.getString("reason"));
                                emitter.onError(new Throwable(tupResult.getString("reason")));
                            }
                        },
                        t -> {
                            HCLog.e(TAG, "[saveExternalContact] failed: " + t.toString());
                            emitter.onNext(false);
                        }
                )
        );
    }

    @Override
    public Observable<Boolean> saveExternalContacts(List<ExternalContactInfoModel> externalContacts) {
        // The list must not be null, because size() is read before the Observable is built.
        HCLog.i(TAG, "[saveExternalContacts]: " + externalContacts.size());
        return Observable.create(emitter -> {
            JSONArray jsonArray = new JSONArray();
            // All models are converted before the database is touched. A JSONException thrown here
            // is routed by Observable.create to onError, so nothing is written.
            for (ExternalContactInfoModel externalContactInfoModel : externalContacts) {
                jsonArray.put(convertModel2DB(externalContactInfoModel));
            }
            // The list goes with its length, so three models give "_arraylen" 3.
            JSONObject param = new JSONObject()
                    .put("_contactinfolist", jsonArray)
                    .put("_arraylen", jsonArray.length());
            LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                    .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).addContactList(param)
                    ).subscribe(
                            tipResult -> {
                                HCLog.i(TAG, "[saveExternalContacts] success.");
                                emitter.onNext(true);
                            },
                            t -> {
                                HCLog.e(TAG, "[saveExternalContacts] failed: " + t.toString());
                                emitter.onNext(false);
                            }
                    );
        });
    }

    @Override
    public Observable<ExternalContactInfoModel> queryExternalContactById(String id) {
        HCLog.i(TAG, "[queryExternalContactById] start. " + "id:" + id);
        // Query type 40 with the id. Only the first sorted match is emitted, and an empty model is
        // emitted when there is none, so subscribers always get a value unless an error occurs.
        return Observable.create(emitter -> queryExternalContact(40, id)
                .subscribe(
                        externalContactInfoModelList -> {
                            HCLog.i(TAG, "[queryExternalContactById] succeed: " + externalContactInfoModelList.size());
                            if (externalContactInfoModelList.size() > 0) {
                                emitter.onNext(externalContactInfoModelList.get(0));
                            } else {
                                emitter.onNext(new ExternalContactInfoModel());
                            }
                        },
                        t -> {
                            HCLog.e(TAG, "[queryExternalContactById] " + t.toString());
                            emitter.onError(t);
                        }
                ));
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContactByIdList(List<String> idList) {
        HCLog.i(TAG, "[queryExternalContactByIdList] start. " + "idList:" + idList.toString());
        // The ids are sent as one comma-joined string with query type 1, so ["a","b"] becomes
        // "a,b".
        return queryExternalContact(1, TextUtils.join(",", idList));
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContactByPhone(String phone) {
        HCLog.i(TAG, "[queryExternalContactByPhone] start. " + "phone:" + phone);
        // Query type 39 with the phone string. Errors pass through to the subscriber.
        return Observable.create(emitter -> queryExternalContact(39, phone)
                .subscribe(
                        externalContactInfoModelList -> {
                            HCLog.i(TAG, "[queryExternalContactByPhone] succeed: " + externalContactInfoModelList.size());
                            if (externalContactInfoModelList.size() > 0) {
                                emitter.onNext(externalContactInfoModelList);
                            } else {
                                emitter.onNext(new ArrayList<>());
                            }
                        },
                        t -> {
                            HCLog.e(TAG, "[queryExternalContactByPhone] " + t.toString());
                            emitter.onError(t);
                        }
                ));

    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryAllExternalContact() {
        // Query type 49 with the parameter "1".
        return queryExternalContact(49, "1");
    }

    /**
     * Shared query path for the lookups above. A "reason" key in the result becomes an error.
     * Otherwise rows are read from "_contactinfolist" only when "_retlen" is above 0, so a zero
     * count emits an empty list. The list is sorted through the model's own Comparable ordering
     * before it is emitted.
     */
    private Observable<List<ExternalContactInfoModel>> queryExternalContact(int type, String param) {
        HCLog.i(TAG, "[queryExternalContact] start. type:" + type + " param:" + param);
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .queryContact(type, param)
                ).subscribe(
                        tupResult -> {
                            if (!tupResult.has("reason")) {
                                List<ExternalContactInfoModel> externalContacts = new ArrayList<>();
                                JSONObject tupResultParam = tupResult.getParam();
                                if (tupResultParam.getInt("_retlen") > 0) {
                                    JSONArray array = tupResultParam.getJSONArray("_contactinfolist");
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each array element must be a JSONObject. A cast or JSON
                                        // parse failure inside this handler is passed to the error
                                        // branch below.
                                        JSONObject jsonObject = (JSONObject) array.get(i);
                                        externalContacts.add(convertDB2Model(jsonObject));
                                    }
                                }
                                Collections.sort(externalContacts);
                                HCLog.i(TAG, "[queryExternalContact] succeed: " + externalContacts.size());
                                emitter.onNext(externalContacts);
                            } else {
                                HCLog.e(TAG, "[queryExternalContact] result: " + tupResult.getString("reason"));
                                emitter.onError(new Throwable(tupResult.getString("reason")));
                            }
                        },
                        t -> {
                            HCLog.e(TAG, "[queryExternalContact] " + t.toString());
                            emitter.onError(t);
                        }
                ));
    }

    @Override
    public Observable<Boolean> modifyExternalContact(ExternalContactInfoModel externalContactInfoModel) {
        // No null check here, unlike saveExternalContact: a null model throws before any
        // Observable is created.
        HCLog.i(TAG, "[modifyExternalContact] start. " + "name:" + externalContactInfoModel.getName());
        // Uses the same addContact request as saveExternalContact. The difference is that pipeline
        // failures reach subscribers as errors rather than as false.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .addContact(new JSONObject()
                                .put("_contactinfo", convertModel2DB(externalContactInfoModel)))
                ).subscribe(
                        tupResult -> {
                            if (!tupResult.has("reason")) {
                                HCLog.i(TAG, "[modifyExternalContact] result: succeed.");
                                emitter.onNext(true);
                            } else {
                                HCLog.e(TAG, "[modifyExternalContact] result: " + tupResult.getString("reason"));
                                emitter.onError(new Throwable(tupResult.getString("reason")));
                            }
                        },
                        t -> {
                            HCLog.e(TAG, "[modifyExternalContact] " + t.toString());
                            emitter.onError(t);
                        }
                ));
    }

    @Override
    public Observable<Boolean> deleteExternalContact(String contactUuid) {
        // Delete type 1 with the id. Any integer the database returns is reported as true, and
        // only errors signal failure.
        return Observable.create(emitter -> deleteExternalContact(1, contactUuid)
                .subscribe(result -> emitter.onNext(true), emitter::onError));
    }

    @Override
    public Observable<Boolean> deleteExternalContact(List<String> contactUuidList) {
        // Deletes each id through the single-id overload and buffers as many results as there are
        // ids, so one combined value is emitted once all have answered. The value is the AND of
        // the results, so three successes give true. An empty list makes buffer(0) throw, and
        // Observable.create routes that to onError.
        return Observable.create(emitter -> Observable.fromArray(contactUuidList)
                .flatMap(Observable::fromIterable)
                .flatMap(this::deleteExternalContact)
                .buffer(contactUuidList.size())
                .subscribe(results -> {
                    boolean totalResult = true;
                    for (Boolean isSuccess : results) {
                        totalResult = totalResult && isSuccess;
                    }
                    emitter.onNext(totalResult);
                }, emitter::onError));
    }

    /**
     * Passes the type and parameter straight to delContact and emits the database's integer
     * result. Failures of the uuid lookup or the call propagate as errors.
     */
    private Observable<Integer> deleteExternalContact(int type, String param) {
        HCLog.i(TAG, "[deleteExternalContact] start. type:" + type + " param:" + param);
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                        .delContact(type, param)
                ).subscribe(
                        tupResult -> {
                            HCLog.i(TAG, "[deleteExternalContact] succeed.");
                            emitter.onNext(tupResult.getResult());
                        },
                        t -> {
                            HCLog.e(TAG, "[deleteExternalContact] failed: " + t.toString());
                            emitter.onError(t);
                        }
                ));
    }

}
