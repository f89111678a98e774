/*
 * Sends create, read, update and delete requests for a user's personal external contacts, plus a
 * corporate-scope list query, to an HTTPS REST service, and wraps each one as an RxJava
 * Observable. Every request first waits on ContactRequestDepency.waitContactRequestDepency for the
 * host, port and token. It then builds the URL, sends the call through RxHttp and passes the token
 * in the X-Auth-Token header. HTTP status failures become a ServerException that carries the
 * status code and the x-request-id response header; other errors are passed on unchanged. After an
 * add, modify or delete succeeds, the contacts cache reloads from the server and an
 * ExternalContactUpdateState event goes to the default EventBus; the corporate query also rewrites
 * the local database with the fetched list.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.ExternalContactConstant;
import com.huawei.hwmbiz.contact.api.ExternalContactInfoApi;
import com.huawei.hwmbiz.contact.cache.ExternalContactsCache;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.contact.db.impl.ExternalContactInfoDBImpl;
import com.huawei.hwmbiz.eventbus.ExternalContactUpdateState;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * 获取外部联系人功能类
 */
public class ExternalContactInfoImpl implements ExternalContactInfoApi {

    private static final String TAG = ExternalContactInfoImpl.class.getSimpleName();

    /**
     * Application passed to the request-dependency wait and to the cache and database singletons;
     * it is set once by the constructor and never reassigned.
     */
    private Application mApplication;

    /**
     * Private, so instances come from ApiFactory through getInstance rather than from direct
     * construction.
     */
    private ExternalContactInfoImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * 获取ExternalContactInfoApi单例
     *
     * @param application Application
     * @return ExternalContactInfoApi
     */
    public static synchronized ExternalContactInfoApi getInstance(Application application) {
        // Hands the class, the application and the flag true to ApiFactory, which supplies the
        // instance; synchronized so concurrent first callers are serialized on the class lock.
        return (ExternalContactInfoApi) ApiFactory.getInstance()
                .getApiInstance(ExternalContactInfoImpl.class, application, true);
    }

    /**
     * Posts the contact's getJsonToAdd() body and accepts the reply only if it contains an "id"
     * field. On success it reloads the cache with loadFromUSG, posts ExternalContactUpdateState(1)
     * when the reload succeeds, and emits true either way. So true means the server accepted the
     * contact, not that the cache is current. Emission uses onNext only, so subscribers should
     * take the first item or an error.
     */
    @CheckToken
    @Override
    public Observable<Boolean> addExternalContact(ExternalContactInfoModel externalContactInfoModel) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        // Observable.create defers all work until subscription, and each new subscriber repeats
        // the whole chain, including the HTTP POST.
        return Observable.create((ObservableOnSubscribe<Boolean>)emitter ->
                ContactRequestDepency.waitContactRequestDepency(mApplication).subscribe(contactRequestDepency -> {
                    HCLog.i(TAG, "[saveExternalContact] start.");
                    String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts",
                            contactRequestDepency.getHost(), contactRequestDepency.getPort());
                    RxHttp.postJson(url).addHeader("X-Auth-Token", contactRequestDepency.getToken())
                            .setJsonParams(externalContactInfoModel.getJsonToAdd().toString())
                            .asString().subscribe(string -> {
                                // A body that is not a JSON object throws JSONException here.
                                // RxJava's lambda observer routes that to the error handler below,
                                // which forwards it unchanged.
                                JSONObject responseObj = new JSONObject(string);
                                HCLog.i(TAG, "[saveExternalContact] get response.");
                                // A 2xx reply without "id" is treated as a failed add rather than
                                // a success.
                                if (!responseObj.has("id")) {
                                    HCLog.e(TAG, "[saveExternalContact] missing id.");
                                    emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_ADD_FAILED));
                                    return;
                                }
                                // 再请求一次全部的，然后更新缓存吧
                                ExternalContactsCache.getInstance(mApplication)
                                        .loadFromUSG()
                                        .subscribe(list -> {
                                            // 通知变更了
                                            EventBus.getDefault().post(new ExternalContactUpdateState(1));
                                            // The event is posted before true is emitted, so
                                            // EventBus listeners run ahead of this subscriber when
                                            // delivery is synchronous.
                                            emitter.onNext(true);
                                        }, throwable -> {
                                            // 加载失败时仍返回成功
                                            HCLog.e(TAG, "[saveExternalContact] load usg failed:" + throwable.toString());
                                            // A failed cache reload is only logged; the add itself
                                            // already succeeded on the server.
                                            emitter.onNext(true);
                                        });
                                HCLog.i(TAG, "[saveExternalContact] succeed.");
                            }, throwable -> {
                                HCLog.e(TAG, "[saveExternalContact] failed: " + throwable.toString());
                                // Only HTTP status errors are rewrapped, keeping the status code
                                // and the server's x-request-id for log correlation; network and
                                // parse errors keep their own type.
                                if (throwable instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException httpException = (HttpStatusCodeException)throwable;
                                    ServerException serverException = new ServerException(httpException.getStatusCode(),
                                            httpException.getResponseHeaders().get("x-request-id"));
                                    emitter.onError(serverException);
                                    return;
                                }
                                emitter.onError(throwable);
                            });
                }, throwable -> {
                    // If the host, port or token cannot be obtained, no request is sent and that
                    // error reaches the subscriber directly.
                    HCLog.e(TAG, "[saveExternalContact] waitContactRequestDepency failed:" + throwable.toString());
                    emitter.onError(throwable);
                })
        );
    }

    /**
     * Fetches one contact with GET .../personal-external-contacts/{id} and parses the reply with
     * the ExternalContactInfoModel JSON constructor. It touches neither the cache, the database
     * nor the EventBus.
     */
    @CheckToken
    @Override
    public Observable<ExternalContactInfoModel> queryExternalContactById(String id) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        return Observable.create((ObservableOnSubscribe<ExternalContactInfoModel>)emitter -> {
            // TextUtils.isEmpty is true for both null and "", so either id fails with NO_ID before
            // any dependency wait or network call.
            if (TextUtils.isEmpty(id)) {
                emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_NO_ID));
                return;
            }

            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepency -> {
                        HCLog.i(TAG, "[queryExternalContactById] start.");
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts/" + id,
                                contactRequestDepency.getHost(), contactRequestDepency.getPort());
                        RxHttp.get(url).addHeader("X-Auth-Token", contactRequestDepency.getToken()).asString()
                                .subscribe(string -> {
                                    HCLog.i(TAG, "[queryExternalContactById] get response.");
                                    JSONObject responseObj = new JSONObject(string);
                                    // Field mapping is left to the model's constructor; any
                                    // JSONException it throws goes to the error handler below.
                                    ExternalContactInfoModel externalContactInfoModel = new ExternalContactInfoModel(responseObj);
                                    emitter.onNext(externalContactInfoModel);
                                }, throwable -> {
                                    HCLog.e(TAG, "[queryExternalContactById] from server, Failure: " + throwable.toString());
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpException = (HttpStatusCodeException)throwable;
                                        ServerException serverException = new ServerException(httpException.getStatusCode(),
                                                httpException.getResponseHeaders().get("x-request-id"));
                                        emitter.onError(serverException);
                                        return;
                                    }
                                    emitter.onError(throwable);
                                });
                    }, throwable -> {
                        HCLog.e(TAG, "[queryExternalContactById] waitContactRequestDepency failed:" + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContactByPhone(String phone) {
        // A phone search is the same as a keyword search: the phone string is sent as searchKey
        // for the first page, with DEFAULT_SEARCH_PAGE_SIZE.
        return queryExternalContact(0, ExternalContactConstant.DEFAULT_SEARCH_PAGE_SIZE, phone);
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContact(String searchKey) {
        // Keyword search over the first page only, starting at offset 0 with
        // DEFAULT_SEARCH_PAGE_SIZE results.
        return queryExternalContact(0, ExternalContactConstant.DEFAULT_SEARCH_PAGE_SIZE, searchKey);
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContacts(String searchKey) {
        // Same query as queryExternalContact(String), but every failure, including HTTP errors and
        // the no-data case, is logged and turned into an empty list. Subscribers therefore never
        // receive onError from this method.
        return Observable.create(emitter -> {
            queryExternalContact(0, ExternalContactConstant.DEFAULT_SEARCH_PAGE_SIZE, searchKey)
                    .subscribe(externalContactInfoModels -> {
                        emitter.onNext(externalContactInfoModels);
                    }, throwable -> {
                        // The log text names waitContactRequestDepency, but this handler runs for
                        // every failure of the inner query.
                        HCLog.e(TAG, "[queryExternalContacts] waitContactRequestDepency failed:" + throwable.toString());
                        emitter.onNext(new ArrayList<>());
                    });
        });
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryAllExternalContact() {
        // Requests offset 0 with DEFAULT_SEARCH_PAGE_MAX as the limit and "" as searchKey, so the
        // result is capped at that one page.
        return queryExternalContact(0, ExternalContactConstant.DEFAULT_SEARCH_PAGE_MAX, "");
    }

    /**
     * Core personal-contact list query. It sends GET with offset, limit and searchKey parameters,
     * expects a "data" array, converts and sorts the entries, posts ExternalContactUpdateState(0)
     * and emits the list. Unlike add, modify and delete, it leaves the cache and database
     * untouched.
     */
    @CheckToken
    @Override
    public Observable<List<ExternalContactInfoModel>> queryExternalContact(int offset, int pageSize,
                                                                    String searchKey) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        return Observable.create((ObservableOnSubscribe<List<ExternalContactInfoModel>>)emitter ->
                ContactRequestDepency.waitContactRequestDepency(mApplication).subscribe(contactRequestDepency -> {
                    HCLog.i(TAG, "[queryExternalContact] start. offset:" + offset + " pageSize:" + pageSize + " " +
                            "searchKey:" + searchKey);
                    String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts",
                            contactRequestDepency.getHost(), contactRequestDepency.getPort());
                    // The parameters go into the query string. For example, offset 0, pageSize 20
                    // and searchKey "li" give ?offset=0&limit=20&searchKey=li, in the order they
                    // are added here.
                    RxHttp.get(url).addHeader("X-Auth-Token", contactRequestDepency.getToken())
                            .add("offset", offset).add("limit", pageSize).add("searchKey", searchKey)
                            .asString().subscribe(string -> {
                                JSONObject jsonObject = new JSONObject(string);
                                if (jsonObject.has("data")) {
                                    // count is read only for the log line, yet getString throws
                                    // when "count" is absent. That sends a reply that has "data"
                                    // but no "count" to the error handler.
                                    HCLog.i(TAG, "[queryExternalContact] from server, count:" + jsonObject.getString("count"));
                                    List<ExternalContactInfoModel> externalContactInfoModels = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // An empty "data" array yields an empty list, which is emitted
                                    // as a success rather than treated as NO_DATA.
                                    for (int i = 0; i < jsonArray.length(); i ++) {
                                        externalContactInfoModels.add(new ExternalContactInfoModel(jsonArray.getJSONObject(i)));
                                    }
                                    // Orders the list by the model's own compareTo, in place.
                                    // Server order is lost, and the model type must be Comparable.
                                    Collections.sort(externalContactInfoModels);
                                    // 通知更新
                                    EventBus.getDefault().post(new ExternalContactUpdateState(0));
                                    emitter.onNext(externalContactInfoModels);
                                } else {
                                    HCLog.i(TAG, "[queryExternalContact] from server, has no data.");
                                    // NO_DATA is raised only when the "data" key is missing
                                    // entirely, not when it holds an empty array.
                                    emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_QUERY_NO_DATA));
                                }
                            }, throwable -> {
                                HCLog.e(TAG, "[queryExternalContact] from server, Failure: " + throwable.toString());
                                if (throwable instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException httpException = (HttpStatusCodeException)throwable;
                                    ServerException serverException = new ServerException(httpException.getStatusCode(),
                                            httpException.getResponseHeaders().get("x-request-id"));
                                    emitter.onError(serverException);
                                    return;
                                }
                                emitter.onError(throwable);
                            });
                }, throwable -> {
                    HCLog.e(TAG, "[queryExternalContact] waitContactRequestDepency failed:" + throwable.toString());
                    emitter.onError(throwable);
                })
        );
    }

    /**
     * Updates a contact with PUT .../personal-external-contacts/{id}, sending the same
     * getJsonToAdd() body the add uses. The reply body is not examined: any 2xx response counts as
     * success. The cache then reloads, ExternalContactUpdateState(2) is posted on a successful
     * reload, and true is emitted in both reload outcomes.
     */
    @CheckToken
    @Override
    public Observable<Boolean> modifyExternalContact(ExternalContactInfoModel externalContactInfoModel) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        return Observable.create((ObservableOnSubscribe<Boolean>)emitter -> {
            // The model itself must be non-null, since getId() is called on it; a null or empty id
            // fails with NO_ID before any request.
            if (TextUtils.isEmpty(externalContactInfoModel.getId())) {
                emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_NO_ID));
                return;
            }

            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepency -> {
                        HCLog.i(TAG, "[modifyExternalContact] start.");
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts/" +
                                        externalContactInfoModel.getId(), contactRequestDepency.getHost(),
                                contactRequestDepency.getPort());
                        // Because modify reuses getJsonToAdd(), changing that JSON layout affects
                        // both add and update requests.
                        RxHttp.putJson(url).addHeader("X-Auth-Token", contactRequestDepency.getToken())
                                .setJsonParams(externalContactInfoModel.getJsonToAdd().toString())
                                .asString().subscribe(string -> {
                                    HCLog.i(TAG, "[modifyExternalContact] get response.");
                                    // 再请求一次全部的，然后更新缓存吧
                                    ExternalContactsCache.getInstance(mApplication)
                                            .loadFromUSG()
                                            .subscribe(list -> {
                                                // 通知变更了
                                                EventBus.getDefault().post(new ExternalContactUpdateState(2));
                                                emitter.onNext(true);
                                            }, throwable -> {
                                                // 加载失败时仍返回成功
                                                HCLog.e(TAG, "[modifyExternalContact] load usg failed:" + throwable.toString());
                                                // As in add, a failed cache reload still reports
                                                // success, because the server change has already
                                                // been applied.
                                                emitter.onNext(true);
                                            });
                                }, throwable -> {
                                    HCLog.e(TAG, "[modifyExternalContact] Failure: " + throwable.toString());
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpException = (HttpStatusCodeException)throwable;
                                        ServerException serverException = new ServerException(httpException.getStatusCode(),
                                                httpException.getResponseHeaders().get("x-request-id"));
                                        emitter.onError(serverException);
                                        return;
                                    }
                                    emitter.onError(throwable);
                                });

                    }, throwable -> {
                        HCLog.e(TAG, "[modifyExternalContact] waitContactRequestDepency failed:" + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * Wraps the single id in a one-element list. A null id becomes a list holding null, which
     * passes the list's empty check and is sent in the JSON array.
     */
    @Override
    public Observable<Boolean> deleteExternalContact(String id) {
        List<String> idList = new ArrayList<>();
        idList.add(id);
        return deleteExternalContact(idList);
    }

    /**
     * Deletes contacts in bulk with a POST to .../personal-external-contacts/delete whose body is
     * a JSON array of ids. On success it starts a local database delete and a cache reload, and
     * emits true after starting them without waiting on their results.
     * ExternalContactUpdateState(3, idList) is posted only if the reload succeeds.
     */
    @CheckToken
    @Override
    public Observable<Boolean> deleteExternalContact(List<String> idList) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        return Observable.create((ObservableOnSubscribe<Boolean>)emitter -> {
            // Null or empty lists fail with NO_ID before any dependency wait or network call.
            if (idList == null || idList.size() == 0) {
                emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_NO_ID));
                return;
            }

            ContactRequestDepency.waitContactRequestDepency(mApplication)
                    .subscribe(contactRequestDepency -> {
                        HCLog.i(TAG, "[deleteExternalContact] start.");
                        String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/personal-external-contacts/delete",
                                contactRequestDepency.getHost(), contactRequestDepency.getPort());
                        // Ids keep their list order and duplicates. For example, ["a","b"]
                        // produces the body ["a","b"].
                        JSONArray jsonArray = new JSONArray();
                        for (String id : idList) {
                            jsonArray.put(id);
                        }
                        RxHttp.postJson(url).addHeader("X-Auth-Token", contactRequestDepency.getToken()).setJsonParams(jsonArray.toString())
                                .asString().subscribe(string -> {
                                    HCLog.i(TAG, "[deleteExternalContact] get response.");
                                    // 本地数据库也要删除
                                    ExternalContactInfoDBImpl.getInstance(mApplication).deleteExternalContact(idList)
                                            .subscribe(result -> {
                                                HCLog.i(TAG, "[deleteExternalContact] delete db result:" + result);
                                            }, throwable -> {
                                                HCLog.e(TAG, "[deleteExternalContact] delete db failed:" + throwable.toString());
                                            });
                                    // 再请求一次全部的，然后更新缓存
                                    ExternalContactsCache.getInstance(mApplication)
                                            .loadFromUSG()
                                            .subscribe(list -> {
                                                // 通知变更了
                                                EventBus.getDefault().post(new ExternalContactUpdateState(3, idList));
                                            }, throwable -> {
                                                HCLog.e(TAG, "[deleteExternalContact] load usg failed:" + throwable.toString());
                                            });

                                    // True reflects only the server's delete reply; the database
                                    // delete and cache reload outcomes are never reported to the
                                    // subscriber.
                                    emitter.onNext(true);
                                }, throwable -> {
                                    HCLog.e(TAG, "[deleteExternalContact] Failure: " + throwable.toString());
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpException = (HttpStatusCodeException)throwable;
                                        ServerException serverException = new ServerException(httpException.getStatusCode(),
                                                httpException.getResponseHeaders().get("x-request-id"));
                                        emitter.onError(serverException);
                                        return;
                                    }
                                    emitter.onError(throwable);
                                });
                    }, throwable -> {
                        HCLog.e(TAG, "[deleteExternalContact] waitContactRequestDepency failed:" + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }

    /**
     * Corporate counterpart of queryAllExternalContact: offset 0, DEFAULT_SEARCH_PAGE_MAX and ""
     * as searchKey.
     */
    @Override
    public Observable<List<ExternalContactInfoModel>> queryAllCorpExternalContact() {
        return queryCorpExternalContact(0, ExternalContactConstant.DEFAULT_SEARCH_PAGE_MAX, "");
    }

    @Override
    public Observable<List<ExternalContactInfoModel>> queryCorpExternalContact(String searchKey) {
        // Unlike the personal keyword search, which uses DEFAULT_SEARCH_PAGE_SIZE, the corporate
        // search requests DEFAULT_SEARCH_PAGE_MAX results.
        return queryCorpExternalContact(0, ExternalContactConstant.DEFAULT_SEARCH_PAGE_MAX, searchKey);
    }

    /**
     * Queries the external-contacts endpoint (not personal-external-contacts) with
     * searchScope=CORP, then parses and sorts the reply like the personal query and posts
     * ExternalContactUpdateState(0). After emitting, it hands the list to
     * reSaveUsgExternalContacts so the local database holds the same rows.
     */
    @CheckToken
    private Observable<List<ExternalContactInfoModel>> queryCorpExternalContact(int offset, int pageSize,
                                                                                String searchKey) {
        // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
        TokenAspect.aspectOf().authPoint(null);
        return Observable.create((ObservableOnSubscribe<List<ExternalContactInfoModel>>)emitter ->
                ContactRequestDepency.waitContactRequestDepency(mApplication).subscribe(contactRequestDepency -> {
                    HCLog.i(TAG, "[queryCorpExternalContact] start. offset:" + offset + " pageSize:" + pageSize);
                    String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/external-contacts",
                            contactRequestDepency.getHost(), contactRequestDepency.getPort());
                    // The parameters are added as offset, searchKey, limit and searchScope. The
                    // server sees them in that order, for example
                    // ?offset=0&searchKey=&limit=N&searchScope=CORP.
                    RxHttp.get(url).addHeader("X-Auth-Token", contactRequestDepency.getToken())
                            .add("offset", offset).add("searchKey", searchKey)
                            .add("limit", pageSize).add("searchScope", "CORP")
                            .asString().subscribe(string -> {
                                JSONObject jsonObject = new JSONObject(string);
                                if (jsonObject.has("data")) {
                                    HCLog.i(TAG, "[queryCorpExternalContact] from server, count:" + jsonObject.getString("count"));
                                    List<ExternalContactInfoModel> externalContactInfoModels = new ArrayList<>();
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i ++) {
                                        externalContactInfoModels.add(new ExternalContactInfoModel(jsonArray.getJSONObject(i)));
                                    }
                                    Collections.sort(externalContactInfoModels);
                                    // 通知更新
                                    EventBus.getDefault().post(new ExternalContactUpdateState(0));
                                    // The list is emitted before the database rewrite starts, so
                                    // subscribers receive results without waiting on storage work,
                                    // whose outcome they never see.
                                    emitter.onNext(externalContactInfoModels);
                                    reSaveUsgExternalContacts(externalContactInfoModels);
                                } else {
                                    HCLog.i(TAG, "[queryCorpExternalContact] from server, has no data.");
                                    // As in the personal query, only a missing "data" key produces
                                    // NO_DATA; an empty array is a successful empty list.
                                    emitter.onError(new BizException(Error.Contact_EXTERNAL_CONTACT_QUERY_NO_DATA));
                                }
                            }, throwable -> {
                                HCLog.e(TAG, "[queryCorpExternalContact] from server, Failure: " + throwable.toString());
                                if (throwable instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException httpException = (HttpStatusCodeException)throwable;
                                    ServerException serverException = new ServerException(httpException.getStatusCode(),
                                            httpException.getResponseHeaders().get("x-request-id"));
                                    emitter.onError(serverException);
                                    return;
                                }
                                emitter.onError(throwable);
                            });
                }, throwable -> {
                    HCLog.e(TAG, "[queryCorpExternalContact] waitContactRequestDepency failed:" + throwable.toString());
                    emitter.onError(throwable);
                })
        );
    }

    /**
     * Rewrites the given contacts in the local database in two steps: it deletes the rows whose
     * ids appear in the list, then saves the whole list. Only rows whose ids appear in the fetched
     * list are removed, so stored rows for other ids remain. Both steps only log their outcome;
     * nothing is returned to the caller.
     */
    private void reSaveUsgExternalContacts(List<ExternalContactInfoModel> contactInfoModels) {
        List<String> externalContactIds = new ArrayList<>();
        for (ExternalContactInfoModel model : contactInfoModels) {
            // An empty input list gives an empty id list; what the database delete does with that
            // decides whether the save step runs.
            externalContactIds.add(model.getId());
        }
        // 全量同步, 需要先删除本地保存的USG外部联系人, 再重新保存
        ExternalContactInfoDBImpl.getInstance(mApplication).deleteExternalContact(externalContactIds)
                .subscribe(delResult -> {
                    // The save runs only when the delete reports true, which avoids inserting over
                    // rows that may still exist. A false result or a delete error leaves the
                    // database without this batch.
                    if (delResult) {
                        ExternalContactInfoDBImpl.getInstance(mApplication).saveExternalContacts(contactInfoModels)
                                .subscribe(saveResult -> {
                                    HCLog.i(TAG, "[reSaveUsgExternalContacts] save to db result:" + saveResult);
                                }, throwable -> {
                                    HCLog.e(TAG, "[queryCorpExternalContact] save to db failed:" + throwable.toString());
                                });
                    }
                }, throwable -> {
                    HCLog.e(TAG, "[reSaveUsgExternalContacts] save to db failed:" + throwable.toString());
                });
    }
}
