/*
 * Wraps the corporate contact server's REST endpoints in RxJava Observables, covering profile
 * uploads, lookups of single and multiple users, and paged directory searches. Most network
 * methods first wait on ContactRequestDepency for the host, port and token (and, in
 * downloadMyInfo, the uuid), build an HTTPS URL from them and send the request with RxHttp. They
 * parse the JSON reply into CorporateContactInfoModel objects and pass them to the emitter that
 * Observable.create supplies to each subscriber. Status-code failures are turned into
 * ServerException; other errors pass through unchanged. The queryUserDetail overloads all lead to
 * the six-argument version, which adds a 10-second timeout. Lookups by number and by account scan
 * the 200-entry first page that version returns.
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.aspect.CheckToken;
import com.huawei.hwmbiz.aspect.TokenAspect;
import com.huawei.hwmbiz.contact.ContactSearch;
import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.api.CorporateContactInfoApi;
import com.huawei.hwmbiz.contact.cache.DepartmentTreeInfoCache;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoSearchResultModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoV1Model;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * CorporateContactInfoImpl
 * Define operations for user profile corresponding to corporate consumers.
 */
public class CorporateContactInfoImpl implements CorporateContactInfoApi {
  /**
   * Log tag shared by every HCLog call in this class; it is the simple class name.
   */
  private static final String TAG = CorporateContactInfoImpl.class.getSimpleName();
  /**
   * Set once by the constructor and passed to ContactRequestDepency, ContactSearch and
   * MyInfoCache. queryUserDetailsMyDept uses Utils.getApp() instead.
   */
  private Application mApplication;

  /**
   * Private, so code outside the class cannot call new on it; callers obtain the instance through
   * getInstance.
   */
  private CorporateContactInfoImpl(Application application) {
    mApplication = application;
  }

  /**
   * Initialization
   *
   * @param application application
   * @return api instance
   */
  public static synchronized CorporateContactInfoApi getInstance(final Application application) {
    // ApiFactory receives the class, the application and true, and its result is cast to the API
    // interface. The method is synchronized, so concurrent first calls are serialized on the class
    // lock.
    return
        (CorporateContactInfoApi)ApiFactory.getInstance()
            .getApiInstance(CorporateContactInfoImpl.class, application, true);
  }

/*------------------------- Upload account information -----------------------------*/

  /**
   * Upload Signature
   *
   * @param signature The user in his or her profile
   * @return Return True for success
   */
  @CheckToken
  @Override
  public Observable<Boolean> uploadSignature(final String signature) {
    // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
    TokenAspect.aspectOf().authPoint(null);
    HCLog.i(TAG, "[uploadSignature] start.");
    // The key becomes the only field of the PUT body, for example {"signature": "<text>"}.
    return uploadContactInfo("signature", signature);
  }

  /**
   * Uploading Name
   *
   * @param name User Name
   * @return Return True for success
   */
  @CheckToken
  @Override
  public Observable<Boolean> uploadName(final String name) {
    // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
    TokenAspect.aspectOf().authPoint(null);
    HCLog.i(TAG, "[uploadname] start.");
    // Takes the same upload path as uploadSignature, but the body field is "name".
    return uploadContactInfo("name", name);
  }

/*--------------------------- User profile query ---------------------------------*/

  /**
   * Upload a mobile number
   *
   * @param phone phone
   * @return Return True for success
   */
  @Override
  public Observable<Boolean> uploadMobile(final String phone) {
    // This method has no @CheckToken and no authPoint call before the upload. The body field is
    // "phone".
    HCLog.i(TAG, "[uploadMobile] start.");
    return uploadContactInfo("phone", phone);
  }

  /**
   * Querying User Details
   *
   * @param account user uuid
   * @return Return User Details
   */
  @Override
  public Observable<CorporateContactInfoModel> downloadUserDetail(final String account) {
    HCLog.i(TAG, "[downloadUserDetail] start: " + StringUtil.formatString(account));

    // An empty or null account returns an empty model at once, without a server call and without
    // an error.
    if (StringUtil.isEmpty(account)) {
      return Observable.just(new CorporateContactInfoModel());
    }

    // Sends the one account as a single-element list, so the reply is expected to hold exactly one
    // model.
    return Observable.create(emitter -> {

      ContactSearch.getInstance().getSearchUserInfo().queryUserDetailById(mApplication,
          Collections.singletonList(account)).subscribe(corporateContactInfoModels -> {

          // A reply of size 1 emits that model. A size of 0 or of 2 or more ends the stream with
          // Contact_BASIC_UnknownError.
          if (corporateContactInfoModels.size() != 1) {
            HCLog.i(TAG, "[downloadUserDetail] Failed: nothing returned.");
            emitter.onError(new BizException(Error.Contact_BASIC_UnknownError));
          } else {
            HCLog.i(TAG, "[downloadUserDetail] Succeed: " + StringUtil.formatString(account));
            emitter.onNext(corporateContactInfoModels.get(0));
          }
        }, error -> {
          HCLog.e(TAG, "[downloadUserDetail] Failed: " + error.toString());

          // An HTTP status failure becomes a ServerException that carries the status code and the
          // x-request-id response header. Any other throwable is forwarded as it is. Every later
          // error handler in this class that checks for HttpStatusCodeException maps errors the
          // same way.
          if (error instanceof HttpStatusCodeException) {
            HttpStatusCodeException hscException = (HttpStatusCodeException)error;
            emitter.onError(new ServerException(hscException.getStatusCode(),
                hscException.getResponseHeaders().get("x-request-id")));
          } else {
            emitter.onError(error);
          }
        });
    });
  }

  /**
   * Download the data from the user profile to the host
   *
   * @return Return User Details
   */
  @Override
  public Observable<CorporateContactInfoModel> downloadMyInfo() {
    HCLog.i(TAG, "[downloadMyInfo] start.");

    // If the self user is anonymous, the filter drops the dependency info. No request is then sent
    // and the returned Observable emits nothing.
    return Observable.create(emitter -> ContactRequestDepency.waitContactRequestDepency(mApplication)
        .filter(contactRequestDepency -> {
          boolean isAnonymous = NativeSDK.getConfStateApi().getSelfIsAnonymous();
          HCLog.i(TAG, "downloadMyInfo getSelfIsAnonymous " + isAnonymous);
          return !isAnonymous;
        })
        .subscribe(info -> {
            HCLog.i(TAG, "[downloadMyInfo] token: " + StringUtil.formatString(info.getToken()));
            String host = info.getHost();
            int port = info.getPort();
            HCLog.d(TAG, "[downloadMyInfo] host:" + host + "  port:" + port);
            String url =
                String.format(Locale.ENGLISH,
                    "https://%s:%d/v1/usg/abs/users/list",
                    host, port);
            HCLog.d(TAG, "[downloadMyInfo] url:" + url);
            String myUuid = info.getUuid();

            HCLog.i(TAG, "[downloadMyInfo] uuid:" + StringUtil.formatString(myUuid));

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put returns the same object, so the body becomes the one-element array
            // [{"id": uuid}].
            jsonArray.put(jsonObject.put("id", myUuid));

            RxHttp.postJson(url)
                .addHeader("X-Auth-Token", info.getToken())
                .setJsonParams(jsonArray.toString())
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .asString()
                .subscribe(response -> {
                      // Only element 0 is read. If the reply is an empty array, get(0) throws a
                      // JSONException; RxJava routes it from this onNext consumer to the error
                      // handler below.
                      JSONArray responseJson = new JSONArray(response);

                      HCLog.i(TAG, "[downloadMyInfo] get valid response.");
                      JSONObject userJson = (JSONObject) responseJson.get(0);
                      // Here the JSON is parsed straight into CorporateContactInfoModel. The list
                      // and search paths go through CorporateContactInfoV1Model instead.
                      CorporateContactInfoModel model = new CorporateContactInfoModel(userJson);

                      // A model with an empty name is only logged, so the subscriber receives no
                      // value for it.
                      if (StringUtil.isEmpty(model.getName())) {
                        HCLog.i(TAG, "[downloadMyInfo] Invalid for uuid: " + model.getAccount());
                      } else {
                        emitter.onNext(model);
                      }
                    }, error -> {
                      HCLog.w(TAG, "[downloadMyInfo] Failure:" + error.getMessage());

                      if (error instanceof HttpStatusCodeException) {
                        HttpStatusCodeException hscException = (HttpStatusCodeException) error;
                        emitter.onError(new ServerException(hscException.getStatusCode(),
                            hscException.getResponseHeaders().get("x-request-id")));
                      } else {
                        emitter.onError(error);
                      }
                    }
                );
          }, error -> {
            // A failure while waiting for the request dependency is forwarded unchanged.
            HCLog.e(TAG, "[downloadMyInfo] origin Failure:" + error.getMessage());
            emitter.onError(error);
          }));
  }

  /**
   * Query user list details
   *
   * @param accountList user uuid list
   * @return Return User Details
   */
  @CheckToken
  @Override
  public Observable<List<CorporateContactInfoModel>> downloadUserDetailList(final List<String> accountList) {
    // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
    TokenAspect.aspectOf().authPoint(null);
    HCLog.i(TAG, "[downloadUserDetailList] start.");

    // A null or empty list returns an empty list at once, and no request is made.
    if (accountList == null || accountList.size() == 0) {
      HCLog.i(TAG, "[downloadUserDetailList] invalid uuidList.");
      return Observable.just(new ArrayList<CorporateContactInfoModel>());
    }

    HCLog.i(TAG, "[downloadUserDetailList] uuid count: " + accountList.size());

    return Observable.create(emitter -> {
        // The body is built inside create, so it is rebuilt for each subscription. Each uuid
        // becomes {"id": uuid}; uuidList holds the formatted ids and is used only for the log
        // line.
        JSONArray jsonArray = new JSONArray();
        List<String> uuidList = new ArrayList<String>();
        JSONObject jsonObject;

        for (String uuid : accountList) {
          jsonObject = new JSONObject();
          jsonArray.put(jsonObject.put("id", uuid));
          uuidList.add(StringUtil.formatString(uuid));
        }

        HCLog.i(TAG, "[downloadUserDetailList] uuidList: " + uuidList);

        // The same anonymous-user filter as in downloadMyInfo applies: no request is sent and
        // nothing is emitted while the user is anonymous.
        ContactRequestDepency.waitContactRequestDepency(mApplication)
            .filter(contactRequestDepency -> {
              boolean isAnonymous = NativeSDK.getConfStateApi().getSelfIsAnonymous();
              HCLog.i(TAG, "downloadUserDetailList getSelfIsAnonymous " + isAnonymous);
              return !isAnonymous;
            })
            .subscribe(info -> {
                HCLog.i(TAG,
                    "[downloadUserDetailList] token: " + StringUtil.formatString(info.getToken()));
                String host = info.getHost();
                int port = info.getPort();
                HCLog.d(TAG, "[downloadUserDetailList] host ." + host + "  port:" + port);
                // This is the same batch endpoint that downloadMyInfo uses. Here the array carries
                // every requested id.
                String url = String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/abs/users/list", host, port);
                HCLog.d(TAG, "[downloadUserDetailList] url " + url);

                // A JSONException thrown by parseContactInfo inside the success consumer goes to
                // the error handler, and from there to emitter.onError.
                RxHttp.postJson(url)
                    .addHeader("X-Auth-Token", info.getToken())
                    .setJsonParams(jsonArray.toString())
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .asString()
                    .subscribe(response -> parseContactInfo(emitter, response), error -> {
                        HCLog.w(TAG, "[downloadUserDetailList] Failure:" + error.toString());

                        if (error instanceof HttpStatusCodeException) {
                          HttpStatusCodeException hscException = (HttpStatusCodeException) error;
                          emitter.onError(new ServerException(hscException.getStatusCode(),
                              hscException.getResponseHeaders().get("x-request-id")));
                        } else {
                          emitter.onError(error);
                        }
                      }
                  );
              }, error -> {
                HCLog.e(TAG, "[downloadUserDetailList] origin Failure:" + error.toString());
                emitter.onError(error);
              }
          );
      }
    );
  }

  /**
   * Turns the reply array into one list. Each element is converted through
   * CorporateContactInfoV1Model, and entries without a name are left out. For example, three
   * entries with one nameless give a list of two. An empty array emits an empty list.
   */
  private void parseContactInfo(
      ObservableEmitter<List<CorporateContactInfoModel>> emitter, String response)
      throws JSONException {
    HCLog.i(TAG, "[downloadUserDetailList] get valid response.");
    List<CorporateContactInfoModel> userList = new ArrayList<>();

    JSONArray responseJson = new JSONArray(response);

    for (int idx = 0; idx < responseJson.length(); idx++) {
      JSONObject userJson = (JSONObject) responseJson.get(idx);
      CorporateContactInfoV1Model model = new CorporateContactInfoV1Model(userJson);
      CorporateContactInfoModel corporateMember = model.toCorporateContactInfoModel();

      if (StringUtil.isEmpty(corporateMember.getName())) {
        HCLog.i(TAG, "[downloadUserDetailList] Invalid for uuid: "
            + corporateMember.getAccount());
      } else {
        userList.add(corporateMember);
      }
    }
    HCLog.i(TAG, "[downloadUserDetailList] count: " + userList.size());
    emitter.onNext(userList);
  }

  /*------------------------- Query contacts and address book information -----------------------------*/

  /**
   * Querying User Details
   *
   * @param account Enterprise account, mobile number, landline number
   * @return Return User Details
   */
  @Override
  public Observable<CorporateContactInfoModel> queryUserDetailByNumber(String account) {
    HCLog.d(TAG, "[queryUserDetailByNumber] start.");

    // Because the null check runs inside create, a null account reaches the subscriber as
    // Common_Api_ArgsError and is not thrown at call time.
    return Observable.<CorporateContactInfoModel>create(emitter ->
    {
      if (null == account) {
        emitter.onError(new BizException(Error.Common_Api_ArgsError));
        return;
      }

      // The one-argument queryUserDetail fetches the first page of up to 200 matches for the
      // number.
      queryUserDetail(account).subscribe(response -> {
          HCLog.i(TAG, "[queryUserDetailByNumber] response: " + response.getTotalCount());

          CorporateContactInfoModel model = new CorporateContactInfoModel();

          // With a total count of 0, the empty model created above is emitted instead of an error.
          if (response.getTotalCount() > 0) {
            List<CorporateContactInfoModel> modelList = response.getCorporateContactInfoModelList();
            int totalCount = response.getTotalCount();
            // Caps the scan at the list size in both branches, so get(idx) stays in range. For
            // example, a count of 350 with 200 entries scans 200, and a count of 50 with 50
            // entries scans 50.
            if (totalCount > 200) {
              totalCount = Math.min(200, modelList.size());
            } else {
              totalCount = modelList.size();
            }

            // Each entry is checked against its bind number, then mobile, then short phone, then
            // office phone. The first entry that matches any of them is taken and the loop stops.
            // If nothing matches, the empty model is emitted.
            for (int idx = 0; idx < totalCount; idx++) {
              CorporateContactInfoModel resModel = modelList.get(idx);

              if (resModel.getBindNum().equals(account)) {
                model = resModel;
                HCLog.i(TAG, "[queryUserDetailByNumber] succeed, bind_no matched.");
                break;
              } else if (resModel.getMobile().equals(account)) {
                model = resModel;
                HCLog.i(TAG, "[queryUserDetailByNumber] succeed, mobile matched.");
                break;
              } else if (resModel.getShortPhone().equals(account)) {
                model = resModel;
                HCLog.i(TAG, "[queryUserDetailByNumber] succeed, short_phone matched.");
                break;
              } else if (resModel.getOfficePhone().equals(account)) {
                model = resModel;
                HCLog.i(TAG, "[queryUserDetailByNumber] succeed, office_phone2 matched.");
                break;
              }
            }
          }  else {
            HCLog.i(TAG, "[queryUserDetailByNumber] getTotalCount = 0.");
          }

          emitter.onNext(model);
        }, error -> {
          HCLog.e(TAG, "[queryUserDetailByNumber] failed: " + error.toString());
          emitter.onError(error);
        }
      );
    });
  }

  /**
   * Query for a list of user data
   *
   * @param account number
   * @return Return User Details
   */
  @Override
  public Observable<List<CorporateContactInfoModel>> queryUserDetailsByNumber(String account) {
    HCLog.d(TAG, "[queryUserDetailsByNumber] start: " + StringUtil.formatString(account));

    // A one-element array lets the flatMap lambda store the cached own info, since a plain local
    // variable cannot be assigned inside a lambda.
    MyInfoModel[] myInfoModels = new MyInfoModel[1];
    return Observable.create(emitter -> {

      // flatMap holds the search back until the own-info cache has delivered a value, then
      // switches to the search result.
      MyInfoCache.getInstance(mApplication).getCacheDataAsyncBlock()
          .flatMap(myInfoModel -> {
            myInfoModels[0] = myInfoModel;
            return queryUserDetail(account);
          })
          .subscribe(response -> {
              HCLog.i(TAG, "[queryUserDetailsByNumber] response: " + response.getTotalCount());
              List<CorporateContactInfoModel> modelList = new ArrayList<CorporateContactInfoModel>();
              // With a total count of 0, the empty list created above stays in place, so an empty
              // list is emitted.
              if (response.getTotalCount() > 0) {
                modelList = response.getCorporateContactInfoModelList();
              }
              // Removing through the iterator avoids a ConcurrentModificationException. Only
              // entries of type HW_VISION_MEMBER remain.
              Iterator<CorporateContactInfoModel> iterator = modelList.iterator();
              while (iterator.hasNext()) {
                CorporateContactInfoModel model = iterator.next();
                if (model.getType() != CorporateContactInfoModel.Type.HW_VISION_MEMBER) {
                  iterator.remove();
                }
              }
              // Sorts in the natural order that CorporateContactInfoModel defines.
              Collections.sort(modelList);
              emitter.onNext(modelList);
            }, error -> {
              HCLog.e(TAG, "[queryUserDetailsByNumber] failed: " + error.toString());
              emitter.onError(error);
            }
        );
    });
  }

  /**
   * Query the user details
   *
   * @param searchKey Search keywords
   * @return Return User Details
   */
  @Override
  public Observable<CorporateContactInfoSearchResultModel> queryUserDetail(String searchKey) {
    // Only the length of the key is logged, not its content.
    HCLog.i(TAG, "[queryUserDetail] first page, by searchKey: " + searchKey.length());

    // Fixes the first page at offset 0 and size 200. The number lookups above scan at most this
    // many entries.
    return Observable.create(emitter -> queryUserDetail(0, 200, searchKey)
        .subscribe(emitter::onNext, emitter::onError)
    );
  }

  /**
   * Query the user details
   *
   * @param index     Index of the paging
   * @param pageSize  Number of pages
   * @param searchKey Search keywords
   * @return Returns the user details of the query
   */
  @Override
  public Observable<CorporateContactInfoSearchResultModel> queryUserDetail(final int index, final int pageSize,
      final String searchKey) {
    HCLog.i(TAG, "[queryUserDetail] offset: " + index);

    return Observable.create(emitter ->
    {
      // An empty department code, querySubDept true and scope ALL search the whole directory.
      // Errors are forwarded unchanged.
      queryUserDetail(index, pageSize, searchKey, "",
          true, CorporateContactSearchConstant.CorporateContactSearchScope.ALL).subscribe(
          emitter::onNext, emitter::onError);

    });
  }

  /**
   * Query the hard terminals
   *
   * @param index     Index of the paging
   * @param pageSize  Number of pages
   * @param searchKey Search keywords
   * @return Returns the hard terminals of the query
   */
  @Override
  public Observable<CorporateContactInfoSearchResultModel> queryHardTerminal(final int index, final int pageSize,
      final String searchKey) {
    HCLog.i(TAG, "[queryHardTerminal] offset: " + index);

    return Observable.create(emitter ->
    {
      // Limits the search to scope HARD_TERMINAL. On failure it logs and emits an empty result
      // model, so subscribers never receive onError from this method.
      queryUserDetail(index, pageSize, searchKey, "",
          true, CorporateContactSearchConstant.CorporateContactSearchScope.HARD_TERMINAL)
          .subscribe(emitter::onNext
              , error -> {
                HCLog.e(TAG, "[queryHardTerminal] failed: " + error.toString());
                emitter.onNext(new CorporateContactInfoSearchResultModel());
              });
    });
  }

  /**
   * Query the user details
   *
   * @param offset    Index of the paging
   * @param pageSize  Number of pages
   * @param searchKey Search keywords
   * @return Returns the user details of the query
   */
  @Override

  public Observable<CorporateContactInfoSearchResultModel> queryUserDetails(final int offset, final int pageSize,
      final String searchKey) {
    HCLog.i(TAG, "[queryUserDetails] offSet: " + offset);

    return Observable.create(emitter ->
    {
      // Runs the same whole-directory search as the paged queryUserDetail, except that failures
      // become an empty result model instead of an error.
      queryUserDetail(offset, pageSize, searchKey, "",
          true, CorporateContactSearchConstant.CorporateContactSearchScope.ALL)
          .subscribe(emitter::onNext
              , error -> {
                HCLog.e(TAG, "[queryUserDetails] failed: " + error.toString());
                emitter.onNext(new CorporateContactInfoSearchResultModel());
              });
    });
  }

  /**
   * Query the user details from the server; fails with a timeout error after 10 seconds
   */
  @CheckToken
  @Override
  public Observable<CorporateContactInfoSearchResultModel> queryUserDetail(final int index, final int pageSize,
      final String searchKey, String deptCode, boolean querySubDept, CorporateContactSearchConstant.CorporateContactSearchScope searchScope) {
    // The @CheckToken advice: installs the interceptor that refreshes the token on a 401.
    TokenAspect.aspectOf().authPoint(null);
    HCLog.i(TAG, "[queryUserDetail] from server, searchKey: " + (searchKey == null ? 0 : searchKey.length()));

    return Observable.create(emitter ->
    {
      // A null search key ends the stream with Common_Api_ArgsError before any timer or request
      // starts.
      if (null == searchKey) {
        emitter.onError(new BizException(Error.Common_Api_ArgsError));
        return;
      }
      // If neither response handler has run within 10 seconds, the subscriber receives a
      // "queryUserDetail timeout" error. Both handlers dispose this timer once they have emitted.
      final Disposable mDispose = Observable.timer(10000, TimeUnit.MILLISECONDS).subscribe(
          (stat) -> {
            HCLog.i(TAG, "start queryUserDetail in delay call");
            emitter.onError(new Throwable("queryUserDetail timeout"));
          },
          (e) -> {
            HCLog.e(TAG, e.toString());
          }
      );

      // This path has no anonymous-user filter. A failure while waiting for the dependency is only
      // logged, so in that case the timer is what ends the stream.
      ContactRequestDepency.waitContactRequestDepency(mApplication)
          .subscribe(info -> {
            String host = info.getHost();
            int port = info.getPort();
            String url = String.format(Locale.ENGLISH,
                "https://%s:%d/v1/usg/abs/users", host, port);
            HCLog.d(TAG, "[queryUserDetail] url " + url);
            // A GET with query parameters. This path sends the token as X-Access-Token, while the
            // upload and list-download paths use X-Auth-Token.
            RxHttp.get(url)
                .addHeader("X-Access-Token", info.getToken())
                .add("offset", index)
                .add("limit", pageSize)
                .add("searchKey", searchKey)
                .add("deptCode", deptCode)
                .add("querySubDept", querySubDept)
                .add("searchScope", searchScope.getDescribe())
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .asString()
                .subscribe(response -> {
                      HCLog.i(TAG, "[queryUserDetail] get valid response.");
                      JSONObject responseJson = new JSONObject(response);
                      // The offset, limit and count fields from the reply are copied into the
                      // result model. For example, offset 0, limit 200 and count 350 with 200 data
                      // entries means 350 matches in total, with this page holding the first 200.
                      int curOffSet = responseJson.getInt("offset");
                      int curPageSize = responseJson.getInt("limit");
                      int totalSize = responseJson.getInt("count");
                      List<CorporateContactInfoModel> list = new ArrayList<CorporateContactInfoModel>();

                      JSONArray jsonArray = responseJson.getJSONArray("data");

                      for (int idx = 0; idx < jsonArray.length(); idx++) {
                        JSONObject userJson = (JSONObject) jsonArray.get(idx);
                        list.add(new CorporateContactInfoV1Model(userJson).toCorporateContactInfoModel());
                      }

                      CorporateContactInfoSearchResultModel model = new CorporateContactInfoSearchResultModel();
                      model.setPageIndex(curOffSet);
                      model.setPageSize(curPageSize);
                      model.setTotalCount(totalSize);
                      model.setCorporateContactInfoModelList(list);
                      emitter.onNext(model);
                      // Cancels the pending timeout once a result has been emitted.
                      if (!mDispose.isDisposed()) {
                        mDispose.dispose();
                      }
                    }, error -> {
                      HCLog.e(TAG, "[queryUserDetail] from server, Failure: " + error.toString());

                      if (error instanceof HttpStatusCodeException) {
                        HttpStatusCodeException hscException = (HttpStatusCodeException) error;
                        emitter.onError(new ServerException(hscException.getStatusCode(),
                            hscException.getResponseHeaders().get("x-request-id")));
                      } else {
                        emitter.onError(error);
                      }
                      if (!mDispose.isDisposed()) {
                        mDispose.dispose();
                      }
                    }
                );
          }, error -> HCLog.e(TAG, "[queryUserDetail] from server, error message: " + error.toString()));
    });
  }

  /**
   * Query user details based on the open platform account
   *
   * @param thirdAccountId Open platform account
   * @return Return User Details
   */
  @Override
  public Observable<CorporateContactInfoModel> queryUserDetailByThirdAccount(String thirdAccountId) {

    // A null id returns Observable.error at once, so no dependency wait or request takes place.
    if (null == thirdAccountId) {
      return Observable.error(new BizException(Error.Common_Api_ArgsError));
    }

    HCLog.i(TAG, "[queryUserListByThirdAccount] from server, searchKey: " + thirdAccountId.length());

    return Observable.create(emitter -> {
      ContactRequestDepency.waitContactRequestDepency(mApplication)
          .filter(contactRequestDepency -> {
            boolean isAnonymous = NativeSDK.getConfStateApi().getSelfIsAnonymous();
            HCLog.i(TAG, "queryUserDetailByThirdAccount getSelfIsAnonymous " + isAnonymous);
            return !isAnonymous;
          })
          .subscribe(info -> {
          String host = info.getHost();
          int port = info.getPort();
          // The id type is passed as the query parameter idType=THIRD_ACCOUNT. The body is the
          // one-element array [{"id": thirdAccountId}].
          String url = String.format(Locale.ENGLISH,
                "https://%s:%d/v1/usg/abs/users/list?idType=THIRD_ACCOUNT",
                host, port);
            HCLog.d(TAG, "[queryUserDetail] url " + url);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
              jsonArray.put(jsonObject.put("id", thirdAccountId));
              RxHttp.postJson(url)
                  .addHeader("X-Access-Token", info.getToken())
                  .setJsonParams(jsonArray.toString())
                  .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                  .asString()
                  .subscribe(response -> parseUserDetail(emitter, response)
                      , error -> {
                          HCLog.e(TAG, "[queryUserDetail] from server, Failure: " + error.toString());
                          if (error instanceof HttpStatusCodeException) {
                            HttpStatusCodeException hscException = (HttpStatusCodeException) error;
                            emitter.onError(new ServerException(hscException.getStatusCode(),
                                hscException.getResponseHeaders().get("x-request-id")));
                          } else {
                            emitter.onError(error);
                          }
                        }
                  );
            }, error -> {
              HCLog.e(TAG, "[queryUserDetail] from server, error message: " + error.toString());
              emitter.onError(error);
            });
    });
  }

  /**
   * An empty reply array gives Contact_CONTACT_NotExisted. Otherwise element 0 is parsed, and a
   * nonzero status code also gives NotExisted. On status 0, the same JSON is parsed again and
   * converted into the emitted model. A JSONException from either parse is caught and forwarded
   * through onError.
   */
  private void parseUserDetail(ObservableEmitter<CorporateContactInfoModel> emitter, String response)
      throws JSONException {
    JSONArray responseJson = new JSONArray(response);

    if (responseJson.length() == 0) {
      HCLog.w(TAG, "[queryUserDetail] from server, missing returnCode.");
      emitter.onError(new BizException(Error.Contact_CONTACT_NotExisted));
    } else {
      HCLog.i(TAG, "[queryUserDetail] get valid response.");
      JSONObject userJson = responseJson.getJSONObject(0);
      try {
        CorporateContactInfoV1Model corporateContactInfo =
            new CorporateContactInfoV1Model(userJson);
        if (corporateContactInfo.getStatusCode() != 0) {
          emitter.onError(new BizException(Error.Contact_CONTACT_NotExisted));
        } else {
          CorporateContactInfoModel model =
              new CorporateContactInfoV1Model(userJson).toCorporateContactInfoModel();
          emitter.onNext(model);
        }
      } catch (JSONException ex) {
        emitter.onError(ex);
      }
    }
  }

  /**
   * Query the enterprise address book account mapping details
   *
   * @param accountNo account number
   * @return Return User Details
   */
  @Override
  public Observable<CorporateContactInfoModel> queryUserDetailByAccount(String accountNo) {

    HCLog.d(TAG, "[queryUserDetailByAccount] start.");

    return Observable.create(emitter ->
    {

      // A null account reaches the subscriber as Common_Api_ArgsError.
      if (null == accountNo) {
        emitter.onError(new BizException(Error.Common_Api_ArgsError));
        return;
      }

      queryUserDetail(accountNo).subscribe(response -> {
          HCLog.i(TAG, "[queryUserDetailByAccount] response: " + response.getTotalCount());

          CorporateContactInfoModel model = new CorporateContactInfoModel();

          if (response.getTotalCount() > 0) {
            List<CorporateContactInfoModel> modelList = response.getCorporateContactInfoModelList();
            // Scans at most the smaller of the total count and the returned list size. Only the
            // show account is compared, and if no entry matches, the empty model is emitted.
            int totalCount = Math.min(response.getTotalCount(), modelList.size());
            for (int idx = 0; idx < totalCount; idx++) {
              CorporateContactInfoModel resModel = modelList.get(idx);

              if (resModel.getShowAccount().equals(accountNo)) {
                model = resModel;
                HCLog.i(TAG, "[queryUserDetailByAccount] succeed, getShow_account matched.");
                break;
              }
            }
          }  else {
            HCLog.i(TAG, "[queryUserDetailByAccount] getTotalCount = 0.");
          }
          emitter.onNext(model);
        }, error -> {
          HCLog.e(TAG, "[queryUserDetailByAccount] failed: " + error.toString());
          emitter.onError(error);
        }
      );
    });
  }

  /**
   * Uploading information
   *
   * @param key   key
   * @param value value
   * @return Return True for success
   */
  private Observable<Boolean> uploadContactInfo(String key, String value) {
    // The value is logged through StringUtil.formatName, not as raw text.
    HCLog.i(TAG, "[uploadContactInfo] start. key:" + key + "value:"
        + StringUtil.formatName(value));
    // A failure of waitContactRequestDepency is logged and passed on to the subscriber.
    return Observable.create(emitter -> ContactRequestDepency.waitContactRequestDepency(mApplication)
        .subscribe(info ->
            RxHttp.putJson(
                String.format(Locale.ENGLISH, "https://%s:%d/v1/usg/dcs/member", info.getHost(), info.getPort()))
                .addHeader("X-Auth-Token", info.getToken())
                .setJsonParams(new JSONObject().put(key, value).toString())
                .asString()
                .subscribe(response -> {
                    // One second after a successful PUT, MyInfoCache reloads the user's own info
                    // from USG. The outcome of that reload is only logged.
                    TimerTask task = new TimerTask() {
                      @Override
                      public void run() {
                        HCLog.i(TAG, "[uploadContactInfo] update my info");
                        MyInfoCache.getInstance(mApplication).loadMyInfoFromUSG()
                            .subscribe(iinfo -> HCLog.i(TAG, "loadMyInfoFromUSG"),
                                throwble -> HCLog.e(TAG,throwble.toString()));
                      }
                    };

                    // Each successful upload creates a new Timer to run the reload once.
                    Timer timer = new Timer();
                    timer.schedule(task, 1000);
                    HCLog.i(TAG, "[uploadContactInfo] succeed.");
                    // true is emitted right after the reload is scheduled, before the reload
                    // itself has run.
                    emitter.onNext(true);
                  },
                    error -> {
                      HCLog.e(TAG, "[uploadContactInfo] failed: " + error.toString());

                      // Status-code failures of the PUT become ServerException. Other errors are
                      // forwarded unchanged.
                      if (error instanceof HttpStatusCodeException) {
                        HttpStatusCodeException hscException = (HttpStatusCodeException) error;
                        emitter.onError(new ServerException(hscException.getStatusCode(),
                            hscException.getResponseHeaders().get("x-request-id")));
                      } else {
                        emitter.onError(error);
                      }
                    }),
            error -> {
              HCLog.e(TAG, error.toString());
              emitter.onError(error);
            }));
  }

  /**
   * Query the my department Info
   *
   * @param offset   offset
   * @param pageSize page size
   * @return Return contact list result
   */
  @Override
  public Observable<CorporateContactInfoSearchResultModel> queryUserDetailsMyDept(int offset, int pageSize) {
    // The application passed to the department cache comes from Utils.getApp(), not from
    // mApplication.
    return Observable.create(emitter -> {
        // The user's department code is fetched first. The search then uses an empty key, that
        // code, and querySubDept false. A failed search emits an empty result model. A failure
        // while getting the department code is only logged, so nothing is emitted in that case.
        DepartmentTreeInfoCache.getInstance(Utils.getApp()).getMyDepartmentCode()
            .subscribe(departmentCode -> queryUserDetail(offset, pageSize, "", departmentCode,
                    false, CorporateContactSearchConstant.CorporateContactSearchScope.ALL)
                    .subscribe(response -> emitter.onNext(response), error -> {
                                HCLog.e(TAG, "[queryUserDetails] failed: " + error.toString());
                                emitter.onNext(new CorporateContactInfoSearchResultModel());
                              }), throwable -> HCLog.e(TAG, throwable.toString())
            );
        }
    );
  }
}
