package com.huawei.hwmbiz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The token refresh on a 401 (TokenAspect), with the app's activity shown before it.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    private MeetingServer server;

    /**
     * Department tree for a request with the access token the service accepts, 401 otherwise.
     */
    private final Dispatcher dispatcher = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getRequestUrl().encodedPath();
            if (path.startsWith("/v1/usg/abs/departments/")) {
                String token = request.getHeader("X-Auth-Token");
                return ShadowIHwmLogin.getAccessToken().equals(token)
                    ? new MockResponse().setBody("{\"deptCode\":\"1\",\"deptName\":\"R&D\"}")
                    : new MockResponse().setResponseCode(401);
            }
            return new MockResponse().setResponseCode(404);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start(dispatcher).trustedByApp();
    }

    @After
    public void tearDown() throws Exception {
        LoggedIn.settle();
        server.close();
    }

    @Test
    public void requestAnswered401IsRetriedWithRefreshedToken() throws Exception {
        // The only test of its class (a JVM of its own), so its Application is the one the SDK
        // starts with and follows, as on a device; the app shows an activity before the 401.
        LoggedIn user = LoggedIn.login(server);
        Robolectric.buildActivity(Activity.class).setup();
        ShadowIHwmLogin.expireAccessToken();

        List<DepartmentInfoModel> departments =
            LoggedIn.await(DepartmentInfoImpl.getInstance(user.application).downloadDepartmentInfo(""));

        assertEquals("R&D", departments.get(0).getDeptName());
        assertEquals(user.token, server.takeRequest(5).getHeader("X-Auth-Token"));
        String newToken = server.takeRequest(5).getHeader("X-Auth-Token");
        assertNotEquals(user.token, newToken);
        assertEquals(ShadowIHwmLogin.getAccessToken(), newToken);
        // The cache takes the new token after the event that hands it to the retry.
        LoginInfoCache cache = LoginInfoCache.getInstance(user.application);
        LoggedIn.idleUntil(() -> newToken.equals(cache.getCacheData().getToken()), "the new token in LoginInfoCache");
    }
}
