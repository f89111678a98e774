/*
 * Tests the contact APIs against a MeetingServer whose routes are backed by in-memory lists that
 * the handlers read and change. setUp logs in and seeds four users, the last being the logged-in
 * user in department D11. Each test calls a HWMBizSdk getter or a contact DB, then asserts the
 * result together with the requests the routes recorded. Some tests re-register a route to change
 * its answer. tearDown restores the default locale and closes the server.
 */
package com.huawei.hwmbiz.contact.api.impl;

import static com.huawei.testsupport.ServerRoutes.error;
import static com.huawei.testsupport.ServerRoutes.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.cache.ExternalContactsCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoSearchResultModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.CorporateContactInfoDB;
import com.huawei.hwmbiz.contact.db.ExternalContactInfoDB;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmbiz.contact.db.impl.ExternalContactInfoDBImpl;
import com.huawei.hwmbiz.contact.db.impl.HeadPortraitInfoDBImpl;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;
import com.huawei.testsupport.ServerRoutes;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Corporate contacts, departments, external contacts, head portraits, phone binding and the
 * account's corporation, through the HWMBizSdk getters against the meeting server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactApiTest {
    private static final String USERS = "/v1/usg/abs/users";

    private static final String USERS_LIST = "/v1/usg/abs/users/list";

    private static final String EXTERNAL = "/v1/usg/abs/personal-external-contacts";

    private static final String IMAGES = "/v1/usg/abs/profile-images";

    /**
     * Backs search and list-by-id, and bindContact writes the bound phone into the logged-in
     * user's entry here.
     */
    private final List<JSONObject> users = new ArrayList<>();

    /**
     * Maps each contact to the last verification code sent to it, and the bind handler checks
     * against it.
     */
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    /**
     * Backs the external-contact routes, and addExternal gives each entry an id of the form x1, x2
     * and so on.
     */
    private final List<JSONObject> externals = new ArrayList<>();

    /**
     * A test that registers the same method and path again, as the 401 and failure tests do, gets
     * its own answer from then on.
     */
    private final ServerRoutes routes = new ServerRoutes()
        .on("GET", USERS, this::searchUsers)
        .on("POST", USERS_LIST, this::listUsers)
        .on("GET", "/v1/usg/abs/departments/", request -> json(DEPARTMENTS))
        .on("GET", "/v1/usg/dcs/member", request -> json("{\"name\":\"Alice\",\"corp\":{\"name\":\"Acme\"}}"))
        .on("POST", "/v1/usg/dcs/member/verification-code", this::sendCode)
        .on("PUT", "/v1/usg/dcs/member/contact", this::bindContact)
        .on("POST", EXTERNAL, this::addExternal)
        .on("GET", EXTERNAL, request -> json(page(externals, 0, externals.size())))
        .on("GET", IMAGES, this::image);

    /**
     * Department tree D0 > D1 > D11, plus D2 under D0. D0, D1 and D11 are self nodes and D11 is
     * the leaf, so pre-order is D0, D1, D11, D2 and the deepest self node is D11.
     */
    private static final String DEPARTMENTS = "{\"deptCode\":\"D0\",\"deptName\":\"Acme\",\"isSelfNode\":true,"
        + "\"isLeafNode\":false,\"childDepts\":[{\"deptCode\":\"D1\",\"deptName\":\"R&D\",\"isSelfNode\":true,"
        + "\"isLeafNode\":false,\"childDepts\":[{\"deptCode\":\"D11\",\"deptName\":\"Mobile\",\"isSelfNode\":true,"
        + "\"isLeafNode\":true}]},{\"deptCode\":\"D2\",\"deptName\":\"Sales\",\"isSelfNode\":false}]}";

    private MeetingServer server;

    private LoggedIn user;

    /**
     * The locale is captured when the instance is built, so tearDown can undo the ar-EG test.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start(routes).trustedByApp();
        user = LoggedIn.login(server);
        users.add(user("u-bob", "Bob", "D11"));
        users.add(user("u-bonnie", "Bonnie", "D2"));
        users.add(user("u-carl", "Carl", "D11"));
        // This list order is the order searches return. Alice has the logged-in uuid, so she is
        // the account whose phone gets bound.
        users.add(user(user.uuid, "Alice", "D11"));
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(defaultLocale);
        server.close();
    }

    @Test
    public void searchReturnsTheServersUsers() {
        // A case-insensitive substring match of "bo" finds Bob and Bonnie, and getTotalCount comes
        // from the page's count field.
        CorporateContactInfoSearchResultModel result =
            LoggedIn.await(HWMBizSdk.getCorporateContactInfoApi().queryUserDetail(0, 20, "bo"));

        assertEquals(2, result.getTotalCount());
        assertEquals(Arrays.asList("Bob", "Bonnie"), names(result.getCorporateContactInfoModelList()));
        RecordedRequest request = routes.requests("GET", USERS).get(0);
        // The request carries the login token in X-Access-Token and searches with scope "all".
        assertEquals(user.token, request.getHeader("X-Access-Token"));
        assertEquals("all", request.getRequestUrl().queryParameter("searchScope"));
    }

    @Test
    public void searchAnswered401IsRetriedWithTheRefreshedToken() {
        // Only the current access token gets results, and any other token is answered 401.
        routes.on("GET", USERS, request -> ShadowIHwmLogin.getAccessToken().equals(request.getHeader("X-Access-Token"))
            ? searchUsers(request) : error(401, "000000001"));
        // The token refresh runs while the app shows an activity.
        user.application.registerActivityLifecycleCallbacks(HCActivityManager.getInstance());
        Robolectric.buildActivity(Activity.class).setup();
        // The expired token makes the first request fail with 401. After the refresh the retry
        // succeeds, for exactly two requests in total.
        ShadowIHwmLogin.expireAccessToken();

        CorporateContactInfoSearchResultModel result =
            LoggedIn.await(HWMBizSdk.getCorporateContactInfoApi().queryUserDetail(0, 20, "carl"));

        assertEquals(Arrays.asList("Carl"), names(result.getCorporateContactInfoModelList()));
        assertEquals(2, routes.requests("GET", USERS).size());
    }

    @Test
    public void departmentTreeListsPreOrderAndMyDepartmentIsTheDeepestSelfNode() {
        List<DepartmentInfoModel> departments =
            LoggedIn.await(DepartmentInfoImpl.getInstance(user.application).downloadDepartmentInfo(null));
        DepartmentContactInfoModel members =
            LoggedIn.await(DepartmentInfoImpl.getInstance(user.application).downloadDepartmentContactInfo("D2", 1));
        CorporateContactInfoSearchResultModel myDept =
            LoggedIn.await(HWMBizSdk.getCorporateContactInfoApi().queryUserDetailsMyDept(0, 20));

        assertEquals(Arrays.asList("D0", "D1", "D11", "D2"),
            departments.stream().map(DepartmentInfoModel::getDeptCode).collect(Collectors.toList()));
        assertEquals("D1", departments.get(2).getParentCode());
        assertEquals(Arrays.asList("D11"), departments.get(1).getChildDeptsCode());
        assertEquals(Arrays.asList("Bonnie"), names(members.getAllLevelTotalList()));
        // My department is D11, the deepest self node, so its users come back in list order: Bob,
        // Carl, Alice.
        assertEquals(Arrays.asList("Bob", "Carl", "Alice"), names(myDept.getCorporateContactInfoModelList()));
        // The department members query was request 0, so request 1 is the my-department query,
        // filtered to D11 without sub-departments.
        HttpUrl myDeptQuery = routes.requests("GET", USERS).get(1).getRequestUrl();
        assertEquals("D11", myDeptQuery.queryParameter("deptCode"));
        assertEquals("false", myDeptQuery.queryParameter("querySubDept"));
    }

    @Test
    public void serverFailuresBecomeContactErrors() {
        routes.on("GET", USERS, request -> error(500, "000000002"));

        // A 500 becomes a ServerException carrying Contact_HTTP_Error500.
        assertEquals(Error.Contact_HTTP_Error500, serverError(HWMBizSdk.getCorporateContactInfoApi()
            .queryUserDetail(0, 20, "bo")).getError());
        // The paged prefix search hands an empty result instead of the failure.
        assertEquals(0, LoggedIn.await(HWMBizSdk.getCorporateContactInfoApi().queryUserDetails(0, 20, "bo"))
            .getTotalCount());
        // One id must give one user: an id the server does not know is an error.
        assertEquals(Error.Contact_BASIC_UnknownError,
            failure(HWMBizSdk.getCorporateContactInfoApi().downloadUserDetail("u-nobody")).getError());

        routes.on("POST", USERS_LIST, request -> error(404, "000000001"));
        ServerException notFound = serverError(HWMBizSdk.getCorporateContactInfoApi().downloadUserDetail("u-bob"));
        assertEquals(Error.Contact_HTTP_Error404, notFound.getError());
        // The request id of the failed response is kept on the exception.
        assertEquals("req-404", notFound.getRequestId());
    }

    @Test
    public void phoneIsBoundWithTheCodeTheServerSent() throws Exception {
        // A seven-digit number is rejected locally, and no request reaches the server.
        assertEquals(Error.Contact_PHONE_NUM_FormatError,
            failure(HWMBizSdk.getMobilePhoneApi().sendVerifyCode("1380000")).getError());
        assertEquals(0, routes.requests("POST", "/v1/usg/dcs/member/verification-code").size());

        // The SDK sends the number with a +86 prefix, and sendCode stores code 100000 for it as
        // the first code.
        LoggedIn.await(HWMBizSdk.getMobilePhoneApi().sendVerifyCode("13800000002"));
        // A wrong code makes bindContact answer 400, which becomes
        // Contact_PHONE_NUM_VerifyCodeError.
        assertEquals(Error.Contact_PHONE_NUM_VerifyCodeError,
            failure(HWMBizSdk.getMobilePhoneApi().bindPhone("13800000002", "000000")).getError());
        LoggedIn.await(HWMBizSdk.getMobilePhoneApi().bindPhone("13800000002", sentCodes.get("+8613800000002")));

        assertEquals("+8613800000002", user(user.uuid).optString("phone"));
        // The corporation name comes from the member route's corp.name, "Acme".
        assertEquals("Acme", LoggedIn.await(HWMBizSdk.getMyAccountInfoApi().getMyCorpName()));
    }

    @Test
    public void externalContactsAreAddedAndListedByName() throws Exception {
        // Zoe is added first and gets x1; Dan gets x2.
        LoggedIn.await(HWMBizSdk.getExternalContactInfoApi().addExternalContact(external("Zoe")));
        LoggedIn.await(HWMBizSdk.getExternalContactInfoApi().addExternalContact(external("Dan")));

        List<ExternalContactInfoModel> contacts =
            LoggedIn.await(HWMBizSdk.getExternalContactInfoApi().queryExternalContact(""));

        // The list is sorted by name, not by the order of adding.
        assertEquals(Arrays.asList("Dan", "Zoe"),
            contacts.stream().map(ExternalContactInfoModel::getName).collect(Collectors.toList()));
        assertEquals("x2", contacts.get(0).getId());
    }

    @Test
    public void deletingTheLastExternalContactAlsoDropsOnesDeletedElsewhere() throws Exception {
        routes.on("POST", EXTERNAL + "/delete", request -> {
            String ids = request.getBody().readUtf8();
            // The handler removes every contact whose quoted id appears in the request body.
            externals.removeIf(contact -> ids.contains("\"" + contact.optString("id") + "\""));
            return json("{}");
        });
        LoggedIn.await(HWMBizSdk.getExternalContactInfoApi().addExternalContact(external("Zoe")));
        LoggedIn.await(HWMBizSdk.getExternalContactInfoApi().addExternalContact(external("Dan")));
        ExternalContactInfoDB db = ExternalContactInfoDBImpl.getInstance(user.application);
        // The test waits until both contacts are stored locally before the deletes.
        LoggedIn.idleUntil(() -> LoggedIn.await(db.queryAllExternalContact()).size() == 2, "both contacts stored");

        // Dan is deleted on another device, then Zoe here.
        externals.removeIf(contact -> "Dan".equals(contact.optString("name")));
        // Only Zoe is deleted here. The server now holds no contacts, and the local store must
        // follow it, dropping Dan too.
        LoggedIn.await(HWMBizSdk.getExternalContactInfoApi().deleteExternalContact("x1"));

        LoggedIn.idleUntil(() -> LoggedIn.await(db.queryAllExternalContact()).isEmpty(), "no stored contact");
        assertTrue(ExternalContactsCache.getInstance(user.application).getCacheData().isEmpty());
    }

    @Test
    public void headPortraitIsDownloadedOnceThenRevalidatedByEtag() {
        HeadPortraitInfoModel first =
            LoggedIn.await(HWMBizSdk.getHeadPortraitInfoApi().downloadHeadPortrait("u-bob", HeadPortraitSize.SMALL));
        assertEquals("\"v1\"", first.getEtagSmall());
        assertEquals(4, new File(first.getPath()).length());
        // The test waits until the etag is stored, because the second request's If-None-Match
        // depends on it.
        LoggedIn.idleUntil(() -> "\"v1\"".equals(LoggedIn.await(HeadPortraitInfoDBImpl
            .getInstance(user.application).queryHeadPortraitInfo("u-bob")).getEtagSmall()), "the stored etag");

        HeadPortraitInfoModel second =
            LoggedIn.await(HWMBizSdk.getHeadPortraitInfoApi().downloadHeadPortrait("u-bob", HeadPortraitSize.SMALL));

        // The 304 keeps the same file at the same path with its 4 bytes.
        assertEquals(first.getPath(), second.getPath());
        assertEquals(4, new File(second.getPath()).length());
        List<RecordedRequest> requests = routes.requests("GET", IMAGES);
        assertEquals("small", requests.get(0).getRequestUrl().queryParameter("size"));
        assertEquals("\"v1\"", requests.get(1).getHeader("if-none-match"));
    }

    @Test
    public void searchWorksWhereTheLocaleHasOtherDigits() {
        // The search must still find Carl under the ar-EG locale; tearDown restores the default.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));

        CorporateContactInfoSearchResultModel result =
            LoggedIn.await(HWMBizSdk.getCorporateContactInfoApi().queryUserDetail(0, 20, "carl"));

        assertEquals(Arrays.asList("Carl"), names(result.getCorporateContactInfoModelList()));
    }

    @Test
    public void storedContactKeepsItsOfficePhone() throws Exception {
        CorporateContactInfoModel dave = new CorporateContactInfoModel(user("u-dave", "Dave", "D1"));
        dave.setOfficePhone("+861012345");
        CorporateContactInfoDB db = CorporateContactInfoDBImpl.getInstance(user.application);
        LoggedIn.await(db.saveCorporateContactInfo(dave));

        // The office phone set on the model survives a save and a read back by "u-dave".
        assertEquals("+861012345", LoggedIn.await(db.queryCorporateContactInfoByAccount("u-dave")).getOfficePhone());
    }

    @Test
    public void storedExternalContactIsModified() throws Exception {
        ExternalContactInfoModel eve = external("Eve");
        eve.setId("x9");
        ExternalContactInfoDB db = ExternalContactInfoDBImpl.getInstance(user.application);
        LoggedIn.await(db.saveExternalContact(eve));
        eve.setName("Eva");
        // The stored row with id x9 is updated in place, and its name now reads Eva.
        LoggedIn.await(db.modifyExternalContact(eve));

        assertEquals("Eva", LoggedIn.await(db.queryExternalContactById("x9")).getName());
    }

    /**
     * Filters users by a case-insensitive name match and, when deptCode is present and not empty,
     * by that code appearing in the user's deptCodes text. The matches are then paged with the
     * offset and limit from the query.
     */
    private MockResponse searchUsers(RecordedRequest request) throws JSONException {
        HttpUrl url = request.getRequestUrl();
        String key = url.queryParameter("searchKey").toLowerCase();
        String dept = url.queryParameter("deptCode");
        List<JSONObject> found = users.stream()
            .filter(u -> u.optString("name").toLowerCase().contains(key))
            .filter(u -> dept == null || dept.isEmpty() || u.optJSONArray("deptCodes").toString().contains(dept))
            .collect(Collectors.toList());
        return json(page(found, Integer.parseInt(url.queryParameter("offset")),
            Integer.parseInt(url.queryParameter("limit"))));
    }

    private MockResponse listUsers(RecordedRequest request) throws JSONException {
        JSONArray found = new JSONArray();
        // The body is a JSON array of objects with an "id"; unknown ids are skipped, so
        // all-unknown input gives [].
        JSONArray ids = new JSONArray(request.getBody().readUtf8());
        for (int i = 0; i < ids.length(); i++) {
            JSONObject one = user(ids.getJSONObject(i).getString("id"));
            if (one != null) {
                found.put(one);
            }
        }
        return json(found);
    }

    private MockResponse sendCode(RecordedRequest request) throws JSONException {
        String contact = new JSONObject(request.getBody().readUtf8()).getString("contact");
        // The code is 100000 plus the number of contacts that already hold one: "100000" for the
        // first contact, "100001" for a second. Resending to the same contact overwrites its code.
        sentCodes.put(contact, String.valueOf(100000 + sentCodes.size()));
        return json("{}");
    }

    private MockResponse bindContact(RecordedRequest request) throws JSONException {
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        String contact = body.getString("contact");
        // A code that does not match the stored one, or a contact never sent a code, gets a 400.
        if (!body.getString("verificationCode").equals(sentCodes.get(contact))) {
            return error(400, "000000003");
        }
        user(user.uuid).put("phone", contact);
        return json("{}");
    }

    private MockResponse addExternal(RecordedRequest request) throws JSONException {
        // The id is x followed by the list size plus one, so the first contact gets x1 and the
        // second x2.
        JSONObject contact = new JSONObject(request.getBody().readUtf8()).put("id", "x" + (externals.size() + 1));
        externals.add(contact);
        return json(new JSONObject().put("id", contact.getString("id")));
    }

    private MockResponse image(RecordedRequest request) {
        // A matching If-None-Match gets a bodiless 304; any other request gets the 4-byte image
        // with etag "v1".
        if ("\"v1\"".equals(request.getHeader("if-none-match"))) {
            return new MockResponse().setResponseCode(304).setHeader("Etag", "\"v1\"");
        }
        return new MockResponse().setHeader("Etag", "\"v1\"").setBody(new Buffer().write(new byte[] {1, 2, 3, 4}));
    }

    private static JSONObject page(List<JSONObject> all, int offset, int limit) throws JSONException {
        JSONArray data = new JSONArray();
        // count is the total before paging. For example, 4 users with offset 0 and limit 20 give
        // count 4 and 4 data rows.
        all.stream().skip(offset).limit(limit).forEach(data::put);
        return new JSONObject().put("offset", offset).put("limit", limit).put("count", all.size()).put("data", data);
    }

    private JSONObject user(String id) {
        // Returns null when no user has the id.
        return users.stream().filter(u -> u.optString("id").equals(id)).findFirst().orElse(null);
    }

    private static JSONObject user(String id, String name, String dept) throws JSONException {
        // The account is the lowercased name at example.com, with status 0 and a single department
        // code.
        return new JSONObject().put("id", id).put("name", name).put("account", name.toLowerCase() + "@example.com")
            .put("statusCode", 0).put("type", "NORMAL_USER").put("deptCodes", new JSONArray().put(dept));
    }

    private static ExternalContactInfoModel external(String name) throws JSONException {
        return new ExternalContactInfoModel(new JSONObject().put("name", name).put("phone", "+99100"));
    }

    private static List<String> names(List<CorporateContactInfoModel> models) {
        return models.stream().map(CorporateContactInfoModel::getName).collect(Collectors.toList());
    }

    private static BizException failure(Observable<?> observable) {
        // Waits for either outcome, fails if a value came, and returns the first error cast to
        // BizException.
        TestObserver<?> observer = observable.test();
        LoggedIn.idleUntil(() -> observer.errorCount() > 0 || observer.valueCount() > 0, "the error");
        observer.assertNoValues();
        return (BizException) observer.errors().get(0);
    }

    private static ServerException serverError(Observable<?> observable) {
        return (ServerException) failure(observable);
    }
}
