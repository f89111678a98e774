/*
 * Exercises the conference manager API against ConfStandIn and ShadowIHwmLogin. Each test gets a
 * fresh fixture from setUp and usually logs in. It then issues an asynchronous call with an Answer
 * or JoinAnswer callback and waits on it. Finally it checks both the callback's result or error
 * and the state read back through the manager and conf-state APIs. Events pushed to the app are
 * read from the fixture's fields or from ConfMgrNotifyCallback listeners registered inline, and
 * are waited for with LoggedIn.idleUntil. Helpers at the end build the shared create and
 * anonymous-join parameters and run a create-then-end cycle under a chosen usg config value.
 */
package com.huawei.hwmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.setting.UsgConfigItem;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPairState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VmrIdType;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.param.RegisterCorpParam;
import com.huawei.hwmsdk.model.param.StartPairParam;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;
import com.huawei.sdkstub.ConfStandIn;
import com.huawei.sdkstub.ShadowIHwmLogin;
import com.huawei.testsupport.LoggedIn;
import com.huawei.testsupport.LoggedIn.Answer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Conference management through NativeSDK.getConfMgrApi(), with the events an app sees through
 * BizConfMrgListener.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfMgrTest {
    /**
     * Rebuilt before every test, so its notification fields start out null or zero.
     */
    private ConfFixture app;

    @Before
    public void setUp() {
        app = ConfFixture.start();
    }

    @Test
    public void createdConferenceConnectsAndReachesTheAppsConfList() {
        ConfFixture.login();
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(videoConf("Weekly"), created);

        CreateConfResult result = created.await().getResult();
        // The list notification can arrive after the create callback, so the test waits for it
        // separately before comparing conference ids.
        LoggedIn.idleUntil(() -> app.confList != null, "the conference list");
        assertEquals(ConfMediaType.CONF_MEDIA_VIDEO, result.getConfMediaType());
        assertTrue(NativeSDK.getConfMgrApi().isInConf());
        assertEquals(ConfRole.ROLE_HOST, NativeSDK.getConfStateApi().getSelfRole());
        assertEquals(result.getConfId(), app.confList.get(0).getConfId());
        assertEquals(1, app.pushStarts);
    }

    @Test
    public void bookedConferenceIsListedModifiedAndCancelled() {
        ConfFixture.login();
        Answer<String> booked = new Answer<>();
        ConfCommonParam common = new ConfCommonParam().setSubject("Review").setConfMediaType(ConfMediaType.CONF_MEDIA_AUDIO);
        NativeSDK.getConfMgrApi().bookConf(new BookConfParam().setConfCommonParam(common).setConfLen(30), booked);
        String confId = booked.await().getResult();
        // The booked conference is expected first in the manager's own list, without waiting for a
        // notification.
        assertEquals(confId, NativeSDK.getConfMgrApi().getConfListInfo().get(0).getConfId());

        Answer<Void> modified = new Answer<>();
        // common is changed in place, so the modify request carries the new subject together with
        // the new length of 60; queryConfInfo is expected to return both.
        NativeSDK.getConfMgrApi().modifyConf(new ModifyConfParam().setConfId(confId).setConfLen(60)
            .setConfCommonParam(common.setSubject("Final review")), modified);
        assertTrue(modified.await().isSuccess());
        Answer<ConfDetail> detail = new Answer<>();
        NativeSDK.getConfMgrApi().queryConfInfo(confId, detail);
        assertEquals("Final review", detail.await().getResult().getConfSubject());
        assertEquals(60, detail.getResult().getDurationMinutes());

        Answer<Void> cancelled = new Answer<>();
        NativeSDK.getConfMgrApi().cancelConf(new CancelConfParam().setConfId(confId), cancelled);
        assertTrue(cancelled.await().isSuccess());
        // The null check keeps the poll from throwing before the first list notification;
        // emptiness alone marks the cancellation.
        LoggedIn.idleUntil(() -> app.confList != null && app.confList.isEmpty(), "the emptied list");
        assertTrue(NativeSDK.getConfMgrApi().getConfListInfo().isEmpty());
    }

    @Test
    public void createWithoutLoginFailsWithInvalidToken() {
        // Logging out first ensures no session token exists, so the create below is expected to
        // fail with USG_INVALID_TOKEN and leave no conference.
        ConfFixture.logout();
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(videoConf("Nobody's"), created);

        assertEquals(SDKERR.USG_INVALID_TOKEN, created.await().getError());
        assertFalse(NativeSDK.getConfMgrApi().isInConf());
    }

    @Test
    public void anonymousJoinNeedsTheGuestPassword() {
        // The last argument is the password that the successful anonymous join below uses;
        // "999999" is a password the conference does not accept.
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> wrong = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(anonymous(confId, "999999"), wrong);
        assertEquals(SDKERR.USG_ERR_PASSWORD, wrong.await().error);
        // On failure, the error data still names the conference that was tried.
        assertEquals(confId, wrong.errorData.getConfId());

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfAnonymously(anonymous(confId, "222222"), joined);
        assertEquals(confId, joined.await().result.getConfId());
        assertTrue(NativeSDK.getConfStateApi().getSelfIsAnonymous());
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
        // The attendee list is read after the join has answered, so it already includes this
        // anonymous guest.
        assertEquals(2, NativeSDK.getConfStateApi().getAttendeeList().size());
    }

    @Test
    public void joinWhileInAConferenceReportsTheConflict() {
        // Holding its own conference makes the join by id conflict. The failure data is expected
        // to name the conference already held, not the one being joined.
        ConfFixture.login();
        String others = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(videoConf("Mine"), created);
        String mine = created.await().getResult().getConfId();

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfById(new JoinConfByIdParam().setConfId(others).setConfPassword("222222"),
            joined);
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS, joined.await().error);
        assertEquals(mine, joined.errorData.getConflictInfo().getConflictConfId());
    }

    @Test
    public void linkJoinWithSmsVerifyWaitsForTheSentCode() {
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> link = new ConfFixture.JoinAnswer<>();
        // With SMS verify requested, the link join stays unanswered until a verify code is
        // accepted; link is waited on only at the end.
        NativeSDK.getConfMgrApi().joinConfByLink(new ConfJoinByLinkParam().setConfId(confId).setNickName("Guest")
            .setIsNeedPwdMapVal(true).setConfPwdMapVal("222222").setIsNeedSmsVerify(true), link);

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> badCode = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfByVerifyCode("not-sent", badCode);
        // badCode is checked without await, so the wrong code must be rejected before
        // joinConfByVerifyCode returns. The null isSuccess of link shows that the pending link
        // join was left open.
        assertEquals(SDKERR.USG_ERR_PASSWORD, badCode.error);
        assertNull(link.isSuccess);

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> code = new ConfFixture.JoinAnswer<>();
        NativeSDK.getConfMgrApi().joinConfByVerifyCode(ConfStandIn.getSentVerifyCode(), code);
        // The accepted code answers both the verify-code callback and the pending link join with
        // the same conference.
        assertEquals(confId, code.await().result.getConfId());
        assertEquals(confId, link.await().result.getConfId());
    }

    @Test
    public void invitationIsRejectedOrAccepted() {
        ConfFixture.login();
        // A one-element array lets the anonymous listener store the invitation while the local
        // variable stays effectively final.
        ConfIncommingInfo[] incoming = new ConfIncommingInfo[1];
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(new ConfMgrNotifyCallback() {
            @Override
            public void onConfIncommingNotify(ConfIncommingInfo info) {
                incoming[0] = info;
            }
        });
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        ConfStandIn.inviteSelf(confId);
        LoggedIn.idleUntil(() -> incoming[0] != null, "the invitation");
        Answer<Void> rejected = new Answer<>();
        // After the invitation is rejected, its handle is expected to be dead: accepting it
        // afterwards gives USG_ILLEGAL_REQ. A fresh inviteSelf returns a new handle that can be
        // accepted.
        NativeSDK.getConfMgrApi().rejectConf(incoming[0].getConfHandle(), rejected);
        assertTrue(rejected.await().isSuccess());

        Answer<AcceptConfResultInfo> stale = new Answer<>();
        NativeSDK.getConfMgrApi().acceptConf(new AcceptConfParam().setConfHandle(incoming[0].getConfHandle()), stale);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, stale.await().getError());

        int handle = ConfStandIn.inviteSelf(confId);
        Answer<AcceptConfResultInfo> accepted = new Answer<>();
        NativeSDK.getConfMgrApi().acceptConf(new AcceptConfParam().setConfHandle(handle).setIsMicOn(true), accepted);
        assertEquals(confId, accepted.await().getResult().getConfId());
        assertTrue(NativeSDK.getConfMgrApi().isInConf());
    }

    @Test
    public void personalRoomIsQueriedChangedAndOpened() {
        ConfFixture.login();
        VmrInfo boardRoom = ConfStandIn.assignCloudVmr(ShadowIHwmLogin.getSessionUuid(), "Board room");
        VmrInfo[] room = new VmrInfo[2];
        NativeSDK.getConfMgrApi().queryVmrInfo(new SdkCallbackWithTwoSuccessData<VmrInfo, VmrInfoList>() {
            @Override
            public void onSuccess(VmrInfo personal, VmrInfoList cloud) {
                // room[1] is set before room[0], so once the wait on room[0] ends both are filled.
                // If onFailed is called, both stay null and the wait does not end.
                room[1] = cloud.getVmrs().get(0);
                room[0] = personal;
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
            }
        });
        LoggedIn.idleUntil(() -> room[0] != null, "the personal room");
        Answer<Void> changed = new Answer<>();
        // The guest password set here is expected to be the one the meeting reports after the
        // room's conference starts.
        NativeSDK.getConfMgrApi().modifyVmrInfo(new ModifyVmrParam().setVmrId(room[0].getVmrId()).setGuestPwd("654321"),
            changed);
        assertTrue(changed.await().isSuccess());

        Answer<CreateVmrConfResult> created = new Answer<>();
        // Starting a conference in a room with a FIXED_ID type is expected to reuse the room's own
        // conference id. The empty subject shows that none is needed here.
        NativeSDK.getConfMgrApi().createVmrConf(new CreateVmrConfParam().setVmrId(room[0].getVmrId())
            .setVmrIdType(VmrIdType.FIXED_ID).setCreateConfParam(videoConf("")), created);
        assertEquals(room[0].getConfId(), created.await().getResult().getCreateConfResult().getConfId());
        assertEquals("654321", NativeSDK.getConfStateApi().getMeetingInfo().getGuestPwd());

        Answer<String> booked = new Answer<>();
        // room[1] is the first cloud room returned, which is expected to be the one assigned
        // above. Booking in it yields that room's conference id.
        NativeSDK.getConfMgrApi().bookVmrConf(new BookVmrConfParam().setVmrId(room[1].getVmrId())
            .setVmrIdType(VmrIdType.FIXED_ID).setBookConfParam(new BookConfParam().setConfLen(30)
                .setConfCommonParam(new ConfCommonParam().setSubject("Board"))), booked);
        assertEquals(boardRoom.getConfId(), booked.await().getResult());
    }

    @Test
    public void directJoinLeavesTheConferenceItStops() {
        ConfFixture.login();
        String others = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(videoConf("Mine"), created);
        created.await();

        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> joined = new ConfFixture.JoinAnswer<>();
        // setIsStopConflictConf(true) lets the join go ahead where joinConfById reported a
        // conflict. The meeting info then switches to the joined conference, with this user as an
        // attendee.
        NativeSDK.getConfMgrApi().joinConfDirect(new JoinConfParam().setConfId(others).setConfPassword("222222")
            .setIsStopConflictConf(true), joined);
        assertEquals(others, joined.await().result.getConfId());
        assertEquals(others, NativeSDK.getConfStateApi().getMeetingInfo().getConfId());
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
    }

    @Test
    public void ctdConferenceNeedsTheCompanysPstnPrivilegeAndPhoneNumbers() {
        ConfFixture.login();
        ArrayList<AttendeeBaseInfo> invited = new ArrayList<>(Arrays.asList(
            new AttendeeBaseInfo().setName("Bob").setNumber("+4930123456")));
        BookConfParam ctd = new BookConfParam().setConfLen(30)
            .setConfCommonParam(new ConfCommonParam().setSubject("Call round").setAttendees(invited));
        // Right after login, the company has no PSTN privilege, so the first call-to-dial booking
        // is expected to be refused with USG_ILLEGAL_REQ.
        assertFalse(NativeSDK.getConfMgrApi().hasCorpPstnPrivilege());
        Answer<String> personal = new Answer<>();
        NativeSDK.getConfMgrApi().bookCtdConf(ctd, personal);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, personal.await().getError());

        Answer<String> corp = new Answer<>();
        // Registers a company with the current session's access token; the privilege check
        // afterwards is expected to report true.
        NativeSDK.getLoginApi().registerCorp(new RegisterCorpParam().setAuthToken(ShadowIHwmLogin.getAccessToken())
            .setCorpName("Alice Ltd"), corp);
        assertTrue(corp.await().isSuccess());
        assertTrue(NativeSDK.getConfMgrApi().hasCorpPstnPrivilege());
        // An invited attendee without a phone number makes the booking fail with
        // ENCRYPTION_FAIL_INVALID_PARAMETERS.
        invited.add(new AttendeeBaseInfo().setName("Carol"));
        Answer<String> noNumber = new Answer<>();
        NativeSDK.getConfMgrApi().bookCtdConf(ctd, noNumber);
        assertEquals(SDKERR.ENCRYPTION_FAIL_INVALID_PARAMETERS, noNumber.await().getError());

        // Removes the attendee without a number, leaving only the one with a number. The same
        // booking parameters then succeed, and the conference is listed as audio.
        invited.remove(1);
        Answer<String> booked = new Answer<>();
        NativeSDK.getConfMgrApi().bookCtdConf(ctd, booked);
        String confId = booked.await().getResult();
        assertEquals(confId, NativeSDK.getConfMgrApi().getConfListInfo().get(0).getConfId());
        assertEquals(ConfMediaType.CONF_MEDIA_AUDIO, NativeSDK.getConfMgrApi().getConfListInfo().get(0).getMediaType());
    }

    @Test
    public void qrPairingJoinsTheConferenceOfThePairedRoom() {
        ConfFixture.login();
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        // The second argument is the conference the paired room is in: null for an idle room,
        // confId for a busy one.
        String idleRoom = ConfStandIn.showPairCode("Room 2", null);
        String busyRoom = ConfStandIn.showPairCode("Room 1", confId);
        IConfMgr mgr = NativeSDK.getConfMgrApi();
        Answer<Void> unknown = new Answer<>();
        mgr.startQrCodePair(new StartPairParam().setPairCode("not-shown"), unknown);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, unknown.await().getError());
        Answer<Void> paired = new Answer<>();
        mgr.startQrCodePair(new StartPairParam().setPairCode(idleRoom), paired);
        assertTrue(paired.await().isSuccess());
        assertEquals(ConfPairState.CONF_PAIR_STATE_PAIRED, mgr.getConfPairState());
        Answer<Void> notInIt = new Answer<>();
        // Pairing with the idle room succeeds. Joining through it a conference that room is not in
        // is still refused with USG_ILLEGAL_REQ.
        mgr.joinPairConf(confId, notInIt);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, notInIt.await().getError());

        Answer<Void> second = new Answer<>();
        mgr.startQrCodePair(new StartPairParam().setPairCode(busyRoom), second);
        // While paired, pairing with a busy room reports DEVICE_ERROR_MEETING_STATUS. The force
        // variant replaces the pairing, and joinPairConf then enters the busy room's conference.
        assertEquals(SDKERR.DEVICE_ERROR_MEETING_STATUS, second.await().getError());
        Answer<Void> forced = new Answer<>();
        mgr.startQrCodePairForce(new StartPairParam().setPairCode(busyRoom), forced);
        assertTrue(forced.await().isSuccess());
        Answer<Void> joined = new Answer<>();
        mgr.joinPairConf(confId, joined);
        assertTrue(joined.await().isSuccess());
        assertEquals(confId, NativeSDK.getConfStateApi().getMeetingInfo().getConfId());
        // Three attendees are expected once joined through the paired room.
        assertEquals(3, NativeSDK.getConfStateApi().getAttendeeList().size());

        Answer<Void> ended = new Answer<>();
        mgr.endQrCodePair(ended);
        assertTrue(ended.await().isSuccess());
        // Ending the pairing returns the state to CONF_PAIR_STATE_NONE.
        assertEquals(ConfPairState.CONF_PAIR_STATE_NONE, mgr.getConfPairState());
    }

    @Test
    public void verifyCodeIsSentAgainOnlyAfterTheSlider() {
        String confId = ConfStandIn.startOthersConf("Bob", "Bob's", "111111", "222222");
        IConfMgr mgr = NativeSDK.getConfMgrApi();
        Answer<GetSliderResultInfo> noLinkJoin = new Answer<>();
        // Before any link join, the slider check is refused with USG_ILLEGAL_REQ, so it has
        // meaning only inside a pending SMS-verified link join.
        mgr.checkNeedSliderAuth("15550100", "1", noLinkJoin);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, noLinkJoin.await().getError());
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> link = new ConfFixture.JoinAnswer<>();
        mgr.joinConfByLink(new ConfJoinByLinkParam().setConfId(confId).setNickName("Guest").setIsNeedSmsVerify(true)
            .setIsNeedPwdMapVal(true).setConfPwdMapVal("222222"), link);

        Answer<GetSliderResultInfo> first = new Answer<>();
        mgr.checkNeedSliderAuth("15550100", "1", first);
        // The first check asks for no slider, and a request with zeros sends a code. The check
        // that follows does ask for the slider.
        assertFalse(first.await().getResult().getIsNeedSlider());
        Answer<Void> sent = new Answer<>();
        mgr.requestVerifycode(0, 0, sent);
        assertTrue(sent.await().isSuccess());
        Answer<GetSliderResultInfo> again = new Answer<>();
        mgr.checkNeedSliderAuth("15550100", "1", again);
        assertTrue(again.await().getResult().getIsNeedSlider());
        int pointX = ConfStandIn.getSliderPointX();
        Answer<Void> tooFast = new Answer<>();
        // The current slider point paired with 10 is refused. After refreshSlider, the point is
        // read again rather than reusing pointX, and paired with 800 the request succeeds.
        mgr.requestVerifycode(pointX, 10, tooFast);
        assertEquals(SDKERR.USG_ILLEGAL_REQ, tooFast.await().getError());

        Answer<GetSliderResultInfo> refreshed = new Answer<>();
        mgr.refreshSlider(refreshed);
        assertTrue(refreshed.await().getResult().getIsNeedSlider());
        Answer<Void> resent = new Answer<>();
        mgr.requestVerifycode(ConfStandIn.getSliderPointX(), 800, resent);
        assertTrue(resent.await().isSuccess());
        ConfFixture.JoinAnswer<JoinConfResultInfo, JoinConfFailedInfo> code = new ConfFixture.JoinAnswer<>();
        // The code sent by the accepted request completes the link join.
        mgr.joinConfByVerifyCode(ConfStandIn.getSentVerifyCode(), code);
        assertEquals(confId, code.await().result.getConfId());
    }

    @Test
    public void keyLogOfAnEndedConferenceIsHandedOnWhileTheUsgConfigAsksForIt() throws Exception {
        ConfFixture.login();
        UploadKeyLogInfo[] keyLog = new UploadKeyLogInfo[1];
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(new ConfMgrNotifyCallback() {
            @Override
            public void onUploadKeyLogNotify(UploadKeyLogInfo info) {
                keyLog[0] = info;
            }
        });
        // Config value "1" makes ending the conference raise onUploadKeyLogNotify. The named
        // folder holds a key.log that is expected to mention the conference id.
        String confId = startAndEndConf("1");
        LoggedIn.idleUntil(() -> keyLog[0] != null, "the key log");
        File log = new File(keyLog[0].getFolderName(), "key.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(confId));

        // Cleared so that only a notification from the second cycle could refill it.
        keyLog[0] = null;
        startAndEndConf("0");
        // No event is expected under "0", so the test lets pending work settle and then checks
        // that nothing arrived, instead of waiting for an event.
        LoggedIn.settle();
        assertNull(keyLog[0]);
    }

    private static String startAndEndConf(String uploadKeyLog) throws Exception {
        // The usg config is applied and awaited before the conference is created, so the create
        // and end below run under the chosen upload setting.
        LoggedIn.await(HWMBizSdk.getUsgConfigApi().dealWithUsgConfig(new JSONObject()
            .put(UsgConfigItem.IS_UPLOAD_CONF_KEY_LOG.getKey(), uploadKeyLog)));
        Answer<CreateConfResult> created = new Answer<>();
        NativeSDK.getConfMgrApi().createConf(videoConf("Logged"), created);
        String confId = created.await().getResult().getConfId();
        Answer<Void> ended = new Answer<>();
        // The conference is ended through the conf-control API; the end is what triggers the
        // key-log notification checked by the caller.
        NativeSDK.getConfCtrlApi().endConf(ended);
        assertTrue(ended.await().isSuccess());
        return confId;
    }

    private static CreateConfParam videoConf(String subject) {
        // The microphone is on and the media type is video for every conference built here;
        // callers vary only the subject.
        return new CreateConfParam().setIsMicOn(true).setConfCommonParam(new ConfCommonParam()
            .setSubject(subject).setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO));
    }

    private static AnonymousJoinConfParam anonymous(String confId, String pwd) {
        // The nickname is always "Guest"; only the conference id and password vary between calls.
        return new AnonymousJoinConfParam().setConfId(confId).setConfPassword(pwd).setNickName("Guest");
    }
}
