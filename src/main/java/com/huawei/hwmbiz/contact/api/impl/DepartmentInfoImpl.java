/*
 * Fetches a department tree and the contacts of a department from an HTTPS address-book service,
 * and returns both as RxJava Observables. Each request first waits on ContactRequestDepency for
 * the host, port and token. It drops the work when the local user is anonymous, then sends a GET
 * with the token in an X-Auth-Token header on a background scheduler. Department JSON is flattened
 * recursively into a parent-first list of DepartmentInfoModel. Contact pages are parsed into a
 * DepartmentContactInfoModel whose fields are chosen by the sub-department flag and the search
 * scope. A class-wide page size sets the offset and limit of every contact request, and each
 * public download builds an AspectJ join point and hands it to TokenAspect before going on.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.api.DepartmentInfoApi;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoV1Model;
import com.huawei.hwmbiz.contact.cache.model.DepartmentContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public class DepartmentInfoImpl implements DepartmentInfoApi {
    private static final String TAG = DepartmentInfoImpl.class.getSimpleName();

    /**
     * Application passed to ContactRequestDepency on every request; it is set once, in the
     * constructor.
     */
    private Application mApplication;

    /**
     * Page size shared by every instance, starting at 500. It is read when a contact request is
     * built, so a change affects only requests built afterwards.
     */
    private static int pageSize = 500;

    /**
     * Private, so callers obtain the object through getInstance rather than constructing it.
     */
    private DepartmentInfoImpl(Application application) {
        mApplication = application;
    }

    /**
     * Delegates to ApiFactory with this class, the application and a true flag, and casts the
     * result to the API interface; the method is synchronized on the class.
     */
    public static synchronized DepartmentInfoApi getInstance(Application application) {
        return (DepartmentInfoApi) ApiFactory.getInstance().getApiInstance(DepartmentInfoImpl.class, application, true);
    }

    /**
     * Static descriptor for the execution of downloadDepartmentInfo, filled by initJoinPoints when
     * the class loads.
     */
    private static JoinPoint.StaticPart joinPointDownloadDepartmentInfo;

    static {
        // Runs at class load, so the static join-point descriptors exist before any method builds
        // a join point from them.
        initJoinPoints();
    }

    /**
     * Builds an execution join point and calls TokenAspect.authPoint immediately, at call time and
     * not at subscription. It then returns a cold Observable that does the fetch when subscribed.
     * The emitted list has the requested department first, followed by every descendant that has
     * both a code and a name.
     */
    @CheckToken
    @Override
    public Observable<List<DepartmentInfoModel>> downloadDepartmentInfo(final String departmentCode) {
        // The join point names this object as both this and target, with departmentCode as its
        // only argument.
        JoinPoint point = Factory.makeJP(joinPointDownloadDepartmentInfo, this, this, departmentCode);
        TokenAspect.aspectOf().authPoint(point);

        HCLog.i(TAG, "[downloadDepartmentInfo] start.");
        return Observable.create(emitter ->
                ContactRequestDepency.waitContactRequestDepency(mApplication)
                        .filter(requestDepency -> {
                            // For an anonymous user the dependency is filtered out, so no request
                            // is sent and the returned Observable emits neither a value nor an
                            // error.
                            boolean isAnonymous = NativeSDK.getConfStateApi().getSelfIsAnonymous();
                            HCLog.i(TAG, "downloadDepartmentInfo getSelfIsAnonymous" + isAnonymous);
                            if (isAnonymous) {
                                return false;
                            } else {
                                return true;
                            }

                        })
                        .subscribe(
                                requestDepency -> {
                                    HCLog.i(TAG, "[downloadDepartmentInfo] token: " + StringUtil.formatString(requestDepency.getToken()));
                                    String host = requestDepency.getHost();
                                    int port = requestDepency.getPort();
                                    HCLog.d(TAG, "[downloadDepartmentInfo] host ." + host + "  port:" + port);
                                    String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/departments/%s", host, port, StringUtil.isEmpty(departmentCode) ? "" : departmentCode);
                                    HCLog.i(TAG, "[downloadDepartmentInfo] url " + url);
                                    // The GET runs on the foundation's sub-thread scheduler, and
                                    // the body arrives as one String.
                                    RxHttp.get(url)
                                            .addHeader("X-Auth-Token", requestDepency.getToken())
                                            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                                            .asString()
                                            .subscribe(
                                                    response -> {
                                                        HCLog.i(TAG, "[downloadDepartmentInfo] from server, response.");
                                                        // If the body is not a JSON object this constructor
                                                        // throws JSONException. The RxJava lambda subscriber
                                                        // routes that to the error handler below, which
                                                        // forwards it unchanged.
                                                        final JSONObject dataJson = new JSONObject(response);
                                                        HCLog.i(TAG, "[downloadDepartmentInfo] from server, get valid response.");
                                                        // Root call: a null parent model and empty parent
                                                        // code and name mark the top of the tree.
                                                        List<DepartmentInfoModel> result = parseDepartmentInfo(null, "", "", dataJson);
                                                        emitter.onNext(result);
                                                    },
                                                    throwable -> {
                                                        HCLog.e(TAG, "[downloadDepartmentInfo]: " + throwable.toString());
                                                        if (throwable instanceof HttpStatusCodeException) {
                                                            HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                                            // An HTTP status failure becomes a ServerException
                                                            // holding the status code and the x-request-id
                                                            // response header; any other failure is passed on as
                                                            // it is.
                                                            emitter.onError(new ServerException(exception.getStatusCode(), exception.getResponseHeaders().get("x-request-id")));
                                                        } else {
                                                            emitter.onError(throwable);
                                                        }
                                                    }
                                            );
                                },
                                throwable -> {
                                    HCLog.e(TAG, "[downloadDepartmentInfo]: " + throwable.toString());
                                    // Failures while waiting for the request dependency are
                                    // forwarded unchanged.
                                    emitter.onError(throwable);
                                }
                        )
        );
    }

    /**
     * Flattens one department node and its childDepts subtree depth-first, parent before children.
     * For root A with children B and C, where B has child D, the result is [A, B, D, C]. Each
     * child model points back to its parent model and carries the parent's code and name.
     */
    private List<DepartmentInfoModel> parseDepartmentInfo(DepartmentInfoModel parentDeptInfoModel
            , String parentCode, String parentName, JSONObject departmentInfo) {
        List<DepartmentInfoModel> results = new ArrayList<>();
        DepartmentInfoModel departmentInfoModel = new DepartmentInfoModel();
        String deptCode = departmentInfo.optString("deptCode", "");
        String deptName = departmentInfo.optString("deptName", "");
        // A node missing deptCode or deptName yields an empty list, so it and its whole subtree
        // are dropped, even when its parent listed its code.
        if (TextUtils.isEmpty(deptCode) || TextUtils.isEmpty(deptName)) {
            return results;
        }
        departmentInfoModel.setDeptCode(deptCode);
        departmentInfoModel.setDeptName(departmentInfo.optString("deptName", ""));
        // The root, called with empty parent values, stores empty strings for its parent code and
        // name.
        departmentInfoModel.setParentCode(StringUtil.isEmpty(parentCode) ? "" : parentCode);
        departmentInfoModel.setParentName(StringUtil.isEmpty(parentName) ? "" : parentName);
        departmentInfoModel.setParentDeptInfoModel(parentDeptInfoModel);

        /**
         * is leaf department
         * */
        departmentInfoModel.setLeafNode(departmentInfo.optBoolean("isLeafNode", true));
        // Both flags default to true when the key is absent, so a node without isLeafNode counts
        // as a leaf.
        departmentInfoModel.setSelfNode(departmentInfo.optBoolean("isSelfNode", true));

        JSONArray childDepts = departmentInfo.optJSONArray("childDepts");
        // Without a childDepts array the node is returned alone, and no child code list or name
        // map is set on it.
        if (childDepts == null) {
            results.add(departmentInfoModel);
            return results;
        }
        List<String> childDeptList = new ArrayList<>();
        Map<String, String> childDeptNameMap = new HashMap<>();
        // This first pass records direct children only. A child with a code goes into the code
        // list, and into the name map only if it also has a name. Array entries that are not
        // objects are logged and skipped.
        for (int index = 0; index < childDepts.length(); index++) {
            try {
                /**
                 * json 解析
                 * */
                JSONObject child = childDepts.getJSONObject(index);
                if (!child.optString("deptCode", "").equals("")) {
                    childDeptList.add(child.optString("deptCode", ""));
                    if (!child.optString("deptName", "").equals("")) {
                        childDeptNameMap.put(child.optString("deptCode", ""), child.optString("deptName", ""));
                    }
                }

            } catch (JSONException ex) {
                HCLog.e(TAG, "[parseDepartmentInfo]: " + ex.toString());
            }
        }
        // The parent is added before the recursion so that it precedes all its descendants in the
        // result.
        departmentInfoModel.setChildDeptsCode(childDeptList);
        departmentInfoModel.setChildDeptsNameMap(childDeptNameMap);
        results.add(departmentInfoModel);

        // This second pass recurses into every child, including those without a code. Such
        // children return empty lists and add nothing, and recursion depth equals tree depth.
        for (int index = 0; index < childDepts.length(); index++) {
            try {
                JSONObject child = childDepts.getJSONObject(index);
                results.addAll(parseDepartmentInfo(departmentInfoModel, deptCode, deptName, child));
            } catch (JSONException ex) {
                HCLog.e(TAG, "[parseDepartmentInfo]: " + ex.toString());
            }
        }

        return results;
    }


    /**
     * 设置拉取联系人的每页大小
     *
     * @param pageSize pageSize
     * @return Boolean
     */
    @Override
    public Observable<Boolean> setPageSize(int pageSize) {
        // The new size is stored only when the returned Observable is subscribed. It then applies
        // to every instance, because the field is static; a size of 0 would make both offset and
        // limit 0.
        return Observable.create(emitter -> {
            DepartmentInfoImpl.pageSize = pageSize;
            emitter.onNext(true);
        });
    }

    @Override
    public Observable<Integer> getPageSize() {
        return Observable.create(emitter -> {
            // Reads the field at subscription time, so the value includes any setPageSize already
            // subscribed.
            emitter.onNext(pageSize);
        });
    }

    /**
     * 指定部门下-查询人员+终端
     * @param departmentCode 部门ID
     * @param pageNo 查询的页码，1-首页
     */
    @Override
    public Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(final String departmentCode, final int pageNo) {
        // Delegates to the four-argument overload with querySubDept true and scope ALL. The call
        // join point and authPoint run inside the create lambda, once per subscription, and the
        // four-argument overload then runs authPoint again for its own execution join point.
        HCLog.i(TAG, "[downloadDepartmentContactInfo] start, departmentCode: " + departmentCode + ", pageNo: " + pageNo);
        return Observable.create(emitter -> {
            JoinPoint point = Factory.makeJP(joinPointPageCall, this, this, new Object[] {departmentCode, true,
                    Conversions.intObject(pageNo), CorporateContactSearchConstant.CorporateContactSearchScope.ALL});
            TokenAspect.aspectOf().authPoint(point);
            downloadDepartmentContactInfo(departmentCode, true, pageNo, CorporateContactSearchConstant.CorporateContactSearchScope.ALL)
                    .subscribe(
                            departmentContactInfoModel -> emitter.onNext(departmentContactInfoModel),
                            throwable -> {
                                HCLog.e(TAG, "[downloadDepartmentContactInfo] Failed: " + throwable.toString());
                                emitter.onError(throwable);
                            }
                    );
        });
    }

    /**
     * 指定部门下-查询终端/人员/全部
     * @param departmentCode 部门ID
     * @param pageNo 查询的页码，1-首页
     * @param searchScope 人员类型
     */
    @Override
    public Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(final String departmentCode, final int pageNo, final CorporateContactSearchConstant.CorporateContactSearchScope searchScope) {
        // Same delegation as the page-only overload, but the caller's scope is passed through;
        // querySubDept stays true.
        HCLog.i(TAG, "[downloadDepartmentContactInfo] start, departmentCode: " + departmentCode + ", pageNo: " + pageNo);
        return Observable.create(emitter -> {
            JoinPoint point = Factory.makeJP(joinPointScopeCall, this, this, new Object[] {departmentCode, true,
                    Conversions.intObject(pageNo), searchScope});
            TokenAspect.aspectOf().authPoint(point);
            downloadDepartmentContactInfo(departmentCode, true, pageNo, searchScope)
                    .subscribe(
                            corporateContactInfoModels -> emitter.onNext(corporateContactInfoModels),
                            throwable -> {
                                HCLog.e(TAG, "[downloadDepartmentContactInfo] Failed: " + throwable.toString());
                                emitter.onError(throwable);
                            }
                    );
        });
    }

    @Override
    public Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(final String departmentCode, final Boolean querySubDept, final int pageNo) {
        // Passes the caller's querySubDept through with scope ALL; errors are logged without a
        // method tag before being forwarded.
        return Observable.create(emitter -> {
                    JoinPoint point = Factory.makeJP(joinPointSubDeptCall, this, this, new Object[] {departmentCode,
                            querySubDept, Conversions.intObject(pageNo),
                            CorporateContactSearchConstant.CorporateContactSearchScope.ALL});
                    TokenAspect.aspectOf().authPoint(point);
                    downloadDepartmentContactInfo(departmentCode, querySubDept, pageNo, CorporateContactSearchConstant.CorporateContactSearchScope.ALL)
                            .subscribe(
                                    emitter::onNext,
                                    throwable -> {
                                        HCLog.e(TAG, throwable.toString());
                                        emitter.onError(throwable);
                                    }
                            );
                }
        );
    }


    /**
     * Turns one page of the users response into a DepartmentContactInfoModel for the requested
     * departmentCode. The count is the server's total from the count key, or 0 when that key is
     * absent. Data entries are converted one by one through CorporateContactInfoV1Model, and any
     * entry that fails to parse is logged and left out.
     */
    private DepartmentContactInfoModel parseDownloadDepartmentContactInfoResponse(JSONObject received,
                                                                                  String departmentCode, Boolean querySubDept,
                                                                                  CorporateContactSearchConstant.CorporateContactSearchScope searchScope) {
        DepartmentContactInfoModel departmentContactInfoModel = new DepartmentContactInfoModel();
        departmentContactInfoModel.setDeptCode(departmentCode);

        int count = 0;
        JSONArray array = null;
        List<CorporateContactInfoModel> corporateContactInfoModelList = new ArrayList<>();

        count = received.optInt("count", 0);

        HCLog.i(TAG, "[downloadDepartmentContactInfo] from server, get valid response, count: " + count);

        // A missing or non-array data key leaves array null, so the list is empty while count
        // keeps the server's value.
        try {
            array = received.getJSONArray("data");
        } catch (JSONException e) {
            HCLog.e(TAG, " JSONException error " + e.toString());
        }

        if (array != null) {
            for (int index = 0; index < array.length(); ++index) {
                CorporateContactInfoModel corporateContactInfoModel = null;
                try {
                    CorporateContactInfoV1Model corporateContactInfoModelV1Model = new CorporateContactInfoV1Model(array.getJSONObject(index));
                    corporateContactInfoModel = corporateContactInfoModelV1Model.toCorporateContactInfoModel();
                } catch (JSONException e) {
                    HCLog.e(TAG, " JSONException error " + e.toString());
                }
                if (corporateContactInfoModel != null) {
                    corporateContactInfoModelList.add(corporateContactInfoModel);
                }
            }
        }
        HCLog.i(TAG, "[downloadDepartmentContactInfo] from server, get valid response, contact count: " + corporateContactInfoModelList.size());
        // True selects the all-level fields and false the current-level ones. Within each,
        // HARD_TERMINAL and NORMAL_USER have their own fields and every other scope uses the total
        // fields; for example, true with NORMAL_USER sets allLevelOrdinaryCount and its list.
        // Unboxing a null querySubDept throws NullPointerException.
        if (querySubDept) {
            switch (searchScope) {
                case HARD_TERMINAL:
                    departmentContactInfoModel.setAllLevelTerminalCount(count);
                    departmentContactInfoModel.setAllLevelTerminalList(corporateContactInfoModelList);
                    break;
                case NORMAL_USER:
                    departmentContactInfoModel.setAllLevelOrdinaryCount(count);
                    departmentContactInfoModel.setAllLevelOrdinaryList(corporateContactInfoModelList);
                    break;
                default:
                    departmentContactInfoModel.setAllLevelTotalCount(count);
                    departmentContactInfoModel.setAllLevelTotalList(corporateContactInfoModelList);
            }
        } else {
            switch (searchScope) {
                case HARD_TERMINAL:
                    departmentContactInfoModel.setCurrentLevelTerminalCount(count);
                    departmentContactInfoModel.setCurrentLevelTerminalList(corporateContactInfoModelList);
                    break;
                case NORMAL_USER:
                    departmentContactInfoModel.setCurrentLevelOrdinaryCount(count);
                    departmentContactInfoModel.setCurrentLevelOrdinaryList(corporateContactInfoModelList);
                    break;
                default:
                    departmentContactInfoModel.setCurrentLevelTotalCount(count);
                    departmentContactInfoModel.setCurrentLevelTotalList(corporateContactInfoModelList);
            }
        }

        /**当查询结果为0时，不需要获取数据*/
        if (count == 0) {
            // With a count of 0 the model keeps the list built above.
            return departmentContactInfoModel;
        }
        // Otherwise the list just set is built again from the same data array.
        return getDepartmentContactInfoModel(received, querySubDept, searchScope, departmentContactInfoModel);
    }

    /**
     * Re-reads the data array and builds each entry with the CorporateContactInfoModel JSON
     * constructor instead of the V1 conversion. It writes the new list into the field the caller
     * chose, replacing the earlier list, and leaves the counts as they were. If data cannot be
     * read, the model is returned unchanged.
     */
    private DepartmentContactInfoModel getDepartmentContactInfoModel(JSONObject received, Boolean querySubDept,
                                                                     CorporateContactSearchConstant.CorporateContactSearchScope searchScope,
                                                                     DepartmentContactInfoModel departmentContactInfoModel) {
        JSONArray array = null;
        try {
            array = received.getJSONArray("data");
        } catch (JSONException e) {
            HCLog.e(TAG, " JSONException error " + e.toString());
        }

        if (array != null) {
            List<CorporateContactInfoModel> corporateContactInfoModelList = new ArrayList<>();
            for (int index = 0; index < array.length(); ++index) {
                CorporateContactInfoModel corporateContactInfoModel = null;
                try {
                    corporateContactInfoModel = new CorporateContactInfoModel(array.getJSONObject(index));
                } catch (JSONException e) {
                    HCLog.e(TAG, " JSONException error " + e.toString());
                }
                if (corporateContactInfoModel != null) {
                    corporateContactInfoModelList.add(corporateContactInfoModel);
                }
            }
            HCLog.i(TAG, "[downloadDepartmentContactInfo] from server, get valid response, contact count: " + corporateContactInfoModelList.size());
            // Same field choice as in parseDownloadDepartmentContactInfoResponse. The two switches
            // must change together, or a count and its list end up in different fields.
            if (querySubDept) {
                switch (searchScope) {
                    case HARD_TERMINAL:
                        departmentContactInfoModel.setAllLevelTerminalList(corporateContactInfoModelList);
                        break;
                    case NORMAL_USER:
                        departmentContactInfoModel.setAllLevelOrdinaryList(corporateContactInfoModelList);
                        break;
                    default:
                        departmentContactInfoModel.setAllLevelTotalList(corporateContactInfoModelList);
                }
            } else {
                switch (searchScope) {
                    case HARD_TERMINAL:
                        departmentContactInfoModel.setCurrentLevelTerminalList(corporateContactInfoModelList);
                        break;
                    case NORMAL_USER:
                        departmentContactInfoModel.setCurrentLevelOrdinaryList(corporateContactInfoModelList);
                        break;
                    default:
                        departmentContactInfoModel.setCurrentLevelTotalList(corporateContactInfoModelList);
                }
            }
        }
        return departmentContactInfoModel;
    }

    /**
     * Filled by initJoinPoints. These fields have no initializers, so declaring them after the
     * static block does not reset the values it assigns.
     */
    private static JoinPoint.StaticPart joinPointDownloadContactInfo;
    private static JoinPoint.StaticPart joinPointSubDeptCall;
    private static JoinPoint.StaticPart joinPointScopeCall;
    private static JoinPoint.StaticPart joinPointPageCall;

    /**
     * Sends the contact page request itself; the other overloads funnel into it. authPoint runs as
     * soon as the method is called, while the request waits for the dependency and is skipped for
     * anonymous users, as in downloadDepartmentInfo.
     */
    @CheckToken
    @Override
    public Observable<DepartmentContactInfoModel> downloadDepartmentContactInfo(final String departmentCode, final Boolean querySubDept
            , final int pageNo, final CorporateContactSearchConstant.CorporateContactSearchScope searchScope) {
        JoinPoint point = Factory.makeJP(joinPointDownloadContactInfo, this, this, new Object[] {departmentCode,
                querySubDept, Conversions.intObject(pageNo), searchScope});
        TokenAspect.aspectOf().authPoint(point);
        HCLog.i(TAG, "[downloadDepartmentContactInfo] start, departmentCode: "
                + departmentCode + ", pageNo: " + pageNo + ", pageSize: " + pageSize);
        return Observable.create(emitter ->
                ContactRequestDepency.waitContactRequestDepency(mApplication)
                        .filter(requestDepency -> {
                            // Same anonymous check as the department download: an anonymous user
                            // gets no request and no emission.
                            boolean isAnonymous = NativeSDK.getConfStateApi().getSelfIsAnonymous();
                            HCLog.i(TAG, "downloadDepartmentContactInfo getSelfIsAnonymous" + isAnonymous);
                            if (isAnonymous) {
                                return false;
                            } else {
                                return true;
                            }
                        })
                        .subscribe(
                                requestDepency -> {
                                    HCLog.i(TAG, "[downloadDepartmentContactInfo] token: "
                                            + StringUtil.formatString(requestDepency.getToken()));
                                    String host = requestDepency.getHost();
                                    int port = requestDepency.getPort();
                                    HCLog.d(TAG, "[downloadDepartmentContactInfo] host ." + host + "  port:" + port);
                                    // Unlike the department URL, the department code goes in a
                                    // query parameter here, not in the path.
                                    String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/users", host, port);
                                    HCLog.i(TAG, "[downloadDepartmentContactInfo] url " + url);
                                    // The offset comes from the one-based pageNo: pageNo 3 with
                                    // pageSize 500 asks for 500 users from offset 1000, and pageNo
                                    // 1 gives offset 0. pageSize is read here, when the dependency
                                    // arrives, not when the method was called.
                                    RxHttp.get(url)
                                            .addHeader("X-Auth-Token", requestDepency.getToken())
                                            .add("offset", (pageNo - 1) * pageSize)
                                            .add("limit", pageSize)
                                            .add("searchKey", "")
                                            .add("deptCode", departmentCode)
                                            .add("querySubDept", querySubDept)
                                            .add("searchScope", searchScope.getDescribe())
                                            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                                            .asString()
                                            .subscribe(
                                                    response -> {
                                                        final JSONObject received = new JSONObject(response);
                                                        HCLog.i(TAG, "[downloadDepartmentContactInfo] from server, get valid response.");
                                                        // The parsed model carries the requested
                                                        // departmentCode, not a code taken from the
                                                        // response.
                                                        emitter.onNext(parseDownloadDepartmentContactInfoResponse(received, departmentCode, querySubDept, searchScope));
                                                    },
                                                    throwable -> {
                                                        HCLog.e(TAG, "[downloadDepartmentContactInfo] Failed: " + throwable.toString());
                                                        if (throwable instanceof HttpStatusCodeException) {
                                                            HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                                            // Same error mapping as the department download:
                                                            // HTTP status failures become ServerException with
                                                            // the x-request-id header.
                                                            emitter.onError(new ServerException(exception.getStatusCode(), exception.getResponseHeaders().get("x-request-id")));
                                                        } else {
                                                            emitter.onError(throwable);
                                                        }
                                                    }
                                            );
                                },
                                throwable -> {
                                    HCLog.e(TAG, "[downloadDepartmentContactInfo]: " + throwable.toString());
                                    emitter.onError(throwable);
                                }
                        )
        );
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DepartmentInfoImpl.java", DepartmentInfoImpl.class);
        joinPointDownloadDepartmentInfo = factory.makeSJP("method-execution"
                , factory.makeMethodSig("1", "downloadDepartmentInfo"
                        , "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl"
                        , "java.lang.String", "departmentCode", "", "io.reactivex.Observable")
                , 106);
        joinPointDownloadContactInfo = factory.makeSJP("method-execution"
                , factory.makeMethodSig("1", "downloadDepartmentContactInfo"
                        , "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl"
                        , "java.lang.String:java.lang.Boolean:int:com.huawei.hwmbiz.contact.CorporateContactSearchConstant$CorporateContactSearchScope"
                        , "departmentCode:querySubDept:pageNo:searchScope", "", "io.reactivex.Observable")
                , 321);
        // Used by the overload that takes querySubDept and pageNo.
        joinPointSubDeptCall = factory.makeSJP("method-call"
                , factory.makeMethodSig("1", "downloadDepartmentContactInfo"
                        , "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl"
                        , "java.lang.String:java.lang.Boolean:int:com.huawei.hwmbiz.contact.CorporateContactSearchConstant$CorporateContactSearchScope"
                        , "departmentCode:querySubDept:pageNo:searchScope", "", "io.reactivex.Observable")
                , 185);
        // Used by the overload that takes pageNo and searchScope.
        joinPointScopeCall = factory.makeSJP("method-call"
                , factory.makeMethodSig("1", "downloadDepartmentContactInfo"
                        , "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl"
                        , "java.lang.String:java.lang.Boolean:int:com.huawei.hwmbiz.contact.CorporateContactSearchConstant$CorporateContactSearchScope"
                        , "departmentCode:querySubDept:pageNo:searchScope", "", "io.reactivex.Observable")
                , 175);
        // Used by the overload that takes only departmentCode and pageNo.
        joinPointPageCall = factory.makeSJP("method-call"
                , factory.makeMethodSig("1", "downloadDepartmentContactInfo"
                        , "com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl"
                        , "java.lang.String:java.lang.Boolean:int:com.huawei.hwmbiz.contact.CorporateContactSearchConstant$CorporateContactSearchScope"
                        , "departmentCode:querySubDept:pageNo:searchScope", "", "io.reactivex.Observable")
                , 163);
    }
}
