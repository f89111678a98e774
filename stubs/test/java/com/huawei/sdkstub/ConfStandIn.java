/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * the conference state behind the shadows of IHwmConfMgr, IHwmConfCtrl and IHwmConfState. It keeps
 * the conferences booked or started (as the meeting server would), the personal meeting rooms,
 * the conference this client is in, who attends it, their roles, mute and hand states, and
 * answers on the recorded result callbacks and fires the notify callbacks with JSON in the form
 * the hwmsdk wrappers and ApiCallbackType parse. Who is logged in is read from IHwmLogin.
 */
package com.huawei.sdkstub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.callback.IConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.IConfCtrlResultCallback;
import com.huawei.hwmsdk.callback.IConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.IConfMgrResultCallback;
import com.huawei.hwmsdk.callback.IConfStateNotifyCallback;
import com.huawei.hwmsdk.callback.IVideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.AudienceSizeShowMode;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPairState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.ConfState;
import com.huawei.hwmsdk.enums.EncodeVersionType;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.enums.GeneralWatchType;
import com.huawei.hwmsdk.enums.LoginState;
import com.huawei.hwmsdk.enums.MeetingIdType;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.enums.VmrIdType;
import com.huawei.hwmsdk.enums.VmrType;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.GalleryModeItemParam;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.InviteHardTerminalParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.param.StartPairParam;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConflictInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.ConfListInfo;
import com.huawei.hwmsdk.model.result.ConfListItem;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleResult;
import com.huawei.hwmsdk.model.result.UploadKeyLogInfo;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.SpeakerList;
import com.huawei.hwmsdk.model.result.UserRenderItemInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;
import com.huawei.media.data.ConfInstance;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Conference state shared by ShadowIHwmConfMgr, ShadowIHwmConfCtrl and ShadowIHwmConfState.
 * Requests that the native layer refuses at once return their code; all others return 0 and answer
 * later, on the main looper, with "result" 0 or the SDKERR code of the refusal.
 */
public final class ConfStandIn {
    private static final String TAG = "ConfStandIn";

    /**
     * The codes answered: success; a missing parameter; nobody logged in; a wrong password or
     * verify code; a request the conference or the caller's role does not allow; a request the
     * client's state (in a conference or not) does not allow.
     */
    static final int OK = 0;

    static final int ERR_INVALID_PARAM = SDKERR.ENCRYPTION_FAIL_INVALID_PARAMETERS.getValue();

    static final int ERR_NOT_LOGGED_IN = SDKERR.USG_INVALID_TOKEN.getValue();

    static final int ERR_WRONG_PWD = SDKERR.USG_ERR_PASSWORD.getValue();

    static final int ERR_ILLEGAL = SDKERR.USG_ILLEGAL_REQ.getValue();

    static final int ERR_STATE = SDKERR.DEVICE_ERROR_MEETING_STATUS.getValue();

    private static final int FIRST_CONF_ID = 960000000;

    private static final int FIRST_VMR_CONF_ID = 980000000;

    private static final int FIRST_CLOUD_VMR_CONF_ID = 990000000;

    /**
     * The shortest drag of a slider (ms) a hand makes; a faster one is a robot's.
     */
    private static final int MIN_SLIDE_MILLIS = 100;

    static volatile long mgrResultHandle;

    static volatile long mgrNotifyHandle;

    static volatile long ctrlResultHandle;

    static volatile long ctrlNotifyHandle;

    static volatile long stateNotifyHandle;

    /**
     * Conferences booked or started and not yet ended or cancelled, by conference id.
     */
    private static final Map<String, Conf> CONFS = new LinkedHashMap<>();

    /**
     * Personal meeting rooms, by owner account.
     */
    private static final Map<String, VmrInfo> VMRS = new HashMap<>();

    /**
     * The company's cloud meeting rooms, by room id; scheduserAccount is the user it is assigned to.
     */
    private static final Map<String, VmrInfo> CLOUD_VMRS = new HashMap<>();

    /**
     * Invitations not yet answered, by conference handle.
     */
    private static final Map<Integer, Conf> INVITATIONS = new HashMap<>();

    private static final Random RANDOM = new Random();

    private static int confSeq;

    private static int handleSeq;

    /**
     * The conference this client is in, null when none.
     */
    private static Conf current;

    private static int selfUserId;

    private static ConfJoinByLinkParam pendingLinkJoin;

    private static String sentVerifyCode;

    /**
     * The phone the next verify code goes to (checkNeedSliderAuth), the phones already sent one,
     * and the open slider puzzle {x, y} a phone must pass before it is sent another.
     */
    private static String smsPhone;

    private static final Set<String> SMS_PHONES = new HashSet<>();

    private static int[] slider;

    /**
     * The pair codes meeting-room devices show, with the conference each room is in ("" when
     * idle), and the code this client is paired through, null when none.
     */
    private static final Map<String, String> PAIR_CODES = new HashMap<>();

    private static String pairedCode;

    private static boolean uploadKeyLog;

    /**
     * One conference as the server keeps it, with the attendees now in it.
     */
    private static final class Conf {
        final ConfDetail detail = new ConfDetail();

        String owner;

        final Map<Integer, AttendeeInfo> attendees = new LinkedHashMap<>();

        /**
         * The key of the conference's data (sharing) conference.
         */
        final String dataConfKey = Long.toHexString(RANDOM.nextLong());

        /**
         * The conference's chat group on the message server.
         */
        final String imGroupId = String.valueOf(1L + RANDOM.nextInt(Integer.MAX_VALUE));

        int nextUserId = 1;

        /**
         * Pause, waiting room (its being open is the detail's), recording, interpretation and audience:
         * those waiting and the audience are out of the attendees; interpreters invited but not yet
         * confirmed are kept by user id; aiRecord is whether AI recording runs.
         */
        boolean paused;

        final Map<Integer, AttendeeInfo> waiting = new LinkedHashMap<>();

        CloudRecordState cloudRecord = CloudRecordState.CLOUD_RECORD_STOPPED;

        ClientRecordMode localRecordMode = ClientRecordMode.ALLOW_ONLY_CHAIR;

        boolean aiRecord;

        final List<String> languages = new ArrayList<>();

        final Map<Integer, InterpreInfo> invitedInterpreters = new HashMap<>();

        final Map<Integer, AttendeeInfo> audience = new LinkedHashMap<>();

        boolean allowAudienceJoin = true;

        boolean allMuted;

        boolean allowUnmute = true;

        boolean locked;

        String latestHandupName;

        int broadcastUserId;

        // ---- chat muting, the share lock, this client's view and the attendees' media ----

        boolean chatForbidden;

        boolean shareLocked;

        int viewMode;

        int watchUserId;

        /**
         * The user each window (by its render) shows, 0 for the active speaker.
         */
        final Map<Integer, Integer> windowUsers = new HashMap<>();

        /**
         * The network quality of an attendee's media by user id, NET_GOOD where none is set.
         */
        final Map<Integer, Integer> netQuality = new HashMap<>();

        /**
         * The video info and speakers last told, so that only changes are told.
         */
        Map<String, Object[]> shownVideos = new HashMap<>();

        String shownSpeakers;
    }

    private ConfStandIn() {
    }

    /**
     * Drops every conference, meeting room and invitation; the recorded callbacks stay, as the
     * wrappers register them only once.
     */
    public static synchronized void reset() {
        CONFS.clear();
        VMRS.clear();
        CLOUD_VMRS.clear();
        PAIR_CODES.clear();
        SMS_PHONES.clear();
        pairedCode = null;
        smsPhone = null;
        slider = null;
        INVITATIONS.clear();
        current = null;
        selfUserId = 0;
        pendingLinkJoin = null;
        sentVerifyCode = null;
    }

    /**
     * Another user starts a conference and is in it as host, as the server would hold it.
     *
     * @return the conference id
     */
    public static synchronized String startOthersConf(String hostName, String subject, String hostPwd,
            String guestPwd) {
        ConfCommonParam common = new ConfCommonParam().setSubject(subject).setGuestPwd(guestPwd)
                .setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO);
        Conf conf = newConf(null, hostName, hostName, common, now(), 0, ConfState.CONF_STATE_GOING);
        conf.detail.setHostPwd(hostPwd);
        addAttendee(conf, hostName, "", hostName, ConfRole.ROLE_HOST, false);
        return conf.detail.getConfId();
    }

    /**
     * The conference calls this client in: fires the incoming-conference notification.
     *
     * @return the conference handle for acceptConf or rejectConf
     */
    public static synchronized int inviteSelf(String confId) {
        Conf conf = CONFS.get(confId);
        if (conf == null) {
            throw new IllegalArgumentException("no conference " + confId);
        }
        int handle = ++handleSeq;
        INVITATIONS.put(handle, conf);
        ConfIncommingInfo info = new ConfIncommingInfo().setConfHandle(handle).setConfId(confId)
                .setConfSubject(conf.detail.getConfSubject()).setConfMediaType(conf.detail.getMediaType())
                .setConfServerType(conf.detail.getConfServerType());
        String json = json("confIncommingInfo", info);
        mgrNotify(cb -> cb.onConfIncommingNotify(json));
        return handle;
    }

    /**
     * The verify code last sent by SMS for a link join, as the phone would receive it.
     */
    public static synchronized String getSentVerifyCode() {
        return sentVerifyCode;
    }

    /**
     * Where the piece of the open slider puzzle fits (what the user sees in the picture), -1 when
     * none is open.
     */
    public static synchronized int getSliderPointX() {
        return slider == null ? -1 : slider[0];
    }

    /**
     * A meeting-room device shows a QR code to pair with; it is in the conference confId (joins it
     * as an attendee), or idle when confId is null.
     *
     * @return the pair code the QR code carries
     */
    public static synchronized String showPairCode(String roomName, String confId) {
        Conf conf = confId == null ? null : CONFS.get(confId);
        if (conf != null) {
            addAttendee(conf, roomName, "", "", ConfRole.ROLE_ATTENDEE, false);
        }
        String code = Long.toHexString(RANDOM.nextLong());
        PAIR_CODES.put(code, conf == null ? "" : confId);
        return code;
    }

    /**
     * The company assigns one of its cloud meeting rooms to the user with this account (uuid).
     */
    public static synchronized VmrInfo assignCloudVmr(String account, String name) {
        VmrInfo vmr = newVmr(String.valueOf(FIRST_CLOUD_VMR_CONF_ID + CLOUD_VMRS.size() + 1), name, account, null,
                MeetingIdType.CLOUD_MEETING_ROOM_ID);
        CLOUD_VMRS.put(vmr.getVmrId(), vmr);
        return vmr;
    }

    // ---- conference management ----

    static synchronized boolean isInConf() {
        return current != null;
    }

    static synchronized int createConf(CreateConfParam param) {
        if (param == null || param.getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        int error = user == null ? ERR_NOT_LOGGED_IN : current != null ? ERR_STATE : OK;
        if (error != OK) {
            String json = result(error);
            mgrResult(cb -> cb.onCreateConfResult(json));
            return OK;
        }
        Conf conf = newConf(null, account(user), user.getUserName(), param.getConfCommonParam(), now(), 0,
                ConfState.CONF_STATE_GOING);
        callInvitees(conf, param.getConfCommonParam().getAttendees(), account(user));
        enter(conf, user, null, ConfRole.ROLE_HOST, param.getIsMicOn(), param.getIsCamOn());
        String json = json("result", OK, "createConfResult", createResult(conf));
        mgrResult(cb -> cb.onCreateConfResult(json));
        notifyEntered();
        notifyConfList(user);
        return OK;
    }

    static synchronized int createVmrConf(CreateVmrConfParam param) {
        if (param == null || param.getCreateConfParam() == null
                || param.getCreateConfParam().getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        VmrInfo vmr = user == null ? null : vmrOf(user, param.getVmrId());
        String confId = vmr == null || param.getVmrIdType() == VmrIdType.RANDOM_ID ? null : vmr.getConfId();
        int error = user == null ? ERR_NOT_LOGGED_IN
                : !vmr.getVmrId().equals(param.getVmrId()) ? ERR_ILLEGAL
                : current != null || isGoing(confId) ? ERR_STATE : OK;
        if (error != OK) {
            String json = result(error);
            mgrResult(cb -> cb.onCreateVmrConfResult(json));
            return OK;
        }
        CreateConfParam create = param.getCreateConfParam();
        Conf conf = newConf(confId, account(user), user.getUserName(), create.getConfCommonParam(), now(), 0,
                ConfState.CONF_STATE_GOING);
        useVmr(conf, vmr);
        callInvitees(conf, create.getConfCommonParam().getAttendees(), account(user));
        enter(conf, user, null, ConfRole.ROLE_HOST, create.getIsMicOn(), create.getIsCamOn());
        CreateVmrConfResult vmrResult = new CreateVmrConfResult().setCreateConfResult(createResult(conf));
        String json = json("result", OK, "createConfResult", vmrResult);
        mgrResult(cb -> cb.onCreateVmrConfResult(json));
        notifyEntered();
        notifyConfList(user);
        return OK;
    }

    static synchronized int bookConf(BookConfParam param) {
        if (param == null || param.getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        String json;
        if (user == null) {
            json = result(ERR_NOT_LOGGED_IN);
        } else {
            Conf conf = book(null, user, param);
            json = json("result", OK, "confId", conf.detail.getConfId());
        }
        mgrResult(cb -> cb.onBookConfResult(json));
        notifyConfList(user);
        return OK;
    }

    static synchronized int bookVmrConf(BookVmrConfParam param) {
        if (param == null || param.getBookConfParam() == null
                || param.getBookConfParam().getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        VmrInfo vmr = user == null ? null : vmrOf(user, param.getVmrId());
        String json;
        if (user == null) {
            json = result(ERR_NOT_LOGGED_IN);
        } else if (!vmr.getVmrId().equals(param.getVmrId())) {
            json = result(ERR_ILLEGAL);
        } else if (param.getVmrIdType() != VmrIdType.RANDOM_ID && isGoing(vmr.getConfId())) {
            json = result(ERR_STATE);
        } else {
            String confId = param.getVmrIdType() == VmrIdType.RANDOM_ID ? null : vmr.getConfId();
            Conf conf = book(confId, user, param.getBookConfParam());
            useVmr(conf, vmr);
            json = json("result", OK, "confId", conf.detail.getConfId());
        }
        mgrResult(cb -> cb.onBookVmrConfResult(json));
        notifyConfList(user);
        return OK;
    }

    /**
     * A CTD conference: at its start the server calls every invited attendee's phone, so it needs
     * the company's PSTN privilege and a number for each; phones carry audio only.
     */
    static synchronized int bookCtdConf(BookConfParam param) {
        if (param == null || param.getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        List<AttendeeBaseInfo> invited = param.getConfCommonParam().getAttendees();
        int error = user == null ? ERR_NOT_LOGGED_IN : !hasCorpPstnPrivilege() ? ERR_ILLEGAL
                : invited == null || invited.isEmpty()
                || !invited.stream().allMatch(person -> person != null && !TextUtils.isEmpty(person.getNumber()))
                ? ERR_INVALID_PARAM : OK;
        Conf conf = error == OK ? book(null, user, param) : null;
        if (conf != null) {
            conf.detail.setMediaType(ConfMediaType.CONF_MEDIA_AUDIO);
        }
        String json = conf == null ? result(error) : json("result", OK, "confId", conf.detail.getConfId());
        mgrResult(cb -> cb.onBookCtdConfResult(json));
        notifyConfList(conf == null ? null : user);
        return OK;
    }

    static synchronized int modifyConf(ModifyConfParam param) {
        if (param == null || param.getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        modify(param, false, IConfMgrResultCallback::onModifyConfResult);
        return OK;
    }

    static synchronized int modifyVmrConf(ModifyVmrConfParam param) {
        if (param == null || param.getModifyConfParam() == null
                || param.getModifyConfParam().getConfCommonParam() == null) {
            return ERR_INVALID_PARAM;
        }
        modify(param.getModifyConfParam(), true, IConfMgrResultCallback::onModifyVmrConfResult);
        return OK;
    }

    static synchronized int cancelConf(CancelConfParam param) {
        if (param == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        Conf conf = CONFS.get(param.getConfId());
        int error = user == null ? ERR_NOT_LOGGED_IN
                : conf == null || !account(user).equals(conf.owner) ? ERR_ILLEGAL
                : conf.detail.getConfStateType() == ConfState.CONF_STATE_GOING ? ERR_STATE : OK;
        if (error == OK) {
            CONFS.remove(param.getConfId());
        }
        String json = result(error);
        mgrResult(cb -> cb.onCancelConfResult(json));
        if (error == OK) {
            notifyConfList(user);
        }
        return OK;
    }

    static synchronized int queryConfInfo(String confId) {
        LoginStateInfo user = loginUser();
        Conf conf = CONFS.get(confId);
        String json;
        if (user == null || conf == null) {
            json = result(user == null ? ERR_NOT_LOGGED_IN : ERR_ILLEGAL);
        } else {
            ConfDetail detail = GsonUtil.fromJson(GsonUtil.toJson(conf.detail), ConfDetail.class);
            boolean isOwner = account(user).equals(conf.owner);
            detail.setIsCreator(isOwner);
            detail.setSelfConfRole(isOwner ? ConfRole.ROLE_HOST : ConfRole.ROLE_ATTENDEE);
            if (!isOwner) {
                detail.setHostPwd(null);
            }
            json = json("result", OK, "confDetailInfo", detail);
        }
        mgrResult(cb -> cb.onQueryConfInfoResult(json));
        return OK;
    }

    static synchronized String getConfListInfo() {
        LoginStateInfo user = loginUser();
        return json("result", user == null ? new ArrayList<>() : confList(user));
    }

    static synchronized int queryVmrInfo() {
        LoginStateInfo user = loginUser();
        List<VmrInfo> cloud = new ArrayList<>();
        for (VmrInfo vmr : CLOUD_VMRS.values()) {
            if (user != null && account(user).equals(vmr.getScheduserAccount())) {
                cloud.add(vmr);
            }
        }
        String json = user == null ? result(ERR_NOT_LOGGED_IN)
                : json("result", OK, "personalVmrInfo", vmrOf(user), "cloudVmrList",
                        new VmrInfoList().setNumOfVmrs(cloud.size()).setVmrs(cloud));
        mgrResult(cb -> cb.onQueryVmrInfoResult(json));
        return OK;
    }

    /**
     * The company's PSTN privilege: a member of a company has it, a personal account not.
     */
    static synchronized boolean hasCorpPstnPrivilege() {
        LoginStateInfo user = loginUser();
        return user != null && !TextUtils.isEmpty(user.getCorpId());
    }

    /**
     * With key-log upload on, the end of a conference this client was in hands on its key log.
     */
    static synchronized int setUploadKeyLog(boolean enable) {
        uploadKeyLog = enable;
        return OK;
    }

    static synchronized int modifyVmrInfo(ModifyVmrParam param) {
        if (param == null) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        VmrInfo vmr = user == null ? null : vmrOf(user);
        int error = user == null ? ERR_NOT_LOGGED_IN : !vmr.getVmrId().equals(param.getVmrId()) ? ERR_ILLEGAL : OK;
        if (error == OK) {
            if (!TextUtils.isEmpty(param.getSubject())) {
                vmr.setName(param.getSubject());
            }
            if (!TextUtils.isEmpty(param.getHostPwd())) {
                vmr.setHostPwd(param.getHostPwd());
            }
            if (!TextUtils.isEmpty(param.getGuestPwd())) {
                vmr.setGuestPwd(param.getGuestPwd());
            }
        }
        String json = result(error);
        mgrResult(cb -> cb.onModifyVmrInfoResult(json));
        return OK;
    }

    static synchronized int joinConfById(JoinConfByIdParam param) {
        if (param == null || TextUtils.isEmpty(param.getConfId())) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        if (user == null) {
            joinFailed(ERR_NOT_LOGGED_IN, param.getConfId());
        } else {
            join(param.getConfId(), param.getConfPassword(), user, null, param.getIsMicOn(), param.getIsCamOn());
        }
        return OK;
    }

    /**
     * Joins as the logged-in user; with isStopConflictConf this client first leaves the conference
     * it is in, else that one is reported as the conflict.
     */
    static synchronized int joinConfDirect(JoinConfParam param) {
        if (param == null || TextUtils.isEmpty(param.getConfId())) {
            return ERR_INVALID_PARAM;
        }
        LoginStateInfo user = loginUser();
        if (user == null) {
            joinFailed(ERR_NOT_LOGGED_IN, param.getConfId());
            return OK;
        }
        if (current != null && param.getIsStopConflictConf() && CONFS.containsKey(param.getConfId())) {
            Conf former = current;
            former.attendees.remove(selfUserId);
            current = null;
            notifyEnded(former);
        }
        join(param.getConfId(), param.getConfPassword(), user, null, param.getIsMicOn(), param.getIsCamOn());
        return OK;
    }

    static synchronized int joinConfAnonymously(AnonymousJoinConfParam param) {
        if (param == null || TextUtils.isEmpty(param.getConfId()) || TextUtils.isEmpty(param.getNickName())) {
            return ERR_INVALID_PARAM;
        }
        join(param.getConfId(), param.getConfPassword(), null, param.getNickName(), param.getIsMicOn(),
                param.getIsCamOn());
        return OK;
    }

    /**
     * A link that asks for SMS verification holds the join and sends a code; joinConfByVerifyCode
     * completes it.
     */
    static synchronized int joinConfByLink(ConfJoinByLinkParam param) {
        if (param == null || TextUtils.isEmpty(param.getConfId())) {
            return ERR_INVALID_PARAM;
        }
        if (param.getIsNeedSmsVerify()) {
            pendingLinkJoin = param;
            sentVerifyCode = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            return OK;
        }
        joinByLink(param);
        return OK;
    }

    static synchronized int joinConfByVerifyCode(String verifyCode) {
        if (pendingLinkJoin == null) {
            return ERR_ILLEGAL;
        }
        if (!sentVerifyCode.equals(verifyCode)) {
            return ERR_WRONG_PWD;
        }
        ConfJoinByLinkParam param = pendingLinkJoin;
        pendingLinkJoin = null;
        sentVerifyCode = null;
        joinByLink(param);
        return OK;
    }

    /**
     * Whether a new verify code for the link join waiting for one may go to this phone at once: a
     * phone already sent one must first pass a slider, whose puzzle the answer carries.
     */
    static synchronized int checkNeedSliderAuth(String phoneNumber, String countryCode) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return ERR_INVALID_PARAM;
        }
        if (pendingLinkJoin != null) {
            smsPhone = countryCode + " " + phoneNumber;
            slider = SMS_PHONES.contains(smsPhone) ? newSlider() : null;
        }
        String json = pendingLinkJoin == null ? result(ERR_ILLEGAL) : sliderJson();
        mgrResult(cb -> cb.onCheckNeedSliderAuthResult(json));
        return OK;
    }

    static synchronized int refreshSlider() {
        if (slider != null) {
            slider = newSlider();
        }
        String json = slider == null ? result(ERR_ILLEGAL) : sliderJson();
        mgrResult(cb -> cb.onRefreshSliderResult(json));
        return OK;
    }

    /**
     * Sends a new verify code to the phone checked last, once its slider (where one is asked) was
     * put within the tolerance of its place and not faster than a hand drags it.
     */
    static synchronized int requestVerifycode(int sliderPointX, int costSlideTime) {
        boolean passed = pendingLinkJoin != null && smsPhone != null && (slider == null
                || (Math.abs(sliderPointX - slider[0]) <= ShadowIHwmLogin.SLIDER_TOLERANCE
                && costSlideTime >= MIN_SLIDE_MILLIS));
        if (passed) {
            sentVerifyCode = sixDigits();
            SMS_PHONES.add(smsPhone);
            smsPhone = null;
            slider = null;
        }
        String json = result(passed ? OK : ERR_ILLEGAL);
        mgrResult(cb -> cb.onRequestVerifycodeResult(json));
        return OK;
    }

    static synchronized int acceptConf(AcceptConfParam param) {
        if (param == null) {
            return ERR_INVALID_PARAM;
        }
        Conf conf = INVITATIONS.remove(param.getConfHandle());
        LoginStateInfo user = loginUser();
        int error = user == null ? ERR_NOT_LOGGED_IN
                : conf == null || !CONFS.containsValue(conf) ? ERR_ILLEGAL : current != null ? ERR_STATE : OK;
        if (error != OK) {
            String json = result(error);
            mgrResult(cb -> cb.onAcceptConfResult(json));
            return OK;
        }
        enter(conf, user, null, ConfRole.ROLE_ATTENDEE, param.getIsMicOn(), param.getIsCamOn());
        AcceptConfResultInfo info = new AcceptConfResultInfo().setConfId(conf.detail.getConfId())
                .setConfMediaType(conf.detail.getMediaType());
        String json = json("result", OK, "acceptConfResultInfo", info);
        mgrResult(cb -> cb.onAcceptConfResult(json));
        notifyEntered();
        return OK;
    }

    static synchronized int rejectConf(int confHandle) {
        String json = result(INVITATIONS.remove(confHandle) == null ? ERR_ILLEGAL : OK);
        mgrResult(cb -> cb.onRejectConfResult(json));
        return OK;
    }

    /**
     * Pairs with the meeting-room device whose QR code carries the pair code; refused while this
     * client is paired already, unless forced, which ends that pairing.
     */
    static synchronized int startQrCodePair(StartPairParam param, boolean force) {
        if (param == null || TextUtils.isEmpty(param.getPairCode())) {
            return ERR_INVALID_PARAM;
        }
        int error = loginUser() == null ? ERR_NOT_LOGGED_IN : !PAIR_CODES.containsKey(param.getPairCode())
                ? ERR_ILLEGAL : pairedCode != null && !force ? ERR_STATE : OK;
        if (error == OK) {
            pairedCode = param.getPairCode();
        }
        String json = result(error);
        mgrResult(force ? cb -> cb.onStartQrCodePairForceResult(json) : cb -> cb.onStartQrCodePairResult(json));
        return OK;
    }

    static synchronized int endQrCodePair() {
        String json = result(pairedCode == null ? ERR_STATE : OK);
        pairedCode = null;
        mgrResult(cb -> cb.onEndQrCodePairResult(json));
        return OK;
    }

    static synchronized int getConfPairState() {
        return (pairedCode == null ? ConfPairState.CONF_PAIR_STATE_NONE : ConfPairState.CONF_PAIR_STATE_PAIRED)
                .getValue();
    }

    /**
     * Joins the conference the paired room is in as the logged-in user: the room admits him
     * without a password, and its microphone and camera serve him.
     */
    static synchronized int joinPairConf(String confId) {
        LoginStateInfo user = loginUser();
        Conf conf = CONFS.get(confId);
        int error = user == null ? ERR_NOT_LOGGED_IN : pairedCode == null || current != null ? ERR_STATE
                : conf == null || !confId.equals(PAIR_CODES.get(pairedCode)) ? ERR_ILLEGAL : OK;
        if (error == OK) {
            ConfRole role = roleFor(conf, user, null);
            enter(conf, user, null, role == null ? ConfRole.ROLE_ATTENDEE : role, false, false);
        }
        String json = result(error);
        mgrResult(cb -> cb.onJoinPairConfResult(json));
        if (error == OK) {
            notifyEntered();
        }
        return OK;
    }

    // ---- conference control ----

    static synchronized int leaveConf() {
        if (current == null) {
            return ERR_STATE;
        }
        Conf conf = current;
        conf.attendees.remove(selfUserId);
        conf.waiting.remove(selfUserId);
        current = null;
        selfUserId = 0;
        String json = result(OK);
        ctrlResult(cb -> cb.onLeaveConfResult(json));
        notifyEnded(conf);
        return OK;
    }

    static synchronized int endConf() {
        if (current == null) {
            return ERR_STATE;
        }
        if (self().getRole() != ConfRole.ROLE_HOST) {
            String json = result(ERR_ILLEGAL);
            ctrlResult(cb -> cb.onEndConfResult(json));
            return OK;
        }
        Conf conf = current;
        conf.detail.setConfStateType(ConfState.CONF_STATE_DESTROYED);
        CONFS.remove(conf.detail.getConfId());
        current = null;
        selfUserId = 0;
        String json = result(OK);
        ctrlResult(cb -> cb.onEndConfResult(json));
        notifyEnded(conf);
        LoginStateInfo user = loginUser();
        if (user != null && account(user).equals(conf.owner)) {
            notifyConfList(user);
        }
        return OK;
    }

    static synchronized int addAttendee(AddAttendeeList list) {
        if (current == null) {
            return ERR_STATE;
        }
        if (list == null || list.getAttendees() == null) {
            return ERR_INVALID_PARAM;
        }
        boolean allowed = isChair();
        if (allowed) {
            callInvitees(current, list.getAttendees(), null);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onAddAttendeeResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    static synchronized int hangupAttendee(int userId) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = isChair() && target != null && userId != selfUserId;
        if (allowed) {
            target.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_LEFT);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onHangupAttendeeResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    static synchronized int removeAttendee(int userId) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair() && current.attendees.containsKey(userId) && userId != selfUserId;
        if (allowed) {
            current.attendees.remove(userId);
            if (current.broadcastUserId == userId) {
                current.broadcastUserId = 0;
            }
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onRemoveAttendeeResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    /**
     * Anyone may mute himself; unmuting oneself while the conference is muted needs the host to
     * allow it; muting or unmuting others needs the host or a co-host.
     */
    static synchronized int muteAttendee(int userId, boolean isMuted) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = target != null && (userId == selfUserId
                ? isMuted || isChair() || !current.allMuted || current.allowUnmute
                : isChair());
        if (allowed) {
            target.setIsMute(isMuted);
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isMute", isMuted ? 1 : 0);
        ctrlResult(cb -> cb.onMuteAttendeeResult(json));
        if (allowed) {
            if (userId == selfUserId) {
                notifySelfMuted();
            }
            notifyAttendees();
        }
        return OK;
    }

    /**
     * Mutes or unmutes every attendee but the host and co-hosts.
     */
    static synchronized int muteAllAttendee(boolean isMuted, boolean allowUnmute) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair();
        if (allowed) {
            current.allMuted = isMuted;
            current.allowUnmute = allowUnmute;
            for (AttendeeInfo attendee : current.attendees.values()) {
                if (!isChair(attendee)) {
                    attendee.setIsMute(isMuted);
                }
            }
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isMute", isMuted ? 1 : 0);
        ctrlResult(cb -> cb.onMuteAllAttendeeResult(json));
        if (allowed) {
            String allMuted = json("isAllMuted", isMuted);
            String unmute = json("allowUnmute", allowUnmute);
            state(cb -> cb.onConfIsAllMutedChanged(allMuted));
            state(cb -> cb.onConfIsAllowUnmuteChanged(unmute));
            notifySelfMuted();
            notifyAttendees();
        }
        return OK;
    }

    static synchronized int allowAttendeeUnMute(boolean allow) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair();
        if (allowed) {
            current.allowUnmute = allow;
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isAllow", allow);
        ctrlResult(cb -> cb.onAllowAttendeeUnMuteResult(json));
        if (allowed) {
            String unmute = json("allowUnmute", allow);
            state(cb -> cb.onConfIsAllowUnmuteChanged(unmute));
        }
        return OK;
    }

    /**
     * The host password makes this client the host; the former host becomes an attendee.
     */
    static synchronized int requestHostRole(String hostPwd) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = !TextUtils.isEmpty(hostPwd) && hostPwd.equals(current.detail.getHostPwd());
        if (allowed) {
            setHost(self());
        }
        String json = result(allowed ? OK : ERR_WRONG_PWD);
        ctrlResult(cb -> cb.onRequestHostRoleResult(json));
        if (allowed) {
            notifyRoles();
        }
        return OK;
    }

    static synchronized int releaseHostRole() {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = self().getRole() == ConfRole.ROLE_HOST;
        if (allowed) {
            self().setRole(ConfRole.ROLE_ATTENDEE);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onReleaseHostRoleResult(json));
        if (allowed) {
            notifyRoles();
        }
        return OK;
    }

    static synchronized int grantHostRole(int userId) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = self().getRole() == ConfRole.ROLE_HOST && target != null && userId != selfUserId;
        if (allowed) {
            setHost(target);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onGrantHostRoleResult(json));
        if (allowed) {
            notifyRoles();
        }
        return OK;
    }

    static synchronized int setCohostRight(int userId, boolean allow) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = self().getRole() == ConfRole.ROLE_HOST && target != null
                && target.getRole() != ConfRole.ROLE_HOST;
        if (allowed) {
            target.setRole(allow ? ConfRole.ROLE_COHOST : ConfRole.ROLE_ATTENDEE);
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "setCohostResultInfo",
                new SetCohostResult().setUserId(userId).setIsSetCoHost(allow));
        ctrlResult(cb -> cb.onSetCohostRightResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    /**
     * Anyone may raise or lower his own hand; the host or a co-host may lower others' hands.
     */
    static synchronized int attendeeHandsup(int userId, boolean isHandup) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = target != null && (userId == selfUserId || (isChair() && !isHandup));
        if (allowed) {
            target.setIsHandup(isHandup);
            if (isHandup) {
                current.latestHandupName = target.getName();
            }
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isHandUp", isHandup);
        ctrlResult(cb -> cb.onAttendeeHandsupResult(json));
        if (allowed) {
            if (userId == selfUserId) {
                String selfJson = json("isHandup", isHandup);
                state(cb -> cb.onSelfHandupChanged(selfJson));
            }
            String handupJson = json("handupInfo", handupInfo());
            state(cb -> cb.onConfHandpupInfoChanged(handupJson));
            notifyAttendees();
        }
        return OK;
    }

    /**
     * The host or a co-host shows one attendee to all (the big video), or stops doing so.
     */
    static synchronized int broadcastAttendee(int userId, boolean isBroadcast) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = isChair() && target != null && (isBroadcast || current.broadcastUserId == userId);
        if (allowed) {
            AttendeeInfo former = current.attendees.get(current.broadcastUserId);
            if (former != null) {
                former.setIsBroadcasted(false);
            }
            target.setIsBroadcasted(isBroadcast);
            current.broadcastUserId = isBroadcast ? userId : 0;
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "isBroadcast", isBroadcast);
        ctrlResult(cb -> cb.onBroadcastAttendeeResult(json));
        if (allowed) {
            String bigVideo = json("userId", current.broadcastUserId);
            String info = json("broadcastInfo", broadcastInfo());
            ctrlNotify(cb -> cb.onBigVideoUserIdChanged(bigVideo));
            state(cb -> cb.onConfBroadcastInfoChanged(info));
            notifyAttendees();
        }
        return OK;
    }

    static synchronized int lockConf(boolean isLock) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair();
        if (allowed) {
            current.locked = isLock;
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onLockConfResult(json));
        if (allowed) {
            String locked = json("isLocked", isLock);
            state(cb -> cb.onConfIsLockedChanged(locked));
        }
        return OK;
    }

    static synchronized int rename(int userId, String newName) {
        if (current == null) {
            return ERR_STATE;
        }
        if (TextUtils.isEmpty(newName)) {
            return ERR_INVALID_PARAM;
        }
        AttendeeInfo target = current.attendees.get(userId);
        boolean allowed = target != null && (userId == selfUserId || isChair());
        if (allowed) {
            target.setName(newName);
        }
        String json = result(allowed ? OK : ERR_ILLEGAL);
        ctrlResult(cb -> cb.onRenameResult(json));
        if (allowed) {
            if (userId == selfUserId) {
                String nameJson = json("name", newName);
                state(cb -> cb.onSelfNameChanged(nameJson));
            }
            notifyAttendees();
        }
        return OK;
    }

    // ---- pause, waiting room, recording, interpretation and audience ----

    static synchronized int pauseConf(boolean isPause) {
        return control(ConfStandIn::isChair, IConfCtrlResultCallback::onPauseConfResult, () -> {
            current.paused = isPause;
            stateChanged(IConfStateNotifyCallback::onConfIsPausedChanged, "isPaused", isPause);
        }, "isPause", isPause ? 1 : 0);
    }

    /**
     * Closing the waiting room lets in those waiting there.
     */
    static synchronized int openWaitingRoom(boolean isOpen) {
        return control(ConfStandIn::isChair, IConfCtrlResultCallback::onOpenWaitingRoomResult, () -> {
            current.detail.setIsOpenWaitingRoom(isOpen);
            stateChanged(IConfStateNotifyCallback::onConfIsOpenWaitingRoomChanged, "isOpenWaitingRoom", isOpen);
            if (!isOpen && !current.waiting.isEmpty()) {
                leaveWaiting(new ArrayList<>(current.waiting.keySet()), true);
            }
        }, "isOpen", isOpen);
    }

    /**
     * The host or a co-host sends an attendee, but the host, to the open waiting room.
     */
    static synchronized int moveToWaitingRoom(int userId) {
        return control(() -> isChair() && current.detail.getIsOpenWaitingRoom() && userId != selfUserId
                && current.attendees.containsKey(userId)
                && current.attendees.get(userId).getRole() != ConfRole.ROLE_HOST,
                IConfCtrlResultCallback::onMoveToWaitingRoomResult, () -> {
                    current.waiting.put(userId, current.attendees.remove(userId));
                    notifyWaiting();
                });
    }

    static synchronized int allowWaitingAttendeeEnter(int userId) {
        return answerWaiting(userId, true, IConfCtrlResultCallback::onAllowWaitingAttendeeEnterResult);
    }

    static synchronized int allowAllWaitingAttendeeEnter() {
        return answerWaiting(null, true, IConfCtrlResultCallback::onAllowAllWaitingAttendeeEnterResult);
    }

    static synchronized int removeWaitingAttendee(int userId) {
        return answerWaiting(userId, false, IConfCtrlResultCallback::onRemoveWaitingAttendeeResult);
    }

    static synchronized int removeAllWaitingAttendee() {
        return answerWaiting(null, false, IConfCtrlResultCallback::onRemoveAllWaitingAttendeeResult);
    }

    static synchronized int updateAllowJoinUserType(ConfAllowJoinUserType type) {
        if (type == null) {
            return ERR_INVALID_PARAM;
        }
        return control(ConfStandIn::isChair, IConfCtrlResultCallback::onUpdateAllowJoinUserTypeResult, () -> {
            current.detail.setConfAllowJoinUserType(type);
            stateChanged(IConfStateNotifyCallback::onConfAllowJoinTypeChanged, "allowJoinType", type.getValue());
        }, "type", type.getValue());
    }

    /**
     * Start runs a stopped record, pause a running one, resume a paused one, stop either.
     */
    static synchronized int operateCloudRecord(CloudRecordType type) {
        if (type == null) {
            return ERR_INVALID_PARAM;
        }
        boolean runs = type == CloudRecordType.CLOUD_RECORD_START || type == CloudRecordType.CLOUD_RECORD_RESUME;
        CloudRecordState to = runs ? CloudRecordState.CLOUD_RECORD_RUNNING
                : type == CloudRecordType.CLOUD_RECORD_PAUSE ? CloudRecordState.CLOUD_RECORD_SUSPEND
                : CloudRecordState.CLOUD_RECORD_STOPPED;
        CloudRecordState from = type == CloudRecordType.CLOUD_RECORD_START ? CloudRecordState.CLOUD_RECORD_STOPPED
                : type == CloudRecordType.CLOUD_RECORD_RESUME ? CloudRecordState.CLOUD_RECORD_SUSPEND
                : type == CloudRecordType.CLOUD_RECORD_PAUSE ? CloudRecordState.CLOUD_RECORD_RUNNING : null;
        return control(() -> isChair() && (from == null ? current.cloudRecord != to : current.cloudRecord == from),
                IConfCtrlResultCallback::onOperateCloudRecordResult, () -> {
                    current.cloudRecord = to;
                    stateChanged(IConfStateNotifyCallback::onConfCloudRecordChanged, "cloudRecordInfo",
                            new CloudRecordInfo().setCloudRecordState(to));
                }, "isStartRecord", runs);
    }

    static synchronized int localRecordSetMode(ClientRecordMode mode) {
        if (mode == null || mode == ClientRecordMode.ALLOW_BUIT) {
            return ERR_INVALID_PARAM;
        }
        return control(ConfStandIn::isChair, IConfCtrlResultCallback::onLocalRecordSetModeResult, () -> {
            current.localRecordMode = mode;
            stateChanged(IConfStateNotifyCallback::onConfLocalRecordChanged, "localRecordInfo", localRecordInfo());
            notifyRecordPermissions();
        }, "type", mode.getValue());
    }

    /**
     * Grants or takes one attendee's local recording, where the mode lets some attendees record.
     */
    static synchronized int localRecordGrantAttendee(int userId, boolean allow) {
        return control(() -> isChair() && current.localRecordMode == ClientRecordMode.ALLOW_PART_ATTENDEE
                && current.attendees.containsKey(userId), IConfCtrlResultCallback::onLocalRecordGrantAttendeeResult,
                () -> {
                    current.attendees.get(userId).setHasLocalRecordPermission(allow);
                    notifyAttendees();
                }, "grantAttendRecordResult", new GrantAttendRecordResult().setUserId(userId).setIsGrant(allow));
    }

    /**
     * The device records into an existing directory only.
     */
    static int setLocalRecordPath(String path) {
        return TextUtils.isEmpty(path) || !new File(path).isDirectory() ? ERR_INVALID_PARAM : OK;
    }

    /**
     * Starts or stops AI recording; its state goes out as the conference's "supportAiRecord".
     */
    static synchronized int aiConfRecord(boolean record) {
        return control(ConfStandIn::isChair, IConfCtrlResultCallback::onAiConfRecordResult, () -> {
            current.aiRecord = record;
            stateChanged(IConfStateNotifyCallback::onConfSupportAiRecordChanged, "supportAiRecord", record);
        }, "isOpen", record ? 1 : 0);
    }

    /**
     * The host opens simultaneous interpretation, as from the meeting's web page, with a channel for
     * each language, and invites the attendee to interpret between the two; he takes it up or
     * declines with interpreterConfirm.
     */
    public static synchronized void openSimuInterpret(int interpreterId, String srcLanguage, String dstLanguage) {
        if (current == null || !current.attendees.containsKey(interpreterId)) {
            throw new IllegalStateException("no attendee " + interpreterId);
        }
        for (String language : new String[] {srcLanguage, dstLanguage}) {
            if (!current.languages.contains(language)) {
                current.languages.add(language);
            }
        }
        current.invitedInterpreters.put(interpreterId,
                new InterpreInfo().setSrcLanguage(srcLanguage).setDstLanguage(dstLanguage));
        List<ConfLanguageChannelInfo> channels = channels();
        stateChanged(IConfStateNotifyCallback::onConfIsSimuInterpretOpenedChanged, "isSimuInterpretOpened", true);
        stateChanged(IConfStateNotifyCallback::onConfSimuInterpretChanged, "simuInterpretInfo",
                new SimuInterpretInfo().setLanguageChannelNum(channels.size()).setLanguageChannel(channels));
    }

    static synchronized int interpreterConfirm(boolean accept) {
        return control(() -> current.invitedInterpreters.containsKey(selfUserId),
                IConfCtrlResultCallback::onInterpreterConfirmResult, () -> {
                    InterpreInfo info = current.invitedInterpreters.remove(selfUserId);
                    if (accept) {
                        self().setInterpreInfo(info);
                        stateChanged(IConfStateNotifyCallback::onSelfInterpreChanged, "selfInterpreInfo", info);
                        notifyAttendees();
                    }
                });
    }

    /**
     * Listens to a channel of the conference, or, for its interpreter, speaks in one of his two.
     */
    static synchronized int setLanguageChannel(LanguageChannelParam param) {
        if (current == null || param == null || TextUtils.isEmpty(param.getLanguage())) {
            return current == null ? ERR_STATE : ERR_INVALID_PARAM;
        }
        String language = param.getLanguage();
        InterpreInfo interpre = self().getInterpreInfo();
        boolean speaks = interpre != null
                && (language.equals(interpre.getSrcLanguage()) || language.equals(interpre.getDstLanguage()));
        return control(() -> current.languages.contains(language), IConfCtrlResultCallback::onSetLanguageChannelResult,
                () -> { }, "languageChannelType", (speaks ? SetLanguageChannelType.SET_LANGUAGE_CHANNEL_SPEAK
                        : SetLanguageChannelType.SET_LANGUAGE_CHANNEL_LISTEN).getValue());
    }

    /**
     * The host makes an attendee, but a host or co-host, audience, or audience an attendee again;
     * the audience speak only when allowed.
     */
    static synchronized int switchRoleByHost(int userId, ConfRole role) {
        if (role != ConfRole.ROLE_AUDIENCE && role != ConfRole.ROLE_ATTENDEE) {
            return ERR_INVALID_PARAM;
        }
        boolean toAudience = role == ConfRole.ROLE_AUDIENCE;
        return control(() -> {
            AttendeeInfo target = (toAudience ? current.attendees : current.audience).get(userId);
            return self().getRole() == ConfRole.ROLE_HOST && target != null && !isChair(target);
        }, IConfCtrlResultCallback::onSwitchRoleByHostResult, () -> {
            AttendeeInfo target = (toAudience ? current.attendees : current.audience).remove(userId);
            target.setRole(role);
            target.setAllowSpeaking(!toAudience);
            (toAudience ? current.audience : current.attendees).put(userId, target);
            notifyAudience();
        }, "switchRoleResult", new SwitchRoleResult().setUserId(userId).setDestRole(role));
    }

    static synchronized int allowAudienceSpeak(int userId, boolean allow) {
        return control(() -> isChair() && current.audience.containsKey(userId),
                IConfCtrlResultCallback::onAllowAudienceSpeakResult, () -> {
                    current.audience.get(userId).setAllowSpeaking(allow);
                    notifyAudience();
                }, "isAllow", allow);
    }

    static synchronized int allowAudienceJoin(boolean allow) {
        return control(ConfStandIn::isChair, IConfCtrlResultCallback::onAllowAudienceJoinResult, () -> {
            current.allowAudienceJoin = allow;
            stateChanged(IConfStateNotifyCallback::onConfIsAllowAudienceJoinChanged, "isAllowJoin", allow);
        }, "isAllow", allow);
    }

    /**
     * A control request as the server takes it: refused at once outside a conference; else answered
     * with "result" (0 when the check holds, USG_ILLEGAL_REQ when not) and the key, value pairs,
     * after which an allowed request makes and notifies its change.
     */
    private static int control(BooleanSupplier check, BiConsumer<IConfCtrlResultCallback, String> answer,
            Runnable change, Object... pairs) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = check.getAsBoolean();
        Object[] all = new Object[pairs.length + 2];
        all[0] = "result";
        all[1] = allowed ? OK : ERR_ILLEGAL;
        System.arraycopy(pairs, 0, all, 2, pairs.length);
        String json = json(all);
        ctrlResult(cb -> answer.accept(cb, json));
        if (allowed) {
            change.run();
        }
        return OK;
    }

    /**
     * The host or a co-host lets in, or sends away, one waiting attendee or (userId null) all.
     */
    private static int answerWaiting(Integer userId, boolean admit,
            BiConsumer<IConfCtrlResultCallback, String> answer) {
        return control(() -> isChair() && (userId == null || current.waiting.containsKey(userId)), answer,
                () -> leaveWaiting(userId == null ? new ArrayList<>(current.waiting.keySet())
                        : Collections.singletonList(userId), admit));
    }

    private static void leaveWaiting(Collection<Integer> userIds, boolean admit) {
        for (Integer userId : userIds) {
            AttendeeInfo attendee = current.waiting.remove(userId);
            if (admit) {
                current.attendees.put(userId, attendee);
            }
        }
        notifyWaiting();
    }

    /**
     * Where the waiting room is open, one who joins but as host waits there until let in.
     */
    private static void waitIfRoomOpen(ConfRole role) {
        if (!current.detail.getIsOpenWaitingRoom() || role == ConfRole.ROLE_HOST) {
            return;
        }
        current.waiting.put(selfUserId, current.attendees.remove(selfUserId));
        String info = json("waitRoomInfo", waitingRoomInfo());
        String entered = json("isEnterWaitingRoom", true);
        mgrNotify(cb -> cb.onWaitingRoomInfoNotify(info));
        mgrNotify(cb -> cb.onIsEnterWaitingRoomNotify(entered));
        notifyWaiting();
    }

    private static void notifyWaiting() {
        stateChanged(IConfStateNotifyCallback::onWaitingListChanged, "waitingInfoList", listOf(current.waiting));
        notifyAttendees();
    }

    private static void notifyAudience() {
        stateChanged(IConfStateNotifyCallback::onAudienceListChanged, "audienceList", listOf(current.audience));
        stateChanged(IConfStateNotifyCallback::onConfAudienceSizeChanged, "audienceSize", current.audience.size());
        String shown = json("showAudienceSizeInfo", audienceSizeInfo());
        ctrlNotify(cb -> cb.onAudienceInfoSizeChanged(shown));
        notifyAttendees();
    }

    private static void notifyRecordPermissions() {
        stateChanged(IConfStateNotifyCallback::onSelfHasCloudRecordPermissionChanged, "hasRecordPermission",
                isChair());
        stateChanged(IConfStateNotifyCallback::onSelfHasLocalRecordPermissionChanged, "hasRecordPermission",
                hasLocalRecordPermission(self()));
    }

    private static void stateChanged(BiConsumer<IConfStateNotifyCallback, String> call, String key, Object value) {
        String json = json(key, value);
        state(cb -> call.accept(cb, json));
    }

    private static AttendeeList listOf(Map<Integer, AttendeeInfo> attendees) {
        return new AttendeeList().setAttendeeSize(attendees.size())
                .setAttendeeInfos(new ArrayList<>(attendees.values()));
    }

    private static boolean hasLocalRecordPermission(AttendeeInfo attendee) {
        ClientRecordMode mode = current.localRecordMode;
        return isChair(attendee) || mode == ClientRecordMode.ALLOW_ALL_ATTENDEE
                || (mode == ClientRecordMode.ALLOW_PART_ATTENDEE && attendee.getHasLocalRecordPermission());
    }

    private static LocalRecordInfo localRecordInfo() {
        LocalRecordState state = self().getLocalRecordState();
        return new LocalRecordInfo().setClientRecMode(current.localRecordMode).setIsSupportClientRecord(true)
                .setLocalRecordState(state == null ? LocalRecordState.LOCAL_RECORD_STOPPED : state);
    }

    private static List<ConfLanguageChannelInfo> channels() {
        List<ConfLanguageChannelInfo> channels = new ArrayList<>();
        for (String language : current.languages) {
            channels.add(new ConfLanguageChannelInfo().setLanguage(language));
        }
        return channels;
    }

    private static WaitingRoomInfo waitingRoomInfo() {
        return new WaitingRoomInfo().setConfId(current.detail.getConfId())
                .setConfSubject(current.detail.getConfSubject());
    }

    private static ShowAudienceSizeInfo audienceSizeInfo() {
        return new ShowAudienceSizeInfo().setAudienceSizeShowMode(AudienceSizeShowMode.AUDIENCE_SHOW_MODE)
                .setActualAudienceSize(current.audience.size()).setMultipliedAudienceSize(current.audience.size());
    }

    // ---- state queries ----

    static synchronized String getMeetingInfo() {
        return current == null ? "{}" : json("meetingInfo", meetingInfo());
    }

    static synchronized String getSelfConstantInfo() {
        if (current == null) {
            return "{}";
        }
        AttendeeInfo self = self();
        SelfConstantInfo info = new SelfConstantInfo().setUserId(selfUserId).setNumber(self.getNumber())
                .setOrgId(self.getOrgId()).setAccountId(self.getAccountId());
        return json("selfConstantInfo", info);
    }

    static synchronized AttendeeInfo getSelf() {
        return current == null ? null : self();
    }

    static synchronized AttendeeInfo getAttendee(int userId) {
        return current == null ? null : current.attendees.get(userId);
    }

    static synchronized String getSelfName() {
        return current == null ? "{}" : nameInfo(self());
    }

    static synchronized String nameInfo(AttendeeInfo attendee) {
        return attendee == null ? "{}" : json("nameInfo", new NameInfo().setName(attendee.getName()));
    }

    static synchronized boolean isAllMuted() {
        return current != null && current.allMuted;
    }

    static synchronized boolean isAllowUnmute() {
        return current != null && current.allowUnmute;
    }

    static synchronized boolean isLocked() {
        return current != null && current.locked;
    }

    static synchronized boolean hasHost() {
        return current != null && hostPresent();
    }

    static synchronized String getConfBroadcastInfo() {
        return current == null ? "{}" : json("broadcastInfo", broadcastInfo());
    }

    static synchronized String getConfAttendeeSize() {
        return current == null ? "{}" : json("attendeeSizeInfo", sizeInfo());
    }

    static synchronized String getConfHandupInfo() {
        return current == null ? "{}" : json("confHandupInfo", handupInfo());
    }

    /**
     * The attendees in the conference; with videoOnly, those whose camera is open.
     */
    static synchronized String getAttendeeList(boolean videoOnly) {
        List<AttendeeInfo> list = new ArrayList<>();
        if (current != null) {
            for (AttendeeInfo attendee : current.attendees.values()) {
                if (!videoOnly || attendee.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_OPEN) {
                    list.add(attendee);
                }
            }
        }
        return json("result", list);
    }

    static synchronized String getAttendeeByUserId(int userId) {
        AttendeeInfo attendee = getAttendee(userId);
        return attendee == null ? "{}" : json("attendeeInfo", attendee);
    }

    // ---- pause, waiting room, recording, interpretation and audience: state ----

    /**
     * What the function reads from the conference this client is in, or none outside one.
     */
    private static synchronized <T> T read(Function<Conf, T> reader, T none) {
        return current == null ? none : reader.apply(current);
    }

    static boolean isPaused() {
        return read(conf -> conf.paused, false);
    }

    static boolean isOpenWaitingRoom() {
        return read(conf -> conf.detail.getIsOpenWaitingRoom(), false);
    }

    static boolean isEnterWaitingRoom() {
        return read(conf -> conf.waiting.containsKey(selfUserId), false);
    }

    static int getWaitingAttendeeSize() {
        return read(conf -> conf.waiting.size(), 0);
    }

    static int getConfAllowJoinUserType() {
        return read(conf -> conf.detail.getConfAllowJoinUserType().getValue(), 0);
    }

    static String getWaitingList() {
        return json("result", read(conf -> new ArrayList<>(conf.waiting.values()), new ArrayList<>()));
    }

    static String getWaitingRoomInfo() {
        return read(conf -> conf.waiting.containsKey(selfUserId) ? json("waitingRoomInfo", waitingRoomInfo()) : "{}",
                "{}");
    }

    static boolean hasCloudRecordPermission() {
        return read(conf -> isChair(), false);
    }

    static boolean hasLocalRecordPermission() {
        return read(conf -> hasLocalRecordPermission(self()), false);
    }

    static boolean isAiRecording() {
        return read(conf -> conf.aiRecord, false);
    }

    static String getConfLocalRecord() {
        return read(conf -> json("localRecordInfo", localRecordInfo()), "{}");
    }

    static String getConfCloudRecord() {
        return read(conf -> json("cloudRecordInfo", new CloudRecordInfo().setCloudRecordState(conf.cloudRecord)), "{}");
    }

    static boolean isSimuInterpretOpened() {
        return read(conf -> !conf.languages.isEmpty(), false);
    }

    static String getConfSimuInterpret() {
        return json("result", read(conf -> channels(), new ArrayList<>()));
    }

    static String getSelfInterpre() {
        InterpreInfo info = read(conf -> self().getInterpreInfo(), null);
        return info == null ? "{}" : json("interpreInfo", info);
    }

    static boolean isAllowAudienceJoin() {
        return read(conf -> conf.allowAudienceJoin, false);
    }

    static int getConfAudienceSize() {
        return read(conf -> conf.audience.size(), 0);
    }

    /**
     * The audience watch the speaker.
     */
    static int getConfAudienceVideoLayout() {
        return read(conf -> AudienceLayoutType.AUDIENCE_SPEAKER.getValue(), 0);
    }

    static String getAudienceList() {
        return json("result", read(conf -> new ArrayList<>(conf.audience.values()), new ArrayList<>()));
    }

    static String getAudienceSizeInfo() {
        return read(conf -> json("showAudienceSizeInfo", audienceSizeInfo()), "{}");
    }

    static boolean canSwitchToAudience() {
        return read(conf -> self().getRole() == ConfRole.ROLE_ATTENDEE, false);
    }

    // ---- the conference's inner working ----

    private static Conf newConf(String confId, String owner, String ownerName, ConfCommonParam common,
            long startTime, int minutes, ConfState state) {
        Conf conf = new Conf();
        conf.owner = owner;
        ConfDetail detail = conf.detail;
        detail.setConfId(confId != null ? confId : String.valueOf(FIRST_CONF_ID + ++confSeq));
        detail.setScheduserName(ownerName);
        detail.setConfServerType(ConfServerType.MCU);
        detail.setConfStateType(state);
        detail.setHostPwd(sixDigits());
        detail.setGuestPwd(sixDigits());
        apply(detail, common, startTime, minutes);
        CONFS.put(detail.getConfId(), conf);
        return conf;
    }

    private static void apply(ConfDetail detail, ConfCommonParam common, long startTime, int minutes) {
        detail.setConfSubject(common.getSubject());
        detail.setMediaType(common.getConfMediaType() == null ? ConfMediaType.CONF_MEDIA_VIDEO
                : common.getConfMediaType());
        long start = startTime > 0 ? startTime : now();
        detail.setStartTime(start);
        detail.setEndTime(start + minutes * 60L);
        detail.setDurationMinutes(minutes);
        detail.setIsGuestJoinConfWithoutPwd(common.getIsGuestJoinConfWithoutPwd());
        if (!TextUtils.isEmpty(common.getGuestPwd())) {
            detail.setGuestPwd(common.getGuestPwd());
        }
        detail.setConfAllowJoinUserType(common.getConfAllowJoinUser() == null
                ? ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE : common.getConfAllowJoinUser());
        detail.setIsOpenWaitingRoom(common.getIsOpenWaitingRoom());
        List<AttendeeBaseInfo> invited = common.getAttendees() == null ? new ArrayList<>()
                : new ArrayList<>(common.getAttendees());
        detail.setAttendeeList(new AddAttendeeList().setNumOfAttendee(invited.size()).setAttendees(invited));
    }

    private static Conf book(String confId, LoginStateInfo user, BookConfParam param) {
        return newConf(confId, account(user), user.getUserName(), param.getConfCommonParam(), param.getStartTime(),
                param.getConfLen(), ConfState.CONF_STATE_SCHEDULE);
    }

    /**
     * Only the scheduler may modify a conference; as a personal-room conference only such a one.
     */
    private static void modify(ModifyConfParam param, boolean vmr,
            BiConsumer<IConfMgrResultCallback, String> answer) {
        LoginStateInfo user = loginUser();
        Conf conf = CONFS.get(param.getConfId());
        int error = user == null ? ERR_NOT_LOGGED_IN
                : conf == null || !account(user).equals(conf.owner) || (vmr && !conf.detail.getIsVmr()) ? ERR_ILLEGAL
                : OK;
        if (error == OK) {
            apply(conf.detail, param.getConfCommonParam(), param.getStartTime(), param.getConfLen());
        }
        String json = result(error);
        mgrResult(cb -> answer.accept(cb, json));
        if (error == OK) {
            notifyConfList(user);
            if (conf == current) {
                String meeting = json("meetingInfo", meetingInfo());
                state(cb -> cb.onMeetingInfoChanged(meeting));
            }
        }
    }

    private static void useVmr(Conf conf, VmrInfo vmr) {
        conf.detail.setIsVmr(true);
        conf.detail.setVmrId(vmr.getVmrId());
        conf.detail.setVmrConferenceId(vmr.getConfId());
        conf.detail.setHostPwd(vmr.getHostPwd());
        conf.detail.setGuestPwd(vmr.getGuestPwd());
        if (TextUtils.isEmpty(conf.detail.getConfSubject())) {
            conf.detail.setConfSubject(vmr.getName());
        }
    }

    private static VmrInfo vmrOf(LoginStateInfo user) {
        VmrInfo vmr = VMRS.get(account(user));
        if (vmr == null) {
            vmr = newVmr(String.valueOf(FIRST_VMR_CONF_ID + VMRS.size() + 1), user.getUserName(), account(user),
                    user.getUserName(), MeetingIdType.PERSONAL_MEETING_ID);
            VMRS.put(account(user), vmr);
        }
        return vmr;
    }

    /**
     * The user's room with this id: a cloud meeting room assigned to him, else his personal room.
     */
    private static VmrInfo vmrOf(LoginStateInfo user, String vmrId) {
        VmrInfo cloud = CLOUD_VMRS.get(vmrId);
        return cloud != null && account(user).equals(cloud.getScheduserAccount()) ? cloud : vmrOf(user);
    }

    private static VmrInfo newVmr(String confId, String name, String account, String accountName,
            MeetingIdType type) {
        return new VmrInfo().setConfId(confId).setVmrId("vmr" + confId).setName(name).setMeetingIdType(type)
                .setHostPwd(sixDigits()).setGuestPwd(sixDigits()).setScheduserAccount(account)
                .setScheduserName(accountName).setMaxParties(100).setIsEnable(true).setVmrType(VmrType.COMMERCIAL_TYPE);
    }

    private static boolean isGoing(String confId) {
        Conf conf = confId == null ? null : CONFS.get(confId);
        return conf != null && conf.detail.getConfStateType() == ConfState.CONF_STATE_GOING;
    }

    private static List<ConfListItem> confList(LoginStateInfo user) {
        List<ConfListItem> list = new ArrayList<>();
        for (Conf conf : CONFS.values()) {
            if (account(user).equals(conf.owner)) {
                ConfListItem item = GsonUtil.fromJson(GsonUtil.toJson(conf.detail), ConfListItem.class);
                item.setIsCreator(true);
                item.setSelfConfRole(ConfRole.ROLE_HOST);
                list.add(item);
            }
        }
        return list;
    }

    private static void joinByLink(ConfJoinByLinkParam param) {
        LoginStateInfo user = param.getHasLogined() ? loginUser() : null;
        if (param.getHasLogined() && user == null) {
            joinFailed(ERR_NOT_LOGGED_IN, param.getConfId());
            return;
        }
        String pwd = param.getIsNeedPwdMapVal() ? param.getConfPwdMapVal() : null;
        join(param.getConfId(), pwd, user, param.getNickName(), param.getIsMicOn(), param.getIsCamOn());
    }

    /**
     * Joins as the logged-in user, or anonymously under nickName when user is null. The scheduler
     * and the host password make the host; the guest password, or none where guests need none,
     * an attendee. A locked conference admits only a host, and a conference open to the company or
     * the invited admits no anonymous user.
     */
    private static void join(String confId, String pwd, LoginStateInfo user, String nickName, boolean micOn,
            boolean camOn) {
        Conf conf = CONFS.get(confId);
        int error = conf == null ? ERR_ILLEGAL : current != null ? ERR_STATE : OK;
        ConfRole role = null;
        if (error == OK) {
            role = roleFor(conf, user, pwd);
            boolean openToAll = conf.detail.getConfAllowJoinUserType() == ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;
            error = role == null ? ERR_WRONG_PWD
                    : (conf.locked && role != ConfRole.ROLE_HOST) || (user == null && !openToAll) ? ERR_ILLEGAL : OK;
        }
        if (error != OK) {
            joinFailed(error, confId);
            return;
        }
        enter(conf, user, nickName, role, micOn, camOn);
        JoinConfResultInfo info = new JoinConfResultInfo().setConfId(confId).setMediaType(conf.detail.getMediaType())
                .setConfServerType(conf.detail.getConfServerType());
        String json = json("result", OK, "joinConfResultInfo", info);
        mgrResult(cb -> cb.onJoinConfSuccess(json));
        notifyEntered();
        waitIfRoomOpen(role);
    }

    private static ConfRole roleFor(Conf conf, LoginStateInfo user, String pwd) {
        if ((user != null && account(user).equals(conf.owner))
                || (!TextUtils.isEmpty(pwd) && pwd.equals(conf.detail.getHostPwd()))) {
            return ConfRole.ROLE_HOST;
        }
        if (conf.detail.getIsGuestJoinConfWithoutPwd()
                || (!TextUtils.isEmpty(pwd) && pwd.equals(conf.detail.getGuestPwd()))) {
            return ConfRole.ROLE_ATTENDEE;
        }
        return null;
    }

    private static void joinFailed(int error, String confId) {
        JoinConfFailedInfo info = new JoinConfFailedInfo().setConfId(confId);
        if (error == ERR_STATE) {
            info.setConflictInfo(new ConfConflictInfo().setConflictConfId(current.detail.getConfId())
                    .setConflictConfSubject(current.detail.getConfSubject())
                    .setConflictConfOwnerName(current.detail.getScheduserName())
                    .setIsConflictConfOwner(self().getRole() == ConfRole.ROLE_HOST));
        }
        String json = json("result", error, "joinConfFailedInfo", info);
        mgrResult(cb -> cb.onJoinConfFailed(json));
    }

    private static void enter(Conf conf, LoginStateInfo user, String nickName, ConfRole role, boolean micOn,
            boolean camOn) {
        if (role == ConfRole.ROLE_HOST) {
            demoteHost(conf);
        }
        conf.detail.setConfStateType(ConfState.CONF_STATE_GOING);
        AttendeeInfo self = user == null ? addAttendee(conf, nickName, "", "", role, true)
                : addAttendee(conf, user.getUserName(), user.getSipNumber(), account(user), role, false);
        self.setIsSelf(true);
        self.setOrgId(user == null ? "" : user.getCorpId());
        self.setIsMute(!micOn || self.getIsMute());
        self.setCameraState(camOn ? ParticipantCameraState.PARTICIPANT_CAMERA_OPEN
                : ParticipantCameraState.PARTICIPANT_CAMERA_CLOSED);
        current = conf;
        selfUserId = self.getUserId();
    }

    private static AttendeeInfo addAttendee(Conf conf, String name, String number, String account, ConfRole role,
            boolean anonymous) {
        AttendeeInfo attendee = new AttendeeInfo();
        attendee.setUserId(conf.nextUserId++);
        attendee.setName(name);
        attendee.setNumber(number);
        attendee.setAccountId(account);
        attendee.setRole(role);
        attendee.setIsAnonymous(anonymous);
        attendee.setType(anonymous ? AttendeeType.ATTENDEE_TYPE_ANONYMOUS : AttendeeType.ATTENDEE_TYPE_NORMAL);
        attendee.setState(ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF);
        attendee.setConfMediaType(conf.detail.getMediaType());
        attendee.setIsMute(conf.allMuted && !isChair(attendee));
        attendee.setAllowSpeaking(true);
        attendee.setCameraState(ParticipantCameraState.PARTICIPANT_CAMERA_CLOSED);
        conf.attendees.put(attendee.getUserId(), attendee);
        return attendee;
    }

    /**
     * The invited, but the one inviting, answer the call and join as attendees.
     */
    private static void callInvitees(Conf conf, List<AttendeeBaseInfo> invited, String selfAccount) {
        if (invited == null) {
            return;
        }
        for (AttendeeBaseInfo person : invited) {
            if (person != null && (selfAccount == null || !selfAccount.equals(person.getAccountId()))) {
                addAttendee(conf, person.getName(), person.getNumber(), person.getAccountId(),
                        ConfRole.ROLE_ATTENDEE, false);
            }
        }
    }

    private static void setHost(AttendeeInfo newHost) {
        demoteHost(current);
        newHost.setRole(ConfRole.ROLE_HOST);
    }

    private static void demoteHost(Conf conf) {
        for (AttendeeInfo attendee : conf.attendees.values()) {
            if (attendee.getRole() == ConfRole.ROLE_HOST) {
                attendee.setRole(ConfRole.ROLE_ATTENDEE);
            }
        }
    }

    private static AttendeeInfo self() {
        AttendeeInfo self = current.attendees.get(selfUserId);
        return self != null ? self : current.waiting.get(selfUserId);
    }

    private static boolean isChair() {
        return isChair(self());
    }

    private static boolean isChair(AttendeeInfo attendee) {
        return attendee.getRole() == ConfRole.ROLE_HOST || attendee.getRole() == ConfRole.ROLE_COHOST;
    }

    private static boolean hostPresent() {
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (attendee.getRole() == ConfRole.ROLE_HOST) {
                return true;
            }
        }
        return false;
    }

    private static MeetingInfo meetingInfo() {
        MeetingInfo info = GsonUtil.fromJson(GsonUtil.toJson(current.detail), MeetingInfo.class);
        info.setSelfConfRole(self().getRole());
        LoginStateInfo user = loginUser();
        info.setIsCreator(user != null && account(user).equals(current.owner));
        info.setIsEnterWaitingRoom(current.waiting.containsKey(selfUserId));
        info.setImGroupId(current.imGroupId);
        return info;
    }

    private static CreateConfResult createResult(Conf conf) {
        return new CreateConfResult().setConfId(conf.detail.getConfId()).setConfMediaType(conf.detail.getMediaType())
                .setConfServerType(conf.detail.getConfServerType());
    }

    private static AttendeeSizeInfo sizeInfo() {
        int online = 0;
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                online++;
            }
        }
        return new AttendeeSizeInfo().setAttendeeSize(current.attendees.size()).setOnlineAttendeeSize(online);
    }

    private static BroadcastInfo broadcastInfo() {
        AttendeeInfo broadcasted = current.attendees.get(current.broadcastUserId);
        return new BroadcastInfo().setIsBroadcasting(broadcasted != null).setBroadcastedUserId(current.broadcastUserId)
                .setBroadcastedName(broadcasted == null ? "" : broadcasted.getName());
    }

    private static ConfHandupInfo handupInfo() {
        int count = 0;
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (attendee.getIsHandup()) {
                count++;
            }
        }
        return new ConfHandupInfo().setHandupSize(count).setLatestHandupName(count == 0 ? "" : current.latestHandupName);
    }

    // ---- notifications ----

    private static void notifyEntered() {
        ConfDetail detail = current.detail;
        ConfConnectedInfo info = new ConfConnectedInfo().setConfId(detail.getConfId())
                .setVmrConferenceId(detail.getVmrConferenceId()).setConfSubject(detail.getConfSubject())
                .setConfServerType(detail.getConfServerType()).setConfMediaType(detail.getMediaType());
        String connected = json("confConncectedInfo", info);
        mgrNotify(cb -> cb.onConfConnectedNotify(connected));
        String meeting = json("meetingInfo", meetingInfo());
        state(cb -> cb.onMeetingInfoChanged(meeting));
        notifyRoles();
        notifySelfMuted();
        notifyShareConfParams();
    }

    /**
     * The data conference tells who took or gave up its screen-share token (its user ids are the
     * attendees' plus 65536): the attendee is marked as sharing, and no one else, and the
     * attendee list is sent.
     */
    static synchronized void shareChanged(int dataUserId, boolean isSharing) {
        AttendeeInfo sharer = current == null ? null : current.attendees.get(dataUserId - 65536);
        if (sharer == null || sharer.getIsSharing() == isSharing) {
            return;
        }
        for (AttendeeInfo attendee : current.attendees.values()) {
            attendee.setIsSharing(false);
        }
        sharer.setIsSharing(isSharing);
        notifyAttendees();
    }

    /**
     * A video conference has a data (sharing) conference, on the server the client is set to:
     * hands on the parameters to join it as this client's attendee; only the host gets the host key.
     * It hears from the data conference who shares.
     */
    private static void notifyShareConfParams() {
        String server = ShadowIHwmNetwork.server();
        ConfDetail detail = current.detail;
        if (server == null || detail.getMediaType() != ConfMediaType.CONF_MEDIA_VIDEO) {
            return;
        }
        ConfInstance.setSharerListener(ConfStandIn::shareChanged);
        AttendeeInfo self = self();
        JoinShareConfParamInfo info = new JoinShareConfParamInfo().setConfId(detail.getConfId())
                .setShortConfName(detail.getConfSubject()).setCryptKey(current.dataConfKey)
                .setHostKey(self.getRole() == ConfRole.ROLE_HOST ? detail.getHostPwd() : "")
                .setSbcAddress(server).setServerAddr(server.substring(0, server.lastIndexOf(':')))
                .setSiteId("site" + detail.getConfId()).setSiteUrl("https://" + server)
                .setUserId(String.valueOf(selfUserId)).setUserName(self.getName())
                .setUserUri(TextUtils.isEmpty(self.getAccountId()) ? self.getName() : self.getAccountId())
                .setEncodeVerType(EncodeVersionType.ENCODE_VERSION_TYPE_30).setMaxEncBitRate(2048)
                .setDataCodecVer(5);
        String json = json("joinShareConfParamInfo", info);
        mgrNotify(cb -> cb.onJoinShareConfParamNotify(json));
    }

    private static void notifyRoles() {
        String role = json("confRole", self().getRole().getValue());
        String hasHost = json("hasHost", hostPresent());
        state(cb -> cb.onSelfRoleChanged(role));
        state(cb -> cb.onConfHasHostChanged(hasHost));
        notifyRecordPermissions();
        notifyAttendees();
    }

    private static void notifySelfMuted() {
        String json = json("isMuted", self().getIsMute());
        state(cb -> cb.onSelfIsMutedChanged(json));
    }

    private static void notifyAttendees() {
        List<AttendeeInfo> list = new ArrayList<>(current.attendees.values());
        String attendees = json("attendeeList", new AttendeeList().setAttendeeSize(list.size()).setAttendeeInfos(list));
        String size = json("attendeeSizeInfo", sizeInfo());
        state(cb -> cb.onAttendeeListChanged(attendees));
        state(cb -> cb.onConfAttendeeSizeChanged(size));
        notifyMedia();
    }

    private static void notifyEnded(Conf conf) {
        ConfDetail detail = conf.detail;
        ConfEndInfo info = new ConfEndInfo().setConfId(detail.getConfId()).setAccessNumber(detail.getAccessNumber())
                .setIsVideoConf(detail.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO)
                .setConfServerType(detail.getConfServerType());
        String json = json("result", OK, "reasonDesc", "", "confEndInfo", info);
        mgrNotify(cb -> cb.onConfEndedNotify(json));
        notifyKeyLog(conf);
    }

    /**
     * With key-log upload on, writes the ended conference's key log into a folder of its own under
     * the log folder and asks the app to upload it.
     */
    private static void notifyKeyLog(Conf conf) {
        AppInfoParam app = ShadowHwmNativeSDK.getAppInfo();
        if (!uploadKeyLog || app == null || app.getLogFolderPath() == null) {
            return;
        }
        ConfDetail detail = conf.detail;
        File folder = new File(app.getLogFolderPath(), "keylog/" + detail.getConfId());
        String text = "confId=" + detail.getConfId() + "\nsubject=" + detail.getConfSubject() + "\nstart="
                + detail.getStartTime() + "\nleft=" + now() + "\n";
        try {
            Files.createDirectories(folder.toPath());
            Files.write(new File(folder, "key.log").toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "key log not written: " + e.getMessage());
            return;
        }
        UploadKeyLogInfo info = new UploadKeyLogInfo().setFolderName(folder.getPath())
                .setFileName(detail.getConfId() + "_keylog.zip");
        String json = json("keyLogInfo", info);
        mgrNotify(cb -> cb.onUploadKeyLogNotify(json));
    }

    private static void notifyConfList(LoginStateInfo user) {
        if (user == null) {
            return;
        }
        String json = json("confListParam", new ConfListInfo().setConfListItem(confList(user)));
        mgrNotify(cb -> cb.onConfListInfoChanged(json));
    }

    // ---- helpers ----

    /**
     * A slider puzzle: the piece fits at a random x on a random row y.
     */
    private static int[] newSlider() {
        return new int[] {40 + RANDOM.nextInt(200), 10 + RANDOM.nextInt(60)};
    }

    private static String sliderJson() {
        GetSliderResultInfo info = new GetSliderResultInfo().setIsNeedSlider(slider != null);
        if (slider != null) {
            // The puzzle pictures go out as empty strings, so no slider can be drawn from this
            // answer, unlike a real slider check, which sends the picture and its cut-out piece; a
            // test reads where the piece fits from getSliderPointX instead.
            info.setPointY(slider[1]).setExpire(ShadowIHwmLogin.EXPIRE_SECONDS).setShadowImage("").setCutImage("");
        }
        return json("result", OK, "sliderInfo", info);
    }

    /**
     * The logged-in user as IHwmLogin reports him, null when nobody is logged in.
     */
    private static LoginStateInfo loginUser() {
        String json = IHwmLogin.getInstance().getLoginStateInfo();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject info = new JSONObject(json).optJSONObject("loginStateInfo");
            LoginStateInfo user = info == null ? null : GsonUtil.fromJson(info.toString(), LoginStateInfo.class);
            return user != null && user.getLoginState() == LoginState.LOGIN_STATUS_LOGINED ? user : null;
        } catch (JSONException e) {
            Log.e(TAG, "bad login state: " + e.getMessage());
            return null;
        }
    }

    /**
     * The account key of a user: his uuid, or his name when the login reports none.
     */
    private static String account(LoginStateInfo user) {
        return TextUtils.isEmpty(user.getUuid()) ? String.valueOf(user.getUserName()) : user.getUuid();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String sixDigits() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
    }

    private static String result(int code) {
        return json("result", code);
    }

    /**
     * Builds a JSON object from key, value pairs; model objects and lists go in as the project's
     * Gson writes them (enums as their int codes).
     */
    static String json(Object... keyValues) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                Object value = keyValues[i + 1];
                if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                    String text = GsonUtil.toJson(value);
                    value = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
                }
                object.put((String) keyValues[i], value);
            }
            return object.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void mgrResult(Consumer<IConfMgrResultCallback> call) {
        post(mgrResultHandle, IConfMgrResultCallback.class, call);
    }

    private static void mgrNotify(Consumer<IConfMgrNotifyCallback> call) {
        post(mgrNotifyHandle, IConfMgrNotifyCallback.class, call);
    }

    private static void ctrlResult(Consumer<IConfCtrlResultCallback> call) {
        post(ctrlResultHandle, IConfCtrlResultCallback.class, call);
    }

    private static void ctrlNotify(Consumer<IConfCtrlNotifyCallback> call) {
        post(ctrlNotifyHandle, IConfCtrlNotifyCallback.class, call);
    }

    private static void state(Consumer<IConfStateNotifyCallback> call) {
        post(stateNotifyHandle, IConfStateNotifyCallback.class, call);
    }

    /**
     * Hands the call to the callback behind the handle on the main looper, as a native thread would.
     */
    private static <T> void post(long handle, Class<T> type, Consumer<T> call) {
        Object callback = ShadowCallbackFactory.getCallback(handle);
        if (!type.isInstance(callback)) {
            Log.e(TAG, "no " + type.getSimpleName() + " registered, message dropped");
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> call.accept(type.cast(callback)));
    }

    // ---- chat muting, share lock and invitation, hard terminals, the view and the media ----

    /**
     * This client's view: the active speaker or the one watched large, a gallery, or the share.
     */
    private static final int VIEW_SPEAKER = 0;

    private static final int VIEW_GALLERY = 1;

    private static final int VIEW_SHARE = 2;

    /**
     * The network quality of an attendee's media, from lost (his video stalls, he is not heard)
     * to good.
     */
    public static final int NET_LOST = 0;

    public static final int NET_GOOD = 3;

    /**
     * The video info an attendee's window shows, by its JSON key, in the order of VIDEO_EVENTS.
     */
    private static final List<String> VIDEO_KEYS = Arrays.asList("name", "isMute", "isHandup", "isHighLight",
            "isProcess", "isCover", "level");

    private static final List<BiConsumer<IVideoInfoNotifyCallback, String>> VIDEO_EVENTS = Arrays.asList(
            IVideoInfoNotifyCallback::onVideoNameChanged, IVideoInfoNotifyCallback::onVideoIsMuteChanged,
            IVideoInfoNotifyCallback::onVideoIsHandupChanged, IVideoInfoNotifyCallback::onVideoIsHighLightChanged,
            IVideoInfoNotifyCallback::onVideoIsProcessCircleChanged,
            IVideoInfoNotifyCallback::onVideoIsCoverImageChanged, IVideoInfoNotifyCallback::onVideoNetQualityChanged);

    /**
     * The video-info callbacks: of this client's video, of the special (large) video, of the others.
     */
    static volatile long localVideoHandle;

    static volatile long specialVideoHandle;

    static volatile long normalVideoHandle;

    /**
     * The host, played by the stand-in, invites this client to share or takes the invitation back.
     */
    public static synchronized void inviteSelfToShare(boolean invite) {
        if (current == null || self().getRole() == ConfRole.ROLE_HOST || !hostPresent()) {
            throw new IllegalStateException("no other host to invite this client");
        }
        self().setIsInviteShare(invite);
        String json = json("isInvite", invite);
        ctrlNotify(cb -> cb.onInviteShareNotify(json));
        notifySelfInvited();
    }

    /**
     * The network of an attendee (of this client for its own user id) turns to a quality from
     * NET_LOST to NET_GOOD, as the media would measure it.
     */
    public static synchronized void setNetQuality(int userId, int level) {
        if (current == null || attendeeIn(userId) == null || level < NET_LOST || level > NET_GOOD) {
            throw new IllegalArgumentException("no attendee " + userId + " or no level " + level);
        }
        current.netQuality.put(userId, level);
        notifyMedia();
    }

    static synchronized int muteChat(boolean isMute) {
        return setChairFlag(conf -> conf.chatForbidden = isMute, IConfCtrlResultCallback::onMuteChatResult,
                "isMute", isMute ? 1 : 0, IConfStateNotifyCallback::onConfIsForbiddenChatChanged, "isForbiddenChat",
                isMute);
    }

    static synchronized int lockShare(boolean isLock) {
        return setChairFlag(conf -> conf.shareLocked = isLock, IConfCtrlResultCallback::onLockShareResult, "isLock",
                isLock, IConfStateNotifyCallback::onConfIsShareLockedChanged, "isShareLocked", isLock);
    }

    /**
     * The host or a co-host invites another attendee to share, or takes the invitation back, in a
     * conference that has a sharing conference.
     */
    static synchronized int inviteShare(int userId, boolean isShare) {
        if (current == null) {
            return ERR_STATE;
        }
        AttendeeInfo target = attendeeIn(userId);
        boolean allowed = isChair() && supportsShare() && target != null && userId != selfUserId;
        if (allowed) {
            target.setIsInviteShare(isShare);
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "setShareResultInfo",
                new SetShareResult().setUserId(userId).setIsShare(isShare));
        ctrlResult(cb -> cb.onInviteShareResult(json));
        if (allowed) {
            notifyAttendees();
        }
        return OK;
    }

    /**
     * This client accepts or declines the invitation to share it has.
     */
    static synchronized int answerInviteShare(boolean accept, int userId) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = self().getIsInviteShare();
        if (allowed) {
            self().setIsInviteShare(false);
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, "setShareResultInfo",
                new SetShareResult().setUserId(selfUserId).setIsShare(accept));
        ctrlResult(cb -> cb.onAnswerInviteShareResult(json));
        if (allowed) {
            notifySelfInvited();
        }
        return OK;
    }

    /**
     * Calls a hard terminal (a meeting-room device, its camera on) into a going conference: the
     * host or a co-host in it needs no password, others the host or guest password where guests
     * need one; a locked conference takes it only with the host password.
     */
    static synchronized int inviteHardTerminal(InviteHardTerminalParam param) {
        if (param == null || TextUtils.isEmpty(param.getConfId()) || TextUtils.isEmpty(param.getNumber())) {
            return ERR_INVALID_PARAM;
        }
        Conf conf = CONFS.get(param.getConfId());
        boolean chair = conf != null && conf == current && isChair();
        ConfRole role = conf == null || chair ? null : roleFor(conf, null, param.getConfPwd());
        int error = conf == null || conf.detail.getConfStateType() != ConfState.CONF_STATE_GOING ? ERR_ILLEGAL
                : chair ? OK : role == null ? ERR_WRONG_PWD
                : conf.locked && role != ConfRole.ROLE_HOST ? ERR_ILLEGAL : OK;
        if (error == OK) {
            AttendeeInfo terminal = addAttendee(conf, param.getNumber(), param.getNumber(), "", ConfRole.ROLE_ATTENDEE,
                    false);
            terminal.setType(AttendeeType.ATTENDEE_TYPE_TERMINAL);
            terminal.setOrgId(param.getOrgId());
            terminal.setCameraState(ParticipantCameraState.PARTICIPANT_CAMERA_OPEN);
        }
        String json = result(error);
        ctrlResult(cb -> cb.onInviteHardTerminalResult(json));
        if (error == OK && conf == current) {
            notifyAttendees();
        }
        return OK;
    }

    /**
     * Shows another attendee large.
     */
    static synchronized int watch(int userId) {
        int error = viewError();
        if (error == OK && (attendeeIn(userId) == null || userId == selfUserId)) {
            error = ERR_ILLEGAL;
        }
        if (error == OK) {
            setView(VIEW_SPEAKER, userId);
        }
        return error;
    }

    static synchronized int switchToActiveSpkMode() {
        int error = viewError();
        if (error == OK) {
            setView(VIEW_SPEAKER, 0);
        }
        return error;
    }

    /**
     * Shows the share large; there must be one.
     */
    static synchronized int switchToShareMode() {
        int error = viewError();
        if (error == OK && sharer() == null) {
            error = ERR_STATE;
        }
        if (error == OK) {
            setView(VIEW_SHARE, 0);
        }
        return error;
    }

    /**
     * Shows the attendees of the request in their windows; one not in the conference gets none.
     */
    static synchronized int switchToGalleryMode(List<GalleryModeItemParam> items) {
        int error = items == null ? ERR_INVALID_PARAM : viewError();
        if (error != OK) {
            return error;
        }
        current.windowUsers.clear();
        List<UserRenderItemInfo> placed = new ArrayList<>();
        for (GalleryModeItemParam item : items) {
            if (item != null && attendeeIn(item.getUserId()) != null) {
                current.windowUsers.put(item.getRender(), item.getUserId());
                placed.add(new UserRenderItemInfo().setUserId(item.getUserId()).setRender(item.getRender()));
            }
        }
        String json = json("result", OK, "userRenderInfoList", placed);
        ctrlResult(cb -> cb.onSwitchToGalleryModeResult(json));
        setView(VIEW_GALLERY, 0);
        return OK;
    }

    /**
     * Sets who the windows (renders the app made) show: an attendee, or the active speaker; a window
     * for a user not in the conference stays empty.
     */
    static synchronized int generalWatch(List<GeneralWatchItemParam> items) {
        int error = items == null ? ERR_INVALID_PARAM : viewError();
        for (int i = 0; error == OK && i < items.size(); i++) {
            error = items.get(i).getRender() < 0 ? ERR_INVALID_PARAM : OK;
        }
        if (error == OK) {
            current.windowUsers.clear();
            for (GeneralWatchItemParam item : items) {
                current.windowUsers.put(item.getRender(),
                        item.getWatchType() == GeneralWatchType.GENERAL_WATCH_TYPE_SPEAKER ? 0 : item.getUserId());
            }
        }
        return error;
    }

    static synchronized boolean isChatForbidden() {
        return current != null && current.chatForbidden;
    }

    static synchronized boolean isShareLocked() {
        return current != null && current.shareLocked;
    }

    /**
     * A video conference has a sharing conference: it offers invitations to share and watermarks.
     */
    static synchronized boolean supportsShare() {
        return current != null && isVideo();
    }

    /**
     * The attendee shown large: the one broadcast, else the one sharing in the share view, none in
     * the gallery, else the one watched or the active speaker; 0 for none.
     */
    static synchronized int getSpecialVideoUserId() {
        if (current == null) {
            return 0;
        }
        AttendeeInfo sharer = sharer();
        return current.broadcastUserId != 0 ? current.broadcastUserId
                : current.viewMode == VIEW_SHARE ? (sharer == null ? 0 : sharer.getUserId())
                : current.viewMode == VIEW_GALLERY ? 0
                : attendeeIn(current.watchUserId) != null ? current.watchUserId : activeSpeaker();
    }

    /**
     * One item (a key of VIDEO_KEYS) of the video info of an attendee in the conference, or of
     * this client for a null user id; null for none.
     */
    static synchronized Object getVideoInfo(Integer userId, String key) {
        AttendeeInfo attendee = current == null ? null : attendeeIn(userId == null ? selfUserId : userId);
        return attendee == null ? null : videoInfo(attendee)[VIDEO_KEYS.indexOf(key)];
    }

    /**
     * The audio streams: the one this client sends and the one heard from each other speaker.
     */
    static synchronized String getAudioQosInfo() {
        List<AudioStatsInfo> list = new ArrayList<>();
        if (current == null) {
            return json("result", list);
        }
        for (AttendeeInfo attendee : current.attendees.values()) {
            int userId = attendee.getUserId();
            int loss = NET_GOOD - netQuality(userId);
            if (userId == selfUserId || isSpeaking(attendee)) {
                list.add(new AudioStatsInfo().setIsLocalData(userId == selfUserId).setName(attendee.getName())
                        .setCodecName("OPUS").setBitRate(isSpeaking(attendee) ? 48 : 0).setPacketLoss(loss * 10)
                        .setDelay(40 + loss * 150).setJitter(5 + loss * 20));
            }
        }
        return json("result", list);
    }

    /**
     * The video streams of open cameras: the one this client sends, and the one received for each
     * attendee shown large or in a window; the worse the network, the smaller and slower.
     */
    static synchronized String getVideoQosInfo() {
        List<VideoStatsInfo> list = new ArrayList<>();
        if (current == null) {
            return json("result", list);
        }
        List<Integer> shown = new ArrayList<>();
        shown.add(getSpecialVideoUserId());
        for (int userId : current.windowUsers.values()) {
            shown.add(userId == 0 ? activeSpeaker() : userId);
        }
        for (AttendeeInfo attendee : current.attendees.values()) {
            int userId = attendee.getUserId();
            int level = netQuality(userId);
            int height = 720 >> (NET_GOOD - level);
            if (attendee.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_OPEN
                    && (userId == selfUserId || shown.contains(userId))) {
                list.add(new VideoStatsInfo().setIsLocalData(userId == selfUserId).setUserId(userId)
                        .setName(attendee.getName()).setCodecName("H264").setWidth(height * 16 / 9).setHeight(height)
                        .setResolution(height * 16 / 9 + "x" + height).setFrameRate(level * 10)
                        .setBitRate(level == NET_LOST ? 0 : height * 2).setPacketLoss((NET_GOOD - level) * 10)
                        .setDelay(40 + (NET_GOOD - level) * 150).setJitter(5 + (NET_GOOD - level) * 20));
            }
        }
        return json("result", list);
    }

    /**
     * No control of this client calls the roll; the roll call is on while an attendee is marked
     * called. The watched user is the one shown large.
     */
    static synchronized String getConfRollCallInfo() {
        if (current == null) {
            return "{}";
        }
        RollCallInfo info = new RollCallInfo().setWatchUserId(getSpecialVideoUserId());
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (attendee.getIsRollCall()) {
                info.setIsRollCalling(true).setRollCalledUserId(attendee.getUserId())
                        .setRollCalledName(attendee.getName());
            }
        }
        return json("rollCallInfo", info);
    }

    static synchronized String getSpeakerList() {
        return json("result", current == null ? new ArrayList<>() : speakers());
    }

    private static int setChairFlag(Consumer<Conf> set, BiConsumer<IConfCtrlResultCallback, String> answer,
            String answerKey, Object answered, BiConsumer<IConfStateNotifyCallback, String> changed, String stateKey,
            boolean value) {
        if (current == null) {
            return ERR_STATE;
        }
        boolean allowed = isChair();
        if (allowed) {
            set.accept(current);
        }
        String json = json("result", allowed ? OK : ERR_ILLEGAL, answerKey, answered);
        ctrlResult(cb -> answer.accept(cb, json));
        if (allowed) {
            String state = json(stateKey, value);
            state(cb -> changed.accept(cb, state));
        }
        return OK;
    }

    private static void notifySelfInvited() {
        String json = json("isInviteShare", self().getIsInviteShare());
        state(cb -> cb.onSelfIsInviteShareChanged(json));
        notifyAttendees();
    }

    private static int viewError() {
        return current == null || !isVideo() ? ERR_STATE : OK;
    }

    private static boolean isVideo() {
        return current.detail.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
    }

    private static void setView(int viewMode, int watchUserId) {
        current.viewMode = viewMode;
        current.watchUserId = watchUserId;
        notifyMedia();
    }

    private static AttendeeInfo attendeeIn(int userId) {
        AttendeeInfo attendee = current.attendees.get(userId);
        return attendee != null && attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF ? attendee
                : null;
    }

    private static AttendeeInfo sharer() {
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (attendee.getIsSharing() && attendee.getUserId() != selfUserId) {
                return attendee;
            }
        }
        return null;
    }

    private static int netQuality(int userId) {
        return current.netQuality.getOrDefault(userId, NET_GOOD);
    }

    /**
     * Heard: in the conference, not muted, and on a network that carries his voice.
     */
    private static boolean isSpeaking(AttendeeInfo attendee) {
        return attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF && !attendee.getIsMute()
                && netQuality(attendee.getUserId()) != NET_LOST;
    }

    private static List<ConfSpeaker> speakers() {
        List<ConfSpeaker> list = new ArrayList<>();
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (isSpeaking(attendee)) {
                list.add(new ConfSpeaker().setUserId(attendee.getUserId()).setName(attendee.getName()));
            }
        }
        return list;
    }

    /**
     * The first speaker but this client, 0 for none.
     */
    private static int activeSpeaker() {
        for (ConfSpeaker speaker : speakers()) {
            if (speaker.getUserId() != selfUserId) {
                return speaker.getUserId();
            }
        }
        return 0;
    }

    /**
     * An attendee's video info in the order of VIDEO_KEYS: highlighted while heard, the loading
     * circle while his open camera's video stalls, the cover image while his camera is closed.
     */
    private static Object[] videoInfo(AttendeeInfo attendee) {
        int level = netQuality(attendee.getUserId());
        boolean cameraOpen = attendee.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_OPEN;
        return new Object[] {attendee.getName(), attendee.getIsMute(), attendee.getIsHandup(), isSpeaking(attendee),
                cameraOpen && level == NET_LOST, !cameraOpen, level};
    }

    /**
     * Tells each video-info callback what changed in the videos it shows (the local one this
     * client's, the special one the video shown large, the normal one every other attendee's; a
     * video new to a callback all its info) in a video conference, and tells a change of the speakers.
     */
    private static void notifyMedia() {
        int special = getSpecialVideoUserId();
        Map<String, Object[]> shown = new HashMap<>();
        for (AttendeeInfo attendee : current.attendees.values()) {
            if (!isVideo() || attendee.getState() != ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                continue;
            }
            int userId = attendee.getUserId();
            int kind = userId == selfUserId ? 0 : userId == special ? 1 : 2;
            String key = selfUserId + ":" + kind + ":" + userId;
            Object[] info = videoInfo(attendee);
            Object[] former = current.shownVideos.get(key);
            shown.put(key, info);
            long handle = kind == 0 ? localVideoHandle : kind == 1 ? specialVideoHandle : normalVideoHandle;
            for (int i = 0; i < info.length; i++) {
                if (former == null || !Objects.equals(former[i], info[i])) {
                    String json = json("userId", userId, VIDEO_KEYS.get(i), info[i]);
                    BiConsumer<IVideoInfoNotifyCallback, String> event = VIDEO_EVENTS.get(i);
                    post(handle, IVideoInfoNotifyCallback.class, cb -> event.accept(cb, json));
                }
            }
        }
        current.shownVideos = shown;
        List<ConfSpeaker> speakers = speakers();
        String json = json("speakerList", new SpeakerList().setNumOfSpeakers(speakers.size()).setSpeakers(speakers));
        if (!(selfUserId + json).equals(current.shownSpeakers)) {
            current.shownSpeakers = selfUserId + json;
            state(cb -> cb.onSpeakerListChanged(json));
        }
    }
}
