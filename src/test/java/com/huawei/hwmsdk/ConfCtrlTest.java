/*
 * Exercises conference control against ConfStandIn: each test logs in through ConfFixture and
 * either creates a video conference inviting one attendee or joins another user's conference. It
 * then issues IConfCtrl calls, each answered through an Answer, and checks the state IConfState
 * gives at once as well as fields ConfFixture records from what reaches the app, polled with
 * idleUntil because they arrive later. Many tests also show a call refused with USG_ILLEGAL_REQ
 * once the self user has lost the right, often after handing host to the invited attendee.
 * startWithCarol, grantHost and carolIn are the shared helpers.
 */
package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.SwitchRoleResult;
import com.huawei.sdkstub.ConfStandIn;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In-conference control through NativeSDK.getConfCtrlApi() and state through getConfStateApi(),
 * with what reaches the app's handler through BizConfStateListener.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfCtrlTest {
    /**
     * Holds what the app's handler last saw (attendees, isSelfChairMan, pushEnds, recordType,
     * aiRecordState); these fields change after the call's answer, so tests wait on them rather
     * than read them at once.
     */
    private ConfFixture app;

    @Before
    public void setUp() {
        app = ConfFixture.start();
    }

    @Test
    public void hostMutesAnAttendeeAndTheAppSeesTheList() {
        int carol = startWithCarol();
        Answer<Integer> muted = new Answer<>();
        NativeSDK.getConfCtrlApi().muteAttendee(carol, true, muted);

        assertEquals(Integer.valueOf(1), muted.await().getResult());
        assertTrue(NativeSDK.getConfStateApi().getAttendeeByUserId(carol).getIsMute());
        // IConfState already shows the mute synchronously; the app's attendee copy catches up
        // later, hence the wait.
        LoggedIn.idleUntil(() -> carolIn(app).getIsMute(), "the muted attendee at the app");
        // The creator of the conference is chairman as the app sees it.
        assertEquals(Boolean.TRUE, app.isSelfChairMan);
    }

    @Test
    public void grantingHostTakesTheChairAndItsRights() {
        int carol = startWithCarol();
        Answer<Void> granted = new Answer<>();
        // Handing host to the invited attendee demotes self to plain attendee, as the checks after
        // the wait show.
        NativeSDK.getConfCtrlApi().grantHostRole(carol, granted);
        assertTrue(granted.await().isSuccess());
        LoggedIn.idleUntil(() -> Boolean.FALSE.equals(app.isSelfChairMan), "the chair change at the app");
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
        assertEquals(ConfRole.ROLE_HOST, NativeSDK.getConfStateApi().getAttendeeByUserId(carol).getRole());

        // Now that self is no longer host, muting is refused and the attendee's mute flag stays
        // false.
        Answer<Integer> muted = new Answer<>();
        NativeSDK.getConfCtrlApi().muteAttendee(carol, true, muted);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, muted.await().getError());
        assertFalse(NativeSDK.getConfStateApi().getAttendeeByUserId(carol).getIsMute());
    }

    @Test
    public void hostPasswordGivesTheChairAndMuteAllWithoutUnmuteHoldsAttendees() {
        // ConfStandIn takes a host password and then a guest password: the join uses the guest
        // one, so requestHostRole refuses it with USG_ERR_PASSWORD and accepts the host one.
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(new AnonymousJoinConfParam().setConfId(confId)
            .setConfPassword("222222").setNickName("Guest"), joined);
        assertTrue(joined.await().isSuccess);
        // Self's user id is read once joined, for the unmute attempt at the end.
        int self = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();

        Answer<Void> wrong = new Answer<>();
        NativeSDK.getConfCtrlApi().requestHostRole("222222", wrong);
        assertEquals(SDKERR.USG_ERR_PASSWORD, wrong.await().getError());
        Answer<Void> host = new Answer<>();
        NativeSDK.getConfCtrlApi().requestHostRole("111111", host);
        assertTrue(host.await().isSuccess());
        LoggedIn.idleUntil(() -> Boolean.TRUE.equals(app.isSelfChairMan), "the chair at the app");

        Answer<Integer> muteAll = new Answer<>();
        // Mute all with the second argument false; the end of the test shows self-unmute refused
        // afterwards.
        NativeSDK.getConfCtrlApi().muteAllAttendee(true, false, muteAll);
        assertTrue(muteAll.await().isSuccess());
        assertTrue(NativeSDK.getConfStateApi().getConfIsAllMuted());
        Answer<Void> released = new Answer<>();
        // Releasing host leaves the conference with no host, while the mute-all stays in force.
        NativeSDK.getConfCtrlApi().releaseHostRole(released);
        assertTrue(released.await().isSuccess());
        assertFalse(NativeSDK.getConfStateApi().getConfHasHost());

        Answer<Integer> unmute = new Answer<>();
        // Self-unmute is refused with no host present, and self stays muted.
        NativeSDK.getConfCtrlApi().muteAttendee(self, false, unmute);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, unmute.await().getError());
        assertTrue(NativeSDK.getConfStateApi().getSelfIsMuted());
    }

    @Test
    public void cohostHandAndBroadcastShowInTheState() {
        int carol = startWithCarol();
        Answer<SetCohostResult> cohost = new Answer<>();
        NativeSDK.getConfCtrlApi().setCohostRight(carol, true, cohost);
        assertTrue(cohost.await().getResult().getIsSetCoHost());
        assertEquals(ConfRole.ROLE_COHOST, NativeSDK.getConfStateApi().getAttendeeByUserId(carol).getRole());

        Answer<Boolean> hand = new Answer<>();
        int self = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();
        // Self raises the hand; the state then shows self's hand up and a hand-up count of 1.
        NativeSDK.getConfCtrlApi().attendeeHandsup(self, true, hand);
        assertTrue(hand.await().getResult());
        assertTrue(NativeSDK.getConfStateApi().getSelfHandup());
        assertEquals(1, NativeSDK.getConfStateApi().getConfHandpupInfo().getHandupSize());

        // A one-element array lets the anonymous callback write the id that the later lambda
        // reads, since a lambda may only capture effectively final locals.
        int[] bigVideo = new int[1];
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(new ConfCtrlNotifyCallback() {
            @Override
            public void onBigVideoUserIdChanged(int userId) {
                bigVideo[0] = userId;
            }
        });
        Answer<Boolean> broadcast = new Answer<>();
        NativeSDK.getConfCtrlApi().broadcastAttendee(carol, true, broadcast);
        assertTrue(broadcast.await().getResult());
        // The broadcast result comes first; the big-video notice reaches the callback later, hence
        // the wait.
        LoggedIn.idleUntil(() -> bigVideo[0] == carol, "the big video");
        assertEquals("Carol", NativeSDK.getConfStateApi().getConfBroadcastInfo().getBroadcastedName());
    }

    @Test
    public void leavingEndsTheSessionForTheAppAndRefusesControl() {
        startWithCarol();
        Answer<Void> left = new Answer<>();
        // Leaving ends the session at the app: pushEnds counts conference ends seen by the app and
        // must reach exactly 1.
        NativeSDK.getConfCtrlApi().leaveConf(left);
        assertTrue(left.await().isSuccess());
        LoggedIn.idleUntil(() -> app.pushEnds == 1, "the end of the conference at the app");
        assertFalse(NativeSDK.getConfMgrApi().isInConf());

        Answer<Void> lock = new Answer<>();
        NativeSDK.getConfCtrlApi().lockConf(true, lock);
        // Read without await, so the refusal is expected to be set during the lockConf call
        // itself.
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS, lock.getError());
    }

    @Test
    public void hostPausesTheConferenceAndAnAttendeeMayNotResumeIt() {
        int carol = startWithCarol();
        Answer<Integer> paused = new Answer<>();
        // Pausing answers with the Integer 1 and marks the conference paused in the state.
        NativeSDK.getConfCtrlApi().pauseConf(true, paused);
        assertEquals(Integer.valueOf(1), paused.await().getResult());
        assertTrue(NativeSDK.getConfStateApi().getConfIsPaused());

        // After host moves to the invited attendee, a resume from self is refused and the pause
        // stays.
        grantHost(carol);
        Answer<Integer> resumed = new Answer<>();
        NativeSDK.getConfCtrlApi().pauseConf(false, resumed);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, resumed.await().getError());
        assertTrue(NativeSDK.getConfStateApi().getConfIsPaused());
    }

    @Test
    public void hostMovesAnAttendeeToTheWaitingRoomLetsHimInAndSendsHimAway() {
        int carol = startWithCarol();
        IConfCtrl ctrl = NativeSDK.getConfCtrlApi();
        IConfState state = NativeSDK.getConfStateApi();
        Answer<Void> roomClosed = new Answer<>();
        // Moving someone to the waiting room is refused while it is closed, so it is opened first.
        ctrl.moveToWaitingRoom(carol, roomClosed);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, roomClosed.await().getError());
        Answer<Boolean> opened = new Answer<>();
        ctrl.openWaitingRoom(true, opened);
        assertTrue(opened.await().getResult());
        assertTrue(state.getConfIsOpenWaitingRoom());

        Answer<Void> moved = new Answer<>();
        ctrl.moveToWaitingRoom(carol, moved);
        assertTrue(moved.await().isSuccess());
        // The moved attendee is now the only waiting entry and, at the app, drops out of the
        // attendee list.
        assertEquals(1, state.getWaitingAttendeeSize());
        assertEquals("Carol", state.getWaitingList().get(0).getName());
        LoggedIn.idleUntil(() -> carolIn(app) == null, "Carol gone from the attendees at the app");
        Answer<Void> admitted = new Answer<>();
        // Admitting the waiting attendee puts them back among the conference's attendees.
        ctrl.allowWaitingAttendeeEnter(carol, admitted);
        assertTrue(admitted.await().isSuccess());
        assertNotNull(state.getAttendeeByUserId(carol));

        // Moved again without awaiting the answer; the remove-all that follows clears the waiting
        // list and the attendee is gone from the conference.
        ctrl.moveToWaitingRoom(carol, new Answer<>());
        Answer<Void> removed = new Answer<>();
        ctrl.removeAllWaitingAttendee(removed);
        assertTrue(removed.await().isSuccess());
        assertTrue(state.getWaitingList().isEmpty());
        assertNull(state.getAttendeeByUserId(carol));

        Answer<ConfAllowJoinUserType> joinType = new Answer<>();
        ctrl.updateAllowJoinUserType(ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED, joinType);
        assertEquals(ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED, joinType.await().getResult());
        assertEquals(ConfAllowJoinUserType.CONF_ALLOW_JOIN_INVITED, state.getConfAllowJoinUserType());
    }

    @Test
    public void aGuestJoiningWhileTheWaitingRoomIsOpenWaitsThere() {
        // The waiting room opens at creation; the creator then leaves and comes back anonymously
        // with the guest password as a guest, who lands in the waiting room.
        ConfFixture.login();
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(new CreateConfParam().setConfCommonParam(
            new ConfCommonParam().setSubject("Team").setIsOpenWaitingRoom(true)), created);
        String confId = created.await().getResult().getConfId();
        assertTrue(NativeSDK.getConfStateApi().getConfIsOpenWaitingRoom());
        // Read while still in the conference, before leaving, for the anonymous rejoin below.
        String guestPwd = NativeSDK.getConfStateApi().getMeetingInfo().getGuestPwd();
        Answer<Void> left = new Answer<>();
        NativeSDK.getConfCtrlApi().leaveConf(left);
        assertTrue(left.await().isSuccess());

        boolean[] waits = new boolean[1];
        // Entering the waiting room is reported through the conference manager callback; the array
        // lets it set the flag the wait reads.
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(new ConfMgrNotifyCallback() {
            @Override
            public void onIsEnterWaitingRoomNotify(boolean isEnter) {
                waits[0] = isEnter;
            }
        });
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(new AnonymousJoinConfParam().setConfId(confId)
            .setConfPassword(guestPwd).setNickName("Guest"), joined);
        assertTrue(joined.await().isSuccess);
        LoggedIn.idleUntil(() -> waits[0], "the waiting room at the app");
        assertTrue(NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom());
        assertEquals(confId, NativeSDK.getConfStateApi().getWaitingRoomInfo().getConfId());
    }

    @Test
    public void hostRecordsInTheCloudWithAiAndLetsOneAttendeeRecordLocally() {
        int carol = startWithCarol();
        IConfCtrl ctrl = NativeSDK.getConfCtrlApi();
        IConfState state = NativeSDK.getConfStateApi();
        // Recording starts only once the app sees recordType 1, named by the wait as the record
        // permission; it drops to 0 when host moves on.
        LoggedIn.idleUntil(() -> Integer.valueOf(1).equals(app.recordType), "the record permission at the app");
        Answer<Boolean> started = new Answer<>();
        ctrl.operateCloudRecord(CloudRecordType.CLOUD_RECORD_START, started);
        assertTrue(started.await().getResult());
        assertEquals(CloudRecordState.CLOUD_RECORD_RUNNING, state.getConfCloudRecord().getCloudRecordState());
        Answer<Boolean> resumed = new Answer<>();
        // Resuming a recording that is already running is refused.
        ctrl.operateCloudRecord(CloudRecordType.CLOUD_RECORD_RESUME, resumed);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, resumed.await().getError());
        Answer<Integer> ai = new Answer<>();
        // Turning AI recording on answers with 1 at once; the app's aiRecordState follows later,
        // hence the wait.
        ctrl.aiConfRecord(true, ai);
        assertEquals(Integer.valueOf(1), ai.await().getResult());
        assertTrue(state.getConfSupportAiRecord());
        LoggedIn.idleUntil(() -> Integer.valueOf(1).equals(app.aiRecordState), "the AI record state at the app");

        Answer<ClientRecordMode> mode = new Answer<>();
        // Local recording is limited to some attendees, and then granted to the invited attendee
        // alone.
        ctrl.localRecordSetMode(ClientRecordMode.ALLOW_PART_ATTENDEE, mode);
        assertEquals(ClientRecordMode.ALLOW_PART_ATTENDEE, mode.await().getResult());
        assertEquals(ClientRecordMode.ALLOW_PART_ATTENDEE, state.getConfLocalRecord().getClientRecMode());
        Answer<GrantAttendRecordResult> granted = new Answer<>();
        ctrl.localRecordGrantAttendee(carol, true, granted);
        assertTrue(granted.await().getResult().getIsGrant());
        assertTrue(state.getAttendeeByUserId(carol).getHasLocalRecordPermission());
        // Handing host away costs self the local record permission: the app sees recordType 0 and
        // the state agrees.
        grantHost(carol);
        LoggedIn.idleUntil(() -> Integer.valueOf(0).equals(app.recordType), "the lost permission at the app");
        assertFalse(state.getSelfHasLocalRecordPermission());

        // An existing directory is accepted as the record path, while a missing one is refused
        // with ENCRYPTION_FAIL_INVALID_PARAMETERS.
        String dir = System.getProperty("java.io.tmpdir");
        assertEquals(SDKERR.SDKERR_SUCCESS, ctrl.setLocalRecordPath(dir));
        assertEquals(SDKERR.ENCRYPTION_FAIL_INVALID_PARAMETERS, ctrl.setLocalRecordPath(dir + "/no-such-dir"));
    }

    @Test
    public void anInvitedInterpreterConfirmsAndSpeaksInHisChannel() {
        startWithCarol();
        IConfCtrl ctrl = NativeSDK.getConfCtrlApi();
        IConfState state = NativeSDK.getConfStateApi();
        Answer<Void> uninvited = new Answer<>();
        // Before any invitation, confirming as interpreter is refused.
        ctrl.interpreterConfirm(true, uninvited);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, uninvited.await().getError());

        // ConfStandIn opens simultaneous interpretation with self as interpreter from zh-CN to
        // en-US; the state lists en-US at index 1.
        ConfStandIn.openSimuInterpret(state.getSelfConstantInfo().getUserId(), "zh-CN", "en-US");
        assertTrue(state.getConfIsSimuInterpretOpened());
        assertEquals("en-US", state.getConfSimuInterpret().get(1).getLanguage());
        Answer<Void> confirmed = new Answer<>();
        ctrl.interpreterConfirm(true, confirmed);
        assertTrue(confirmed.await().isSuccess());
        // Once self confirms, self's target language is en-US.
        assertEquals("en-US", state.getSelfInterpre().getDstLanguage());

        Answer<SetLanguageChannelType> speaks = new Answer<>();
        // Choosing self's own target language en-US gives SPEAK, while fr-FR, which is not set up,
        // is refused.
        ctrl.setLanguageChannel(new LanguageChannelParam().setLanguage("en-US"), speaks);
        assertEquals(SetLanguageChannelType.SET_LANGUAGE_CHANNEL_SPEAK, speaks.await().getResult());
        Answer<SetLanguageChannelType> noChannel = new Answer<>();
        ctrl.setLanguageChannel(new LanguageChannelParam().setLanguage("fr-FR"), noChannel);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, noChannel.await().getError());
    }

    @Test
    public void hostMakesAnAttendeeAudienceAndLetsHimSpeak() {
        int carol = startWithCarol();
        IConfCtrl ctrl = NativeSDK.getConfCtrlApi();
        IConfState state = NativeSDK.getConfStateApi();
        Answer<SwitchRoleResult> hostSwitched = new Answer<>();
        // The host cannot switch himself to audience.
        ctrl.switchRoleByHost(state.getSelfConstantInfo().getUserId(), ConfRole.ROLE_AUDIENCE, hostSwitched);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, hostSwitched.await().getError());
        Answer<SwitchRoleResult> switched = new Answer<>();
        // Switching the invited attendee gives one audience member in both the state and the
        // control counts, and removes them from the app's attendee list.
        ctrl.switchRoleByHost(carol, ConfRole.ROLE_AUDIENCE, switched);
        assertEquals(ConfRole.ROLE_AUDIENCE, switched.await().getResult().getDestRole());
        assertEquals(1, state.getConfAudienceSize());
        assertEquals(1, ctrl.getAudienceSizeInfo().getActualAudienceSize());
        LoggedIn.idleUntil(() -> carolIn(app) == null, "Carol gone from the attendees at the app");

        Answer<Boolean> speak = new Answer<>();
        ctrl.allowAudienceSpeak(carol, true, speak);
        assertTrue(speak.await().getResult());
        assertTrue(state.getAudienceList().get(0).getAllowSpeaking());
        Answer<Boolean> join = new Answer<>();
        // Closing audience joining answers with success and clears the state's allow flag.
        ctrl.allowAudienceJoin(false, join);
        assertTrue(join.await().isSuccess());
        assertFalse(state.getConfIsAllowAudienceJoin());
    }

    /**
     * Gives host to userId and asserts success; callers then check what the self user has lost.
     */
    private static void grantHost(int userId) {
        Answer<Void> granted = new Answer<>();
        NativeSDK.getConfCtrlApi().grantHostRole(userId, granted);
        assertTrue(granted.await().isSuccess());
    }

    /**
     * Logs in and creates a conference inviting Carol; returns Carol's user id.
     */
    private int startWithCarol() {
        ConfFixture.login();
        AttendeeBaseInfo carol = new AttendeeBaseInfo();
        carol.setName("Carol");
        carol.setNumber("+100200");
        Answer<CreateConfResult> created = new Answer<>();
        // Mic on and video media; the invited attendee is given by name and number only, and the
        // user id is read back from the app's attendee list.
        NativeSDK.getConfMgrApi().createConf(new CreateConfParam().setIsMicOn(true).setConfCommonParam(
            new ConfCommonParam().setSubject("Team").setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO)
                .setAttendees(Collections.singletonList(carol))), created);
        assertTrue(created.await().isSuccess());
        // Waits for the list itself as well, since carolIn loops over app.attendees and would
        // throw on null.
        LoggedIn.idleUntil(() -> app.attendees != null && carolIn(app) != null, "the attendees at the app");
        return carolIn(app).getUserId();
    }

    /**
     * Linear search by name that returns the first match or null; callers must make sure
     * app.attendees is not null.
     */
    private static AttendeeInfo carolIn(ConfFixture app) {
        for (AttendeeInfo attendee : app.attendees) {
            if ("Carol".equals(attendee.getName())) {
                return attendee;
            }
        }
        return null;
    }
}
