/*
 * Robolectric tests of FeedbackApiImpl, reached through HWMBizSdk.getFeedbackApi(), against a mock
 * meeting server that answers the user lookup with Alice and accepts feedback posts. setUp logs in
 * and sets the ops address in the USG configuration to the mock server's host. It also routes
 * every UT report into utReports through a proxy and writes two log files, so each submission has
 * logs to pack. Tests decode what reached the server, such as multipart parts, nested zips,
 * headers and UT report arguments by position. Refusals go through failure, which waits for the
 * first error and returns it as a BizException.
 */
package com.huawei.hwmbiz.feedback.impl;

import static com.huawei.testsupport.ServerRoutes.error;
import static com.huawei.testsupport.ServerRoutes.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.cloudlink.db.AppServerProperties;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.feedback.model.FeedbackModel;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.IUTHandle;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileShareProvider;
import com.huawei.sdkstub.TupLoginStandIn;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;
import com.huawei.testsupport.ServerRoutes;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Feedback with its logs, uploaded to the operations server the USG configuration names, through
 * HWMBizSdk.getFeedbackApi().
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackApiImplTest {
    /**
     * Path on the ops server that forward feedback is posted to as multipart.
     */
    private static final String FEEDBACK = "/v1/ops/das/feedback";

    /**
     * Path the quick-feedback upload info points at; the zip is sent there with PUT.
     */
    private static final String STORAGE = "/obs/logs/feedback.zip";

    /**
     * Argument arrays of every call on the UT handle, whatever the method; tests read them by
     * index, 5 and 7.
     */
    private final List<Object[]> utReports = Collections.synchronizedList(new ArrayList<>());

    /**
     * Defaults: the user lookup is answered by self, and feedback posts get an empty JSON object.
     * Tests that route FEEDBACK again later make it refuse.
     */
    private final ServerRoutes routes = new ServerRoutes()
        .on("POST", "/v1/usg/abs/users/list", this::self)
        .on("POST", FEEDBACK, request -> json("{}"));

    private MeetingServer server;

    private LoggedIn user;

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start(routes).trustedByApp();
        // The app's default server, which the native module asks for the log storage address.
        AppServerProperties.ship(server.getHost(), server.getPort());
        ApiFactory.getInstance().releaseCacheInstance();
        user = LoggedIn.login(server);
        // Each call on the proxy, for any IUTHandle method, stores its argument array in
        // utReports.
        Foundation.setUTHandle((IUTHandle) Proxy.newProxyInstance(IUTHandle.class.getClassLoader(),
            new Class<?>[] {IUTHandle.class}, (proxy, method, args) -> utReports.add(args)));
        // Awaited so the ops address is in place before any test submits feedback.
        LoggedIn.await(HWMBizSdk.getUsgConfigApi().dealWithUsgConfig(new JSONObject()
            .put(UsgConfigItem.FEEDBACK_TO_OPS_ADDRESS.getKey(), "https://" + server.getHost())));
        File logDir = new File(Foundation.getLogger().getLogPath());
        logDir.mkdirs();
        // The same text goes into a .txt and a .log file; the quick feedback test expects only the
        // .txt inside log.zip.
        for (String name : new String[] {"hwm_sdk.txt", "hwm_sdk.log"}) {
            try (FileOutputStream out = new FileOutputStream(new File(logDir, name))) {
                out.write("call started".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void feedbackWithLogsReachesTheOpsServer() throws Exception {
        FeedbackModel feedback = new FeedbackModel(FeedbackType.QUICK_FEEDBACK_LOGIN_FAIL, "no audio",
            new ArrayList<>(), true, "+99123", false);

        // The forward feedback observable must emit true once the post has been answered.
        assertTrue(LoggedIn.await(HWMBizSdk.getFeedbackApi().submitForwardlyFeedback(feedback)));

        RecordedRequest request = routes.requests("POST", FEEDBACK).get(0);
        // The post carries the login token in X-Auth-Token.
        assertEquals(user.token, request.getHeader("X-Auth-Token"));
        Map<String, Buffer> parts = parts(request);
        // The feedbackDTO part is JSON; the user name "Alice" comes from the lookup that self
        // answers.
        JSONObject dto = new JSONObject(parts.get("feedbackDTO").readUtf8());
        assertEquals("no audio", dto.getJSONObject("description").getString("detail"));
        assertEquals("Alice", dto.getJSONObject("userInfo").getString("name"));
        // The file part is a zip holding feedback/feedback.txt, which names the account from the
        // user lookup, and feedback/log.zip.
        Map<String, Buffer> zip = unzip(parts.get("file"));
        assertTrue(zip.get("feedback/feedback.txt").readUtf8().contains("Feedback account:alice@example.com"));
        assertNotNull(zip.get("feedback/log.zip"));
        LoggedIn.idleUntil(() -> !utReports.isEmpty(), "the UT report");
        // For forward feedback the UT report's sixth argument is null; compare index 7 in the
        // quick feedback test.
        assertNull(utReports.get(0)[5]);
    }

    @Test
    public void quickFeedbackUploadsTheImportantLogsToTheStorageAddress() throws Exception {
        String storage = "https://" + server.getHost() + ":" + server.getPort() + STORAGE;
        // The upload info request is answered with the storage URL plus a sig query and a content
        // type; the zip is then expected as a PUT to STORAGE.
        routes.on("POST", TupLoginStandIn.UPLOAD_INFO_PATH, request -> json(new JSONObject()
            .put("upload_server_url", storage + "?sig=abc").put("content_type", "application/zip")))
            .on("PUT", STORAGE, request -> json("{}"));

        assertTrue(LoggedIn.await(HWMBizSdk.getFeedbackApi()
            .submitQuickFeedback(FeedbackType.QUICK_FEEDBACK_LOGIN_FAIL, "cannot log in")));

        // The PUT and the UT report may arrive after the observable has returned, so both are
        // waited for.
        LoggedIn.idleUntil(() -> !routes.requests("PUT", STORAGE).isEmpty() && !utReports.isEmpty(), "the upload");
        JSONObject uploadInfo = new JSONObject(routes.requests("POST", TupLoginStandIn.UPLOAD_INFO_PATH).get(0)
            .getBody().readUtf8());
        assertEquals(user.uuid, uploadInfo.getString("user_id"));
        // The file is named after the account with its middle hidden, and the feedback keyword.
        assertTrue(uploadInfo.getString("file_name").startsWith("alicxxxxxxxxx.com_loginFail_"));
        RecordedRequest upload = routes.requests("PUT", STORAGE).get(0);
        // The sig query survives, so the PUT goes to the URL exactly as the upload info gave it.
        assertEquals("abc", upload.getRequestUrl().queryParameter("sig"));
        // log.zip is nested inside the uploaded zip, so it is unzipped twice to reach the log
        // files.
        Map<String, Buffer> logs = unzip(unzip(upload.getBody()).get("feedback/log.zip"));
        assertTrue(logs.containsKey("hwm_sdk.txt"));
        assertFalse(logs.containsKey("hwm_sdk.log"));
        // The eighth UT argument is the storage URL without its query, e.g. the URL ending in
        // "?sig=abc" is reported without "?sig=abc".
        assertEquals(storage, utReports.get(0)[7]);
    }

    @Test
    public void quickFeedbackRefusedByTheStorageFails() throws Exception {
        String storage = "https://" + server.getHost() + ":" + server.getPort() + STORAGE;
        routes.on("POST", TupLoginStandIn.UPLOAD_INFO_PATH, request -> json(new JSONObject()
            .put("upload_server_url", storage).put("content_type", "application/zip")))
            .on("PUT", STORAGE, request -> error(500, "OBS.000000001"));

        assertEquals(Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed, failure(HWMBizSdk.getFeedbackApi()
            .submitQuickFeedback(FeedbackType.QUICK_FEEDBACK_LOGIN_FAIL, "cannot log in")).getError());
    }

    @Test
    public void emailFeedbackHandsTheZipToTheMailAppAsReadableContent() throws Exception {
        // The provider as the app's merged manifest declares it; the API keeps the folders of the
        // app it started in.
        ApiFactory.getInstance().releaseApiInstance(FeedbackApiImpl.class);
        // The provider authority is the package name followed by ".hwmfileprovider", the one the
        // mail intent's content URI must resolve against.
        Robolectric.setupContentProvider(FileShareProvider.class, user.application.getPackageName() + ".hwmfileprovider");
        Activity activity = Robolectric.setupActivity(Activity.class);

        assertTrue(LoggedIn.await(HWMBizSdk.getFeedbackApi().submitEmailFeedback(activity, "Feedback")));

        // The started activity wraps the mail intent in its EXTRA_INTENT; the zip is that intent's
        // EXTRA_STREAM.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI rather than a file path, so the zip is read back through the activity's
        // content resolver as the mail app would read it.
        assertEquals("content", zip.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(zip)) {
            assertNotNull(unzip(new Buffer().readFrom(in)).get("feedback/log.zip"));
        }
    }

    @Test
    public void refusalsBecomeFeedbackErrors() {
        // Empty description, no attachments and no contact details must be refused as empty
        // content.
        FeedbackModel empty = new FeedbackModel(FeedbackType.QUICK_FEEDBACK_LOGIN_FAIL, "", null, false, "", false);
        assertEquals(Error.Feedback_CreateFeedbackZip_ContentEmpty,
            failure(HWMBizSdk.getFeedbackApi().submitForwardlyFeedback(empty)).getError());

        // A 403 with ops code OPS.231000005 maps to the upload limit error.
        routes.on("POST", FEEDBACK, request -> error(403, "OPS.231000005"));
        FeedbackModel feedback = new FeedbackModel(FeedbackType.QUICK_FEEDBACK_LOGIN_FAIL, "again", null, false,
            "", false);
        assertEquals(Error.Feedback_GetUploadInfo_UpToMaxUploadError,
            failure(HWMBizSdk.getFeedbackApi().submitForwardlyFeedback(feedback)).getError());

        // A 500 with a generic ops code maps to the plain upload failure instead.
        routes.on("POST", FEEDBACK, request -> error(500, "OPS.000000001"));
        assertEquals(Error.Feedback_UploadFeedbackZip_FeedbackZipUploadFailed,
            failure(HWMBizSdk.getFeedbackApi().submitForwardlyFeedback(feedback)).getError());

        // A crash log with no zip name is refused once, with no second error left undeliverable.
        List<Throwable> undeliverable = Collections.synchronizedList(new ArrayList<>());
        // Collects errors RxJava cannot deliver, e.g. a second error raised after the observable
        // has already ended with one.
        RxJavaPlugins.setErrorHandler(undeliverable::add);
        try {
            // The crash log list holds the log directory path and the zip name is null, which must
            // fail at compression.
            List<String> crashLogs = new ArrayList<>(Collections.singletonList(Foundation.getLogger().getLogPath()));
            assertEquals(Error.Feedback_CreateFeedbackZip_FeedbackFileCompressFailed,
                failure(HWMBizSdk.getFeedbackApi().uploadCrashLog(crashLogs, null)).getError());
            // Pending work is allowed to run, so a late second error would reach the handler
            // before the check.
            LoggedIn.settle();
            assertEquals(Collections.emptyList(), undeliverable);
        } finally {
            // Restored even if an assertion fails, so the capturing handler does not carry into
            // other tests.
            RxJavaPlugins.reset();
        }
    }

    private MockResponse self(RecordedRequest request) throws Exception {
        // A one-user array whose id matches the logged-in uuid, with name and account the tests
        // look for, and statusCode 0.
        return json(new JSONArray().put(new JSONObject().put("id", user.uuid).put("name", "Alice")
            .put("account", "alice@example.com").put("statusCode", 0)));
    }

    private static Map<String, Buffer> parts(RecordedRequest request) throws Exception {
        Map<String, Buffer> parts = new HashMap<>();
        // The multipart boundary is read from the request's Content-Type parameter.
        String boundary = okhttp3.MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        try (MultipartReader reader = new MultipartReader(request.getBody(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                // Keeps only the quoted name, e.g. form-data; name="file"; filename="a.zip" gives
                // "file"; a later part with the same name replaces the earlier one.
                String name = disposition.replaceAll("^form-data; name=\"([^\"]*)\".*$", "$1");
                Buffer body = new Buffer();
                part.body().readAll(body);
                parts.put(name, body);
            }
        }
        return parts;
    }

    private static Map<String, Buffer> unzip(Buffer zipBytes) throws Exception {
        Map<String, Buffer> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(zipBytes.inputStream())) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // ZipInputStream reports end of stream at the end of each entry, so readFrom
                // copies just the current entry; entries are keyed by full path such as
                // "feedback/log.zip".
                entries.put(entry.getName(), new Buffer().readFrom(zip));
            }
        }
        return entries;
    }

    private static BizException failure(Observable<?> observable) {
        TestObserver<?> observer = observable.test();
        // Waits for whichever comes first, an error or a value; assertNoValues then makes a value
        // count as a failure, and the first error is returned.
        LoggedIn.idleUntil(() -> observer.errorCount() > 0 || observer.valueCount() > 0, "the error");
        observer.assertNoValues();
        return (BizException) observer.errors().get(0);
    }
}
