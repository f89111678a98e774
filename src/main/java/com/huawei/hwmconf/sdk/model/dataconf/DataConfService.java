/*
 * Runs one data-conference session on the native ConfInstance. It joins, reacts to native
 * notifications and leaves, and it reports state changes to the DataConfCallback given at
 * construction. Joining starts in startJoinDataConf and moves to a worker thread. There the SDK is
 * initialised once, a NewConfMsg and ConfInfo are built, and confNew and confJoin are called.
 * Native callbacks arrive in confMsgNotify, are reposted to the main thread and are routed by
 * message type to share, token, membership and connection handlers that update shared flags.
 * Leaving calls confLeave and then, 50 ms later on a Timer, releases the instance and clears
 * state.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ComponentStatusUpdateNotifyMsg;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataconfParams;
import com.huawei.hwmconf.sdk.model.dataconf.entity.MeetingCommonParam;
import com.huawei.hwmconf.sdk.model.dataconf.entity.NewConfMsg;
import com.huawei.hwmconf.sdk.model.dataconf.entity.UpdateParamNotifyMsg;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.EncodeVersionType;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.media.data.ConfExtendAsChannelMsg;
import com.huawei.media.data.ConfExtendAsParamMsg;
import com.huawei.media.data.ConfExtendAsSessionMsg;
import com.huawei.media.data.ConfExtendComLoadMsg;
import com.huawei.media.data.ConfExtendDsDocInfoMsg;
import com.huawei.media.data.ConfExtendMsg;
import com.huawei.media.data.ConfExtendParamMsg;
import com.huawei.media.data.ConfExtendTokenMsg;
import com.huawei.media.data.ConfExtendTrackLogMsg;
import com.huawei.media.data.ConfExtendUserInfoMsg;
import com.huawei.media.data.ConfInfo;
import com.huawei.media.data.ConfInstance;
import com.huawei.media.data.ConfMsg;
import com.huawei.media.data.Conference;
import com.huawei.media.data.IConferenceUI;
import com.huawei.media.data.OnLogPrintUIListener;
import com.huawei.media.data.PhoneConfigInfo;
import com.huawei.media.data.TupLogUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The instance registers itself as the ConfInstance UI in newConf and as the TupLogUtil log
 * listener in joinDataConf. It holds at most one ConfInstance at a time, because joinDataConf
 * returns early while conf is set.
 */
public class DataConfService implements IConferenceUI, OnLogPrintUIListener {
    private static final String TAG = DataConfService.class.getSimpleName();

    /**
     * Token messages are handled only when their user type equals this value or their user id is
     * -3; see handleTokenMsg.
     */
    private static final int DATA_USER = 0;

    private static final int AS_SESSION_OWNER = 1;

    /**
     * Parameter name used for two things: matching incoming update-parameter payloads in
     * parseUpdateParamMsg, and sending the tab-switch XML in notifyWebClientSwitchTab.
     */
    private static final String UC_COMPONENT_STATUS_UPDATE = "uc_component_status_update";

    /**
     * Becomes true after an aux token ownership message has set up call video, and false after
     * asDetach. It makes attach and detach each happen once per ownership, and resetAllMark clears
     * it.
     */
    private boolean isAsAttached = false;

    /**
     * The live native instance, created in newConf and set to null by the release task. Most
     * callers check it for null and return a failure value instead of calling into it.
     */
    private ConfInstance conf;

    /**
     * Join parameters built by joinInConference. The annotation path, component flag and
     * conference id are read from it later, and clearData drops it after release.
     */
    private NewConfMsg newConfMsg = null;

    /**
     * Receives every outward notification; it is assigned only in the constructor.
     */
    private DataConfCallback confNotification;

    /**
     * One Timer thread runs both the delayed release from leaveDataConf and the delayed rejoin
     * from rejoinConf. Its tasks therefore run one after another, and the 50 ms release falls due
     * before the 100 ms rejoin.
     */
    private Timer timer = new Timer();

    /**
     * Local user id as registered with the native instance: the parsed user id plus 65536, set in
     * newConf. Token, whiteboard and document messages compare their user ids against it.
     */
    private long myUserID = 0;

    /**
     * Set on the first load of component 2 or 512, so that annotation resources are registered
     * only once per newDataConf call, which resets it to false.
     */
    private boolean annoAsInit = false;

    /**
     * Parameters stored by startJoinDataConf. requestBestServer may rewrite the SBC address in it,
     * and rejoins reuse it without parsing again.
     */
    private DataconfParams confURLData;

    /**
     * Starts at 0, and requestBestServer sets 1 when only one SBC address is given. When the value
     * is 2, newConf sets the server IP list, joinInConference ORs 2 into the option and the
     * release task stops the stg network.
     */
    private int dataConfPingType = 0;

    /**
     * Id of the user who holds a share token according to notifyShareMemberChanged, or 0 when no
     * one does. Leave and offline messages for this id stop the desktop view.
     */
    private long bSharingUserId;

    // 判断用户是否首次进入标注
    private boolean isAnnotStart = false;

    // 共享桌面
    private boolean isShareDesktopStart = false;

    // 接收到关键帧
    private boolean isRecvKeyFrame = false;

    // 开始接收到白板数据
    private boolean isRecvWBStart = false;

    // 当前文档id
    private long mCurrentDocID = 0;

    /**
     * Width and height come from setPageSize; newWBPage passes the larger one as the page width.
     */
    private int pageWidth = 0;

    private int pageHeight = 0;

    /**
     * Set once the local user's new whiteboard document has been made current in handleWbOnDocNew,
     * and cleared by resetWhiteBoardMark.
     */
    private boolean isStartWhiteBoardShare;

    /**
     * Makes confInitSDK and the exitSDK call in the release task each run once per join and
     * release cycle.
     */
    private boolean isConfSDKinited = false;

    /**
     * -1 means no token; otherwise it holds the token type last owned, as labelled in the
     * handleTokenMsg log: 0 aux, 1 desktop, 2 whiteboard. Whiteboard drawing data is ignored
     * unless the value is 2.
     */
    private int currentTokenType = -1;

    /**
     * Filled by parseConfParam and sent to the native side by setDataCapability right after
     * confNew, together with maxBitRate.
     */
    private int encodeVerType;

    private int maxBitRate;

    /**
     * Maps a data-conference user id to a HashMap holding the user URI, user name and device type.
     * It is filled on user enter, trimmed on user leave and read when a sharer is reported.
     */
    private LongSparseArray<Object> memberInfoList = new LongSparseArray<>();

    /**
     * Set to true only when component 2 loads with result 0. Setting it to true through
     * setAsComponentLoaded also fires onAsComponentLoaded.
     */
    private boolean isAsComponentLoaded = false;

    /**
     * Set when component 512 loads with result 0, and cleared together with the other whiteboard
     * flags.
     */
    private boolean isWbComponentLoaded = false;

    /**
     * Counts screen-data messages so that only every hundredth one is logged. resetDesktopMark
     * restarts the count.
     */
    private long mFrameCount = 0;

    /**
     * Copied from the join parameters in parseConfParam and passed into ConfInfo by newConf.
     */
    private int mCallId;

    /**
     * A value of 5 adds 0x80 to the join option in joinInConference. setDataCodecVersion also
     * sends this value as parameter 32.
     */
    private int mDataCodecVersion;

    /**
     * Filled by requestBestServer only when a single SBC address is given. newConf puts it into
     * the ConfInfo user info once and then empties it, so a later newConf without a new server
     * choice sends none.
     */
    private String mBindNumber = "";

    private DataConfConstant.PortConnectStatus mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;    //信令连接状态

    private DataConfConstant.PortConnectStatus mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;    //媒体连接状态

    /**
     * Holds the component last shown, 2 or 512, as set by the token and component-status handlers.
     * handleDataConfDisconnect uses it to decide which port loss to report.
     */
    private int mShareType = 2;    //共享类型，默认

    /**
     * Records which kind of disconnect was reported, so that handleDataConfConnect knows whether a
     * reconnect must be reported; TYPE_NULL means none was reported.
     */
    private DataConfConstant.DisconnectNotifyType mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;

    /**
     * Only stores the callback; no native work happens until startJoinDataConf.
     */
    public DataConfService(DataConfCallback notify) {
        HCLog.i(TAG, "set ConferenceDataNotification start");
        confNotification = notify;
    }

    /**
     * The four log callbacks pass native SDK log lines on to HCLog under this class's tag; i
     * writes at debug level, like d.
     */
    public void i(String tag, String message) {
        HCLog.d(TAG, "callback log " + tag + " : " + message);
    }

    public void d(String tag, String message) {
        HCLog.d(TAG, "callback log " + tag + " : " + message);
    }

    public void e(String tag, String message) {
        HCLog.e(TAG, "callback log " + tag + " : " + message);
    }

    public void w(String tag, String message) {
        HCLog.w(TAG, "callback log " + tag + " : " + message);
    }

    /**
     * Stores the join parameters first, because newDataConf reads them through newConf.
     */
    private void confJoin(NewConfMsg newConfMsg) {
        this.newConfMsg = newConfMsg;
        newDataConf();
    }

    /**
     * Returns at once; the leave itself runs on a Foundation worker thread, under this object's
     * lock, through doLeaveConf.
     */
    public void leaveConf() {
        HCLog.i(TAG, "leaveOrEndConf begin.");
        Foundation.getThreadHandle().start(() -> doLeaveConf());
    }

    /**
     * Builds ConfInfo from newConfMsg, creates the ConfInstance and calls confNew. It returns 0 on
     * success. It returns -1 if parameters are missing, if either server list cannot be split, or
     * if confNew fails, and in the last case it also reports join failure and starts a leave.
     */
    private int newConf() {
        HCLog.i(TAG, "new conf msg:" + newConfMsg);

        if (null == newConfMsg || null == newConfMsg.getConfUriData()) {
            HCLog.i(TAG, "newConf false, null == newConfMsg or null == newConfMsg.getConfUriData()");
            return -1;
        }

        DataconfParams confUriData = newConfMsg.getConfUriData();
        // A fresh instance is made on each call; joinDataConf only gets this far when conf is
        // null.
        conf = new ConfInstance();
        conf.setConfUI(this);

        ConfInfo cinfo = new ConfInfo();
        String confId = confUriData.getConfId();

        cinfo.setConfId(StringUtil.stringToInt(confId, 0));
        cinfo.setConfKey(confUriData.getCryptKey());
        cinfo.setConfOption(newConfMsg.getOption());
        cinfo.setHostKey(confUriData.getHostKey());
        // The native user id is offset by 65536; for example, a user id of "12" becomes 65548. The
        // offset id is also kept in myUserID for later comparisons.
        long userId = StringUtil.stringToInt(confUriData.getUserId(), 0) + 65536;
        cinfo.setUserId(userId);
        myUserID = userId;
        String userName = confUriData.getUserName();
        cinfo.setUserName(userName);

        // Bind-number XML is sent only when requestBestServer found a single SBC address and
        // stored a bind number from it.
        if (!StringUtil.isEmpty(mBindNumber)) {
            //加上绑定号码的xml信息
            String userInfoStr = "<UserInfo>" + "<BindNum>" + mBindNumber + "</BindNum>" + "</UserInfo>";
            byte[] user = userInfoStr.getBytes(StandardCharsets.UTF_8);
            // The array is one byte longer than the UTF-8 bytes; for example, 40 bytes of XML give
            // a 41-byte array and a UserInfoLen of 41.
            byte[] userInfo = new byte[(user.length + 1)];
            System.arraycopy(user, 0, userInfo, 0, user.length);
            userInfo[user.length] = 0;   //兼容SO, char*要求以0结尾
            cinfo.setUserInfoLen(userInfo.length);
            cinfo.setUserInfo(userInfo);
            HCLog.i(TAG, "UserInfoLen: " + userInfo.length);
            mBindNumber = "";    //清除绑定号码xml信息
        }

        String sbcServerAddress = confUriData.getSbcServerAddress();

        // Only the first entry of the split SBC list is used. A null split returns -1 before
        // confNew, although the instance has already been created.
        String[] sbcServerIpList = StringUtil.splitString(sbcServerAddress);
        if (null == sbcServerIpList) {
            HCLog.e(TAG, "sbcServerIpList is null.");
            return -1;
        }
        String sbcServerIp = sbcServerIpList[0];

        String serverInnerIp = confUriData.getServerIp();

        HCLog.i(TAG, "serverIp is: " + serverInnerIp);

        String[] serverIpList = StringUtil.splitString(serverInnerIp);
        if (null == serverIpList) {
            HCLog.e(TAG, "mcuServerIp is null.");
            return -1;
        }
        // As with the SBC list, only the first MCU address is used.
        String mcuServerIp = serverIpList[0];

        HCLog.i(TAG, "dataConfPingType is: " + dataConfPingType + "mcuServerIp is: " + mcuServerIp);

        cinfo.setSvrIp(sbcServerIp);
        cinfo.setSvrinterIp(mcuServerIp);
        HCLog.i(TAG, "sbcServerIp is: " + cinfo.getSvrIp() + "cinfo server interip is: " + cinfo.getSvrinterIp());

        String confTitle = confUriData.getConfName();
        cinfo.setConfTitle(confTitle);
        cinfo.setSiteId(confUriData.getSiteId());
        cinfo.setSiteUrl(confUriData.getSiteUrl());
        cinfo.setUserUri(confUriData.getUserUri());
        cinfo.setM(confUriData.getM());
        cinfo.setT(confUriData.getT());
        HCLog.i(TAG, "newConf set call id: " + mCallId);
        cinfo.setCallId(mCallId);
        // When the native SDK reports no meeting info, the defaults are an MCU video conference,
        // which turns cooperate detection on.
        ConfServerType confServerType = ConfServerType.MCU;
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            confServerType = meetingInfo.getConfServerType();
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }
        boolean isMCU = confServerType == ConfServerType.MCU;
        // Cooperate detection is 1 only for an MCU conference whose media type is video, and 0 in
        // every other case.
        cinfo.setCooperateDetect((isMCU && isVideoConf) ? 1 : 0);
        // confnew
        boolean reg = confNew(cinfo);

        // Capability is set right after confNew, whatever confNew returned; setDataCapability only
        // needs conf to exist.
        setDataCapability();

        // The server IP list is set only for ping type 2, and this happens before the confNew
        // result is checked.
        if (2 == dataConfPingType) {
            int ret = conf.setServerIpList(mcuServerIp);
            HCLog.i(TAG, "setServerIpList result:" + ret);
        }
        // The leave is asynchronous, so conf stays set until the delayed release task sets it to
        // null.
        if (!reg) {
            joinConfFail();
            leaveConf();
            HCLog.i(TAG, "confNew false, releaseConf.");
            return -1;
        }
        // Share flags start cleared for the new instance; resetAllMark leaves the token type and
        // the sharer id untouched.
        resetAllMark();
        return 0;
    }

    /**
     * Runs last in the release task. Both ports become disconnected here, and handleConferenceJoin
     * sets them back to connected after the next successful join.
     */
    private void clearData() {
        setCurrentTokenType(-1);
        resetAllMark();
        if (newConfMsg != null) {
            newConfMsg.clear();
            newConfMsg = null;
        }
        mShareType = 2;    //将共享类型置为默认值
        mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;
        mSignalStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        mMediaStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
    }

    //重置双流各类标志位
    private void resetAllMark() {
        // Passing false does not fire onAsComponentLoaded.
        setAsComponentLoaded(false);
        resetDataMark();
        isAsAttached = false;
    }

    /**
     * After these flags are cleared, the next key frame again asks the callback to start the
     * desktop view.
     */
    private void resetDesktopMark() {
        HCLog.i(TAG, "enter resetDesktopMark");
        isShareDesktopStart = false;
        isRecvKeyFrame = false;
        isAnnotStart = false;
        mFrameCount = 0;
    }

    /**
     * Forgets the current document id without deleting the document natively; callers that want
     * the document gone call delWBDoc first, as stopWhiteBoard does.
     */
    private void resetWhiteBoardMark() {
        HCLog.i(TAG, "enter resetWhiteBoardMark");
        isRecvWBStart = false;
        mCurrentDocID = 0;
        isWbComponentLoaded = false;
        isStartWhiteBoardShare = false;
    }

    private void resetDocMark() {
        HCLog.i(TAG, "enter resetDocMark");
    }

    /**
     * Resets the whiteboard flags, then the desktop flags. Called for every new instance and
     * whenever aux token ownership is first attached.
     */
    private void resetDataMark() {
        HCLog.i(TAG, "enter resetDataMark");
        resetWhiteBoardMark();
        resetDesktopMark();
        resetDocMark();
    }

    /**
     * Native callback entry point. The message is handled later on the main thread, so the native
     * thread does not wait for the handlers.
     */
    @Override
    public void confMsgNotify(final ConfMsg msg, final ConfExtendMsg extendMsg) {
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleConfMsg(msg, extendMsg);
            }
        });
    }

    /**
     * Synchronized with join, leave, rejoin and the release task, so conf cannot be replaced while
     * a message is being handled. Share types are tried first, and anything they do not claim goes
     * to the control chains.
     */
    private synchronized void handleConfMsg(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (null == msg) {
            HCLog.i(TAG, "msg is null.");
            return;
        }
        if (handleShare(msg, extendMsg)) {
            return;
        }
        handleControl(msg, extendMsg);
    }

    /**
     * Returns true when the message was a screen-share or whiteboard type. Without a callback it
     * returns false, and handleControl then returns early as well.
     */
    private boolean handleShare(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (null == confNotification) {
            HCLog.i(TAG, "confNotification is null, return");
            return false;
        }
        if (handleScreenShare(msg, extendMsg)) {
            return true;
        }

        return handleWbShare(msg, extendMsg);
    }

    /**
     * Handles the whiteboard message types named in the log lines below, and returns false for any
     * other type so that control handling can try it.
     */
    private boolean handleWbShare(ConfMsg msg, ConfExtendMsg extendMsg) {
        switch (msg.getMsgType()) {
            case 2801:
                handleWbOnDocNew(msg, extendMsg);
                break;
            case 2803:
                HCLog.i(TAG, "COMPT_MSG_WB_ON_PAGE_NEW docId: " + msg.getnValue1() + " pageId: " + msg.getnValue2() + " myUserID: " + myUserID);
                // Only pages of the document this client created are made current and given a
                // white background, with the sync flag set to 1.
                if (mCurrentDocID == msg.getnValue1()) {
                    setWBCurrentPage(msg.getnValue1(), (int) msg.getnValue2(), 1);
                    setWBPageBgColor(msg.getnValue1(), (int) msg.getnValue2(), Color.WHITE, 1);
                }
                break;
            case 2805:
                HCLog.i(TAG, "COMPT_MSG_WB_ON_CURRENT_PAGE_IND DocId: " + msg.getnValue1() + " pageId: " + msg.getnValue2());
                // A document id of 0 is skipped. Otherwise the page is made current locally and
                // its page info is requested.
                if (0 != msg.getnValue1()) {
                    setWBCurrentPage(msg.getnValue1(), (int) msg.getnValue2());
                    getPageInfo(msg.getnValue1(), (int) msg.getnValue2());
                }
                break;
            case 2808:
                handleWbOnDrawDataNotify(msg);
                break;
            // The page size report is only logged; pageWidth and pageHeight are not updated from
            // it.
            case 2832:
                HCLog.i(TAG, "COMPT_MSG_WB_ANDROID_GETPAGEINFO width: " + msg.getnValue1() + " height: " + msg.getnValue2());

                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Acts only when the new document belongs to the local user. The previous own document is
     * deleted, the new one becomes current with a first page, the web client is told to switch to
     * it, and the whiteboard is reported as started.
     */
    private void handleWbOnDocNew(ConfMsg msg, ConfExtendMsg extendMsg) {
        HCLog.i(TAG, "COMPT_MSG_WB_ON_DOC_NEW docID: " + msg.getnValue1());
        if (!(extendMsg instanceof ConfExtendDsDocInfoMsg)) {
            HCLog.e(TAG, "COMPT_MSG_WB_ON_DOC_NEW: confExtendMsg is not a instance of ConfExtendDsDocInfoMsg");
            return;
        }
        ConfExtendDsDocInfoMsg dsMsg = (ConfExtendDsDocInfoMsg) extendMsg;
        long userId = dsMsg.getUserId();
        long docId = dsMsg.getDocId();

        HCLog.i(TAG, "COMPT_MSG_WB_ON_DOC_NEW : userId: " + userId + " myUserID: " + myUserID + " docId = " + docId);

        if (userId == myUserID) {
            // An mCurrentDocID of 0 means no own document exists yet, so there is nothing to
            // delete.
            if (mCurrentDocID != 0) {
                conf.wbDelDoc(mCurrentDocID);
            }
            mCurrentDocID = docId;
            setWBCurrentDoc(docId, 1);
            newWBPage(docId);
            //docId直接被用于写入<index>标签传过去
            notifyWebClientSwitchTab(512, userId, docId);

            if (confNotification != null) {
                confNotification.onWhiteBoardStateChange(1);
            }
            isStartWhiteBoardShare = true;
        }
    }

    /**
     * An nValue2 of 0 or less means the shared whiteboard stopped, which turns whiteboard
     * annotation off. A positive value is drawing data, and it is acted on only while the
     * whiteboard token is current.
     */
    private void handleWbOnDrawDataNotify(ConfMsg msg) {
        HCLog.i(TAG, "COMPT_MSG_WB_ON_DRAW_DATA_NOTIFY " + msg.toString() + " isRecvWBStart: " + isRecvWBStart + " currentTokenType: " + getCurrentTokenType());

        int getnValueWb = (int) msg.getnValue2();

        if (0 >= getnValueWb) {
            HCLog.i(TAG, "stop wb doc share");
            notifyStopWhiteBoard();
            notifyAnnotStateChange(512, 0);
        } else {
            if (getCurrentTokenType() != 2) {
                HCLog.w(TAG, "currentTokenType not WB_SHARE_TOKEN");
                return;
            }

            // The callback decides whether receiving starts. If it returns false, the start is
            // asked for again on the next draw message, and annotation stays off until then.
            if (!isRecvWBStart) {
                isRecvWBStart = confNotification.onStartRecvWhiteBoard();

                if (isRecvWBStart) {
                    resetDocMark();
                    notifyAnnotStateChange(512, 1);
                }
            }

            /* recv start doc share, mCurrentDocID is got by COMPT_MSG_WB_ON_DOC_NEW */
            if (confNotification != null) {
                confNotification.onWhiteBoardChange();
            }
        }
    }

    /**
     * Covers the screen data, key frame, sharing state and sharing session message types, and
     * returns false for all others.
     */
    private boolean handleScreenShare(ConfMsg msg, ConfExtendMsg extendMsg) {
        switch (msg.getMsgType()) {
            case 2111: {
                handleScreenData();
                break;
            }
            case 2115: {
                handleScreenKeyFrame();
                break;
            }
            case 2121: {
                // The action stays 0 when the extended message is not a channel message, and
                // handleShareState treats 0 as annotation off.
                long action = 0;
                if (extendMsg instanceof ConfExtendAsChannelMsg) {
                    action = ((ConfExtendAsChannelMsg) extendMsg).getAction();
                }
                HCLog.i(TAG, "COMPT_MSG_AS_ON_SHARING_STATE: " + msg.toString() + " action: " + action);
                handleShareState(msg.getnValue1(), (int) msg.getnValue2(), action);
                break;
            }
            case 2122: {
                HCLog.i(TAG, "COMPT_MSG_AS_ON_SHARING_SESSION: " + msg.toString());
                // A stop is reported when session value 1 arrives with a session message whose
                // user id is 0.
                if ((msg.getnValue1() == 1) && (extendMsg != null) && (0 == ((ConfExtendAsSessionMsg) extendMsg).getUserid())) {
                    notifyStopShareDesktop();
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Only the first accepted key frame of a share starts the view. notifyStartShareDesktop stores
     * the callback's answer in isRecvKeyFrame, so the inner check reads that answer. On acceptance
     * the whiteboard state is dropped, and annotation is turned on if the sharer had enabled it.
     */
    private void handleScreenKeyFrame() {
        if (!isRecvKeyFrame) {
            HCLog.i(TAG, "recv " + "COMPT_MSG_AS_ON_SCREEN_KEYFRAME");
            notifyStartShareDesktop();

            if (isRecvKeyFrame) {
                resetDocMark();
                resetWhiteBoardMark();

                if (isAnnotStart) {
                    notifyAnnotStateChange(2, 1);
                }
            }
        }
    }

    /**
     * While this device is itself sharing its screen, each frame only refreshes the annotation
     * view. Otherwise, frames are passed on only after the share has started and a key frame has
     * been accepted.
     */
    private void handleScreenData() {
        // The count is checked before it is incremented, so frames 0, 100, 200 and so on are the
        // ones logged.
        if (mFrameCount % 100 == 0) {
            HCLog.i(TAG, "recv " + "COMPT_MSG_AS_ON_SCREEN_DATA " + "isShareDesktopStart: " + isShareDesktopStart + " isRecvKeyFrame: " + isRecvKeyFrame + " mFrameCount: " + mFrameCount);
        }
        mFrameCount++;
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            if (confNotification != null) {
                confNotification.updateAnnotationDrawingView();
            }
        } else {
            if (isShareDesktopStart && isRecvKeyFrame) {
                notifyDesktopDataRecv();
            }
        }
    }

    /**
     * The callback's return value becomes isRecvKeyFrame; an answer of false leaves the key frame
     * unaccepted, so the next key frame tries again.
     */
    private void notifyStartShareDesktop() {
        HCLog.i(TAG, " notifyStartShareDesktop ");
        if (confNotification != null) {
            isRecvKeyFrame = confNotification.onStartShareDesktop();
        }
    }

    private void notifyDesktopDataRecv() {
        if (confNotification != null) {
            confNotification.onDesktopDataRecv();
        }
    }

    /**
     * Returns the native confNew result, or false when either the instance or the info is null.
     */
    private boolean confNew(ConfInfo confInfo) {
        if (null == conf || null == confInfo) {
            HCLog.e(TAG, "confNew conf or confInfo is null ");
            return false;
        }

        HCLog.i(TAG, "call confNew Thread: " + android.os.Process.myTid());

        boolean nRet = conf.confNew(confInfo);

        HCLog.i(TAG, "confNew  nRet is: " + nRet);
        return nRet;
    }

    /**
     * Returns the native join result, or -1 without an instance; newDataConf treats both 0 and 402
     * as success.
     */
    private int confJoin() {
        if (null == conf) {
            HCLog.e(TAG, "confJoin conf is null ");
            return -1;
        }

        HCLog.i(TAG, "call confJoin Thread: " + android.os.Process.myTid());

        int nRet = conf.confJoin();

        HCLog.i(TAG, "confJoin  nRet is: " + nRet);
        return nRet;
    }

    /**
     * Release is reached only through the delayed task that follows confLeave; without an instance
     * it only logs.
     */
    private void confRelease() {
        HCLog.i(TAG, "call confRelease Thread: " + android.os.Process.myTid());
        if (null == conf) {
            HCLog.e(TAG, "confRelease conf is null ");
            return;
        }
        conf.confRelease();
        HCLog.i(TAG, "call confRelease end ");
    }

    private void confLeave() {
        HCLog.i(TAG, "call confLeave Thread: " + android.os.Process.myTid());

        if (null == conf) {
            HCLog.e(TAG, "confLeave conf is null ");
            return;
        }
        conf.confLeave();
        HCLog.i(TAG, "call confLeave end ");
    }

    /**
     * Selects a document by making its page 0 current; returns true only when the native result is
     * 0.
     */
    private boolean setWBCurrentDoc(long nDocID, int isSyn) {
        if (null == conf) {
            HCLog.e(TAG, "setWBCurrentDoc conf is null ");
            return false;
        }

        HCLog.i(TAG, "setWBCurrentDoc docId: " + nDocID + " isSyn: " + isSyn);

        int nRet = conf.wbSetCurrentPage(nDocID, 0, isSyn);
        HCLog.i(TAG, "nRet is: " + nRet);
        return (nRet == 0);
    }

    /**
     * This overload passes no sync flag and is used for page changes reported by the native side.
     */
    private boolean setWBCurrentPage(int nWBID, int nPageID) {
        if (null == conf) {
            HCLog.e(TAG, "setWBCurrentPage conf is null ");
            return false;
        }

        HCLog.i(TAG, "setWBCurrentPage docId: " + nWBID + " pageId: " + nPageID);
        int nRet = conf.wbSetCurrentPage(nWBID, nPageID);
        HCLog.i(TAG, "nRet is: " + nRet);
        return (nRet == 0);
    }

    /**
     * This overload passes a sync flag; handleWbShare passes 1 for pages of the local user's
     * document.
     */
    private boolean setWBCurrentPage(long nWBID, int nPageID, int isSyn) {
        if (null == conf) {
            HCLog.e(TAG, "setWBCurrentPage conf is null ");
            return false;
        }
        HCLog.i(TAG, "setWBCurrentPage docId: " + nWBID + " pageId: " + nPageID + " isSyn: " + isSyn);
        int nRet = conf.wbSetCurrentPage(nWBID, nPageID, isSyn);
        return (nRet == 0);
    }

    /**
     * The color is an Android colour int such as Color.WHITE; returns true only when the native
     * result is 0.
     */
    private boolean setWBPageBgColor(long nWBID, int nPageID, int color, int isSyn) {
        if (null == conf) {
            HCLog.e(TAG, "setWBPageBgColor conf is null ");
            return false;
        }

        HCLog.i(TAG, "setWBPageBgColor docId: " + nWBID + " pageId: " + nPageID + " isSyn: " + isSyn);

        int nRet = conf.wbSetPageBgcolor(nWBID, nPageID, color, isSyn);
        return (nRet == 0);
    }

    /**
     * handleShareState calls this with 255 whenever a desktop share enters view or start state.
     */
    private void setASBgColor(int color) {
        if (null == conf) {
            HCLog.e(TAG, "setWBPageBgColor conf is null ");
            return;
        }

        HCLog.i(TAG, "enter setASBgColor color: " + color);

        conf.asSetBgColor(color);
    }

    /**
     * Requests the page's info; a result of 0 counts as success. The page-info reply handled in
     * handleWbShare is only logged.
     */
    private boolean getPageInfo(long nWBID, int nPageID) {
        if (null == conf) {
            HCLog.e(TAG, "getPageInfo conf is null ");
            return false;
        }

        HCLog.i(TAG, "getPageInfo docId: " + nWBID + " pageId: " + nPageID);

        int nRet = conf.wbGetPageInfo(nWBID, nPageID);
        return (nRet == 0);
    }

    /**
     * Requests the whiteboard token with operation 1 and type 2. mShareType becomes 512 whether or
     * not the request succeeds.
     */
    public boolean requestWhiteBoardToken() {
        HCLog.i(TAG, "enter requestScreenShareToken ");
        boolean ret = operateConfToken((int) myUserID, 1, 2);
        mShareType = 512;
        return ret;
    }

    /**
     * Operation 1 requests a token and 0 releases it, as the paired methods show. Type 1 is the
     * desktop token in the handleTokenMsg log.
     */
    public boolean requestScreenShareToken() {
        HCLog.i(TAG, "enter requestScreenShareToken ");
        boolean ret = operateConfToken((int) myUserID, 1, 1);
        return ret;
    }

    public boolean releaseScreenShareToken() {
        HCLog.i(TAG, "enter releaseScreenShareToken ");
        boolean ret = operateConfToken((int) myUserID, 0, 1);
        return ret;
    }

    /**
     * The id of the new document arrives later in a doc-new message, which handleWbOnDocNew
     * handles.
     */
    private void newWBDoc() {
        if (null == conf) {
            HCLog.w(TAG, "newWBDoc conf is null ");
            return;
        }
        HCLog.i(TAG, "enter newWBDoc ");
        conf.wbNewDoc();
    }

    private void delWBDoc(long nDocID) {
        if (null == conf) {
            HCLog.w(TAG, "delWBDoc conf is null ");
            return;
        }
        HCLog.i(TAG, "enter delWBDoc nDocID: " + nDocID);
        conf.wbDelDoc(nDocID);
    }

    /**
     * The page is always created landscape: for example, pageWidth 720 and pageHeight 1280 give
     * width 1280 and height 720. Equal sizes pass through unchanged.
     */
    private void newWBPage(long nDocID) {
        if (null == conf) {
            HCLog.w(TAG, "newWBPage conf is null ");
            return;
        }
        int width = pageWidth > pageHeight ? pageWidth : pageHeight;
        int height = pageWidth > pageHeight ? pageHeight : pageWidth;
        HCLog.i(TAG, "newWBPage nDocID: " + nDocID + " width: " + width + " height: " + height);
        conf.wbNewPage(nDocID, width, height);
    }

    /**
     * Only stores the size; it takes effect on the next newWBPage.
     */
    public void setPageSize(int width, int height) {
        pageHeight = height;
        pageWidth = width;
    }

    /**
     * Releases the whiteboard token (operation 0, type 2) and deletes the current document, then
     * reports state 0. With no instance or no document it only reports state 0. mCurrentDocID
     * stays set until resetWhiteBoardMark runs.
     */
    public void stopWhiteBoard() {
        if (conf == null || mCurrentDocID == 0) {
            HCLog.w(TAG, "stopWhiteBoard conf == null or mCurrentDocID == 0 ");
            confNotification.onWhiteBoardStateChange(0);
            return;
        }
        HCLog.i(TAG, "stopWhiteBoard mCurrentDocID: " + mCurrentDocID);

        operateConfToken((int) myUserID, 0, 2);

        delWBDoc(mCurrentDocID);

        confNotification.onWhiteBoardStateChange(0);
    }

    /**
     * Only types 0 and 1 (desktop and app, per the log) are handled. State 0 clears the desktop
     * flags, turns annotation off and stops the view. States 1 and 2 mark the share as started and
     * set annotation from the action. State 3 pauses the view.
     */
    private void handleShareState(int type, int state, long action) {
        if ((0 == type) || (type == 1)) {
            HCLog.i(TAG, "enter handleShareState type: " + type + " (0: desktop 1: app)  state: " + state);
            switch (state) {
                case 0:
                    HCLog.i(TAG, "desktop share status is AS_STATE_NULL");
                    resetDesktopMark();
                    notifyAnnotStateChange(2, 0);
                    notifyStopShareDesktop();
                    break;
                case 1:
                case 2:
                    HCLog.i(TAG, "desktop share status is AS_STATE_VIEW or AS_STATE_START");
                    isShareDesktopStart = true;

                    setASBgColor(255);
                    // Action 512 means annotation on, so 512 makes isAnnotStart true and any other
                    // value makes it false. Annotation is reported on right away only if a key
                    // frame was accepted; otherwise handleScreenKeyFrame reports it when the key
                    // frame comes.
                    action = (action == 512) ? 1 : 0;
                    isAnnotStart = (action == 1);

                    if (isAnnotStart) {
                        if (isRecvKeyFrame) {
                            notifyAnnotStateChange(2, 1);
                        }
                    } else {
                        notifyAnnotStateChange(2, 0);
                    }
                    break;
                case 3:
                    confNotification.onPauseShareDesktop();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only component-status updates are acted on. A non-zero component with a non-zero status
     * switches the shown component, and that component is kept as the share type.
     */
    private void handleMsgUpdate(ConfExtendMsg extendMsg) {
        HCLog.i(TAG, "CONF_MSG_ON_MESSAGE_UPADATE");

        if (null == extendMsg) {
            HCLog.i(TAG, " handleMsgUpdate extendMsg is null.");
            return;
        }

        if (!(extendMsg instanceof ConfExtendParamMsg)) {
            HCLog.i(TAG, " handleMsgUpdate extendMsg is not instanceof ConfExtendParamMsg.");
            return;
        }

        ConfExtendParamMsg extendParamMsg = (ConfExtendParamMsg) extendMsg;
        UpdateParamNotifyMsg msg = parseUpdateParamMsg(extendParamMsg.getParamName(), extendParamMsg.getParamData());
        if (msg == null) {
            return;
        }
        if (MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE == msg.getMsgType()) {
            if (!(msg instanceof ComponentStatusUpdateNotifyMsg)) {
                HCLog.i(TAG, "msg is not instanceof ComponentStatusUpdateNotifyMsg");
                return;
            }
            ComponentStatusUpdateNotifyMsg m = (ComponentStatusUpdateNotifyMsg) msg;
            int componet = m.getComponet();
            int status = m.getStatus();
            HCLog.i(TAG, "componet status change. componet: " + componet + ",status: " + status);
            // If either value is 0 nothing happens; for example, component 512 with status 0
            // changes nothing.
            if (!((0 == status) || (0 == componet))) {
                confNotification.onComponentChange(componet);
                mShareType = componet;
            } else {
                HCLog.i(TAG, "no deal!");
            }
        }
    }

    /**
     * Each message goes through both chains. Each chain matches at most one type, and no type
     * appears in both chains, so at most one handler runs.
     */
    private void handleControl(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (confNotification == null) {
            HCLog.i(TAG, "confNotification is null, return");
            return;
        }

        handleShareState(msg, extendMsg);

        handleShareStateOthers(msg, extendMsg);
    }

    /**
     * Routes codec-info, component load, join, component status, disconnect, reconnect and
     * track-log messages.
     */
    private void handleShareState(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (msg.getMsgType() == 2160) {
            HCLog.i(TAG, "COMPT_MSG_AS_ON_XML_GET_PARAM");

            if (!(extendMsg instanceof ConfExtendAsParamMsg)) return;
            ConfExtendAsParamMsg extendParamMsg = (ConfExtendAsParamMsg) extendMsg;
            // Codec info is passed on only while a desktop share has started; otherwise the
            // callback receives null.
            if (!isShareDesktopStart) extendParamMsg = null;

            confNotification.onAsGetCodecInfo(extendParamMsg);
        } else if (msg.getMsgType() == 1031) {

            handleComponentLoad(msg, extendMsg);
        } else if (msg.getMsgType() == 1001) {

            handleConferenceJoin(msg);
        } else if (msg.getMsgType() == 1004) {
            HCLog.i(TAG, "CONF_MSG_ON_COM_STATUS_UPDATE");
            confNotification.onComponentChange(msg.getnValue1());
            mShareType = msg.getnValue1();
        } else if (msg.getMsgType() == 1022) {

            handleDataConfDisconnect(msg);
        } else if (msg.getMsgType() == 1023) {

            handleDataConfConnect(msg);
        } else if (msg.getMsgType() == 3001) {

            handleTrackLog(extendMsg);
        }
    }

    /**
     * Passes the track id, with the message bytes decoded by new String in the platform default
     * charset, to the native utils API.
     */
    private void handleTrackLog(ConfExtendMsg extendMsg) {
        if (extendMsg instanceof ConfExtendTrackLogMsg) {
            ConfExtendTrackLogMsg confExtendTrackLogMsg = (ConfExtendTrackLogMsg) extendMsg;
            NativeSDK.getUtilsApi().addConfMediaTrack(confExtendTrackLogMsg.getTrackID(), new String(confExtendTrackLogMsg.getMsgInfo()));
        }
    }

    /**
     * Routes conference end, conference leave, user offline, leave and enter, parameter update and
     * token messages; the last two types in the chain are only logged.
     */
    private void handleShareStateOthers(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (msg.getMsgType() == 1002) {
            handleConferenceTerminate();
        } else if (msg.getMsgType() == 1003) {
            handleConferenceLeave(msg);
        } else if (msg.getMsgType() == 1113) {
            handleUserOffline(msg);
        } else if (msg.getMsgType() == 1110) {
            handleUserLeave(msg, extendMsg);
        } else if (msg.getMsgType() == 1109) {
            handleUserEnter(msg, extendMsg);
        } else if (msg.getMsgType() == 1008) {
            handleMsgUpdate(extendMsg);
        } else if (msg.getMsgType() == 3000) {
            handleTokenMsg(extendMsg);
        } else if (msg.getMsgType() == 2163) {
            HCLog.i(TAG, "COMPT_MSG_AS_ON_AUX_DEC_FRIST_FRAME");
        } else if (msg.getMsgType() == 1233) {
            //云会议下媒体服务协商结果上报
            HCLog.i(TAG, "recv CONF_MSG_ON_CONF_DATA_CAPINFO_IND " + msg.toString());
        }
    }

    // 保存用户id，用户名，用户设备类型
    private void handleUserEnter(ConfMsg msg, ConfExtendMsg extendMsg) {
        // Entries are keyed by the data-conference user id, so a second enter for the same id
        // replaces the earlier map. The device type is stored as its decimal string.
        HCLog.i(TAG, "CONF_MSG_USER_ON_ENTER_IND  userId: " + msg.getnValue1());

        if (null == extendMsg) {
            HCLog.i(TAG, " handleUserEnter extendMsg is null.");
            return;
        }

        if (!(extendMsg instanceof ConfExtendUserInfoMsg)) {
            HCLog.i(TAG, " handleUserEnter extendMsg is not instanceof ConfExtendUserInfoMsg.");
            return;
        }

        ConfExtendUserInfoMsg infoMsg = (ConfExtendUserInfoMsg) extendMsg;
        HCLog.i(TAG, "CONF_MSG_USER_ON_ENTER_IND userid : " + infoMsg.getUserid());

        HashMap<String, String> userInfo = new HashMap<>();
        userInfo.put("userId", infoMsg.getUserUri());
        userInfo.put("userName", infoMsg.getUserName());
        userInfo.put("deviceType", infoMsg.getDeviceType() + "");
        memberInfoList.put(infoMsg.getUserid(), userInfo);
    }

    /**
     * Removes the member, and if that member was the sharer, stops the desktop view and sets the
     * sharer id to 0.
     */
    private void handleUserLeave(ConfMsg msg, ConfExtendMsg extendMsg) {
        if (null == extendMsg) {
            HCLog.i(TAG, " handleUserLeave extendMsg is null.");
            return;
        }

        if (!(extendMsg instanceof ConfExtendUserInfoMsg)) {
            HCLog.i(TAG, " handleUserLeave extendMsg is not instanceof ConfExtendUserInfoMsg.");
            return;
        }

        ConfExtendUserInfoMsg infoMsg = (ConfExtendUserInfoMsg) extendMsg;
        HCLog.i(TAG, "CONF_MSG_USER_ON_LEAVE_IND userId: " + infoMsg.getUserid());
        memberInfoList.remove(infoMsg.getUserid());

        if (getbSharingUserId() == infoMsg.getUserid()) {
            notifyStopShareDesktop();
            setbSharingUserId(0);
        }
    }

    /**
     * An offline user keeps their member entry; only a share they were running is stopped.
     */
    private void handleUserOffline(ConfMsg msg) {
        HCLog.i(TAG, "CONF_MSG_USER_ON_OFFLINE_IND userId: " + msg.getnValue1());
        if (getbSharingUserId() == msg.getnValue1()) {
            notifyStopShareDesktop();
            setbSharingUserId(0);
        }
    }

    private void notifyStopShareDesktop() {
        HCLog.i(TAG, " notifyStopShareDesktop ");
        if (confNotification != null) {
            confNotification.onStopShareDesktop();
        }
    }

    /**
     * Marks the conference as not joined, stops any local screen share and reports leave reason 4.
     */
    private void handleConferenceTerminate() {
        HCLog.i(TAG, "CONF_MSG_ON_CONFERENCE_TERMINATE");
        DataConfManager.getIns().setDataConfJoined(false);
        notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP);
        if (confNotification != null) {
            confNotification.onConfLeave(4);
        }
    }

    /**
     * Values 304 and 305 start an automatic rejoin and report reconnection. Value 301 reports
     * ejection without a leave callback. Any other value stops local sharing and reports leave
     * reason 3.
     */
    private void handleConferenceLeave(ConfMsg msg) {
        HCLog.i(TAG, "CONF_MSG_ON_CONFERENCE_LEAVE: " + msg.getnValue1());
        DataConfManager.getIns().setDataConfJoined(false);
        if ((msg.getnValue1() == 304) || (msg.getnValue1() == 305)) {
            notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_NETWORK_ERROR);
            // The worker thread waits for this object's lock, so the rejoin starts only after this
            // handler has returned.
            Foundation.getThreadHandle().start(() -> rejoinConf());
            confNotification.onReconnectTimeout();
            notifyReconnect();
            DataConfManager.getIns().setDisconnected(false);
        } else {
            if (msg.getnValue1() == 301) {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_USER_EJECTED);
            } else {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP);
                confNotification.onConfLeave(3);
            }
        }
    }

    /**
     * Reports the join result to UT, marking any non-zero result as failed. Result 0 marks the
     * conference joined and connected, clears the token, loads components and tells the web
     * client. Network or auth-timeout results retry the join. Anything else reports failure and
     * leaves.
     */
    private void handleConferenceJoin(ConfMsg msg) {
        HCLog.i(TAG, "CONF_MSG_ON_CONFERENCE_JOIN");
        String confId = "";
        if (newConfMsg != null && newConfMsg.getConfUriData() != null) {
            confId = newConfMsg.getConfUriData().getConfId();
        }
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(confId, DataConfConstant.DataConfStateType.HWM_JOIN_DATA_CONF.getTypeCode(), msg.getnValue1() == 0 ? 0 : 1, msg.getnValue1());
        }
        if (0 == msg.getnValue1()) {
            HCLog.i(TAG, "JOIN_CONF_RESULT_SUCCEED loadComponent");
            DataConfManager.getIns().setDataConfJoined(true);
            DataConfManager.getIns().setDisconnected(false);
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
            notifyReconnect();
            // Token ownership is learnt again from token messages after each join.
            setCurrentTokenType(-1);
            loadComponent();
            notifyWebClientLoadComponents(515);
        } else if ((msg.getnValue1() == DataConfConstant.DataConfJoinResult.NETWORK_ERR) || (msg.getnValue1() == DataConfConstant.DataConfJoinResult.AUTH_OUTTIME_ERR)) {
            Foundation.getThreadHandle().start(() -> rejoinConf());
        } else {
            joinConfFail();
            leaveConf();
        }
        HCLog.i(TAG, "JOIN_CONF_RESULT: " + msg.getnValue1());
    }

    /**
     * nValue2 is the component and nValue1 the load result. The callback and annotation setup run
     * for every load, including a failed one, but the loaded flags are set only for result 0.
     */
    private void handleComponentLoad(ConfMsg msg, ConfExtendMsg extendMsg) {
        HCLog.i(TAG, "CONF_MSG_ON_COMPONENT_LOAD value1: " + msg.getnValue1() + " value2: " + msg.getnValue2());
        if (confNotification != null) {
            confNotification.onComponentLoaded((int) msg.getnValue2());
        }
        handRegAndInitAnno((int) msg.getnValue2());

        if (msg.getnValue2() == 2L) {
            if (msg.getnValue1() == 0) {
                setAsComponentLoaded(true);
            }
            ConfExtendComLoadMsg comLoadMsg = (ConfExtendComLoadMsg) extendMsg;
            if ((comLoadMsg != null) && (comLoadMsg.getType() == 2)) {
                HCLog.i(TAG, "CONF_MSG_ON_COMPONENT_LOAD type is CONF_AS_TYPE_SCREENSHARE_EX ");
            }
        } else if (msg.getnValue2() == 512L) {
            if (msg.getnValue1() == 0) {
                isWbComponentLoaded = true;
            }
        } else {
            HCLog.i(TAG, " handleComponentLoad do nothing ");
        }
    }

    /**
     * Token messages from a non-data user are ignored unless the user id is -3. After that, the
     * token type selects the aux, whiteboard or desktop handler, and other types are only logged.
     */
    private void handleTokenMsg(ConfExtendMsg extendMsg) {
        if (null == extendMsg) {
            HCLog.i(TAG, " handleTokenMsg extendMsg is null.");
            return;
        }

        if (!(extendMsg instanceof ConfExtendTokenMsg)) {
            HCLog.i(TAG, " handleTokenMsg extendMsg not instanceof ConfExtendTokenMsg ");
            return;
        }

        ConfExtendTokenMsg extendTokenMsg = (ConfExtendTokenMsg) extendMsg;

        int msgType = extendTokenMsg.getUcMsgType();
        int tokenType = extendTokenMsg.getUcTokenType();
        int userId = extendTokenMsg.getUlUserID();
        int userType = extendTokenMsg.getUserType();

        HCLog.i(TAG, "COMPT_TOKEN_MSG userType: " + userType);

        // As a 32-bit int, -3 is the 0xFFFFFFFD named in the warning.
        if ((userType != DATA_USER) && (userId != -3)) {
            HCLog.w(TAG, "not DATA_USER and userId is not 0xFFFFFFFD ");
            return;
        }

        HCLog.i(TAG, "COMPT_TOKEN_MSG tokenType: " + tokenType + " (0: aux 1: Desktop 2: WhiteBoard) msgType : " + msgType + " (2: owner 3: release) ");
        HCLog.i(TAG, "COMPT_TOKEN_MSG userId: " + userId + " myUserId: " + myUserID + " sharingUserId: " + getbSharingUserId());
        HCLog.i(TAG, "COMPT_TOKEN_MSG currentTokenType: " + getCurrentTokenType());

        if (tokenType == 0) {
            handleAuxTokenMsg(msgType, userId);

        } else if (tokenType == 2) {
            handleWbShareTokenMsg(msgType, userId);

        } else if (tokenType == 1) {
            handleScreenShareToken(msgType, userId);
        } else {

            HCLog.i(TAG, " handleTokenMsg un support token type: " + tokenType);
        }
    }

    /**
     * msgType 2 means ownership and 3 means release, per the log. Ownership stops local screen
     * share, records token 0, and once per attachment sets up call video, clears the share marks
     * and reports no sharer. Release calls asDetach with 4, once.
     */
    private void handleAuxTokenMsg(int msgType, int userId) {
        HCLog.i(TAG, "COMPT_TOKEN_MSG AUX_SHARE_TOKEN");

        if (msgType == 2) {
            if (ScreenShareManager.getInstance().isScreenSharing()) {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP);
            }

            setCurrentTokenType(0);

            // The token type is updated before this check, so a repeated ownership still records
            // token 0.
            if (isAsAttached) {
                HCLog.d(TAG, "is already Attached");
                return;
            }
            RenderManager.getIns().initCallVideo(Utils.getApp());
            isAsAttached = true;
            resetDataMark();
            notifyShareMemberChanged(0, 0, 0);
        } else if (msgType == 3) {
            if (!isAsAttached) {
                HCLog.d(TAG, "is already detached");
                return;
            }
            HCLog.i(TAG, "stop bfcp, asDetach");
            conf.asDetach(4);
            isAsAttached = false;
        } else {

            HCLog.i(TAG, " handleAuxTokenMsg do nothing msgType: " + msgType);
        }
    }

    /**
     * Ownership stops local screen share, records token 2, shows component 512, creates a document
     * if the local user owns the token, and reports the sharer. Release stops the own whiteboard,
     * clears the token if the releaser was the sharer, resets the whiteboard marks and reports no
     * sharer.
     */
    private void handleWbShareTokenMsg(int msgType, int userId) {
        HCLog.i(TAG, "COMPT_TOKEN_MSG WB_SHARE_TOKEN");

        if (msgType == 2) {
            if (ScreenShareManager.getInstance().isScreenSharing()) {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_STOP);
            }

            setCurrentTokenType(2);
            confNotification.onComponentChange(512);
            mShareType = 512;

            if (userId == myUserID) {
                newWBDoc();
            }
            notifyShareMemberChanged(userId, 1, 512);
        } else if (msgType == 3) {
            if (userId == myUserID) {
                stopWhiteBoard();
            }

            // This comparison runs before notifyShareMemberChanged sets the sharer id to 0 below.
            if (userId == getbSharingUserId()) {
                if (getCurrentTokenType() == 2) {
                    setCurrentTokenType(-1);
                }
            }
            resetWhiteBoardMark();
            notifyStopWhiteBoard();
            notifyAnnotStateChange(512, 0);
            notifyShareMemberChanged(userId, 0, 512);
        } else {

            HCLog.i(TAG, " handleWbShareTokenMsg do nothing msgType: " + msgType);
        }
    }

    /**
     * On ownership, the local user gets a start event, while another user's share switches the
     * view to component 2. On release, the desktop marks and view are cleared. Both cases report
     * the sharer change with share type 2.
     */
    private void handleScreenShareToken(int msgType, int userId) {
        HCLog.i(TAG, "COMPT_TOKEN_MSG DATA_SHARE_TOKEN");

        if (msgType == 2) {
            setCurrentTokenType(1);
            if (userId == myUserID) {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_START);
            } else {
                confNotification.onComponentChange(2);
                mShareType = 2;
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_NULL);
            }
            notifyShareMemberChanged(userId, 1, 2);
        } else if (msgType == 3) {
            if (userId == myUserID) {
                notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent.TYPE_NULL);
            }
            resetDesktopMark();
            notifyStopShareDesktop();
            notifyShareMemberChanged(userId, 0, 2);
        } else {
            HCLog.i(TAG, " handleScreenShareToken do nothing msgType: " + msgType);
        }
    }

    /**
     * Registers and initialises annotation resources for component 2 or 512 once per newDataConf.
     * The flag is set before the null check, so if there is no instance the setup is skipped until
     * the next newDataConf.
     */
    public void handRegAndInitAnno(int value) {
        HCLog.i(TAG, "handRegAndInitAnno the value is: " + value);

        switch (value) {
            case 2:
            case 512:
                if (!annoAsInit) {
                    annoAsInit = true;
                    if (null == conf) {
                        break;
                    }
                    HCLog.i(TAG, "hand Reg And Init AnnoRes: " + newConfMsg.getAnnoPath());
                    conf.annotRegCustomerType(value);
                    final int annotInitResult = conf.annotInitResource(newConfMsg.getAnnoPath(), value);
                    HCLog.i(TAG, "annotInitResult is: " + annotInitResult);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the components named by the join flags, which joinInConference sets to 514; returns
     * true only when the native result is 0.
     */
    private boolean loadComponent() {
        if (conf == null || newConfMsg == null) {
            HCLog.e(TAG, " loadComponent conf is null or newConfMsg is null ");
            return false;
        }

        int nRet = conf.confLoadComponent(newConfMsg.getComponentFlag());

        HCLog.i(TAG, "load component result: " + nRet);

        return (nRet == 0);
    }

    /**
     * Returns false without an instance (-1 is logged) and true only when the native result is 0.
     */
    public boolean terminateConf() {
        int nRet = conf == null ? -1 : conf.confTerminate();

        HCLog.i(TAG, "terminate Conf result is: " + nRet);

        return nRet == 0;
    }

    /**
     * Returns null for an empty name or for any name other than the component-status one. The
     * payload is decoded with the platform default charset, and the values between the component
     * and status tags are read as ints.
     */
    private UpdateParamNotifyMsg parseUpdateParamMsg(String msgContent, byte[] data) {
        if (TextUtils.isEmpty(msgContent)) {
            return null;
        }
        UpdateParamNotifyMsg msg = null;

        if (UC_COMPONENT_STATUS_UPDATE.equals(msgContent) && data != null) {

            String dataXml = new String(data, Charset.defaultCharset());

            int component = StringUtil.findIntElement(dataXml, "<component>", "</component>", 0);
            int status = StringUtil.findIntElement(dataXml, "<status>", "</status>", 0);
            msg = new ComponentStatusUpdateNotifyMsg(component, status);
            msg.setMsgType(MeetingCommonParam.UpdateParamMsgType.UC_COMPONENT_STATUS_UPDATE);
        }

        return msg;
    }

    /**
     * Configures the native Conference singleton once per cycle: log paths, a log size limit of
     * 51200, screen density, log level 2, device type 4 on tablets and 3 otherwise, then the local
     * IP.
     */
    private void confInitSDK() {
        if (!isConfSDKinited) {
            isConfSDKinited = true;
            String logPath = ConfConfig.getDataConfLogPath();
            HCLog.i(TAG, "confInitSDK start. path: " + logPath);
            int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
            int logLevel = 2;
            Conference.getInstance().setPath(logPath, logPath);
            Conference.getInstance().setLogMaxFileSize(50 * 1024);
            Conference.getInstance().setDpi(densityDpi, densityDpi);
            Conference.getInstance().setLogLevel(logLevel, logLevel);
            Conference.getInstance().initSDK(false, LayoutUtil.isTablet(Utils.getApp()) ? 4 : 3);
            Conference.getInstance().SetLocalIp(NetworkUtils.getIpAddress(Utils.getApp()));
            HCLog.i(TAG, "confInitSDK end");
        }
    }

    /**
     * With exactly one SBC address, the port is cut off, the ping type becomes 1 and the bind
     * number is taken. With several addresses only a log line is written, and the address and bind
     * number stay unchanged.
     */
    private void requestBestServer(String sbcServers) {
        HCLog.i(TAG, "requestBestServer enter. sbcServers: " + sbcServers);

        String[] serverIpList = StringUtil.splitString(sbcServers);
        if (null == serverIpList) {
            HCLog.i(TAG, "mcuServerIp is null, the server has error");
            return;
        }
        int serverIpCount = serverIpList.length;
        HCLog.i(TAG, "serverIpCount: " + serverIpCount);
        // 只有一个服务器地址时无需ping，去掉端口后直接使用
        if (serverIpCount == 1) {
            HCLog.i(TAG, "the serverIp is only one, no Need Ping");
            dataConfPingType = 1;
            // For example, "server:8443" becomes "server", while a value with no colon is kept as
            // it is.
            String ipAddressWithOutPort = serverIpList[0];
            if (ipAddressWithOutPort.contains(":")) {
                ipAddressWithOutPort = ipAddressWithOutPort.substring(0, ipAddressWithOutPort.indexOf(":"));
            }
            confURLData.setSbcServerAddress(ipAddressWithOutPort);
            mBindNumber = confURLData.getBindNumber();  //解析出入会地址中的绑定号码信息，供新建会议接口填参使用
        } else {
            HCLog.i(TAG, "the serverIp is not only one, the server has error");
        }
    }

    /**
     * Builds a NewConfMsg from the parsed parameters and starts the native join. It returns
     * without joining if the conference id, server IP, crypt key or site id is empty.
     */
    private void joinInConference(DataconfParams dataUri) {
        HCLog.i(TAG, "joinInConference enter.");

        if (dataUri == null) {
            HCLog.i(TAG, "the dataUrl is null.");
            return;
        }

        NewConfMsg newConfInfo = new NewConfMsg(dataUri);
        final int componentFlag = 514;
        newConfInfo.setComponentFlag(componentFlag);

        String logPath = ConfConfig.getDataConfLogPath();
        newConfInfo.setConfLogPath(logPath);
        newConfInfo.setConfTempDir(logPath);
        newConfInfo.setAnnoPath(ConfConfig.getAnnotateResourcePath(Utils.getApp()));
        // Bits are added on top of the base value: 0x80 for data codec version 5 and 2 for ping
        // type 2. For example, version 5 gives 8389637 | 0x80 = 8389765, and ping type 2 as well
        // would give 8389767.
        int option = 8389637;
        if (mDataCodecVersion == 5) {
            HCLog.i(TAG, "joinInConference load CONF_OPTION_SCREENSHARE_EX ");
            option |= 0x80;
        }
        if (2 == dataConfPingType) {
            option = (option | 2);
        }
        newConfInfo.setOption(option);
        final Resources resources = Resources.getSystem();
        int densityDpi = resources.getDisplayMetrics().densityDpi;
        HCLog.i(TAG, "metric densityDpi:" + densityDpi);
        newConfInfo.setxDpi(densityDpi);
        newConfInfo.setyDpi(densityDpi);

        if (LayoutUtil.isTablet(Utils.getApp())) {
            newConfInfo.setDeviceType(4);
        } else {
            newConfInfo.setDeviceType(3);
        }
        newConfInfo.setnHmeLevel(4);
        newConfInfo.setnSdkLevel(2);

        // The check comes after the message is built, so an empty field just discards it, and no
        // failure callback is made.
        if (TextUtils.isEmpty(dataUri.getConfId()) || TextUtils.isEmpty(dataUri.getServerIp()) || TextUtils.isEmpty(dataUri.getCryptKey()) || TextUtils.isEmpty(dataUri.getSiteId())) {
            HCLog.i(TAG, "confid, serverip,cryptkey or siteid is null.");
            return;
        }

        confJoin(newConfInfo);
        HCLog.i(TAG, "joinInConference leave.");
    }

    private void joinConfFail() {
        HCLog.i(TAG, "join datameeting fail.");
        if (confNotification != null) {
            confNotification.onJoinConfFail();
        }
    }

    /**
     * Resets the annotation flag, creates the instance through newConf, hands phone-config data to
     * the native side and joins. A join result other than 0 or 402 reports failure and starts a
     * leave. The final join outcome arrives later as a join message.
     */
    private void newDataConf() {
        HCLog.i(TAG, "newDataConf enter.");
        annoAsInit = false;

        int ret = newConf();
        if (0 != ret) {
            HCLog.i(TAG, "newDataConf newConf false.");
            return;
        }

        if (null == newConfMsg) {
            HCLog.i(TAG, "newDataConf newConfMsg == null.");
            return;
        }

        PhoneConfigInfo phoneConfigInfo = new PhoneConfigInfo();
        phoneConfigInfo.setConfId(newConfMsg.getConfUriData().getConfId());
        phoneConfigInfo.setConfNum(newConfMsg.getConfUriData().getConfId());
        phoneConfigInfo.setSessFlag("3");
        phoneConfigInfo.setServerUrl(newConfMsg.getConfUriData().getSiteUrl());
        phoneConfigInfo.setAttendeeNum("20");
        // The host password is the conference id followed by the host key; for example, id 123 and
        // key 456 give 123456.
        phoneConfigInfo.setHostPwd(newConfMsg.getConfUriData().getConfId() + newConfMsg.getConfUriData().getHostKey());
        if (conf != null) {
            conf.setPhoneConfigParam(phoneConfigInfo);
        }
        ret = confJoin();

        HCLog.i(TAG, "confJoin: " + ret);

        if ((0 != ret) && (402 != ret)) {
            HCLog.i(TAG, "release conf.");
            joinConfFail();
            leaveConf();
        }
    }

    /**
     * Deletes the local whiteboard document, leaves the conference and schedules the release 50 ms
     * later. Without an instance it does nothing.
     */
    private void leaveDataConf() {
        HCLog.i(TAG, "enter leaveDataConf ");
        if (conf == null) {
            HCLog.i(TAG, "leaveDataConf conf == null, no need to exit!! ");
            return;
        }

        if (mCurrentDocID != 0) {
            delWBDoc(mCurrentDocID);
        }
        confLeave();
        // 延迟50ms后释放会议实例和SDK; a TimerTask runs only once, so each leave schedules a new one
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Taking the lock keeps the release from interleaving with message handling, joins
                // and leaves.
                synchronized (DataConfService.this) {
                    task.run();
                }
            }
        }, 50);
    }

    /**
     * 离会后释放会议实例、退出SDK并清理数据
     */
    Runnable task = new Runnable() {
        // Runs on the Timer thread, under this object's monitor. Order matters: release the
        // instance, null conf, exit the SDK once, stop the stg network only for ping type 2, then
        // clearData. clearData drops newConfMsg, which the earlier steps do not read.
        public void run() {
            confRelease();
            conf = null;
            if (isConfSDKinited) {
                HCLog.i(TAG, "enter exitSDK ");
                Conference.getInstance().exitSDK();
                isConfSDKinited = false;
                HCLog.i(TAG, "leave exitSDK ");
            }
            if (2 == dataConfPingType) {
                HCLog.i(TAG, "enter release conf stg net.");
                Conference.getInstance().confStopStgNet();
                HCLog.i(TAG, "leave release conf stg net.");
            }
            // Clearing last also resets the token type, the share flags, isAsAttached and the port
            // statuses.
            clearData();
        }
    };

    /**
     * Runs the leave under the same lock as message handling and joins.
     */
    private synchronized void doLeaveConf() {
        HCLog.w(TAG, "doLeaveConf start.");
        leaveDataConf();
    }

    /**
     * Sets the pen for the given id with the fixed arguments 1 and 0 before the colour and width;
     * returns -1 without an instance, otherwise the native result.
     */
    public int annotSetPen(int ciid, int color, int width) {
        HCLog.i(TAG, "enter annotSetPen ciid: " + ciid + " color: " + color + " width: " + width);

        if (conf == null) {
            HCLog.w(TAG, "annotSetPen conf is null");
            return -1;
        }
        return conf.annotSetPen(ciid, 1, 0, color, width);
    }

    /**
     * Passes straight through to asSetParam and returns -1 when there is no instance.
     */
    public int annotSetParam(long type, long value) {
        return confSetParam(type, value);
    }

    private int confSetParam(long type, long value) {
        if (conf == null) {
            HCLog.w(TAG, "confSetParam conf is null");
            return -1;
        }
        return conf.asSetParam(type, value);
    }

    /**
     * Null before newConf and after the delayed release.
     */
    public ConfInstance getConfInstance() {
        return conf;
    }

    public long getMyUserID() {
        return myUserID;
    }

    public boolean isStartWhiteBoardShare() {
        return isStartWhiteBoardShare;
    }

    private long getbSharingUserId() {
        return bSharingUserId;
    }

    private void setbSharingUserId(long sharingUserId) {
        HCLog.i(TAG, "setbSharingUserId sharingUserId: " + sharingUserId);
        this.bSharingUserId = sharingUserId;
    }

    private int getCurrentTokenType() {
        return currentTokenType;
    }

    private void setCurrentTokenType(int tokenType) {
        HCLog.i(TAG, "setCurrentTokenType tokenType: " + tokenType);
        this.currentTokenType = tokenType;
    }

    /**
     * Sends the XML that parseUpdateParamMsg reads, with status 1 and src 2. For example,
     * component 512, sender 65548 and doc 7 give
     * <root><component>512</component><index>7</index><sender>65548</sender><status>1</status><src>2</src></root>.
     */
    private void notifyWebClientSwitchTab(int component, long userId, long docId) {
        if (conf == null) {
            HCLog.e(TAG, "notifyWebClientSwitchTab: conf is null");
            return;
        }
        HCLog.i(TAG, "notifyWebClientSwitchTab component: " + component);
        StringBuilder xml = new StringBuilder();
        xml.append("<root>").append("<component>").append(component).append("</component>").append("<index>").append(docId).append("</index>").append("<sender>").append(userId).append("</sender>").append("<status>").append(1).append("</status>").append("<src>").append(2).append("</src>").append("</root>");
        conf.confUpdateParam(UC_COMPONENT_STATUS_UPDATE, xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Wraps the value in nested LoadedCom tags; for example, 515 gives
     * <LoadedCom><LoadedCom>515</LoadedCom></LoadedCom>.
     */
    private void notifyWebClientLoadComponents(int components) {
        if (conf == null) {
            HCLog.e(TAG, "notifyWebClientLoadComponents: conf is null");
            return;
        }
        HCLog.i(TAG, "notifyWebClientLoadComponents: components = " + components);
        String loadedCom = "<LoadedCom>" + "<LoadedCom>" + components + "</LoadedCom>" + "</LoadedCom>";
        conf.confUpdateParam("Param_UpdateLoadedCom", loadedCom.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns true only when the native result is 0, and false when there is no instance.
     */
    private boolean operateConfToken(int nSrcID, int ucOperType, int ucTokenType) {
        if (conf == null) {
            HCLog.e(TAG, "operateConfToken: conf is null");
            return false;
        }
        HCLog.i(TAG, "operateConfToken: nSrcID = " + nSrcID + " ucOperType: " + ucOperType + " ucTokenType: " + ucTokenType);
        int ret = conf.confOperateToken(nSrcID, ucOperType, ucTokenType);
        return ret == 0;
    }

    /**
     * Status 0 sets the sharer to 0 and reports no member. Otherwise the sharer id is stored, but
     * the callback fires only if that user's info came in an enter message; a sharer not yet in
     * memberInfoList is recorded without a callback.
     */
    private void notifyShareMemberChanged(long userId, int status, int shareType) {
        HCLog.i(TAG, "notifyShareMemberChanged userId: " + userId + " status: " + status + " shareType: " + shareType);
        if (status == 0) {
            setbSharingUserId(0);
            confNotification.onSharedMemberChanged(shareType, 0, null);
            return;
        }
        setbSharingUserId(userId);
        if (memberInfoList != null && memberInfoList.indexOfKey(getbSharingUserId()) >= 0) {
            confNotification.onSharedMemberChanged(shareType, status, (HashMap) memberInfoList.get(getbSharingUserId()));
        }
    }

    private void notifyReconnect() {
        if (confNotification == null) {
            HCLog.w(TAG, "notifyReconnect confNotification is null");
            return;
        }
        confNotification.onReconnect();
    }

    private void notifyDisconnect() {
        if (confNotification == null) {
            HCLog.w(TAG, "notifyDisconnect confNotification is null");
            return;
        }
        confNotification.onDisconnect();
    }

    /**
     * Callers pass 2 for the desktop and 512 for the whiteboard as the shared type, and 1 or 0 as
     * the action to turn annotation on or off.
     */
    private void notifyAnnotStateChange(int sharedType, long action) {
        if (confNotification == null) {
            HCLog.w(TAG, "notifyAnnotStateChange confNotification is null");
            return;
        }

        HCLog.i(TAG, "enter notifyAnnotStateChange sharedType: " + sharedType + " action: " + action);
        confNotification.onAnnotStateChange(sharedType, action);
    }

    private void notifyStopWhiteBoard() {
        if (confNotification == null) {
            HCLog.w(TAG, "notifyStopWhiteBoard confNotification is null");
            return;
        }

        HCLog.i(TAG, "enter notifyStopWhiteBoard ");

        confNotification.onStopWhiteBoard();
    }

    private void notifyScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent state) {
        if (confNotification == null) {
            HCLog.w(TAG, "confNotification is null");
            return;
        }
        HCLog.i(TAG, "enter notifyScreenShareStateChange state: " + state);
        confNotification.onScreenShareStateChange(state);
    }

    /**
     * Sends the encode version and the maximum bit rate from parseConfParam under capability 33,
     * with the bit rate passed twice.
     */
    private void setDataCapability() {
        if (conf == null) {
            HCLog.e(TAG, "setDataCapability conf is null ");
            return;
        }
        // 码流
        HCLog.i(TAG, "setDataCapability maxBitRate: " + maxBitRate + " encodeVerType: " + encodeVerType);

        conf.asSetDataCapability(33L, encodeVerType, maxBitRate, maxBitRate);
    }

    /**
     * Asks the native side for codec info; the answer comes back as the get-param message that is
     * passed to onAsGetCodecInfo.
     */
    public void getDataConfCodeInfo() {
        HCLog.i(TAG, "Enter getDataConfCodeInfo");
        if (null != conf) {
            conf.asGetCodecInfo(35L);
        }
    }

    /**
     * Sends the parsed codec version as parameter 32; does nothing without an instance.
     */
    public void setDataCodecVersion() {
        HCLog.i(TAG, "enter setDataCodecVersion version: " + mDataCodecVersion);

        if (conf == null) {
            return;
        }

        conf.asSetParam(32L, mDataCodecVersion);
    }

    /**
     * Checks the input on the caller's thread, stores the parsed parameters and then joins on a
     * worker thread. A null info or an empty user URI stops before any native work.
     */
    public void startJoinDataConf(JoinShareConfParamInfo joinShareConfParamInfo) {
        HCLog.i(TAG, "enter start join dataconf ");
        if (joinShareConfParamInfo == null) {
            HCLog.e(TAG, "startJoinDataConf error context is null or joinShareConfParamInfo is empty ");
            return;
        }

        DataconfParams dataConfUriXml = parseConfParam(joinShareConfParamInfo);
        if (dataConfUriXml == null) {
            HCLog.e(TAG, "joinDataConfWithDataParams error dataConfUriXml is null ");
            return;
        }

        HCLog.e(TAG, "startJoinDataConf dataconfParams is : " + dataConfUriXml.toString());

        if (StringUtil.isEmpty(dataConfUriXml.getUserUri())) {
            HCLog.e(TAG, "user_uri is null.");
            return;
        }
        confURLData = dataConfUriXml;
        Foundation.getThreadHandle().start(() -> doJoinConf());
    }

    /**
     * Copies the join fields into a DataconfParams. As side effects, it stores the encode version,
     * the maximum bit rate, the codec version and the call id in fields that newConf and
     * joinInConference read later.
     */
    private DataconfParams parseConfParam(JoinShareConfParamInfo joinShareConfParamInfo) {
        DataconfParams confparam = new DataconfParams();
        confparam.setConfId(joinShareConfParamInfo.getConfId());
        confparam.setM(joinShareConfParamInfo.getNumberM());
        confparam.setT(joinShareConfParamInfo.getNumberT());
        confparam.setAccessCode(joinShareConfParamInfo.getAccessCode());
        confparam.setConfId(joinShareConfParamInfo.getConfId());
        confparam.setConfName(joinShareConfParamInfo.getShortConfName());
        confparam.setCryptKey(joinShareConfParamInfo.getCryptKey());
        confparam.setHostKey(joinShareConfParamInfo.getHostKey());
        confparam.setPartSecureConfNum(joinShareConfParamInfo.getPartSecureConfNum());
        confparam.setSbcServerAddress(joinShareConfParamInfo.getSbcAddress());
        confparam.setServerIp(joinShareConfParamInfo.getServerAddr());
        confparam.setSiteId(joinShareConfParamInfo.getSiteId());
        confparam.setSiteUrl(joinShareConfParamInfo.getSiteUrl());
        confparam.setStgServerAddress(joinShareConfParamInfo.getStgAddress());
        confparam.setUserId(joinShareConfParamInfo.getUserId());
        confparam.setUserName(joinShareConfParamInfo.getUserName());
        confparam.setUserRole(joinShareConfParamInfo.getUserRole());
        confparam.setUserUri(joinShareConfParamInfo.getUserUri());
        confparam.setBindNumber(joinShareConfParamInfo.getBindNumber());

        if (joinShareConfParamInfo.getEncodeVerType() != null) {
            encodeVerType = joinShareConfParamInfo.getEncodeVerType().getValue();
        } else {
            HCLog.e(TAG, " getEncodeVerType is null ");
            // Falls back to encode version 30 when the info carries no encode version type.
            encodeVerType = EncodeVersionType.ENCODE_VERSION_TYPE_30.getValue();
        }

        maxBitRate = joinShareConfParamInfo.getMaxEncBitRate();
        HCLog.i(TAG, " parseConfParam encodeVerType: " + joinShareConfParamInfo.getEncodeVerType());
        HCLog.i(TAG, " parseConfParam maxBitRate: " + joinShareConfParamInfo.getMaxEncBitRate());
        HCLog.i(TAG, " parseConfParam DataCodecVersion: " + joinShareConfParamInfo.getDataCodecVer());
        mDataCodecVersion = joinShareConfParamInfo.getDataCodecVer();
        mCallId = joinShareConfParamInfo.getCallId();
        return confparam;
    }

    /**
     * Holding the lock keeps the join from overlapping message handling, a leave or the release
     * task.
     */
    private synchronized void doJoinConf() {
        HCLog.w(TAG, "doJoinConf start.");
        joinDataConf();
    }

    /**
     * Returns early while an instance exists. Order matters: the SDK is set up first, and then
     * requestBestServer sets the ping type and bind number that joinInConference and newConf read.
     */
    private void joinDataConf() {
        HCLog.w(TAG, "joinDataConf start.");
        if (null != conf) {
            HCLog.e(TAG, "doJoinConf conf is not null, no need to join conf again!! ");
            return;
        }

        confInitSDK();

        TupLogUtil.getInstance().setLogPrintListener(this);
        requestBestServer(confURLData.getSbcServerAddress());
        joinInConference(confURLData);
    }

    /**
     * The leave schedules the release at 50 ms and this schedules the join at 100 ms on the same
     * timer thread, so the join runs after the release and finds conf null.
     */
    private synchronized void rejoinConf() {
        leaveDataConf();
        // joinDataConf skips while an instance exists, so it runs on the timer after the release
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                doJoinConf();
            }
        }, 100);
    }

    public boolean isAsComponentLoaded() {
        return isAsComponentLoaded;
    }

    /**
     * Only true fires onAsComponentLoaded, and it fires on every such call, not just on a change.
     */
    private void setAsComponentLoaded(boolean asComponentLoaded) {
        isAsComponentLoaded = asComponentLoaded;
        if (confNotification != null && isAsComponentLoaded) {
            confNotification.onAsComponentLoaded();
        }
    }

    public boolean isWbComponentLoaded() {
        return isWbComponentLoaded;
    }

    public void setWbComponentLoaded(boolean wbComponentLoaded) {
        isWbComponentLoaded = wbComponentLoaded;
    }

    //此处会进行掉线UT上报
    private void handleDataConfDisconnect(ConfMsg msg) {
        // Status 0 marks the signal port down and 1 the media port. A screen share (type 2)
        // reports a disconnect when either port is down, and a whiteboard (512) only when signal
        // is down. mNotifyType records which kind was reported.
        HCLog.i(TAG, "CONF_MSG_ON_DISCONNECT, status = " + msg.getnValue1());
        String confId = "";
        if (newConfMsg != null && newConfMsg.getConfUriData() != null) {
            confId = newConfMsg.getConfUriData().getConfId();
        }
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(confId, DataConfConstant.DataConfStateType.HWM_DATA_CONF_DISCONNECT.getTypeCode(), 1, msg.getnValue1());
        }
        DataConfManager.getIns().setDisconnected(true);
        if (msg.getnValue1() == 0) {
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        } else if (msg.getnValue1() == 1) {
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_DISCONNECT;
        } else {
            HCLog.i(TAG, "handleDataConfDisconnect, Status error, value = " + msg.getnValue1());
        }

        HCLog.i(TAG, "handleDataConfDisconnect, mSignalStatus = " + mSignalStatus + ", mMediaStatus = " + mMediaStatus + ", mShareType = " + mShareType);

        // For example, share type 512 with only the media port down sends no notice and leaves
        // mNotifyType as it was.
        if ((mShareType == 2) && ((mSignalStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT) || (mMediaStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT))) {
            notifyDisconnect();
            mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_AS;
        } else if ((mShareType == 512) && (mSignalStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT)) {
            notifyDisconnect();
            mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_WB;
        } else if ((mShareType == 2) || (mShareType == 512)) {
            /* donothing */
        } else {
            mNotifyType = DataConfConstant.DisconnectNotifyType.TYPE_NULL;
            HCLog.i(TAG, "handleDataConfDisconnect, mNotifyType error, the type has not defined!");
        }
    }

    /**
     * Status 0 restores the signal port and 1 the media port. mNotifyType is not reset here, so a
     * later reconnect can be reported again.
     */
    private void handleDataConfConnect(ConfMsg msg) {
        HCLog.i(TAG, "CONF_MSG_ON_RECONNECT, status = " + msg.getnValue1());
        String confId = "";
        if (newConfMsg != null && newConfMsg.getConfUriData() != null) {
            confId = newConfMsg.getConfUriData().getConfId();
        }
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTDataConfState(confId, DataConfConstant.DataConfStateType.HWM_DATA_CONF_DISCONNECT.getTypeCode(), 1, msg.getnValue1());
        }
        if (msg.getnValue1() == 0) {
            mSignalStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
        } else if (msg.getnValue1() == 1) {
            mMediaStatus = DataConfConstant.PortConnectStatus.PORT_CONNECT;
        } else {
            HCLog.i(TAG, "handleDataConfConnect, Status error, value = " + msg.getnValue1());
        }
        HCLog.i(TAG, "CONF_MSG_ON_RECONNECT, mSignalStatus = " + mSignalStatus + ", mMediaStatus = " + mMediaStatus + ", mNotifyType = " + mNotifyType);
        // With both ports up, a reconnect is reported only if a disconnect was reported earlier.
        // With signal up and media still down, it is reported only after a whiteboard disconnect.
        if ((mSignalStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT) && (mMediaStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT)) {
            DataConfManager.getIns().setDisconnected(false);
            if (mNotifyType != DataConfConstant.DisconnectNotifyType.TYPE_NULL) {
                notifyReconnect();
            }
        } else if ((mSignalStatus == DataConfConstant.PortConnectStatus.PORT_CONNECT) && (mMediaStatus == DataConfConstant.PortConnectStatus.PORT_DISCONNECT)) {
            if (mNotifyType == DataConfConstant.DisconnectNotifyType.TYPE_WB) {
                DataConfManager.getIns().setDisconnected(false);
                notifyReconnect();
            }
        } else {
            HCLog.i(TAG, "CONF_MSG_ON_RECONNECT, do nothing !");
        }
    }
}
