/*
 * Checks which SurfaceViews IRender hands out in each meeting or call state, and how
 * RenderManager's render controls answer before and after leaving. Each test reaches its state
 * through DataConfFixture, ConfStandIn or ShadowIHwmCall, then compares views by identity with
 * assertSame and assertNotSame, since the same object must come back for the big view and for a
 * watched user. setUp restarts the SDK for each test, and tearDown both hangs up and leaves, so a
 * test may end inside a call or a meeting.
 */
package com.huawei.hwmconf.sdk.model.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfFixture;
import com.huawei.hwmsdk.IRender;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VideoWndType;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.sdkstub.ConfStandIn;
import com.huawei.sdkstub.ShadowIHwmCall;
import com.huawei.testsupport.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Video views as the app gets them through IRender, once a video conference it creates or a video
 * call sets up rendering, what the conference watch list does to them, and the windows and renders
 * they set on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    /**
     * Taken after DataConfFixture.start, so it is the render API of the SDK as started for this
     * test.
     */
    private IRender render;

    @Before
    public void setUp() {
        DataConfFixture.start();
        render = NativeSDK.getRenderApi();
    }

    @After
    public void tearDown() {
        // Hanging up covers the call test and leaving covers the conference tests; both run after
        // every test, whichever state it ended in.
        ShadowIHwmCall.peerHangUp();
        DataConfFixture.leaveMeeting();
    }

    @Test
    public void videoConferenceGivesViewsUntilLeft() {
        DataConfFixture.startVideoMeeting();

        SurfaceView local = render.getLocalView();
        SurfaceView big = render.getRemoteBigView();
        Set<SurfaceView> views = new HashSet<>();
        // User ids 1 to 9 each ask for a view; the set drops repeats, so a size of 9 proves nine
        // distinct objects.
        for (int userId = 1; userId <= 9; userId++) {
            views.add(render.getRemoteNormalView(userId));
        }

        assertNotNull(local);
        assertSame(RenderManager.getIns().getRemoteLargeSurfView(), big);
        assertEquals(9, views.size());
        assertTrue(!views.contains(big) && !views.contains(null));
        // nine views are all there is
        assertNull(render.getRemoteNormalView(10));

        // Leaving releases rendering, so the local and big views are null afterwards.
        DataConfFixture.leaveMeeting();
        assertNull(render.getLocalView());
        assertNull(render.getRemoteBigView());
    }

    @Test
    public void joinedVideoConferenceGivesViews() {
        // A conference owned by someone else, joined anonymously with the last password given to
        // ConfStandIn.
        String confId = ConfStandIn.startOthersConf("Bob", "Weekly", "111111", "222222");
        List<JoinConfResultInfo> joined = new ArrayList<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(new AnonymousJoinConfParam().setConfId(confId)
                .setConfPassword("222222").setNickName("Guest"),
                new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onSuccess(JoinConfResultInfo result) {
                        joined.add(result);
                    }

                    @Override
                    public void onFailed(SDKERR error, JoinConfFailedInfo errorData) {
                    }
                });
        // onFailed does nothing, so a failed join leaves joined empty and this wait is never met.
        LoggedIn.idleUntil(() -> !joined.isEmpty(), "the join");

        assertNotNull(render.getLocalView());
        assertSame(RenderManager.getIns().getRemoteLargeSurfView(), render.getRemoteBigView());
        assertNotNull(render.getRemoteNormalView(1));
    }

    @Test
    public void watchedUserKeepsView() {
        DataConfFixture.startVideoMeeting();
        // Views for users 7 and 8 are fetched before the watch and then handed back in the watch
        // list.
        SurfaceView first = render.getRemoteNormalView(7);
        SurfaceView second = render.getRemoteNormalView(8);

        SDKERR result = NativeSDK.getConfCtrlApi().generalWatch(List.of(
                new GeneralWatchItemParamEx().setUserId(7).setSurfaceView(first),
                new GeneralWatchItemParamEx().setUserId(8).setSurfaceView(second)));

        assertEquals(SDKERR.SDKERR_SUCCESS, result);
        // The watched user's view is still the same object after generalWatch.
        assertSame(second, render.getRemoteNormalView(8));
        SurfaceView third = render.getRemoteNormalView(9);
        // User 9, who is not watched, gets a view distinct from both watched ones.
        assertTrue(third != null && third != first && third != second);
    }

    @Test
    public void viewsRenderOnlyWhileTheirWindowsAreThere() {
        DataConfFixture.startVideoMeeting();
        RenderManager views = RenderManager.getIns();
        // Read while still in the meeting, and reused after leaving as the render passed to
        // setVideoWindow.
        int local = views.getLocalCallIndex();
        int localModule = VideoWndType.VIDEO_WND_LOCAL.getValue();

        assertEquals(SDKERR.SDKERR_SUCCESS, views.setRenderDisPlayMode(VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP,
                VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP));
        // controlRenderVideo returns an int, so it is compared with the enum's value rather than
        // the enum.
        assertEquals(SDKERR.SDKERR_SUCCESS.getValue(), views.controlRenderVideo(localModule, true));
        // a window type the device has not
        assertEquals(SDKERR.DEVICE_INVALID_PARAM, views.setVideoRenderInfo(2, VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP));

        DataConfFixture.leaveMeeting();
        // After leaving, the same call is refused with the meeting-status error instead of
        // success.
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS.getValue(), views.controlRenderVideo(localModule, true));
        // Setting a window with the index taken during the meeting is refused as an invalid
        // parameter once the meeting is left.
        assertEquals(SDKERR.DEVICE_INVALID_PARAM, NativeSDK.getDeviceMgrApi().setVideoWindow(1, new VideoWndBasicInfo()
                .setWndSizeType(localModule).setRender(local).setDisplayType(VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP)));
    }

    @Test
    public void videoCallShowsCallViewAsBigView() {
        // An incoming call from ShadowIHwmCall; idling the main looper runs the tasks it posted,
        // so the call's views exist before the checks.
        ShadowIHwmCall.incomingCall("+861000", "Bob", true);
        ShadowLooper.idleMainLooper();

        assertNotNull(render.getLocalView());
        // In a call the big view is the call view, not the conference's large view.
        assertSame(RenderManager.getIns().getRemoteCallView(), render.getRemoteBigView());
        assertNotSame(RenderManager.getIns().getRemoteLargeSurfView(), render.getRemoteBigView());

        ShadowIHwmCall.peerHangUp();
        ShadowLooper.idleMainLooper();
        // Once the peer hangs up and the looper runs, the local view is released.
        assertNull(render.getLocalView());
    }
}
