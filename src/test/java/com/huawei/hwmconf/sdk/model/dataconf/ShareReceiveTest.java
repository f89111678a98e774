/*
 * Drives a joined data conference through a scripted screen share: the engine is fed a user
 * entering, a token grant, a sharing-state change and two frames through
 * DataConfFixture.fromServer. The test then reads QoS, the sharing user, the receive status,
 * annotation availability and the share view through IConfShare, and runs annotation calls on
 * DataConfManager. The listener turns every share notification into a short string in events, so
 * the final assertion checks both which callbacks fired and their order. setUp registers the
 * listener before any meeting exists, and tearDown removes it before leaving.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmsdk.IConfShare;
import com.huawei.hwmsdk.IConfShareImpl;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.media.data.ConfExtendAsChannelMsg;
import com.huawei.media.data.ConfExtendTokenMsg;
import com.huawei.media.data.ConfExtendUserInfoMsg;
import com.huawei.media.data.ConfGLView;
import com.huawei.testsupport.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiving another participant's screen share (who shares, its codec info) and annotating it, as
 * the app sees it through IConfShare and DataConfManager while the engine reports what the server
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReceiveTest {
    /**
     * Alice, the meeting's second attendee, in the data conference.
     */
    private static final int SHARER = 65536 + 2;

    private static final int MSG_USER_ENTER = 1109;

    private static final int MSG_SHARING_STATE = 2121;

    private static final int MSG_KEY_FRAME = 2115;

    private static final int MSG_SCREEN_DATA = 2111;

    private static final int MSG_TOKEN = 3000;

    /**
     * JUnit 4 builds a new test instance for each test method, so this list starts empty for every
     * test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback writes a distinct text (receive statuses as their enum name), so one expected
     * list can tell availability, status, annotation, reconnect and sharer changes apart.
     */
    private final ConfShareNotifyCallback listener = new ConfShareNotifyCallback() {
        @Override
        public void onShareAvailableChanged(boolean isAvailable) {
            events.add("available " + isAvailable);
        }

        @Override
        public void onRecvShareStatusChanged(ShareReceivingStatus status) {
            events.add(status.name());
        }

        @Override
        public void onCanDoAnnotationChanged(boolean isCanAnnotation) {
            events.add("annotation " + isCanAnnotation);
        }

        @Override
        public void onReconnectNotify() {
            events.add("reconnect");
        }

        @Override
        public void onSharingUserChanged(AttendeeInfo info) {
            // Only the user id is kept; the expected list shows the sharer as 2 while sharing and
            // as 0 once the token moves on.
            events.add("sharer " + info.getUserId());
        }
    };

    @Before
    public void setUp() {
        DataConfFixture.start();
        // Registered before the join, so the reconnect notice that joining the data conference
        // gives is the first event recorded.
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(listener);
    }

    @After
    public void tearDown() {
        NativeSDK.getConfShareApi().removeConfShareNotifyCallback(listener);
        // The listener is removed before leaving, so the leave's own notifications are not added
        // to events.
        DataConfFixture.leaveMeeting();
    }

    @Test
    public void receiveShareAndAnnotate() {
        IConfShare share = NativeSDK.getConfShareApi();
        DataConfFixture.joinDataConf();
        // The attendee is added to the video meeting before the engine reports her entering the
        // data conference.
        NativeSDK.getConfCtrlApi().addAttendee(new AddAttendeeList().setNumOfAttendee(1).setAttendees(
                List.of(new AttendeeBaseInfo().setName("Alice").setAccountId("alice@example"))), null);
        DataConfFixture.fromServer(MSG_USER_ENTER, SHARER, 0L, new ConfExtendUserInfoMsg(SHARER, "alice@example", "Alice", 3));
        // From this token grant on, the expected events show the sharer becoming user 2, then
        // START and annotation allowed once sharing starts, then RECV once frames arrive.
        DataConfFixture.fromServer(MSG_TOKEN, 0, 0L, new ConfExtendTokenMsg(2, 1, SHARER, 0));
        // desktop share started with annotation allowed (action 512); shown from the first key frame;
        // frames of 1280 x 720
        DataConfFixture.fromServer(MSG_SHARING_STATE, 0, 2L, new ConfExtendAsChannelMsg(512L));
        // Both frame messages carry the width in value1 and the height in value2, which QoS later
        // reports back as the resolution text 1280*720.
        DataConfFixture.fromServer(MSG_KEY_FRAME, 1280, 720L, null);
        DataConfFixture.fromServer(MSG_SCREEN_DATA, 1280, 720L, null);
        // getDataQos is called on IConfShareImpl, not on the IConfShare interface, hence the cast;
        // the answer is awaited below.
        LoggedIn.Answer<DataQosInfo> qos = new LoggedIn.Answer<>();
        ((IConfShareImpl) share).getDataQos(qos);

        // two frames in the last second, more bits than the meeting's highest bit rate (2048 kbit/s)
        DataQosInfo received = qos.await().getResult();
        // Frame rate and resolution come back as strings and the byte rate as a long, so the
        // expected list mixes the three types.
        assertEquals(List.of("2", 2048L, "1280*720"), List.of(received.getFrameRate(), received.getByteRate(),
                received.getResolution()));
        assertEquals("Alice", share.getSharingUserInfo().getName());
        assertEquals(ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV, share.getReceivingShareStatus());
        assertTrue(share.getAnnotateAvailable());
        SurfaceView view = share.getShareView().getView();
        assertTrue(view instanceof ConfGLView);
        DataConfManager manager = DataConfManager.getIns();
        // These annotation calls succeed because the share started with annotation allowed, as
        // getAnnotateAvailable showed above.
        assertEquals(SDKERR.SDKERR_SUCCESS, manager.startAnnotation());
        assertEquals(SDKERR.SDKERR_SUCCESS, manager.setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN));
        assertEquals(SDKERR.SDKERR_SUCCESS, manager.clearAnnotation());

        // A second token message moves the token away, which ends reception: the events gain STOP
        // and then sharer 0.
        DataConfFixture.fromServer(MSG_TOKEN, 0, 0L, new ConfExtendTokenMsg(3, 1, SHARER, 0));

        // a joined data conference counts as (re)connected
        assertEquals(List.of("reconnect", "available true", "sharer 2", "SHARE_RECEIVING_STATUS_START",
                "annotation true", "SHARE_RECEIVING_STATUS_RECV", "SHARE_RECEIVING_STATUS_STOP", "sharer 0"), events);
        assertEquals(ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP, share.getReceivingShareStatus());
    }
}
