/*
 * Drives screen sharing through NativeSDK's IConfShare inside a data conference set up by
 * DataConfFixture. Every share callback and start result is recorded as a string in events, so
 * each test can assert their exact order. setUp binds a real ScreenRecorderService to the
 * Robolectric application, so the share's bind call receives that service's binder. startShare
 * hands over a fake projection grant and waits until a new capture thread is blocked waiting for
 * frames. Tests end the share by stopShare or by messages the fixture delivers as if from the
 * server, then check the sharing flag, virtual displays, the attendee's sharing mark and bound
 * connections. tearDown unregisters the listener and leaves the meeting.
 */
package com.huawei.hwmconf.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.view.Display;

import com.huawei.hwmconf.sdk.model.dataconf.DataConfFixture;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmsdk.IConfShare;
import com.huawei.hwmsdk.IConfShareImpl;
import com.huawei.hwmsdk.IConfState;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.media.data.ConfExtendTokenMsg;
import com.huawei.media.data.ConfInstance;
import com.huawei.testsupport.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sharing this client's screen, as an app starts and stops it through IConfShare, and what ends a
 * share the app did not stop.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {
    /**
     * Message type passed to DataConfFixture.fromServer to end the data conference under the
     * client.
     */
    private static final int MSG_CONF_LEAVE = 1003;

    /**
     * Message type passed to DataConfFixture.fromServer to deliver a token message, used here to
     * pass the share to someone else.
     */
    private static final int MSG_TOKEN = 3000;

    /**
     * Callbacks and start results share one list, so tests can check their interleaving, for
     * example that "started" comes before "start success".
     */
    private final List<String> events = new ArrayList<>();

    private final ConfShareNotifyCallback listener = new ConfShareNotifyCallback() {
        @Override
        public void onShareAvailableChanged(boolean isAvailable) {
            events.add("available " + isAvailable);
        }

        @Override
        public void onReconnectTimeout() {
            events.add("reconnect timeout");
        }

        @Override
        public void onScreenShareStarted() {
            events.add("started");
        }

        @Override
        public void onScreenShareStopped(ScreenShareStoppedReason reason) {
            events.add("stopped " + reason);
        }
    };

    private final SdkCallback<Void> startCallback = new SdkCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            events.add("start success");
        }

        @Override
        public void onFailed(SDKERR error) {
            events.add("start failed " + error);
        }
    };

    private Application app;

    private IConfShare share;

    @Before
    public void setUp() {
        app = DataConfFixture.start();
        // The Android host creates the bound service and hands its binder to the connection.
        ScreenRecorderService service = Robolectric.buildService(ScreenRecorderService.class).create().get();
        // Registering the service for its component makes a bind to ScreenRecorderService connect,
        // and getBoundServiceConnections then counts that connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenRecorderService.class),
                service.onBind(new Intent(app, ScreenRecorderService.class)));
        share = NativeSDK.getConfShareApi();
        // Added before any join, so the "available true" that joining produces is the first
        // recorded event.
        share.addConfShareNotifyCallback(listener);
    }

    @After
    public void tearDown() {
        share.removeConfShareNotifyCallback(listener);
        DataConfFixture.leaveMeeting();
    }

    @Test
    public void startAndStopShare() throws InterruptedException {
        DataConfFixture.joinDataConf();

        Thread capture = startShare();

        assertTrue(share.getProactiveSharingInfo().getIsSharing());
        // Exactly one non-default display, named ScreenSharing, exists while sharing.
        assertEquals(List.of("ScreenSharing"), virtualDisplays());
        assertTrue(selfIsSharing());
        // the screen as sent (the host here renders no frames into the capture)
        LoggedIn.Answer<DataQosInfo> qos = new LoggedIn.Answer<>();
        ((IConfShareImpl) share).getDataQos(qos);
        ScreenShareManager screen = ScreenShareManager.getInstance();
        // With no frames rendered, the reported resolution still equals the manager's current
        // buffer size, written as width*height.
        assertEquals(screen.mCurrentBufferWidth + "*" + screen.mCurrentBufferHeight,
                qos.await().getResult().getResolution());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // stopShare returns success at once; the stop callback and the unbinding are then run by
        // idling the main looper.
        assertEquals(SDKERR.SDKERR_SUCCESS, share.stopShare());
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("available true", "started", "start success", "stopped ACTIVE_STOP"), events);
        assertFalse(share.getProactiveSharingInfo().getIsSharing());
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(List.of(), virtualDisplays());
        assertFalse(selfIsSharing());
        // Waits up to two seconds for the capture thread to finish.
        capture.join(2000L);
        assertFalse("the capture thread ends with the share", capture.isAlive());
    }

    @Test
    public void startWithoutPermissionDataFails() {
        DataConfFixture.joinDataConf();

        share.startShareScreen(null, startCallback);

        // A null grant fails the start with SDKERR_UNKOWN, and no "started" event is recorded.
        assertEquals(List.of("available true", "start failed SDKERR_UNKOWN"), events);
        assertFalse(share.getProactiveSharingInfo().getIsSharing());
    }

    @Test
    public void anotherSharerTakesOver() {
        DataConfFixture.joinDataConf();
        startShare();

        // The client gives up its own share on this token message, reporting ACTIVE_STOP like a
        // user stop, and unbinds the recorder service.
        DataConfFixture.fromServer(MSG_TOKEN, 0, 0L, new ConfExtendTokenMsg(2, 1, 65536 + 40, 0));

        assertEquals(List.of("available true", "started", "start success", "stopped ACTIVE_STOP"), events);
        assertFalse(share.getProactiveSharingInfo().getIsSharing());
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void lostDataConferenceStopsShareAndJoinsAgain() {
        ConfInstance first = DataConfFixture.joinDataConf();
        startShare();

        // The leave message stops the share with NETWORK_ERROR and is followed by a reconnect
        // timeout. The client then joins again, which produces the second "available true" the
        // wait below looks for.
        DataConfFixture.fromServer(MSG_CONF_LEAVE, 304, 0L, null);

        LoggedIn.idleUntil(() -> Collections.frequency(events, "available true") == 2, "the data conference joined again");
        assertEquals(List.of("available true", "started", "start success", "stopped NETWORK_ERROR",
                "reconnect timeout", "available true"), events);
        assertFalse(share.getProactiveSharingInfo().getIsSharing());
        // Rejoining creates a new ConfInstance instead of reusing the first.
        assertNotSame(first, DataConfManager.getIns().getConfInstance());
    }

    /**
     * Starts sharing as the app does, and waits until the capture thread the recorder service
     * starts is waiting for frames.
     */
    private Thread startShare() {
        // Capture threads from earlier tests may still be alive, so only threads new since this
        // snapshot count.
        Set<Thread> before = captureThreads();
        share.startShareScreen(projectionGrant(), startCallback);
        ShadowLooper.idleMainLooper();
        // Waits for exactly one new thread in WAITING state, which shows capture has started and
        // is blocked for frames before the test goes on.
        LoggedIn.idleUntil(() -> {
            Set<Thread> started = captureThreads();
            started.removeAll(before);
            return started.size() == 1 && started.iterator().next().getState() == Thread.State.WAITING;
        }, "the capture thread");
        // Recomputed here because the set built inside the lambda is local to it.
        Set<Thread> started = captureThreads();
        started.removeAll(before);
        return started.iterator().next();
    }

    /**
     * The permission data the system hands the app once the user allows screen capture: it carries
     * the system's projection.
     */
    private static Intent projectionGrant() {
        // A plain Binder whose local interface is the proxy, so a lookup by IMediaProjection's
        // descriptor gets the proxy back in-process.
        Binder projection = new Binder();
        // it allows every use, hands the display flags back as asked and is in no task
        IInterface granted = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? (args == null ? -1 : args[0]) : null);
        projection.attachInterface(granted, IMediaProjection.Stub.DESCRIPTOR);
        Bundle extras = new Bundle();
        // The extra key under which the platform's media projection service reads the projection
        // binder from the grant intent.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection);
        return new Intent().putExtras(extras);
    }

    /**
     * The displays the screen capture made, on the display manager of the application the SDK was
     * started with.
     */
    private static List<String> virtualDisplays() {
        List<String> names = new ArrayList<>();
        for (Display display : Utils.getApp().getSystemService(DisplayManager.class).getDisplays()) {
            // Every display but the default one is one the capture created.
            if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                names.add(display.getName());
            }
        }
        return names;
    }

    /**
     * Whether this client is marked as sharing in the meeting's attendee list.
     */
    private static boolean selfIsSharing() {
        IConfState state = NativeSDK.getConfStateApi();
        // Finds this client's own attendee entry by its user ID.
        return state.getAttendeeByUserId(state.getSelfConstantInfo().getUserId()).getIsSharing();
    }

    private static Set<Thread> captureThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Capture threads are recognised by the name screenshare; dead ones are skipped so
            // threads that already ended do not count.
            if ("screenshare".equals(thread.getName()) && thread.isAlive()) {
                threads.add(thread);
            }
        }
        return threads;
    }
}
