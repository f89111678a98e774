/*
 * Robolectric tests of DynamicModelManager downloading virtual background models. Each test serves
 * a zip from the mock meeting server and feeds a USG configuration naming its URL, version and
 * SHA-256 signature through dealWithUsgConfig. It then checks the listener's downloaded/total
 * events and the text of the unpacked model.bin. The shared events list is what tells a test the
 * worker has handled an offer: offer waits for it to grow. Versions come from a static counter,
 * and ShadowIHwmDeviceMgr.setDeviceProfile changes the device profile between offers.
 */
package com.huawei.hwmbiz.dynamicmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmbiz.BizSdkConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.sdkstub.ShadowIHwmDeviceMgr;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.MeetingServer;
import com.huawei.testsupport.ServerRoutes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AI model download: the model zips the USG configuration offers, where the device runs them, are
 * fetched by DynamicModelManager's worker, checked against their signature and unpacked.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicModelManagerTest {
    /**
     * Filled from the listener on whatever thread the worker reports on, hence synchronized; each
     * entry reads "downloaded/total", e.g. "1/1".
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Model versions only grow over the run, as the server publishes them.
     */
    private static int lastVersion;

    private final ServerRoutes routes = new ServerRoutes();

    private MeetingServer server;

    @Before
    public void setUp() throws Exception {
        // The model URLs that config builds point at this server over https.
        server = MeetingServer.start(routes).trustedByApp();
        LoggedIn.startSdk();
        // Dynamic resource download is switched on; config offers every model with
        // ClientMinVersion 9.0.0, below this UI SDK version 9.1.0.
        HWMBizSdk.setBizSdkConfig(new BizSdkConfig().setUiSDKVersion("9.1.0").setResourceDynamicDownload(true));
        DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(
            new DynamicModelManager.OnDownloadProgressChangedListener() {
                @Override
                public void onCurProgressChanged(double curProgress) {
                }

                @Override
                public void onDownloadedModelsChanged(int downloadedModels, int totalModels) {
                    // Only this callback is recorded; progress and finish are ignored.
                    events.add(downloadedModels + "/" + totalModels);
                }

                @Override
                public void onFinish() {
                }
            });
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so the listener, which holds this test's events list, is not called after the
        // test ends.
        DynamicModelManager.getInstance().setOnDownloadProgressChangedListener(null);
        server.close();
    }

    @Test
    public void offeredModelIsDownloadedAndUnpackedWhereTheDeviceRunsIt() throws Exception {
        // This first zip is offered while the profile's second flag is false, and the last
        // assertion checks its URL was never requested.
        byte[] unrun = zip("unrun");
        routes.on("GET", "/models/vb-0.zip", request -> new MockResponse().setBody(new Buffer().write(unrun)));
        ShadowIHwmDeviceMgr.setDeviceProfile(true, false);
        // Only the configuration call is awaited here, not an event, since no download is expected
        // for this offer.
        LoggedIn.await(HWMBizSdk.getUsgConfigApi().dealWithUsgConfig(config("/models/vb-0.zip", nextVersion(),
            sha256(unrun))));
        ShadowIHwmDeviceMgr.setDeviceProfile(true, true);
        byte[] zip = zip("weights");

        // With both flags true this offer is fetched; the single event "1/1" shows that only this
        // model was counted.
        offer("/models/vb-a.zip", zip, nextVersion(), sha256(zip));

        assertEquals(Collections.singletonList("1/1"), events);
        assertEquals("weights", modelFile());
        assertTrue(routes.requests("GET", "/models/vb-0.zip").isEmpty());
    }

    @Test
    public void zipNotMatchingItsSignatureIsRefusedAndOfferedAgain() throws Exception {
        byte[] installed = zip("installed");
        offer("/models/vb-1.zip", installed, nextVersion(), sha256(installed));
        // One version is shared by the refused and the accepted offer, so the refused zip must not
        // use it up for the later matching zip to be installed.
        String version = nextVersion();
        byte[] good = zip("good");

        // The body is the "tampered" zip but the signature is that of the good zip, so the hash
        // check fails; offer still returns because the worker reports an event for the refused
        // download too.
        offer("/models/vb-bad.zip", zip("tampered"), version, sha256(good));
        // The earlier install is left in place after the refusal.
        assertEquals("installed", modelFile());

        offer("/models/vb-2.zip", good, version, sha256(good));
        assertEquals("good", modelFile());
    }

    @Test
    public void zipThatCannotBeUnpackedIsNotCountedDownloaded() throws Exception {
        // cut in the middle of the entry's data
        byte[] cut = Arrays.copyOf(zip("weights"), 42);
        // The signature below is computed over these cut bytes, so the signature check passes and
        // only unpacking fails.
        routes.on("GET", "/models/vb-cut.zip", request -> new MockResponse().setBody(new Buffer().write(cut)));

        LoggedIn.await(HWMBizSdk.getUsgConfigApi().dealWithUsgConfig(config("/models/vb-cut.zip", nextVersion(),
            sha256(cut))));

        // the first try and five more
        LoggedIn.idleUntil(() -> routes.requests("GET", "/models/vb-cut.zip").size() == 6, "the retries");
        // Six requests but no listener event: unlike the signature refusal, a zip that fails to
        // unpack is never reported.
        assertEquals(Collections.emptyList(), events);
    }

    /**
     * Offers one virtual background model in the USG configuration and waits until the worker has
     * handled it.
     */
    private void offer(String path, byte[] zip, String version, String signature) throws Exception {
        routes.on("GET", path, request -> new MockResponse().setBody(new Buffer().write(zip)));
        // Event count taken before offering, so the wait below ends on this offer's event and not
        // on an earlier one.
        int handled = events.size();
        LoggedIn.await(HWMBizSdk.getUsgConfigApi().dealWithUsgConfig(config(path, version, signature)));
        LoggedIn.idleUntil(() -> events.size() > handled, "the model download");
    }

    /**
     * The USG configuration entries of one virtual background model.
     */
    private JSONObject config(String path, String version, String signature) throws Exception {
        // Keys take the form "Device.UICfg.Resource.Model.<name>." followed by URL, Version,
        // ClientMinVersion or Signature; the URL is absolute, with the mock server's host and
        // port.
        String model = "Device.UICfg.Resource.Model." + USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName();
        return new JSONObject().put(model + ".URL", "https://" + server.getHost() + ":" + server.getPort() + path)
            .put(model + ".Version", version).put(model + ".ClientMinVersion", "9.0.0")
            .put(model + ".Signature", signature);
    }

    private static String nextVersion() {
        // Pre-increment: the first call returns "1.0", the second "2.0", and so on, so each offer
        // is newer than any before it in the run.
        return ++lastVersion + ".0";
    }

    private static String modelFile() throws Exception {
        // Reads model.bin from the virtual background model folder as UTF-8; every zip built here
        // holds exactly that entry, so its text tells which zip was unpacked last.
        return new String(Files.readAllBytes(new File(DynamicModelManager.getVirtualBackgroundModelPath(),
            "model.bin").toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Builds an in-memory zip with one entry, model.bin, holding the given text; different texts
     * give different bytes and so different signatures.
     */
    private static byte[] zip(String weights) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("model.bin"));
            zip.write(weights.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            // Masking with 0xff and formatting with %02x gives two lowercase hex digits per byte,
            // e.g. byte -1 becomes "ff"; the 32-byte digest yields 64 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
