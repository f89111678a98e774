/*
 * Runs UpgradeImpl's upgrade check and package download against a local MeetingServer. One route
 * answers the version query with an offer built from the request, and another serves the fixed
 * PACKAGE body. setUp starts and trusts the server, points the app's server properties at it, logs
 * in and sets the installed version name to 9.9.0. Only after that does it release and rebuild the
 * UpgradeImpl instance, so the instance belongs to this login's application. Tests read the
 * recorded requests from routes to check what the client sent. Some register a new answer on the
 * same path mid-test, and later requests get that answer.
 */
package com.huawei.hwmbiz.login.api.impl;

import static com.huawei.testsupport.ServerRoutes.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.cloudlink.db.AppServerProperties;
import com.huawei.hwmbiz.exception.BizException;
import com.huawei.hwmbiz.exception.Error;
import com.huawei.hwmbiz.login.api.UpgradeApi;
import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.sdkstub.TupLoginStandIn;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;
import com.huawei.testsupport.ServerRoutes;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Upgrade check and download through UpgradeImpl: the native login module asks the meeting server
 * which version it offers and fetches the package.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeImplTest {
    /**
     * Body served by the package route; the refusal test compares the saved file with it byte for
     * byte, reading both as ISO-8859-1 so each byte maps to exactly one char.
     */
    private static final byte[] PACKAGE = {'P', 'K', 3, 4, 'n', 'o', 't', ' ', 'a', 'n', ' ', 'a', 'p', 'k'};

    /**
     * The version route answers through offer with 9.10.0, so a client on 9.9.0 gets is_consistent
     * 0 and a package URL on this same server; the package route serves PACKAGE unchanged.
     */
    private final ServerRoutes routes = new ServerRoutes()
        .on("POST", TupLoginStandIn.VERSION_INFO_PATH, request -> json(offer(request, "9.10.0")))
        .on("GET", "/packages/meeting-9.10.0.apk", request -> new MockResponse().setBody(new Buffer().write(PACKAGE)));

    private MeetingServer server;

    private LoggedIn user;

    private UpgradeApi upgradeApi;

    @Before
    public void setUp() throws Exception {
        server = MeetingServer.start(routes).trustedByApp();
        // Gives the app this server's host and port before login, so the login and upgrade
        // requests reach the routes above.
        AppServerProperties.ship(server.getHost(), server.getPort());
        ApiFactory.getInstance().releaseCacheInstance();
        user = LoggedIn.login(server);
        // The installed version name the check sends as current_version; it is set after login and
        // before the UpgradeImpl instance below is created.
        shadowOf(user.application.getPackageManager())
            .getInternalMutablePackageInfo(user.application.getPackageName()).versionName = "9.9.0";
        // Releases any earlier UpgradeImpl instance so getInstance builds one for this login's
        // application instead of reusing one from a previous test.
        ApiFactory.getInstance().releaseApiInstance(UpgradeImpl.class);
        upgradeApi = UpgradeImpl.getInstance(user.application);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void checkOffersTheServersHigherVersionOnly() throws Exception {
        // With the app on 9.9.0 and the server offering 9.10.0, offer returns is_consistent 0, so
        // the check reports the server's version, download URL and force flag.
        UpgradeInfoModel offered = LoggedIn.await(upgradeApi.checkUpgrade(false));

        assertEquals("9.10.0", offered.getDownloadVersion());
        assertEquals(url("/packages/meeting-9.10.0.apk"), offered.getDownloadUrl());
        assertEquals(1, offered.getIsForceUpdate());
        // First recorded version query; offer read its body from a clone, so the recorded buffer
        // still holds the JSON here.
        JSONObject query = new JSONObject(routes.requests("POST", TupLoginStandIn.VERSION_INFO_PATH).get(0)
            .getBody().readUtf8());
        assertEquals("cloudlink-android", query.getString("software_type"));
        assertEquals("9.9.0", query.getString("current_version"));
        assertEquals(user.uuid, query.getString("user_account"));

        // Versions are compared part by part as numbers: 9.9.5 is older than 9.10.0.
        routes.on("POST", TupLoginStandIn.VERSION_INFO_PATH, request -> json(offer(request, "9.9.5")));
        // Now the app runs 9.10.0 and the server offers 9.9.5. The strings differ, so offer still
        // says is_consistent 0, yet the client returns an empty URL. It must compare the parts as
        // numbers: 9 equals 9, then 10 beats 9, so 9.9.5 is no upgrade.
        shadowOf(user.application.getPackageManager())
            .getInternalMutablePackageInfo(user.application.getPackageName()).versionName = "9.10.0";
        assertEquals("", LoggedIn.await(upgradeApi.checkUpgrade(false)).getDownloadUrl());
    }

    @Test
    public void checkFollowsTheServersRedirect() throws Exception {
        // A second server takes the query after a redirect. The main server's version route now
        // answers 302 with a Location pointing at it, and try-with-resources closes it at the end.
        try (MeetingServer regional = MeetingServer.start(new ServerRoutes()
            .on("POST", TupLoginStandIn.VERSION_INFO_PATH, request -> json(offer(request, "9.10.0"))))) {
            routes.on("POST", TupLoginStandIn.VERSION_INFO_PATH, request -> new MockResponse().setResponseCode(302)
                .setHeader("Location", "https://" + regional.getHost() + ":" + regional.getPort() + "/"));

            assertEquals("9.10.0", LoggedIn.await(upgradeApi.checkUpgrade(false)).getDownloadVersion());
            // Exactly one query reached the redirect target, so the client followed the 302 once.
            assertEquals(1, regional.getRequestCount());
        }
    }

    @Test
    public void downloadedPackageThatIsNoValidApkIsRefused() throws Exception {
        // The download writes the package as meeting-9.10.0.apk under FileUtil.getUpgradePath, as
        // the file check below shows.
        TestObserver<Boolean> download = upgradeApi.downloadUpgradeFile(url("/packages/meeting-9.10.0.apk"), false)
            .test();
        // The download ends in an error rather than completing, so the test idles until that error
        // arrives.
        LoggedIn.idleUntil(() -> download.errorCount() > 0, "the refusal");

        // One false value is emitted before the error.
        download.assertValues(false);
        assertEquals(Error.UPGRADE_APK_INVALID, ((BizException) download.errors().get(0)).getError());
        File apk = new File(FileUtil.getUpgradePath(user.application), "meeting-9.10.0.apk");
        // The file on disk matches PACKAGE exactly, so the transfer itself completed and only the
        // package check refused it.
        assertEquals(new String(PACKAGE, "ISO-8859-1"), new String(Files.readAllBytes(apk.toPath()), "ISO-8859-1"));
        // The downloading flag is back to false once the refusal has been reported.
        assertFalse(upgradeApi.isDownloading());

        // An empty URL fails with Upgrade_Download_Illegal_Argument.
        TestObserver<Boolean> noUrl = upgradeApi.downloadUpgradeFile("", false).test();
        noUrl.assertError(e -> ((BizException) e).getError() == Error.Upgrade_Download_Illegal_Argument);
    }

    @Test
    public void downloadAgainFetchesThePackageTheServerOffersNow() {
        // The app gives no usage-tracking handle; the SDK's own takes the report of the download.
        TestObserver<Boolean> download = upgradeApi.downloadUpgradeFileAgain().test();
        // With no URL given, the package fetched is the one in the server's current offer
        // (9.10.0), and exactly one GET reaches that route; the invalid package ends this path in
        // Upgrade_Download_Error.
        LoggedIn.idleUntil(() -> download.errorCount() > 0, "the refusal");

        download.assertValues(false);
        assertEquals(Error.Upgrade_Download_Error, ((BizException) download.errors().get(0)).getError());
        assertEquals(1, routes.requests("GET", "/packages/meeting-9.10.0.apk").size());
    }

    /**
     * Builds an address on the test server; offer uses it too, so the offered download URL points
     * back at this server's package route.
     */
    private String url(String path) {
        return "https://" + server.getHost() + ":" + server.getPort() + path;
    }

    /**
     * The server's answer: the version it publishes for the platform, consistent when the client
     * already runs it.
     */
    private JSONObject offer(RecordedRequest request, String version) throws Exception {
        // Reads the body from a clone so the recorded request keeps an unread body for the
        // assertions in the tests.
        JSONObject query = new JSONObject(request.getBody().clone().readUtf8());
        // is_consistent is 1 only when the client's current_version string equals the offered
        // version; for example 9.9.0 against 9.10.0 gives 0.
        return new JSONObject()
            .put("is_consistent", version.equals(query.getString("current_version")) ? 1 : 0)
            .put("upgrading_version", version)
            .put("version_path", url("/packages/meeting-" + version + ".apk"))
            .put("is_force_upgrade", 1);
    }
}
