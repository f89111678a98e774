/*
 * Drives the privacy API against a local server whose routes answer the latest-version query and
 * the sign upload. The route table lets a test swap the sign answer mid-test and read back the
 * requests each route received. setUp publishes the server as the app's default server, drops the
 * cached settings and then logs in. It replaces the UT handle with a proxy that records the fourth
 * argument of each call as an upload result, and then rebuilds PrivacyApiImpl. The tests check
 * which uploads reach the server and the result reported for each upload.
 */
package com.huawei.hwmbiz.login.api.impl;

import static com.huawei.testsupport.ServerRoutes.error;
import static com.huawei.testsupport.ServerRoutes.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudlink.db.AppServerProperties;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.login.api.PrivacyApi;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.IUTHandle;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;
import com.huawei.testsupport.ServerRoutes;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Privacy statement versions and their signing, through HWMBizSdk.getPrivacyApi().
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyApiImplTest {
    /**
     * The sign route is named once, because it is both registered and queried for its recorded
     * requests.
     */
    private static final String SIGN = "/v1/usg/acs/privacy/sign";

    private final List<String> utResults = Collections.synchronizedList(new ArrayList<>());

    /**
     * The version answer puts the privacyType query parameter into the URL, so getPrivacyUrl shows
     * which type was asked for. For example, MOBILE_PRIVACY_STATEMENT, sent as 1, gives privacy-1.
     */
    private final ServerRoutes routes = new ServerRoutes()
        .on("GET", "/v1/usg/acs/privacy/latestversion", request -> json(new JSONObject().put("version", "3.0")
            .put("privacyFileUrlEn", "https://127.0.0.1/privacy-" + request.getRequestUrl().queryParameter("privacyType"))))
        .on("POST", SIGN, request -> json("{}"));

    private MeetingServer server;

    private LoggedIn user;

    private PrivacyApi privacyApi;

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start(routes).trustedByApp();
        // The app's default server, where the privacy statements are published; each test is a
        // fresh start of the app, without the settings cached for an earlier server.
        AppServerProperties.ship(server.getHost(), server.getPort());
        // Cached settings are dropped before the login, so they are read again for this server.
        ApiFactory.getInstance().releaseCacheInstance();
        user = LoggedIn.login(server);
        Foundation.setUTHandle((IUTHandle) Proxy.newProxyInstance(IUTHandle.class.getClassLoader(),
            new Class<?>[] {IUTHandle.class}, (proxy, method, args) -> utResults.add((String) args[3])));
        // The kept instance is dropped, so the API used here is built after the login and the
        // handle swap.
        ApiFactory.getInstance().releaseApiInstance(PrivacyApiImpl.class);
        privacyApi = HWMBizSdk.getPrivacyApi();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void signingTheLatestVersionUploadsIt() throws Exception {
        assertEquals("3.0", LoggedIn.await(privacyApi.getLatestVersion()).getVersion());
        // Before any signing, the latest version is not signed.
        assertFalse(privacyApi.isSignLatest());

        privacyApi.sign(true, PrivacyType.MOBILE_PRIVACY_STATEMENT);

        // The upload runs in the background; its UT report marks when it has ended.
        LoggedIn.idleUntil(() -> !utResults.isEmpty(), "the sign upload");
        RecordedRequest request = routes.requests("POST", SIGN).get(0);
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("3.0", body.getString("version"));
        assertTrue(body.getBoolean("acceptSign"));
        assertEquals(1, body.getInt("privacyType"));
        assertEquals(user.token, request.getHeader("X-Auth-Token"));
        assertEquals(Collections.singletonList("success"), utResults);
        assertTrue(privacyApi.isSign() && privacyApi.isSignLatest());
        assertEquals("https://127.0.0.1/privacy-1", privacyApi.getPrivacyUrl("default"));
        // An uploaded signature is not sent again.
        assertEquals("", LoggedIn.await(privacyApi.uploadSignVersion("3.0", true, PrivacyType.MOBILE_PRIVACY_STATEMENT)));
        assertEquals(1, routes.requests("POST", SIGN).size());
    }

    @Test
    public void failedUploadIsRetriedAtTheNextSigning() {
        // The first upload gets a 500 with an error code and is reported as a failure.
        routes.on("POST", SIGN, request -> error(500, "000000002"));
        assertEquals("3.0", LoggedIn.await(privacyApi.getLatestVersion()).getVersion());
        privacyApi.sign(true, PrivacyType.MOBILE_PRIVACY_STATEMENT);
        LoggedIn.idleUntil(() -> utResults.size() == 1, "the failed upload");

        routes.on("POST", SIGN, request -> json("{}"));
        // Refusing also uploads again, and this time the route answers success; both attempts
        // reach the server.
        privacyApi.refuseSign(true, PrivacyType.MOBILE_PRIVACY_STATEMENT);
        LoggedIn.idleUntil(() -> utResults.size() == 2, "the second upload");

        assertEquals(Arrays.asList("fail", "success"), utResults);
        assertEquals(2, routes.requests("POST", SIGN).size());
    }
}
