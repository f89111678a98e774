/*
 * Runs network detection through NetworkDetectionApi. The native stub's detection server and the
 * meeting server both point at local sockets. setUp starts a new SDK app and drops the kept
 * NetworkDetectionApiImpl, so getInstance builds one for this app. It also replaces the UT handle
 * with a dynamic proxy that records the name of each method called on it. detect starts a
 * detection and idles until the callback delivers its result set. The two tests compare that set
 * and the recorded reports, one with sockets listening and one with no active network.
 */
package com.huawei.hwmbiz.login.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.hwmbiz.login.api.NetworkDetectionApi;
import com.huawei.hwmbiz.login.api.impl.NetworkDetectionApiImpl.NetworkDetectionResultSet;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.depency.IUTHandle;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.UtilsNetDetectQos;
import com.huawei.hwmsdk.model.result.ServerInfo;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;
import com.huawei.testsupport.LoggedIn;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Network detection as an app runs it: servers set through getNetworkApi()/getUtilsApi(), the
 * detection through NetworkDetectionApi, the results from the native detection notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionApiImplTest {
    /**
     * Synchronized, since the proxy can be called from threads other than the test's.
     */
    private final List<String> utReports = Collections.synchronizedList(new ArrayList<>());

    private Application application;

    @Before
    public void setUp() {
        application = LoggedIn.startSdk();
        // The SDK keeps its API instances for the life of the app; each test has an app of its own.
        ApiFactory.getInstance().releaseApiInstance(NetworkDetectionApiImpl.class);
        // Every call on the handle is recorded by method name and returns null.
        Foundation.setUTHandle((IUTHandle) Proxy.newProxyInstance(IUTHandle.class.getClassLoader(),
                new Class<?>[] {IUTHandle.class}, (proxy, method, args) -> {
                    utReports.add(method.getName());
                    return null;
                }));
    }

    @Test
    public void detectsTheInternetAndTheServer() throws Exception {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Port 0 binds a free port on loopback. Both sockets listen until the try block closes
        // them, so detection finds something to connect to.
        try (ServerSocket internet = new ServerSocket(0, 50, local);
             ServerSocket server = new ServerSocket(0, 50, local)) {
            // One detection server, given as a host:port string for the first socket.
            NativeSDK.getUtilsApi().setNetDetectSrvs(new UtilsNetDetectSrvs().setNumOfSrvs(1)
                    .setSrvs(Collections.singletonList("127.0.0.1:" + internet.getLocalPort())));
            assertEquals(SDKERR.SDKERR_SUCCESS, NativeSDK.getNetworkApi().setServerAddress(
                    new ServerInfo().setServerAddress("127.0.0.1").setServerPort(server.getLocalPort())));
            // Reading back the port shows the server address was stored.
            assertEquals(server.getLocalPort(), NativeSDK.getNetworkApi().getSvnUrl().getPort());

            NetworkDetectionResultSet results = detect();

            // The internet result carries state 1 and the server result state 2, and both are
            // rated good.
            assertEquals(1, results.getInternetDetectionResult().currentState);
            assertEquals(UtilsNetDetectQos.NET_DETECT_QOS_GOOD, results.getInternetDetectionResult().result);
            assertEquals(2, results.getServerDetectionResult().currentState);
            assertEquals(UtilsNetDetectQos.NET_DETECT_QOS_GOOD, results.getServerDetectionResult().result);
            // One report per detection, two reports in all, both through addUTNetworkDetect.
            assertEquals(Collections.nCopies(2, "addUTNetworkDetect"), utReports);
        }
    }

    @Test
    public void withoutNetworkTheCallbackGetsNoResults() {
        ConnectivityManager connectivity = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no network. The callback still reaches onSuccess,
        // but with both results null and no reports.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        NetworkDetectionResultSet results = detect();

        assertNull(results.getInternetDetectionResult());
        assertNull(results.getServerDetectionResult());
        assertEquals(Collections.emptyList(), utReports);
    }

    private NetworkDetectionResultSet detect() {
        NetworkDetectionApi api = NetworkDetectionApiImpl.getInstance(application);
        List<NetworkDetectionResultSet> answers = new ArrayList<>();
        // onFailed throws, so a failed detection ends the test instead of idling.
        api.startDetecting(1, "998877", new HwmCallback<NetworkDetectionResultSet>() {
            @Override
            public void onSuccess(NetworkDetectionResultSet result) {
                answers.add(result);
            }

            @Override
            public void onFailed(int retCode, String desc) {
                throw new AssertionError("detection failed: " + retCode);
            }
        });
        LoggedIn.idleUntil(() -> !answers.isEmpty(), "the detection results");
        // Only the first result set delivered is returned.
        return answers.get(0);
    }
}
