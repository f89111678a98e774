/*
 * Drives the conference-control and conference-state APIs against a conference that setUp starts
 * fresh and joinAsHost joins. joinAsHost also records this client's own user id and Bob's. Each
 * test joins first, then sends requests whose asynchronous results arrive on Answer objects and
 * are read after await. Where the result is a notification, the test waits with LoggedIn.idleUntil
 * for a callback to flip a flag, then reads the matching getter. handHostToBob takes the host role
 * away so that later requests can be checked for refusal, and inviteTerminal adds hard terminal
 * 8001 and returns its user id for the watch, gallery and QoS checks.
 */
package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.GeneralWatchType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.GalleryModeItemParam;
import com.huawei.hwmsdk.model.param.InviteHardTerminalParam;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.UserRenderItemInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.media.video.ViERenderer;
import com.huawei.sdkstub.ConfStandIn;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat muting, the share lock and invitations to share, hard terminals, the view of the videos,
 * the per-user video info and the media figures, through NativeSDK.getConfCtrlApi() and
 * getConfStateApi() in a conference this client joined with the host password.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfViewCtrlTest {
    private IConfCtrl ctrl;

    /**
     * Id of the conference setUp starts with the passwords "111111" and "222222"; joinAsHost and
     * inviteTerminal both target it.
     */
    private String confId;

    /**
     * Bob's user id, filled in by joinAsHost from the attendee list; it stays 0 until then, so it
     * only means something after the join.
     */
    private int bob;

    /**
     * This client's own user id, read by joinAsHost once the join has succeeded.
     */
    private int self;

    @Before
    public void setUp() {
        // A new conference is started before each test, so the host role, share lock and mutes are
        // set up again rather than carried over from the previous test.
        ConfFixture.start();
        ctrl = NativeSDK.getConfCtrlApi();
        confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
    }

    @Test
    public void hostForbidsTheChatAndAnAttendeeMayNotAllowIt() {
        joinAsHost();
        // One-element array so the anonymous callback can store the flag that the idleUntil lambda
        // later reads; a plain local would have to be effectively final.
        boolean[] forbidden = new boolean[1];
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(new ConfStateNotifyCallback() {
            @Override
            public void onConfIsForbiddenChatChanged(boolean isConfForbiddenChat) {
                forbidden[0] = isConfForbiddenChat;
            }
        });
        // While this client is host, muteChat succeeds and the test expects the integer result 1;
        // the ban then shows both as a notification and through getConfIsForbiddenChat.
        Answer<Integer> muted = new Answer<>();
        ctrl.muteChat(true, muted);
        assertEquals(Integer.valueOf(1), muted.await().getResult());
        LoggedIn.idleUntil(() -> forbidden[0], "the chat ban");
        assertTrue(NativeSDK.getConfStateApi().getConfIsForbiddenChat());

        // Once Bob holds the host role, lifting the ban is refused with USG_ILLEGAL_REQ, and the
        // conference stays chat-forbidden.
        handHostToBob();
        Answer<Integer> allowed = new Answer<>();
        ctrl.muteChat(false, allowed);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, allowed.await().getError());
        assertTrue(NativeSDK.getConfStateApi().getConfIsForbiddenChat());
    }

    @Test
    public void hostLocksTheShareAndInvitesAnAttendeeThenIsInvitedAndAccepts() {
        joinAsHost();
        Answer<Boolean> locked = new Answer<>();
        // The test checks that a locked share also reports invite-to-share support before it
        // invites Bob.
        ctrl.lockShare(true, locked);
        assertEquals(Boolean.TRUE, locked.await().getResult());
        assertTrue(NativeSDK.getConfStateApi().getConfIsShareLocked());
        assertTrue(NativeSDK.getConfStateApi().getConfSupportInviteShare());
        Answer<SetShareResult> invited = new Answer<>();
        ctrl.inviteShare(bob, true, invited);
        assertEquals(bob, invited.await().getResult().getUserId());
        assertTrue(NativeSDK.getConfStateApi().getAttendeeByUserId(bob).getIsInviteShare());
        // User id 99 belongs to no attendee, so the invitation is refused with USG_ILLEGAL_REQ.
        Answer<SetShareResult> nobody = new Answer<>();
        ctrl.inviteShare(99, true, nobody);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, nobody.await().getError());

        // With Bob as host the direction reverses: the invitation now comes to this client, raised
        // by ConfStandIn.inviteSelfToShare and heard through onInviteShareNotify.
        handHostToBob();
        boolean[] invite = new boolean[1];
        ctrl.addConfCtrlNotifyCallback(new ConfCtrlNotifyCallback() {
            @Override
            public void onInviteShareNotify(boolean isInvite) {
                invite[0] = isInvite;
            }
        });
        ConfStandIn.inviteSelfToShare(true);
        LoggedIn.idleUntil(() -> invite[0], "the invitation to share");
        assertTrue(NativeSDK.getConfStateApi().getSelfIsInviteShare());
        Answer<SetShareResult> accepted = new Answer<>();
        // Accepting clears the pending invitation, so a second answer has nothing to answer and
        // fails with USG_ILLEGAL_REQ.
        ctrl.answerInviteShare(true, self, accepted);
        assertTrue(accepted.await().getResult().getIsShare());
        assertFalse(NativeSDK.getConfStateApi().getSelfIsInviteShare());
        Answer<SetShareResult> again = new Answer<>();
        ctrl.answerInviteShare(true, self, again);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, again.await().getError());
    }

    @Test
    public void hostCallsInAHardTerminalAndAnotherConferenceWantsItsPassword() {
        joinAsHost();
        // The attendee returned by inviteTerminal is typed as a terminal and carries the dialled
        // number.
        AttendeeInfo terminal = NativeSDK.getConfStateApi().getAttendeeByUserId(inviteTerminal());
        assertEquals(AttendeeType.ATTENDEE_TYPE_TERMINAL, terminal.getType());
        assertEquals("8001", terminal.getNumber());

        // A second conference with its own passwords; calling a terminal into it with the first
        // conference's "222222" fails with USG_ERR_PASSWORD.
        String others = ConfStandIn.startOthersConf("Dan", "Dan's", "333333", "444444");
        Answer<Void> wrong = new Answer<>();
        ctrl.inviteHardTerminal(new InviteHardTerminalParam().setConfId(others).setConfPwd("222222")
            .setNumber("8002"), wrong);
        assertEquals(SDKERR.USG_ERR_PASSWORD, wrong.await().getError());
    }

    @Test
    public void watchingTheGalleryAndTheModesChooseTheLargeVideo() {
        joinAsHost();
        int terminal = inviteTerminal();
        // At first the special (large) video shows Bob; watch moves it to the terminal, and
        // watching oneself is refused. Share mode is refused with a meeting-status error, and no
        // share is started in this test.
        assertEquals(bob, ctrl.getSpecialVideoUserId());
        assertEquals(SDKERR.SDKERR_SUCCESS, ctrl.watch(terminal));
        assertEquals(terminal, ctrl.getSpecialVideoUserId());
        assertEquals(SDKERR.USG_ILLEGAL_REQ, ctrl.watch(self));
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS, ctrl.switchToShareMode());

        // The gallery gets Bob in render 5 and unknown user 99 in render 6. Only Bob is placed, so
        // one item comes back with render 5, and the special video id is 0 in gallery mode until
        // active-speaker mode brings Bob back.
        Answer<List<UserRenderItemInfo>> gallery = new Answer<>();
        ctrl.switchToGalleryMode(Arrays.asList(new GalleryModeItemParam().setUserId(bob).setRender(5),
            new GalleryModeItemParam().setUserId(99).setRender(6)), gallery);
        List<UserRenderItemInfo> placed = gallery.await().getResult();
        assertEquals(1, placed.size());
        assertEquals(5, placed.get(0).getRender());
        assertEquals(0, ctrl.getSpecialVideoUserId());
        assertEquals(SDKERR.SDKERR_SUCCESS, ctrl.switchToActiveSpkMode());
        assertEquals(bob, ctrl.getSpecialVideoUserId());
    }

    @Test
    public void videoInfoReachesTheLocalSpecialAndNormalWindows() {
        // One listener for each kind of window, added before the join so they hear the names sent
        // while joining.
        SeenVideo local = new SeenVideo();
        SeenVideo special = new SeenVideo();
        SeenVideo normal = new SeenVideo();
        ctrl.addLocalVideoInfoNotifyCallback(local);
        ctrl.addSpecialVideoInfoNotifyCallback(special);
        ctrl.addNormalVideoInfoNotifyCallback(normal);
        joinAsHost();
        LoggedIn.idleUntil(() -> "Ann".equals(local.names.get(self)) && "Bob".equals(special.names.get(bob)),
            "the video names");
        assertFalse(ctrl.getLocalVideoIsCoverImage());
        // Bob shows a cover image and is highlighted, while this client's local video has no cover
        // image.
        assertTrue(ctrl.getVideoIsCoverImageByUserId(bob, true));
        assertTrue(ctrl.getVideoIsHighLightByUserId(bob));

        // Muting Bob is reported in a normal window, removes his highlight and leaves no special
        // video (id 0).
        Answer<Integer> muted = new Answer<>();
        ctrl.muteAttendee(bob, true, muted);
        assertTrue(muted.await().isSuccess());
        LoggedIn.idleUntil(() -> Boolean.TRUE.equals(normal.mutes.get(bob)), "Bob's muted video in a window");
        assertFalse(ctrl.getVideoIsHighLightByUserId(bob));
        assertEquals(0, ctrl.getSpecialVideoUserId());

        // Setting this client's net quality to NET_LOST shows the loading circle in the local
        // window, and getLocalVideoNetQuality reads back the same value.
        ConfStandIn.setNetQuality(self, ConfStandIn.NET_LOST);
        LoggedIn.idleUntil(() -> Boolean.TRUE.equals(local.circles.get(self)), "the loading circle");
        assertTrue(ctrl.getLocalVideoIsProcessCircle());
        assertEquals(ConfStandIn.NET_LOST, ctrl.getLocalVideoNetQuality());
    }

    @Test
    public void qosSpeakersAndRollCallFollowTheMediaAndTheWindows() {
        joinAsHost();
        int terminal = inviteTerminal();
        // Three audio entries and three speakers match the three attendees (this client, Bob, the
        // terminal); video QoS holds only the local entry because no remote video is watched yet.
        List<AudioStatsInfo> audio = ctrl.getAudioQOSInfo();
        assertEquals(3, audio.size());
        assertEquals(3, NativeSDK.getConfStateApi().getSpeakerList().size());
        List<VideoStatsInfo> video = ctrl.getVideoQOSInfo();
        assertEquals(1, video.size());
        assertTrue(video.get(0).getIsLocalData());

        // A watch item for the terminal: a plain SurfaceView is refused with
        // ENCRYPTION_FAIL_INVALID_PARAMETERS, and the item is accepted once it carries a surface
        // from ViERenderer.createRenderer.
        GeneralWatchItemParamEx item = new GeneralWatchItemParamEx().setUserId(terminal)
            .setSurfaceView(new SurfaceView(RuntimeEnvironment.getApplication()))
            .setWatchType(GeneralWatchType.GENERAL_WATCH_TYPE_USER);
        assertEquals(SDKERR.ENCRYPTION_FAIL_INVALID_PARAMETERS, ctrl.generalWatch(Collections.singletonList(item)));
        item.setSurfaceView(ViERenderer.createRenderer(RuntimeEnvironment.getApplication(), false));
        assertEquals(SDKERR.SDKERR_SUCCESS, ctrl.generalWatch(Collections.singletonList(item)));
        // Once the terminal is watched and its net quality set, its stream is the second video
        // entry, with height 180 and packet loss 20; the roll-call watch user is still Bob.
        ConfStandIn.setNetQuality(terminal, 1);
        video = ctrl.getVideoQOSInfo();
        assertEquals(2, video.size());
        assertEquals(terminal, video.get(1).getUserId());
        assertEquals(180, video.get(1).getHeight());
        assertEquals(20, video.get(1).getPacketLoss());
        assertEquals(bob, NativeSDK.getConfStateApi().getConfRollCallInfo().getWatchUserId());
    }

    /**
     * Joins Bob's conference as Ann with the host password, camera and microphone on.
     */
    private void joinAsHost() {
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(new AnonymousJoinConfParam().setConfId(confId)
            .setConfPassword("111111").setNickName("Ann").setIsCamOn(true).setIsMicOn(true), joined);
        // The ids are read only after await confirms that the join succeeded.
        assertTrue(joined.await().isSuccess);
        self = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
        // Scans every attendee and keeps the id of the last one named Bob; if none matches, bob
        // keeps its value (0 in a fresh test).
        for (AttendeeInfo attendee : NativeSDK.getConfStateApi().getAttendeeList()) {
            bob = "Bob".equals(attendee.getName()) ? attendee.getUserId() : bob;
        }
    }

    private void handHostToBob() {
        // Gives the host role to Bob and waits for success; afterwards host-only requests from
        // this client are refused, which both callers check.
        Answer<Void> granted = new Answer<>();
        ctrl.grantHostRole(bob, granted);
        assertTrue(granted.await().isSuccess());
    }

    /**
     * Calls hard terminal 8001 into the conference; returns its user id.
     */
    private int inviteTerminal() {
        // Invites number 8001 into this test's conference, then returns the user id of the first
        // attendee with that number; if none is found, an AssertionError fails the test.
        Answer<Void> invited = new Answer<>();
        ctrl.inviteHardTerminal(new InviteHardTerminalParam().setConfId(confId).setNumber("8001"), invited);
        assertTrue(invited.await().isSuccess());
        for (AttendeeInfo attendee : NativeSDK.getConfStateApi().getAttendeeList()) {
            if ("8001".equals(attendee.getNumber())) {
                return attendee.getUserId();
            }
        }
        throw new AssertionError("no terminal in the conference");
    }

    /**
     * Keeps the video info a window's callback heard, by user id.
     */
    private static final class SeenVideo extends VideoInfoNotifyCallback {
        /**
         * User id to the last video name heard; the idleUntil lambdas read it while the callback
         * writes it.
         */
        final Map<Integer, String> names = new HashMap<>();

        /**
         * User id to the last mute state heard.
         */
        final Map<Integer, Boolean> mutes = new HashMap<>();

        /**
         * User id to the last loading-circle state heard.
         */
        final Map<Integer, Boolean> circles = new HashMap<>();

        @Override
        public void onVideoNameChanged(int userId, String videoName) {
            names.put(userId, videoName);
        }

        @Override
        public void onVideoIsMuteChanged(int userId, boolean isMute) {
            mutes.put(userId, isMute);
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isProcessCircle) {
            circles.put(userId, isProcessCircle);
        }
    }
}
