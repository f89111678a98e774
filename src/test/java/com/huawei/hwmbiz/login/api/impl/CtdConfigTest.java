/*
 * Runs the CTD config API against a local server whose dispatcher serves only the CTD path. The
 * dispatcher records each request to that path and answers with a config body kept in a field,
 * which a PUT overwrites. A test can set ctdStatus to make every CTD request fail with that status
 * and a fixed request id. setUp starts the server and logs in before each test. The recorded
 * requests then show how many calls reached the server, with which method and token, while the
 * API's getters, uploads and cache downloads run.
 */
package com.huawei.hwmbiz.login.api.impl;

import static com.huawei.testsupport.LoggedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.exception.ServerException;
import com.huawei.hwmbiz.login.api.CtdConfigApi;
import com.huawei.hwmbiz.login.cache.CtdConfigCache;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;

import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The click-to-dial (CTD) config: fetched from the meeting server's /v1/usg/abs/ctds, cached,
 * changed by an upload, and the server's failures as the caller sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class CtdConfigTest {
    private static final String CTD_PATH = "/v1/usg/abs/ctds";

    /**
     * The dispatcher appends from the server's thread while the test reads, so the list is a
     * CopyOnWriteArrayList.
     */
    private final List<RecordedRequest> ctdRequests = new CopyOnWriteArrayList<>();

    /**
     * The server's CTD config; a PUT replaces it.
     */
    private volatile String ctdJson = "{\"callMode\":\"CallBack\",\"callBackNumber\":\"+8613800000000\","
        + "\"country\":\"chinaPR\"}";

    /**
     * Answers to the CTD path with this status when it isn't 200.
     */
    private volatile int ctdStatus = 200;

    private MeetingServer server;

    private LoggedIn user;

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other path gets 404 and is not recorded.
                if (!CTD_PATH.equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                ctdRequests.add(request);
                // A failure status is returned before a PUT body is read, so a refused upload
                // leaves ctdJson unchanged.
                if (ctdStatus != 200) {
                    return new MockResponse().setResponseCode(ctdStatus).setHeader("x-request-id", "req-42");
                }
                if ("PUT".equals(request.getMethod())) {
                    // The uploaded body becomes the answer to every later request.
                    ctdJson = request.getBody().readUtf8();
                }
                return new MockResponse().setBody(ctdJson);
            }
        }).trustedByApp();
        user = LoggedIn.login(server);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void configIsFetchedOnceCachedAndChangedByUpload() throws Exception {
        CtdConfigApi ctd = HWMBizSdk.getCtdConfigApi();
        // Call mode "CallBack" is read as call type 1.
        assertEquals(1, (int) await(ctd.getCallType()));
        assertEquals("+8613800000000", await(ctd.getCallbackNumber()));
        // Two getters cause only one request, so the second getter is served from the cache.
        assertEquals(1, ctdRequests.size());
        assertEquals(user.token, ctdRequests.get(0).getHeader("X-Auth-Token"));

        assertTrue(await(ctd.setCallType(0)));
        // The request at index 1 is the upload; setting call type 0 stores call mode "DirectVoIP"
        // on the server.
        assertEquals("PUT", ctdRequests.get(1).getMethod());
        assertEquals("DirectVoIP", new JSONObject(ctdJson).getString("callMode"));
        assertEquals(0, (int) await(ctd.getCallType()));
        assertEquals("kept in the user's private DB", 0, await(ctd.queryCtdConfig()).getCallType());

        ctdStatus = 500;
        // A 500 on upload is reported as false, not as an error.
        assertFalse("a refused upload is reported as false", await(ctd.setCallType(1)));
    }

    @Test
    public void failureStatusReachesCallerAsMappedServerError() {
        // A 403 maps to Contact_HTTP_Error403, and the request id is taken from the x-request-id
        // header.
        ctdStatus = 403;
        Throwable error = downloadError();
        assertTrue(error instanceof ServerException);
        assertEquals(Error.Contact_HTTP_Error403, ((ServerException) error).getError());
        assertEquals("req-42", ((ServerException) error).getRequestId());
    }

    @Test
    public void answerWithoutCallModeIsUnknownSettingError() {
        // A body without callMode fails with Setting_BASIC_UnknownError.
        ctdJson = "{\"callBackNumber\":\"+8613800000000\"}";
        Throwable error = downloadError();
        assertEquals(Error.Setting_BASIC_UnknownError, ((BizException) error).getError());
    }

    /**
     * Subscribes to the cache's download directly and idles until it emits a value or an error. It
     * fails the test if a value arrived and otherwise returns the first error.
     */
    private Throwable downloadError() {
        TestObserver<?> observer = CtdConfigCache.getInstance(user.application).downloadCTDConfig().test();
        LoggedIn.idleUntil(() -> observer.errorCount() > 0 || observer.valueCount() > 0, "the download");
        observer.assertNoValues();
        return observer.errors().get(0);
    }
}
