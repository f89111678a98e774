/*
 * Tests TupLogin's login-module requests against a MeetingServer whose ServerRoutes handlers both
 * answer and record each request. Each test registers its routes, starts the server and then the
 * SDK through LoggedIn. It calls a TupLogin method that returns an Observable and waits with
 * LoggedIn.await or idleUntil. Assertions cover the parsed result and the request body the server
 * recorded. tearDown closes the server that every test assigns.
 */
package com.huawei.cloudlink.tup;

import static com.huawei.testsupport.ServerRoutes.error;
import static com.huawei.testsupport.ServerRoutes.json;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.cloudlink.db.AppServerProperties;
import com.huawei.cloudlink.tup.impl.TupLogin;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.sdkstub.TupLoginStandIn;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;
import com.huawei.testsupport.ServerRoutes;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rxhttp.wrapper.RxHttp;

/**
 * TUP login-module requests through TupLogin, which the native module makes of the meeting
 * server: version query (and which servers the module trusts), upgrade download, upload info as
 * feedback uses it, and the server's request for the client's logs.
 */
@RunWith(RobolectricTestRunner.class)
public class TupLoginTest {
    /**
     * Notify id that TupResult.getNotify() carries on the download's final result event.
     */
    private static final int DOWNLOAD_RESULT_NOTIFY = 0x58029;

    /**
     * Notify id of a download progress event on the same stream as the result.
     */
    private static final int DOWNLOAD_PROGRESS_NOTIFY = 0x58028;

    private final ServerRoutes routes = new ServerRoutes();

    private MeetingServer server;

    @After
    public void tearDown() throws Exception {
        // Each test stores its started server in the field, so it is closed here.
        server.close();
    }

    @Test
    public void versionQueryIsAnsweredByTheServer() throws Exception {
        routes.on("POST", TupLoginStandIn.VERSION_INFO_PATH, request -> {
            // The body is cloned because readUtf8 consumes the buffer, and the test reads the same
            // recorded body again afterwards.
            JSONObject query = new JSONObject(request.getBody().clone().readUtf8());
            return json(new JSONObject().put("upgrading_version", "2.0.0").put("is_consistent", 0)
                .put("version_path", "https://" + query.getString("server_url") + "/" + query.getString("software_type")
                    + "-2.0.0.apk"));
        });
        server = MeetingServer.start(routes).trustedByApp();
        LoggedIn.startSdk();

        // The third argument is sent as user_account and the fifth as current_version, as the body
        // checks below show.
        JSONObject param = LoggedIn.await(TupLogin.getInstance().queryVersionInfo(server.getHost(), server.getPort(),
            "uuid-1", "cloudlink-android", "1.0.0", 2)).getParam();

        // A result of 0 marks success, and the server's JSON is nested under query_version_result.
        assertEquals(0, param.getInt("result"));
        JSONObject offer = param.getJSONObject("query_version_result");
        assertEquals("2.0.0", offer.getString("upgrading_version"));
        assertEquals("https://127.0.0.1/cloudlink-android-2.0.0.apk", offer.getString("version_path"));
        JSONObject sent = new JSONObject(routes.requests("POST", TupLoginStandIn.VERSION_INFO_PATH).get(0).getBody()
            .readUtf8());
        assertEquals("1.0.0", sent.getString("current_version"));
        assertEquals("uuid-1", sent.getString("user_account"));
    }

    @Test
    public void tlsVerifyDecidesWhichServersTheModuleTrusts() throws Exception {
        routes.on("POST", TupLoginStandIn.VERSION_INFO_PATH,
            request -> json(new JSONObject().put("upgrading_version", "2.0.0")));
        // Unlike the other tests, the server is not made trusted by the app here.
        server = MeetingServer.start(routes);
        File otherCa = new File(LoggedIn.startSdk().getFilesDir(), "other-ca.pem");
        // The PEM is a freshly generated authority with its own key, so it cannot have signed the
        // server's certificate.
        Files.write(otherCa.toPath(), new HeldCertificate.Builder().certificateAuthority(0).build()
            .certificatePem().getBytes());
        // The app's client trusts the system's authorities only.
        RxHttp.init(new OkHttpClient());

        // A cert path that does not exist is rejected with SDKERR_UNKOWN.
        assertEquals(SDKERR.SDKERR_UNKOWN, NativeSDK.getNetworkApi().setTlsVerify(new VerifyParam()
            .setVerifyMode(VerifyMode.VERIFY_MODE_SERVER).setCertPath(otherCa.getPath() + ".missing")));
        assertEquals(SDKERR.SDKERR_SUCCESS, NativeSDK.getNetworkApi().setTlsVerify(new VerifyParam()
            .setVerifyMode(VerifyMode.VERIFY_MODE_SERVER).setCertPath(otherCa.getPath())));
        // With server verification against the unrelated authority, the query fails with result 1.
        assertEquals(1, queryVersion().getInt("result"));
        assertEquals(SDKERR.SDKERR_SUCCESS, NativeSDK.getNetworkApi().setTlsVerify(new VerifyParam()
            .setVerifyMode(VerifyMode.VERIFY_MODE_NONE)));
        // Once verification is switched off, the same server answers and the result is 0.
        assertEquals(0, queryVersion().getInt("result"));
    }

    @Test
    public void serverAsksTheLoggedInUserForLogs() throws Exception {
        server = MeetingServer.start(routes).trustedByApp();
        LoggedIn user = LoggedIn.login(server);
        // The test subscribes before the server's request is triggered, so the notification is not
        // missed.
        TestObserver<TupResult> observer = TupLogin.getInstance().registerServerCollectLog().test();

        assertTrue(TupLoginStandIn.collectLogs(1000L, 2000L));
        LoggedIn.idleUntil(() -> observer.valueCount() > 0, "the request for logs");

        JSONObject request = observer.values().get(0).getParam();
        assertEquals(user.uuid, request.getString("user_account"));
        assertEquals(1000L, request.getLong("start_time"));
        assertEquals(2000L, request.getLong("end_time"));
    }

    @Test
    public void downloadReportsProgressAndResultOnOneStream() throws Exception {
        byte[] apk = new byte[50000];
        // The fixed seed 7 makes the 50000 bytes the same on every run.
        new Random(7).nextBytes(apk);
        routes.on("GET", "/upgrade/app-2.0.0.apk", request -> new MockResponse().setBody(new Buffer().write(apk)));
        server = MeetingServer.start(routes).trustedByApp();
        Application application = LoggedIn.startSdk();
        File folder = new File(application.getFilesDir(), "upgrade");

        TestObserver<TupResult> observer = TupLogin.getInstance().downloadUpgradeFile("https://" + server.getHost()
            + ":" + server.getPort() + "/upgrade/app-2.0.0.apk", folder.getPath(), false, 0).test();
        // Progress events arrive on the same stream first, so the wait is for the result notify
        // specifically.
        LoggedIn.idleUntil(() -> observer.values().stream().anyMatch(r -> r.getNotify() == DOWNLOAD_RESULT_NOTIFY),
            "the download result");

        // The last value must be the result, and the one before it the final progress event, which
        // reports cur and total both at 50000.
        TupResult last = observer.values().get(observer.valueCount() - 1);
        assertEquals(0, last.getParam().getInt("result"));
        JSONObject progress = observer.values().get(observer.valueCount() - 2).getParam().getJSONObject("progress_info");
        assertEquals(DOWNLOAD_PROGRESS_NOTIFY, observer.values().get(observer.valueCount() - 2).getNotify());
        assertEquals(apk.length, progress.getInt("cur_file_size"));
        assertEquals(apk.length, progress.getInt("total_file_size"));
        // The file is saved in the given folder under the URL's last path segment.
        assertArrayEquals(apk, Files.readAllBytes(new File(folder, "app-2.0.0.apk").toPath()));
    }

    /**
     * Uses the same arguments as the first test, and returns the result JSON for the TLS checks.
     */
    private JSONObject queryVersion() {
        return LoggedIn.await(TupLogin.getInstance().queryVersionInfo(server.getHost(), server.getPort(),
            "uuid-1", "cloudlink-android", "1.0.0", 2)).getParam();
    }

    @Test
    public void uploadInfoServerErrorFailsTheLogUpload() throws Exception {
        // Every upload-info request is answered with HTTP 500.
        routes.on("POST", TupLoginStandIn.UPLOAD_INFO_PATH, request -> error(500, "000000003"));
        server = MeetingServer.start(routes).trustedByApp();
        // Default server properties are set to this server before login so that feedback reaches
        // it.
        AppServerProperties.ship(server.getHost(), server.getPort());
        Application application = LoggedIn.login(server).application;
        File logs = new File(application.getFilesDir(), "confKeyLog");
        logs.mkdirs();
        // The log folder holds a single small file for the upload.
        Files.write(new File(logs, "conf.log").toPath(), "joined".getBytes());

        TestObserver<Boolean> observer = HWMBizSdk.getFeedbackApi().submitConfKeyLog("conf-key-log.zip",
            logs.getPath()).test();
        // The wait ends on either outcome, so a wrong success shows up as a value instead of a
        // timeout.
        LoggedIn.idleUntil(() -> observer.errorCount() > 0 || observer.valueCount() > 0, "the upload's answer");

        observer.assertNoValues();
        // The 500 surfaces as a BizException carrying Feedback_GetUploadInfo_TupParamResultError.
        assertEquals(Error.Feedback_GetUploadInfo_TupParamResultError,
            ((BizException) observer.errors().get(0)).getError());
        JSONObject sent = new JSONObject(routes.requests("POST", TupLoginStandIn.UPLOAD_INFO_PATH).get(0).getBody()
            .readUtf8());
        assertEquals("conf-key-log.zip", sent.getString("file_name"));
        // is_logined is 1 because the user logged in first, and file_name is the zip name handed
        // to submitConfKeyLog.
        assertEquals(1, sent.getInt("is_logined"));
    }
}
