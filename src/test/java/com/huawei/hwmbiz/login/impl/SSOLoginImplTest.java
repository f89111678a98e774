/*
 * Calls SSOLoginImpl's authorize request against a local server that is reached before any login.
 * Its single route returns an authorize URL built from the domain query parameter, or a 400 error
 * with a USG code when the domain is "unknown". setUp ships the server's host with its port as the
 * default server address, then starts the SDK without logging in. The tests inspect the recorded
 * GETs to see which parameters the client sent and how many requests it made.
 */
package com.huawei.hwmbiz.login.impl;

import static com.huawei.testsupport.ServerRoutes.error;
import static com.huawei.testsupport.ServerRoutes.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.huawei.cloudlink.db.AppServerProperties;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.login.SSOLoginApi;
import com.huawei.hwmbiz.login.model.SSOLoginType;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;
import com.huawei.testsupport.ServerRoutes;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import okhttp3.HttpUrl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SSO login: the authorize address asked of the app's default server, before any login.
 */
@RunWith(RobolectricTestRunner.class)
public class SSOLoginImplTest {
    private static final String AUTHORIZE_INFO = "/v1/usg/acs/authorizeinfo";

    /**
     * Echoes the domain into the returned URL so the test sees it reached the server unchanged;
     * the error branch lets the client's mapping of a server error code be checked.
     */
    private final ServerRoutes routes = new ServerRoutes()
        .on("GET", AUTHORIZE_INFO, request -> "unknown".equals(request.getRequestUrl().queryParameter("domain"))
            ? error(400, "USG.206010023")
            : json(new JSONObject().put("authorizeUrl", "https://127.0.0.1/idp?domain="
                + request.getRequestUrl().queryParameter("domain"))));

    private MeetingServer server;

    private SSOLoginApi ssoLogin;

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start(routes).trustedByApp();
        // The app's default server, given with its port as an address.
        AppServerProperties.ship(server.getHost() + ":" + server.getPort(), server.getPort());
        // Only the SDK is started: the authorize request needs the default server, not a session.
        ssoLogin = SSOLoginImpl.getInstance(LoggedIn.startSdk());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void companyDomainGetsTheAuthorizeAddress() {
        String authorizeUrl = LoggedIn.await(
            ssoLogin.ssoLoginRequest("acme corp", SSOLoginType.ssoLoginTypeCompanyDomain));

        // The space in "acme corp" is decoded by queryParameter on the server side and echoed, so
        // the returned URL holds the domain as it was passed in.
        assertEquals("https://127.0.0.1/idp?domain=acme corp", authorizeUrl);
        HttpUrl sent = routes.requests("GET", AUTHORIZE_INFO).get(0).getRequestUrl();
        // A company-domain request still sends username, as an empty value, together with
        // clientType 1.
        assertEquals("", sent.queryParameter("username"));
        assertEquals("1", sent.queryParameter("clientType"));
    }

    @Test
    public void unsupportedDomainAndEmptyInputFail() {
        // The server's 400 with USG.206010023 comes back as Login_SSOLogin_RequestUrlNoSupport.
        assertSame(Error.Login_SSOLogin_RequestUrlNoSupport,
            errorOf(ssoLogin.ssoLoginRequest("unknown", SSOLoginType.ssoLoginTypeCompanyDomain)));
        // An empty user name fails with Common_Api_ArgsError before any request: the route counts
        // only the earlier "unknown" call.
        assertSame(Error.Common_Api_ArgsError, errorOf(ssoLogin.ssoLoginRequest("", SSOLoginType.ssoLoginTypeUserName)));
        assertEquals(1, routes.requests("GET", AUTHORIZE_INFO).size());
    }

    private static Error errorOf(Observable<String> request) {
        // Subscribes, idles until an error arrives, then unwraps the BizException's code; an error
        // of another type would fail the cast.
        TestObserver<String> observer = request.test();
        LoggedIn.idleUntil(() -> observer.errorCount() > 0, "an error");
        return ((BizException) observer.errors().get(0)).getError();
    }
}
