/*
 * Exercises the utility API in three parts. A proxy set with httpSetProxy is read back through
 * getProxy's callback. Tracks and timed events reach a MeetingServer route only after the upload
 * switch is turned on; the route records requests, and the first posted body is parsed as JSON.
 * Network detection is pointed at a local listening socket, then the local address is moved so
 * that no probe can leave.
 */
package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.param.UtilsCustomParam;
import com.huawei.hwmsdk.model.param.UtilsPublicParam;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.ServerInfo;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;
import com.huawei.sdkstub.ShadowIHwmUtils;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;
import com.huawei.testsupport.MeetingServer;
import com.huawei.testsupport.ServerRoutes;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Through NativeSDK.getUtilsApi(): the proxy, set and read back on the result callback; the
 * tracks and their upload; the network detection from the local address.
 */
@RunWith(RobolectricTestRunner.class)
public class IUtilsTest {
    @Test
    public void proxySetIsReadBackOnTheResultCallback() {
        LoggedIn.startSdk();
        IUtils utils = NativeSDK.getUtilsApi();
        // Only the address, port and user name are compared afterwards; the password is set but
        // not read back.
        assertEquals(SDKERR.SDKERR_SUCCESS, utils.httpSetProxy(new ProxyInfo().setProxyUri("proxy.example.com")
                .setProxyPort(3128).setUserName("bob").setPassword("Bob-Pa55")));
        try {
            LoggedIn.Answer<ProxyInfo> answer = new LoggedIn.Answer<>();
            utils.getProxy(answer);

            assertTrue(answer.await().isSuccess());
            assertEquals("proxy.example.com", answer.getResult().getProxyUri());
            assertEquals(3128, answer.getResult().getProxyPort());
            assertEquals("bob", answer.getResult().getUserName());
        } finally {
            // Runs even if an assertion fails, and resets the proxy with an empty ProxyInfo so
            // later tests don't go through it.
            utils.httpSetProxy(new ProxyInfo());
        }
    }

    @Test
    public void tracksAndTimedEventsReachTheServerWhenUploadingIsOn() throws Exception {
        // Answers each POST to the tracks path with a default MockResponse (status 200, empty
        // body) and records the request for later checks.
        ServerRoutes routes = new ServerRoutes().on("POST", ShadowIHwmUtils.TRACKS_PATH, request -> new MockResponse());
        try (MeetingServer server = MeetingServer.start(routes).trustedByApp()) {
            LoggedIn.startSdk();
            LoggedIn.useServer(server);
            IUtils utils = NativeSDK.getUtilsApi();
            utils.configPublicParam(new UtilsPublicParam().setVersion("1.2.3").setDeviceModel("Pixel"));
            // Upload is switched off first: events are still recorded, but uploadData returns
            // SDKERR_UNKOWN.
            utils.configCustomParam(new UtilsCustomParam().setUploadSwitch(false));
            assertEquals(SDKERR.SDKERR_SUCCESS, utils.addUserTrack(new UtilSpecialParam().setEventId("ui").setArg1("click")));
            // Finishing an event that was never started fails; after startEvent the same finish
            // succeeds, and its track later carries costMs.
            assertEquals(SDKERR.SDKERR_UNKOWN, utils.finishEvent("join", null));
            assertEquals(SDKERR.SDKERR_SUCCESS, utils.startEvent("join"));
            assertEquals(SDKERR.SDKERR_SUCCESS, utils.finishEvent("join", new UtilSpecialParam().setArg1("ok")));
            assertEquals(SDKERR.SDKERR_UNKOWN, utils.uploadData());

            utils.configCustomParam(new UtilsCustomParam().setUploadSwitch(true));
            assertEquals(SDKERR.SDKERR_SUCCESS, utils.uploadData());
            // The upload is asynchronous, so the test waits until a request is recorded before it
            // parses the body.
            LoggedIn.idleUntil(() -> !routes.requests("POST", ShadowIHwmUtils.TRACKS_PATH).isEmpty(), "the upload");

            // The body holds the public params under "public" and the events under "tracks", which
            // track searches by eventId.
            JSONObject body = new JSONObject(routes.requests("POST", ShadowIHwmUtils.TRACKS_PATH).get(0).getBody()
                .readUtf8());
            assertEquals("Pixel", body.getJSONObject("public").getString("deviceModel"));
            JSONObject event = track(body.getJSONArray("tracks"), "join");
            assertEquals("ok", event.getString("arg1"));
            assertTrue(event.has("costMs"));
            assertEquals("click", track(body.getJSONArray("tracks"), "ui").getString("arg1"));
        }
    }

    @Test
    public void netDetectProbesFromTheLocalAddressAndFailsWhenNothingAnswers() throws Exception {
        LoggedIn.startSdk();
        // Port 0 lets the system pick a free port. The socket never calls accept, but incoming
        // connections still complete into its backlog of 50, which is enough for a probe to
        // succeed.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName(MeetingServer.HOST))) {
            IUtils utils = NativeSDK.getUtilsApi();
            utils.setNetDetectSrvs(new UtilsNetDetectSrvs().setNumOfSrvs(1)
                .setSrvs(Collections.singletonList(MeetingServer.HOST + ":" + server.getLocalPort())));
            NativeSDK.getNetworkApi().setServerAddress(new ServerInfo().setServerAddress(MeetingServer.HOST)
                .setServerPort(server.getLocalPort()));
            // An address with an octet above 255 is refused, as is a pair with an empty second
            // part; MeetingServer.HOST with "::1" is accepted.
            assertEquals(SDKERR.SDKERR_UNKOWN, NativeSDK.getNetworkApi().setLocalIp("300.1.2.3"));
            assertEquals(SDKERR.SDKERR_UNKOWN, utils.setLocalIp("::1", ""));
            assertEquals(SDKERR.SDKERR_SUCCESS, utils.setLocalIp(MeetingServer.HOST, "::1"));
            assertTrue(detect(utils).isSuccess());

            // An address the device doesn't have: no probe gets out.
            utils.networkChange("203.0.113.254");

            assertEquals(SDKERR.SDKERR_UNKOWN, detect(utils).getError());
        }
    }

    /**
     * Returns the first track whose eventId matches; with no match, it fails with the whole array
     * in the message.
     */
    private static JSONObject track(JSONArray tracks, String eventId) throws Exception {
        for (int i = 0; i < tracks.length(); i++) {
            if (eventId.equals(tracks.getJSONObject(i).getString("eventId"))) {
                return tracks.getJSONObject(i);
            }
        }
        throw new AssertionError("no track " + eventId + " in " + tracks);
    }

        /**
         * Starts network detection and blocks until its answer arrives, returning it for the
         * success or error checks.
         */
        private static Answer<Void> detect(IUtils utils) {
        Answer<Void> answer = new Answer<>();
        utils.netDetect(7, answer);
        return answer.await();
    }
}
