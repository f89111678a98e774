/*
 * Caches corporate contacts in the signed-in user's private database and exposes reads, writes and
 * deletes as RxJava Observables. Each operation gets the user uuid from LoginInfoCache, opens
 * PrivateDB for that uuid, and runs addContact, addContactList, delContact or queryContact with an
 * integer type code and a key text. Models are turned into flat JSON rows by convertModel2DB
 * before writing, and rows are turned back by convertDB2Model after reading. A result holding a
 * "reason" key counts as a failure. All methods share the static Application held in mApplication.
 */
package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.db.CorporateContactInfoDB;
import com.huawei.hwmbiz.contact.eventbus.MyFavouriteContactChange;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织通讯录存储类， 内部私有DB，数据主要缓存组织通讯录人员信息
 *
 */

public class CorporateContactInfoDBImpl implements CorporateContactInfoDB {

    private static final String TAG = CorporateContactInfoDBImpl.class.getSimpleName();

    /**
     * Static, so each construction replaces the context that every instance passes to
     * LoginInfoCache and PrivateDB.
     */
    private static Application mApplication;

    /**
     * Stores the context in the static field rather than in the instance, so it must run before
     * any DB method is called.
     */
    CorporateContactInfoDBImpl(Application applicationContext) {
        mApplication = applicationContext;
    }

    /**
     * Delegates creation to ApiFactory with the flag false, and casts the result to the interface
     * type. The method is synchronized on the class, so concurrent callers are serialized.
     */
    public synchronized static CorporateContactInfoDB getInstance(Application applicationContext) {
        return (CorporateContactInfoDB) ApiFactory.getInstance()
            .getApiInstance(CorporateContactInfoDBImpl.class, applicationContext, false);
    }

    /**
     * Builds one flat row with a fixed key set. Booleans become 1 or 0, so a collected external
     * contact stores isCollect 1 and isExternalContact 1. Dept codes are stored as the JSON text
     * of the array, for example "[\"d1\",\"d2\"]". No "id" key is written, so the id that
     * convertDB2Model reads must come from the stored row.
     */
    private JSONObject convertModel2DB(CorporateContactInfoModel contactInfo) throws JSONException {
        JSONObject contact;
        JSONObject jsonObject = new JSONObject();
        // bindno falls back to the office phone when the bind number is empty, and officephone
        // stores the office phone. Example: bindNum "" and officePhone "123" store bindno
        // "123" and officephone "123", so convertDB2Model returns bindNum "123" and officePhone "123".
        // Fields the model does not carry are written as "" or 0, so every key that
        // convertDB2Model reads with getString or getInt exists.
        contact = jsonObject.put("account", contactInfo.getAccount()).put(
            "address", contactInfo.getAddress()).put(
            "bindno",
            TextUtils.isEmpty(contactInfo.getBindNum()) ? contactInfo.getOfficePhone() : contactInfo.getBindNum()).put(
            "corpname", contactInfo.getCorpName()).put("deptid", "").put(
            "deptname", contactInfo.getDeptName()).put("deptnamecn",
            contactInfo.getDeptNameCn()).put("deptnameen", contactInfo.getDeptNameEn()).put(
            "desc", contactInfo.getDescription()).put("email",
            contactInfo.getEmail()).put("espacenumber", "").put("etag",
            "").put("exparam", "").put(
            "externalType", contactInfo.getExternalType()).put("fax",
            "").put("foreignname", contactInfo.getEnglishName()).put("gender",
            0).put("homephone", "").put("imageid",
            "").put("imagesynctime", "").put(
            "imno", "").put("ipphone", "").put(
            "isExternalContact", contactInfo.isExternalContact() ? 1 : 0).put("isHardTerminal", contactInfo.getHardTerminal())
            .put("isRestrictedUser", contactInfo.getIsRestrictedUser()).put("issecurity",
            0).put("mobileCountry", 0).put(
            "mobilephone", contactInfo.getMobile()).put("modifytime", "").put(
            "name", contactInfo.getName()).put("nativename", "").put(
            "nickname", "").put("officephone",
            contactInfo.getOfficePhone()).put("officePhoneCountry", 0).put(
            "oldaccount", "").put("otherphone",
            "").put("otherphone2", "").put(
            "qpinyin", contactInfo.getPinYin()).put("shortphone",
            "").put("showaccount", contactInfo.getShowAccount()).put(
            "signature", contactInfo.getSignature()).put("staffid", 0).put("staffno",
            "").put("timestamp", contactInfo.getTimeStamp()).put("title",
            contactInfo.getTitle()).put("vmrid", contactInfo.getVmrId()).put("contactid",
            contactInfo.getContactId()).put("voip", "").put("website",
            "").put("zip", "").put("isCollect",
            contactInfo.isCollected() ? 1 : 0).put("deptIdList",
            contactInfo.getDeptCodes().toString()).put("contactType", contactInfo.getType())
            .put("countryInfo", "")
            .put("externalType", contactInfo.getExternalType());
        return contact;
    }

    /**
     * Rebuilds a model from a stored row. A key read with getString or getInt must be present, or
     * a JSONException stops the conversion and fails the whole query. Keys read with optString or
     * optInt may be missing and fall back to "" or 0.
     */
    private CorporateContactInfoModel convertDB2Model(JSONObject jsonObject) throws JSONException {
        CorporateContactInfoModel contactModel = new CorporateContactInfoModel();
        contactModel.setAccount(jsonObject.getString("account"));
        contactModel.setAddress(jsonObject.optString("address"));
        // The stored bindno already holds the office phone when the bind number was empty, so the
        // model can get a bindNum it was not saved with.
        contactModel.setBindNum(jsonObject.getString("bindno"));
        contactModel.setCorpName(jsonObject.getString("corpname"));
        contactModel.setDeptName(jsonObject.getString("deptname"));
        contactModel.setDeptNameCn(jsonObject.getString("deptnamecn"));
        contactModel.setDeptNameEn(jsonObject.getString("deptnameen"));
        contactModel.setDescription(jsonObject.getString("desc"));
        contactModel.setEmail(jsonObject.getString("email"));
        contactModel.setEnglishName(jsonObject.getString("foreignname"));
        // getInt also accepts a numeric string such as "1", so rows whose flags are stored as text
        // still parse.
        contactModel.setHardTerminal(jsonObject.getInt("isHardTerminal"));
        contactModel.setIsRestrictedUser(jsonObject.getInt("isRestrictedUser"));
        contactModel.setMobile(jsonObject.getString("mobilephone"));
        contactModel.setName(jsonObject.getString("name"));
        contactModel.setOfficePhone(jsonObject.optString("officephone"));
        contactModel.setPinYin(jsonObject.getString("qpinyin"));
        // convertModel2DB always writes shortphone as "", so a model that went through a save and
        // a load gets an empty short phone.
        contactModel.setShortPhone(jsonObject.getString("shortphone"));
        contactModel.setShowAccount(jsonObject.getString("showaccount"));
        contactModel.setSignature(jsonObject.getString("signature"));
        contactModel.setTimeStamp(jsonObject.getString("timestamp"));
        contactModel.setTitle(jsonObject.getString("title"));
        contactModel.setVmrId(jsonObject.getString("vmrid"));
        contactModel.setContactId(jsonObject.getString("contactid"));
        // Only exactly 1 maps to true, so any other stored value, 2 for example, reads back as not
        // external.
        contactModel.setExternalContact(jsonObject.getInt("isExternalContact") == 1 ? true : false);
        contactModel.setExternalType(jsonObject.getInt("externalType"));
        // The row id is an integer and is later passed as text to deleteCorporateContactInfoByUuid
        // by deleteCorporateContactFriend.
        contactModel.setId(jsonObject.getInt("id"));
        // optInt returns 0 for a missing key, so a row without isCollect reads as not collected.
        contactModel.setCollected(jsonObject.optInt("isCollect") == 1 ? true : false);
        // An empty or missing deptIdList leaves the model's dept codes as the model sets them by
        // default. Otherwise the text is parsed back into a JSONArray, which throws if the text is
        // not a JSON array.
        if (!TextUtils.isEmpty(jsonObject.optString("deptIdList"))) {
            contactModel.setDeptCodes(new JSONArray(jsonObject.optString("deptIdList")));
        }
        contactModel.setType(jsonObject.optString("contactType"));
        return contactModel;
    }

    /**
     * Writes one contact, wrapped under "_contactinfo", and emits true on success. A stored
     * "reason" produces an error, while a failed uuid lookup or DB call produces false.
     */
    @Override
    public Observable<Boolean> saveCorporateContactInfo(CorporateContactInfoModel contact) {
        // A null contact gives an Observable that completes without emitting any value. The list
        // variant gives false instead.
        if (contact == null) {
            return Observable.empty();
        }
        HCLog.i(TAG, "[saveCorporateContactInfo]: " + StringUtil.formatString(contact.getAccount()));
        // The conversion runs inside flatMap, so a JSONException raised while building the row
        // reaches the throwable handler and becomes false.
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication)
            .getUserUuidBlock()
            .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid)
                .addContact(new JSONObject().put("_contactinfo", convertModel2DB(contact))))
            .subscribe(result -> {
                if (!result.has("reason")) {
                    HCLog.i(TAG, "[saveCorporateContactInfo] result: succeed.");
                    // Only this single-contact save posts MyFavouriteContactChange. The list save
                    // posts no event.
                    EventBus.getDefault().post(new MyFavouriteContactChange());
                    emitter.onNext(true);
                } else {
                    HCLog.w(TAG, "[saveCorporateContactInfo] result: " + result.getString("reason"));
                    // The reason text becomes the message of the emitted Throwable, so subscribers
                    // can read why the DB refused the write.
                    emitter.onError(new Throwable(result.getString("reason")));
                }
            }, throwable -> {
                HCLog.e(TAG, "[saveCorporateContactInfo] failed: " + throwable.toString());
                emitter.onNext(false);
            }));

    }

    /**
     * Saves a batch in one addContactList call and emits true or false. The result is not checked
     * for a "reason" key, so any delivered result counts as success.
     */
    @Override
    public Observable<Boolean> saveCorporateContactInfo(List<CorporateContactInfoModel> contacts) {

        // A null list emits false and completes. An empty list still reaches the DB, with an empty
        // array and _arraylen 0.
        if (contacts == null) {
            return Observable.just(false);
        }
        HCLog.i(TAG, "[saveCorporateContactInfo] list: " + contacts.size());
        // Conversion runs when the Observable is subscribed, not when it is built. A JSONException
        // thrown in the loop is passed by Observable.create to the subscriber as an error.
        return Observable.create(emitter -> {
            JSONArray contactArray = new JSONArray();
            for (CorporateContactInfoModel contact : contacts) {
                contactArray.put(convertModel2DB(contact));
            }
            // _arraylen is taken from the built array. For three models it is 3, matching the
            // three entries under _contactinfolist.
            JSONObject jsonData = new JSONObject().put("_contactinfolist", contactArray)
                .put("_arraylen", contactArray.length());
            LoginInfoCache.getInstance(mApplication)
                .getUserUuidBlock()
                .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).addContactList(jsonData))
                .subscribe(result -> {
                    HCLog.i(TAG, "[saveCorporateContactInfo] list: succeed.");
                    emitter.onNext(true);
                }, throwable -> {
                    HCLog.e(TAG, "[saveCorporateContactInfo] list: failed: " + throwable.toString());
                    emitter.onNext(false);
                });
        });
    }

    /**
     * Shared by all delete methods. It emits the integer result from the DB, and the callers below
     * treat 1 as success. DB failures are passed on as errors, not converted to a value.
     */
    private Observable<Integer> deleteCorporateContactInfo(int type, String keyText) {
        HCLog.i(TAG, "[deleteCorporateContactInfo] start.");
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication)
            .getUserUuidBlock()
            .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).delContact(type, keyText))
            .subscribe(result -> {
                HCLog.i(TAG, "[deleteCorporateContactInfo] succeed.");
                emitter.onNext(result.getResult());
            }, throwable -> {
                HCLog.e(TAG, "[deleteCorporateContactInfo] failed: " + throwable.toString());
                emitter.onError(throwable);
            }));
    }

    /**
     * Finds the stored rows for the uuid and takes the first one with a non-empty contactId. It
     * deletes that row by its row id and, if the delete returns 1, saves the model again with an
     * empty contactId and isCollect 0. Emits the save result, or false in any other case.
     */
    @Override
    public Observable<Boolean> deleteCorporateContactFriend(@NonNull String userUuid) {
        HCLog.i(TAG, "[deleteCorporateContactFriend] start.");
        List<String> lists = new ArrayList<>();
        lists.add(userUuid);
        return Observable.create(emitter -> {
            // This lookup emits an error when the DB returns no rows, so a uuid with no cached
            // rows ends in the error branch and emits false.
            queryAllCorporateContactInfoByUuid(userUuid).subscribe(models -> {
                if (null == models) {
                    emitter.onNext(false);
                    return;
                }
                // Rows with an empty contactId are skipped. For rows A with "" and B with "c1",
                // only B is deleted and saved again.
                for (CorporateContactInfoModel model : models) {
                    String contactId = model.getContactId();
                    if (TextUtils.isEmpty(contactId)) {
                        continue;
                    }
                    // The row id is turned into text with + "" and deleted with type code 0, which
                    // is the same path used for uuid deletes.
                    deleteCorporateContactInfoByUuid(model.getId() + "").flatMap(result -> {
                        // Saving again keeps the contact in the cache but drops its contact id and
                        // collected flag. The single save also posts MyFavouriteContactChange.
                        if (result == 1) {
                            model.setContactId("");
                            model.setCollected(false);
                            return saveCorporateContactInfo(model);
                        }
                        return Observable.just(false);
                    }).subscribe(emitter::onNext, throwable -> emitter.onNext(false));
                    // Only the first row with a contactId is handled. When no row has one, false
                    // is emitted.
                    return;
                }
                emitter.onNext(false);
            }, throwable -> {
                HCLog.e(TAG, "deleteCorporateContactFriend failed " + throwable);
                emitter.onNext(false);
            });
        });
    }

    /**
     * Type code 0 with the given text as key.
     */
    @Override
    public Observable<Integer> deleteCorporateContactInfoByUuid(String uuid) {
        return deleteCorporateContactInfo(0, uuid);
    }

    /**
     * Type code 47 with the account as key.
     */
    @Override
    public Observable<Integer> deleteCorporateContactInfoByAccount(String account) {
        return deleteCorporateContactInfo(47, account);
    }

    /**
     * Type code 40 with an empty key. The same code with a uuid key is used by the uuid queries
     * below.
     */
    @Override
    public Observable<Integer> deleteAllCorporateContactInfo() {
        return deleteCorporateContactInfo(40, "");
    }

    /**
     * Deletes each uuid in turn and emits one boolean that is true only if every delete returned
     * 1. For results 1, 1, 0 the collected list is [1, 1, 0] and false is emitted.
     */
    @Override
    public Observable<Boolean> deleteCorporateContactInfoByUuids(List<String> uuids) {
        return Observable.create(emitter -> {
            // fromArray over a single list, followed by fromIterable, emits the uuids one by one.
            // buffer(uuids.size()) then collects exactly one result per uuid before the check.
            Observable.fromArray(uuids)
                .flatMap(Observable::fromIterable)
                .flatMap(uuid -> deleteCorporateContactInfoByUuid(uuid))
                .buffer(uuids.size())
                .subscribe(list -> {
                    // The && stops checking once a result is not 1, but the loop still walks the
                    // whole list.
                    boolean isSuccess = true;
                    for (Integer elem : list) {
                        isSuccess = isSuccess && (elem == 1);
                    }
                    emitter.onNext(isSuccess);
                }, emitter::onError);
        });
    }

    /**
     * Type code 49 with key "1". queryAllHardTerminal reads with the same code and key.
     */
    @Override
    public Observable<Integer> deleteCorpDbExternalContact() {
        return deleteCorporateContactInfo(49, "1");
    }

    /**
     * Shared query path for the public lookups. It emits the whole list of converted rows, or an
     * error when the result has a reason, when _retlen is not positive, or when a row fails to
     * convert.
     */
    private Observable<List<CorporateContactInfoModel>> queryCorporateContactInfo(int type, String keyText) {
        HCLog.i(TAG, "[queryCorporateContactInfo] type: " + type);
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication)
            .getUserUuidBlock()
            .flatMap(userUuid -> PrivateDB.getInstance(mApplication, userUuid).queryContact(type, keyText))
            .subscribe(result -> {
                if (!result.has("reason")) {
                    List<CorporateContactInfoModel> contactList = new ArrayList<>();
                    JSONObject tupResultParam = result.getParam();
                    // An empty result is reported as an error, not as an empty list. Each caller
                    // decides what to emit for that error.
                    if (tupResultParam.getInt("_retlen") > 0) {
                        JSONArray contacts = tupResultParam.getJSONArray("_contactinfolist");
                        // The loop follows the length of _contactinfolist, not _retlen. If the two
                        // differ, the array length decides how many models are built.
                        for (int idx = 0; idx < contacts.length(); idx++) {
                            // The cast throws ClassCastException if an entry is not a JSON object.
                            // That exception is raised inside the subscriber, not sent as an
                            // Observable error.
                            JSONObject jsonObject = (JSONObject) contacts.get(idx);
                            contactList.add(convertDB2Model(jsonObject));
                        }
                        HCLog.i(TAG, "[queryCorporateContactInfo] succeed: " + contactList.size());
                        emitter.onNext(contactList);
                    } else {
                        HCLog.i(TAG, "[queryCorporateContactInfo] failed: tupResultParam _retLen <= 0");
                        emitter.onError(new Throwable("tupResultParam _retLen <= 0"));
                    }
                } else {
                    HCLog.e(TAG, "[queryCorporateContactInfo] result: " + result.getString("reason"));
                    emitter.onError(new Throwable(result.getString("reason")));
                }
            }, throwable -> {
                HCLog.e(TAG, "[queryCorporateContactInfo] " + throwable.toString());
                emitter.onError(throwable);
            }));
    }

    /**
     * Uses type code 40 with the uuid and emits the first match. An empty list gives a blank
     * model, which happens only when _retlen is positive but the array is empty. No rows at all
     * gives an error.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByUuid(String uuid) {
        HCLog.i(TAG, "[queryCorporateContactInfoByUuid] start. uuid:" + StringUtil.formatString(uuid));
        return Observable.create(emitter -> queryCorporateContactInfo(40,
            uuid).subscribe(contacts -> {
            HCLog.i(TAG, "[queryCorporateContactInfoByUuid] succeed: " + contacts.size());
            if (contacts.size() > 0) {
                emitter.onNext(contacts.get(0));
            } else {
                emitter.onNext(new CorporateContactInfoModel());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryCorporateContactInfoByUuid] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    /**
     * Same query as the single-uuid lookup, but it emits every matching row. An empty array gives
     * a new empty list, and no rows at all gives an error.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryAllCorporateContactInfoByUuid(String uuid) {
        HCLog.i(TAG, "[queryAllCorporateContactInfoByUuid] start. uuid:" + StringUtil.formatString(uuid));
        return Observable.create(emitter -> queryCorporateContactInfo(40,
            uuid).subscribe(contacts -> {
            HCLog.i(TAG, "[queryAllCorporateContactInfoByUuid] succeed: " + contacts.size());
            if (contacts.size() > 0) {
                emitter.onNext(contacts);
            } else {
                emitter.onNext(new ArrayList<>());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryAllCorporateContactInfoByUuid] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    /**
     * Type code 39 with the phone. It emits the first match or a blank model, and errors pass
     * through.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByPhone(String phone) {
        HCLog.i(TAG, "[queryCorporateContactInfoByPhone] start.");
        return Observable.create(emitter -> queryCorporateContactInfo(39,
            phone).subscribe(contacts -> {
            HCLog.i(TAG, "[queryCorporateContactInfoByPhone] succeed: " + contacts.size());
            if (contacts.size() > 0) {
                emitter.onNext(contacts.get(0));
            } else {
                emitter.onNext(new CorporateContactInfoModel());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryCorporateContactInfoByPhone] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    /**
     * Type code 46 with the phone. Otherwise it behaves like the plain phone lookup.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByPhoneAccurate(String phone) {
        HCLog.i(TAG, "[queryCorporateContactInfoByPhoneAccurate] start.");
        return Observable.create(emitter -> queryCorporateContactInfo(46,
            phone).subscribe(contacts -> {
            HCLog.i(TAG, "[queryCorporateContactInfoByPhoneAccurate] succeed: " + contacts.size());
            if (contacts.size() > 0) {
                emitter.onNext(contacts.get(0));
            } else {
                emitter.onNext(new CorporateContactInfoModel());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryCorporateContactInfoByPhoneAccurate] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    /**
     * Type code 41 with the text, emitting only the first match.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByText(String keyText) {
        HCLog.i(TAG, "[queryCorporateContactInfoByText] start.");
        return Observable.create(emitter -> queryCorporateContactInfo(41,
            keyText).subscribe(contacts -> {
            HCLog.i(TAG, "[queryCorporateContactInfoByText] succeed: " + contacts.size());
            if (contacts.size() > 0) {
                emitter.onNext(contacts.get(0));
            } else {
                emitter.onNext(new CorporateContactInfoModel());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryCorporateContactInfoByText] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    /**
     * Same type code 41 as the text lookup, but it emits the whole list. Every error, including
     * "no rows", becomes an empty list. An empty array emits nothing.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoByKey(String keyText) {
        HCLog.i(TAG, "[queryCorporateContactInfoByKey] start.");
        return Observable.create(emitter -> queryCorporateContactInfo(41,
            keyText).subscribe(contacts -> {
            HCLog.i(TAG, "[queryCorporateContactInfoByKey] succeed: " + contacts.size());
            if (contacts.size() > 0) {
                emitter.onNext(contacts);
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryCorporateContactInfoByKey] " + throwable.toString());
            emitter.onNext(new ArrayList<CorporateContactInfoModel>());
        }));
    }

    /**
     * Type code 1 with the contact id. It emits the first match or a blank model.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByContactId(String contactId) {
        HCLog.i(TAG, "[queryCorporateContactInfoByContactId] start.");
        return Observable.create(emitter -> queryCorporateContactInfo(1,
            contactId).subscribe(contacts -> {
            HCLog.i(TAG, "[queryCorporateContactInfoByContactId] succeed: " + contacts.size());
            if (contacts.size() > 0) {
                emitter.onNext(contacts.get(0));
            } else {
                emitter.onNext(new CorporateContactInfoModel());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryCorporateContactInfoByContactId] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    /**
     * Type code 3 with the account. It emits the first match or a blank model.
     */
    @Override
    public Observable<CorporateContactInfoModel> queryCorporateContactInfoByAccount(String account) {
        HCLog.i(TAG, "[queryCorporateContactInfoByAccount] start.");
        return Observable.create(emitter -> queryCorporateContactInfo(3,
            account).subscribe(contacts -> {
            HCLog.i(TAG, "[queryCorporateContactInfoByAccount] succeed: " + contacts.size());
            if (contacts.size() > 0) {
                emitter.onNext(contacts.get(0));
            } else {
                emitter.onNext(new CorporateContactInfoModel());
            }
        }, throwable -> {
            HCLog.e(TAG, "[queryCorporateContactInfoByAccount] " + throwable.toString());
            emitter.onError(throwable);
        }));
    }

    /**
     * Joins the accounts with commas under the same type code 3. For example, ["a", "b"] becomes
     * key "a,b". An empty list becomes "".
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoByAccountList(List<String> accountList) {
        return queryCorporateContactInfo(3, TextUtils.join(",", accountList));
    }

    @Override
    public Observable<List<CorporateContactInfoModel>> queryCorporateContactInfoAllbyUuidList(List<String> uuidList) {
        // Joins the uuids with commas under type code 40. An empty list gives key "", the same
        // call that queryAllCorporateContactInfo makes.
        return queryCorporateContactInfo(40, TextUtils.join(",", uuidList));
    }

    /**
     * Type code 40 with an empty key. It shares the same code with the uuid lookups.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryAllCorporateContactInfo() {
        return queryCorporateContactInfo(40, "");
    }

    /**
     * Queries with type code 49 and key "1", then keeps only the rows whose isHardTerminal is 1.
     * Rows flagged 1, 0 and 1 give a list of two.
     */
    @Override
    public Observable<List<CorporateContactInfoModel>> queryAllHardTerminal() {
        return Observable.create(emitter -> LoginInfoCache.getInstance(mApplication)
            .getUserUuidBlock()
            .flatMap(
                userUuid -> PrivateDB.getInstance(mApplication, userUuid).queryContact(49, "1"))
            .subscribe(result -> {
                if (!result.has("reason")) {
                    List<CorporateContactInfoModel> contactList = new ArrayList<>();
                    JSONObject tupResultParam = result.getParam();
                    // As in queryCorporateContactInfo, a result with no rows is an error. A result
                    // whose rows are all filtered out emits an empty list.
                    if (tupResultParam.getInt("_retlen") > 0) {
                        JSONArray contacts = tupResultParam.getJSONArray("_contactinfolist");
                        for (int idx = 0; idx < contacts.length(); idx++) {
                            JSONObject jsonObject = (JSONObject) contacts.get(idx);
                            CorporateContactInfoModel model = convertDB2Model(jsonObject);
                            if (model.getHardTerminal() == 1) {
                                contactList.add(model);
                            }
                        }
                        HCLog.i(TAG, "[queryAllHardTerminal] succeed: " + contactList.size());
                        emitter.onNext(contactList);
                    } else {
                        HCLog.i(TAG, "[queryAllHardTerminal] failed: tupResultParam _retLen <= 0");
                        emitter.onError(new Throwable("tupResultParam _retLen <= 0"));
                    }
                } else {
                    HCLog.e(TAG, "[queryAllHardTerminal] result: " + result.getString("reason"));
                    emitter.onError(new Throwable(result.getString("reason")));
                }
            }, throwable -> {
                HCLog.e(TAG, "[queryAllHardTerminal] " + throwable.toString());
                emitter.onError(throwable);
            }));
    }

}
