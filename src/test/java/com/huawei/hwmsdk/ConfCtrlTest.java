package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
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
        LoggedIn.idleUntil(() -> carolIn(app).getIsMute(), "the muted attendee at the app");
        assertEquals(Boolean.TRUE, app.isSelfChairMan);
    }

    @Test
    public void grantingHostTakesTheChairAndItsRights() {
        int carol = startWithCarol();
        Answer<Void> granted = new Answer<>();
        NativeSDK.getConfCtrlApi().grantHostRole(carol, granted);
        assertTrue(granted.await().isSuccess());
        LoggedIn.idleUntil(() -> Boolean.FALSE.equals(app.isSelfChairMan), "the chair change at the app");
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
        assertEquals(ConfRole.ROLE_HOST, NativeSDK.getConfStateApi().getAttendeeByUserId(carol).getRole());

        Answer<Integer> muted = new Answer<>();
        NativeSDK.getConfCtrlApi().muteAttendee(carol, true, muted);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, muted.await().getError());
        assertFalse(NativeSDK.getConfStateApi().getAttendeeByUserId(carol).getIsMute());
    }

    @Test
    public void hostPasswordGivesTheChairAndMuteAllWithoutUnmuteHoldsAttendees() {
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(new AnonymousJoinConfParam().setConfId(confId)
            .setConfPassword("222222").setNickName("Guest"), joined);
        assertTrue(joined.await().isSuccess);
        int self = NativeSDK.getConfStateApi().getSelfConstantInfo().getUserId();

        Answer<Void> wrong = new Answer<>();
        NativeSDK.getConfCtrlApi().requestHostRole("222222", wrong);
        assertEquals(SDKERR.USG_ERR_PASSWORD, wrong.await().getError());
        Answer<Void> host = new Answer<>();
        NativeSDK.getConfCtrlApi().requestHostRole("111111", host);
        assertTrue(host.await().isSuccess());
        LoggedIn.idleUntil(() -> Boolean.TRUE.equals(app.isSelfChairMan), "the chair at the app");

        Answer<Integer> muteAll = new Answer<>();
        NativeSDK.getConfCtrlApi().muteAllAttendee(true, false, muteAll);
        assertTrue(muteAll.await().isSuccess());
        assertTrue(NativeSDK.getConfStateApi().getConfIsAllMuted());
        Answer<Void> released = new Answer<>();
        NativeSDK.getConfCtrlApi().releaseHostRole(released);
        assertTrue(released.await().isSuccess());
        assertFalse(NativeSDK.getConfStateApi().getConfHasHost());

        Answer<Integer> unmute = new Answer<>();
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
        NativeSDK.getConfCtrlApi().attendeeHandsup(self, true, hand);
        assertTrue(hand.await().getResult());
        assertTrue(NativeSDK.getConfStateApi().getSelfHandup());
        assertEquals(1, NativeSDK.getConfStateApi().getConfHandpupInfo().getHandupSize());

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
        LoggedIn.idleUntil(() -> bigVideo[0] == carol, "the big video");
        assertEquals("Carol", NativeSDK.getConfStateApi().getConfBroadcastInfo().getBroadcastedName());
    }

    @Test
    public void leavingEndsTheSessionForTheAppAndRefusesControl() {
        startWithCarol();
        Answer<Void> left = new Answer<>();
        NativeSDK.getConfCtrlApi().leaveConf(left);
        assertTrue(left.await().isSuccess());
        LoggedIn.idleUntil(() -> app.pushEnds == 1, "the end of the conference at the app");
        assertFalse(NativeSDK.getConfMgrApi().isInConf());

        Answer<Void> lock = new Answer<>();
        NativeSDK.getConfCtrlApi().lockConf(true, lock);
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS, lock.getError());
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
        NativeSDK.getConfMgrApi().createConf(new CreateConfParam().setIsMicOn(true).setConfCommonParam(
            new ConfCommonParam().setSubject("Team").setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO)
                .setAttendees(Collections.singletonList(carol))), created);
        assertTrue(created.await().isSuccess());
        LoggedIn.idleUntil(() -> app.attendees != null && carolIn(app) != null, "the attendees at the app");
        return carolIn(app).getUserId();
    }

    private static AttendeeInfo carolIn(ConfFixture app) {
        for (AttendeeInfo attendee : app.attendees) {
            if ("Carol".equals(attendee.getName())) {
                return attendee;
            }
        }
        return null;
    }
}
