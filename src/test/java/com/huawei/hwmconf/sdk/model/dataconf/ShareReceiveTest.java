package com.huawei.hwmconf.sdk.model.dataconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmsdk.IConfShare;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.media.data.ConfExtendAsChannelMsg;
import com.huawei.media.data.ConfExtendTokenMsg;
import com.huawei.media.data.ConfExtendUserInfoMsg;
import com.huawei.media.data.ConfGLView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Receiving another participant's screen share and annotating it, as the app sees it through
 * IConfShare and DataConfManager while the engine reports what the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReceiveTest {
    private static final int SHARER = 65536 + 30;

    private static final int MSG_USER_ENTER = 1109;

    private static final int MSG_SHARING_STATE = 2121;

    private static final int MSG_KEY_FRAME = 2115;

    private static final int MSG_SCREEN_DATA = 2111;

    private static final int MSG_TOKEN = 3000;

    private final List<String> events = new ArrayList<>();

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
    };

    @Before
    public void setUp() {
        DataConfFixture.start();
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(listener);
    }

    @After
    public void tearDown() {
        NativeSDK.getConfShareApi().removeConfShareNotifyCallback(listener);
        DataConfFixture.leaveMeeting();
    }

    @Test
    public void receiveShareAndAnnotate() {
        IConfShare share = NativeSDK.getConfShareApi();
        DataConfFixture.joinDataConf();
        DataConfFixture.fromServer(MSG_USER_ENTER, SHARER, 0L, new ConfExtendUserInfoMsg(SHARER, "alice@example", "Alice", 3));
        DataConfFixture.fromServer(MSG_TOKEN, 0, 0L, new ConfExtendTokenMsg(2, 1, SHARER, 0));
        // desktop share started with annotation allowed (action 512); shown from the first key frame
        DataConfFixture.fromServer(MSG_SHARING_STATE, 0, 2L, new ConfExtendAsChannelMsg(512L));
        DataConfFixture.fromServer(MSG_KEY_FRAME, 0, 0L, null);
        DataConfFixture.fromServer(MSG_SCREEN_DATA, 0, 0L, null);

        assertEquals(ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV, share.getReceivingShareStatus());
        assertTrue(share.getAnnotateAvailable());
        SurfaceView view = share.getShareView().getView();
        assertTrue(view instanceof ConfGLView);
        DataConfManager manager = DataConfManager.getIns();
        assertEquals(SDKERR.SDKERR_SUCCESS, manager.startAnnotation());
        assertEquals(SDKERR.SDKERR_SUCCESS, manager.setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN));
        assertEquals(SDKERR.SDKERR_SUCCESS, manager.clearAnnotation());

        DataConfFixture.fromServer(MSG_TOKEN, 0, 0L, new ConfExtendTokenMsg(3, 1, SHARER, 0));

        // a joined data conference counts as (re)connected
        assertEquals(List.of("reconnect", "available true", "SHARE_RECEIVING_STATUS_START", "annotation true",
                "SHARE_RECEIVING_STATUS_RECV", "SHARE_RECEIVING_STATUS_STOP"), events);
        assertEquals(ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP, share.getReceivingShareStatus());
    }
}
