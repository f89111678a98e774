/*
 * Tracks incoming data-conference sharing, either desktop share or whiteboard, through one
 * process-wide instance, and drives annotation on the current share view. Events from the
 * data-conference layer arrive through the DataConfCallback methods. They update shareType,
 * mRecvShareStatus and the annotation flag, then fan out to the registered
 * IHwmConfShareNotifyCallback listeners. Attendee-list changes arrive separately, through a
 * ConfStateNotifyCallback registered at construction. startJoinDataConf must run first to create
 * the DataConfService, because most commands return SDKERR_UNKOWN or do nothing while it is null;
 * leaveDataConference drops the service and resets the sharing state. Annotation tool, pen color
 * and pen width are kept here and pushed to the service and to the ShareView's current view.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import android.content.Context;

import com.huawei.hwmconf.sdk.ConfConfig;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.PenWidthLevel;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.ZipUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.JoinShareConfParamInfo;
import com.huawei.media.data.ConfExtendAsParamMsg;
import com.huawei.media.data.ConfInstance;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataConfManager implements DataConfCallback {
    private static final String TAG = DataConfManager.class.getSimpleName();

    /**
     * Set once by getIns under the class lock and then reused for the life of the process.
     */
    private static volatile DataConfManager instance = null;

    /**
     * Entry count the extracted annotation resource directory must have to be reused; any other
     * count causes deletion and re-extraction from AnnoRes.zip.
     */
    private static final int EXPECTED_FILE_LENGTH = 7;

    /**
     * Created by startJoinDataConf and set back to null by leaveDataConference; null means no data
     * conference is active, and most public commands check it first.
     */
    private DataConfService multiConfService = null;
    /**
     * Copy-on-write, so the notification loops iterate a snapshot and a listener added or removed
     * during a callback does not break the loop.
     */
    private CopyOnWriteArrayList<IHwmConfShareNotifyCallback> mDataConfListenerList;
    /**
     * Receiving state of the remote share, changed mainly through notifyShareViewStatus, which
     * reports only real transitions to listeners.
     */
    private ShareReceivingStatus mRecvShareStatus = ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP;
    // 2 为 IID_COMPONENT_AS（桌面共享），512 为 IID_COMPONENT_WB（白板）
    private int shareType = 2;
    private boolean isDataConfJoined = false;
    private boolean isDisconnected = false;
    /**
     * True only while the remote side allows annotation; set in onAnnotStateChange and reset to
     * false whenever receiving stops or the conference is cleared.
     */
    private boolean isCanDoAnnotation = false;

    private ShareView mShareView = new ShareView();
    /**
     * State restored on the current view after clearAnnotation; 3 is the value setToolTypePen
     * uses, while the eraser stores 11 or 12 depending on local screen sharing.
     */
    private int mAnnotState = 3;
    /**
     * Pen color and width are remembered across tool changes so that setToolTypePen can resend
     * them to the service.
     */
    private int mPenColor = 0xf34b4bff;
    private PenWidthLevel mPenWidthLevel = PenWidthLevel.PEN_WIDTH_LEVEL_THREE;

    /**
     * Pending asynchronous requests keyed by API name; getDataQos stores its callback here and
     * onAsGetCodecInfo completes and removes it.
     */
    private Map<String, SdkCallback> callBacks = new ConcurrentHashMap<>();
    /**
     * Last seen sharer, compared in handleAttendeelistUpdate to detect a change of sharer; 0 with
     * an empty name means nobody else is sharing.
     */
    private int mShareUserId;
    private String mShareUserName = "";
    private AttendeeInfo mShareUser = null;

    /**
     * Registered with the native conference state API in setDataConfCallback, so attendee-list
     * updates reach handleAttendeelistUpdate.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onAttendeeListChanged(AttendeeList attendeeSet) {
            handleAttendeelistUpdate(attendeeSet);
        }
    };

    /**
     * Builds the listener list before initialize, so the state callback registration and resource
     * extraction happen when the singleton is first built.
     */
    private DataConfManager() {
        mDataConfListenerList = new CopyOnWriteArrayList<>();
        initialize();
    }

    /**
     * Synchronized on the class, so concurrent first calls build exactly one instance.
     */
    public static synchronized DataConfManager getIns() {
        if (instance == null) {
            instance = new DataConfManager();
        }
        return instance;
    }

    /**
     * Reuses the extracted annotation resources when the directory exists and has exactly
     * EXPECTED_FILE_LENGTH entries. Otherwise it deletes what is there and unpacks AnnoRes.zip
     * from the app assets into the same path. Example: a directory left with 5 entries is wiped
     * and extracted again.
     */
    private void initDataConfRes(Context context) {
        String annoResPath = ConfConfig.getAnnotateResourcePath(context);
        HCLog.i(TAG, " initDataConfRes: " + annoResPath);
        File file = new File(annoResPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (null != files && EXPECTED_FILE_LENGTH == files.length) {
                HCLog.i(TAG, " initDataConfRes file is exists ");
                return;
            } else {
                HCLog.i(TAG, " initDataConfRes delete files ");
                FileUtil.deleteFiles(file);
            }
        }

        // try-with-resources closes the asset stream even when unzipping fails; an IOException is
        // only logged, and on the next run the entry-count check above decides whether to extract
        // again.
        try (InputStream inputStream = context.getAssets().open("AnnoRes.zip")) {
            HCLog.i(TAG, " initDataConfRes unZip file ");
            ZipUtil.unZipFile(inputStream, annoResPath);
        } catch (IOException e) {
            HCLog.e(TAG, " close...Exception->e" + e.toString());
        }
        HCLog.i(TAG, " initDataConfRes end ");
    }

    /**
     * Registers the attendee-list callback synchronously and runs the resource extraction on the
     * Foundation thread handle, so construction does not wait for unzipping.
     */
    public void initialize() {
        HCLog.i(TAG, " initialize " + this);
        setDataConfCallback();
        Foundation.getThreadHandle().start(() -> initDataConfRes(Utils.getApp()));
    }

    /**
     * Ignores null and duplicates, so each listener gets one call per event.
     */
    public synchronized void addListener(IHwmConfShareNotifyCallback listener) {
        if ((null != listener) && (!mDataConfListenerList.contains(listener))) {
            mDataConfListenerList.add(listener);
        }
    }

    /**
     * Null callbacks are skipped; a second request under the same key replaces the earlier pending
     * callback.
     */
    private synchronized void putCallbacks(String key, SdkCallback hwmCallback) {
        HCLog.i(TAG, " putCallbacks key: " + key);
        if (hwmCallback != null) {
            callBacks.put(key, hwmCallback);
        }
    }

    private synchronized void removeCallbacks(String key) {
        HCLog.i(TAG, " removeCallbacks key: " + key);
        callBacks.remove(key);
    }

    public synchronized void removeListener(IHwmConfShareNotifyCallback listener) {
        mDataConfListenerList.remove(listener);
    }

    public void setDataConfCallback() {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(this.mConfStateNotifyCallback);
    }

    /**
     * Does nothing when no service exists. Otherwise it leaves, then resets the share state
     * through clearDataConf, which sets the fields directly without notifying listeners.
     */
    public void leaveDataConference() {
        if (multiConfService != null) {
            HCLog.i(TAG, "leave DataConfService, multiConfService is not null.");
            multiConfService.leaveConf();
            clearDataConf();
        }
    }

    /**
     * Reports false before a join or after leaving, since the service is absent then.
     */
    public boolean isAsComponentLoaded() {
        if (this.multiConfService != null) {
            return this.multiConfService.isAsComponentLoaded();
        } else {
            return false;
        }
    }

    /**
     * Each listener call is wrapped, so a RuntimeException from one listener is logged and the
     * remaining listeners still get notified; most fan-out loops below follow the same pattern.
     */
    @Override
    public void onAsComponentLoaded() {
        for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onShareAvailableChanged(true);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Records the failure only when a UT handle is available.
     */
    @Override
    public void onJoinConfFail() {
        if (Foundation.getUTHandle() != null) {
            Foundation.getUTHandle().addUTJoinDataConf("fail");
        }
    }

    @Override
    public void onComponentLoaded(int componentId) {
        HCLog.i(TAG, "onComponentLoaded enter.");
    }

    /**
     * Desktop frames count only while the current component is desktop share; whiteboard updates
     * go through onWhiteBoardChange instead.
     */
    @Override
    public void onDesktopDataRecv() {
        if (shareType != 2) {
            HCLog.i(TAG, "onDesktopDataRecv enter. shareType is not IID_COMPONENT_AS. shareType : " + shareType);
            return;
        }
        notifyShareViewStatus(ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV);
    }

    /**
     * Accepts events for the current component or for type 0, and only logs the member details;
     * missing map keys leave null values in the strings.
     */
    @Override
    public void onSharedMemberChanged(int sharedType, int memberStatus, Map<String, String> userInfo) {
        if (sharedType != shareType && sharedType != 0) {
            HCLog.w(TAG, "onSharedMemberChanged. sharedType : " + sharedType + " current shareType: " + shareType);
            return;
        }
        String userId = "";
        String userName = "";
        String deviceType = "";
        if (userInfo != null) {
            userId = userInfo.get("userId");
            userName = userInfo.get("userName");
            deviceType = userInfo.get("deviceType");
        }
        HCLog.i(TAG, "onSharedMemberChanged sharedType : " + sharedType + ", memberStatus : " +
                memberStatus + ",userId : " + StringUtil.formatString(userId) + ",deviceType : " +
                deviceType + " userName: " + StringUtil.formatName(userName));
    }

    /**
     * Events for a component other than the current one are ignored; listeners hear the new
     * permission only after any local annotation has already been stopped.
     */
    @Override
    public void onAnnotStateChange(int sharedType, long action) {
        if (sharedType != shareType) {
            HCLog.w(TAG, "onAnnotStateChange. sharedType : " + sharedType + " current shareType: " + shareType);
            return;
        }
        HCLog.i(TAG, "onAnnotStateChange action: " + action + " sharedType: " + sharedType);
        // 能否标注 1为可标注
        isCanDoAnnotation = (1 == action);
        if (!isCanDoAnnotation) {
            //禁止标注时应该退出标注
            stopAnnotation();
        }
        for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onCanDoAnnotationChanged(isCanDoAnnotation);
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Returns true only when the current component is desktop share, which tells the caller the
     * start was accepted and the view moved to START.
     */
    @Override
    public boolean onStartShareDesktop() {
        HCLog.i(TAG, "onStartShareDesktop enter shareType : " + shareType);
        if (shareType == 2) {
            notifyShareViewStatus(ShareReceivingStatus.SHARE_RECEIVING_STATUS_START);
            return true;
        }
        return false;
    }

    /**
     * Skipped when the status is already STOP, so a repeated stop does not clear the view again.
     */
    @Override
    public void onStopShareDesktop() {
        HCLog.i(TAG, "onStopShareDesktop enter shareType : " + shareType + " sharedStatus: " + mRecvShareStatus);
        if (shareType == 2 && mRecvShareStatus != ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP) {
            notifyShareViewStatus(ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP);
        }
    }

    @Override
    public void onPauseShareDesktop() {
        HCLog.i(TAG, "onPauseShareDesktop enter shareType : " + shareType);
    }

    /**
     * Whiteboard counterpart of onStartShareDesktop: accepted only when the current component is
     * 512.
     */
    @Override
    public boolean onStartRecvWhiteBoard() {
        HCLog.i(TAG, "onStartRecvWhiteBoard enter shareType : " + shareType);
        if (shareType == 512) {
            notifyShareViewStatus(ShareReceivingStatus.SHARE_RECEIVING_STATUS_START);
            return true;
        }
        return false;
    }

    @Override
    public void onWhiteBoardChange() {
        if (shareType != 512) {
            HCLog.i(TAG, "onWhiteBoardChange enter. shareType is not IID_COMPONENT_WB. shareType : " +
                    shareType);
            return;
        }
        notifyShareViewStatus(ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV);
    }

    @Override
    public void onWhiteBoardStateChange(int state) {
    }

    /***
     * 共享切换通知
     * @param state 切换类型
     */
    @Override
    public void onScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent state) {
        ScreenShareManager.getInstance().handleScreenShareStateChanged(state);
    }

    /**
     * Synchronized with putCallbacks and removeCallbacks, so the lookup and removal of the pending
     * QoS request cannot interleave with a new request. The codec info goes to the single waiting
     * callback; with no pending request it is dropped.
     */
    @Override
    public synchronized void onAsGetCodecInfo(ConfExtendAsParamMsg msg) {
        DataQosInfo dataQosInfo = DataQosInfo.transform(msg);
        SdkCallback hwmCallback = callBacks.get("HWMCONF_API_GET_DATA_QOS");
        if (hwmCallback != null) {
            hwmCallback.onSuccess(dataQosInfo);
            removeCallbacks("HWMCONF_API_GET_DATA_QOS");
        }
    }

    /**
     * Forces view type 2 regardless of shareType, then redraws, but only if a view is attached.
     */
    @Override
    public void updateAnnotationDrawingView() {
        if (mShareView.getCurrentView() != null) {
            mShareView.getCurrentView().setViewType(2);
            mShareView.getCurrentView().update();
        }
    }

    @Override
    public void onDisconnect() {
        for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onDisconnectNotify();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void onReconnect() {
        for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onReconnectNotify();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Closes the current share view first, through the same guarded stop path as a normal stop,
     * and only then tells listeners that reconnecting timed out; an unknown component is only
     * logged.
     */
    @Override
    public void onReconnectTimeout() {
        if (shareType == 512) {
            onStopWhiteBoard();
            HCLog.i(TAG, "onReconnectTimeout shareType : ConfDefines.IID_COMPONENT_WB!");
        } else if (shareType == 2) {
            onStopShareDesktop();
            HCLog.i(TAG, "onReconnectTimeout shareType : ConfDefines.IID_COMPONENT_AS!");
        } else {
            HCLog.i(TAG, "onReconnectTimeout error! current shareType : " + shareType);
        }

        for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
            try {
                listener.onReconnectTimeout();
            } catch (RuntimeException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Takes the first attendee who is sharing and is not the local user; a null or empty list
     * gives id 0 and an empty name. Listeners are told only when the id or the name differs from
     * the stored pair. Example: sharer 15 stops, the scan finds nobody, 0 differs from 15, so the
     * fields reset and listeners receive an empty AttendeeInfo rather than null.
     */
    private void handleAttendeelistUpdate(AttendeeList attendeeSet) {
        // 判断是否有共享人的变化，共享人变化时通知共享人变化
        int userId = 0;
        String userName = "";
        AttendeeInfo shareUser = null;
        if (attendeeSet != null && attendeeSet.getAttendeeInfos() != null && !attendeeSet.getAttendeeInfos().isEmpty()) {
            for (AttendeeInfo info : attendeeSet.getAttendeeInfos()) {
                if (info != null && info.getIsSharing() && !info.getIsSelf()) {
                    userId = info.getUserId();
                    userName = info.getName();
                    shareUser = info;
                    break;
                }
            }
        }
        if (userId != mShareUserId || !mShareUserName.equals(userName)) {
            mShareUserId = userId;
            mShareUserName = userName;
            mShareUser = shareUser;
            HCLog.i(TAG, " onShareUserChanged userId: " + mShareUserId + " mShareUserName: "
                    + StringUtil.formatName(mShareUserName));
            for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
                try {
                    listener.onSharingUserChanged(mShareUser != null ? mShareUser : new AttendeeInfo());
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    @Override
    public void onStopWhiteBoard() {
        HCLog.i(TAG, "onStopWhiteBoard enter shareType : " + shareType + " sharedStatus: " + mRecvShareStatus);
        if (shareType == 512 && mRecvShareStatus !=
                ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP) {
            notifyShareViewStatus(ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP);
        }
    }

    /**
     * Central status transition for the share view, and it returns early with no service. STOP
     * clears the view and withdraws annotation rights; RECV sets the view type to the current
     * component and redraws; START changes only the stored status. Listeners are called only on a
     * real change, so repeated RECV frames do not flood them.
     */
    private void notifyShareViewStatus(ShareReceivingStatus state) {
        if (null == multiConfService) {
            HCLog.i(TAG, "multiConfService is null.");
            return;
        }

        if (state == ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP) {
            // 停止共享 重置不可标注
            isCanDoAnnotation = false;
            mShareView.clearView();
        } else if (state == ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV) {
            if (mShareView.getCurrentView() != null) {
                mShareView.getCurrentView().setViewType(getShareType());
                mShareView.getCurrentView().update();
            }
        }
        if (mRecvShareStatus != state) {
            mRecvShareStatus = state;
            for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
                try {
                    listener.onRecvShareStatusChanged(mRecvShareStatus);
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Stores any component id as shareType. For ids other than 2 and 512 the status is set to STOP
     * before notifyShareViewStatus runs, so that call clears the view and the annotation flag but
     * finds no status change and sends no listener callback.
     */
    @Override
    public void onComponentChange(int component) {
        HCLog.i(TAG, "onComponentChange enter, the component: " + component);
        shareType = component;
        if (component != 2 && component != 512) {
            mRecvShareStatus = ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP;
            HCLog.i(TAG, "sharedStatus is: " + mRecvShareStatus + "; shareType is: " + shareType);
            notifyShareViewStatus(mRecvShareStatus);
        }
    }

    /**
     * Only value 3 arriving while frames are being received turns the status into ERROR; every
     * other combination leaves it unchanged. This path does not go through notifyShareViewStatus,
     * so the view is not cleared.
     */
    @Override
    public void onConfLeave(int value) {
        if (value == 3
                && mRecvShareStatus == ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV) {
            mRecvShareStatus = ShareReceivingStatus.SHARE_RECEIVING_STATUS_ERROR;
            for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
                listener.onRecvShareStatusChanged(mRecvShareStatus);
            }
        }
    }

    /**
     * Returns the manager to its pre-join defaults: no service, STOP, desktop share as component,
     * no annotation and no known sharer. After this, the next attendee update reports any current
     * sharer as a change.
     */
    private void clearDataConf() {
        HCLog.i(TAG, "clear Data Conf enter.");
        if (null != multiConfService) {
            multiConfService = null;
        }
        mRecvShareStatus = ShareReceivingStatus.SHARE_RECEIVING_STATUS_STOP;
        shareType = 2;
        isCanDoAnnotation = false;
        mShareUserId = 0;
        mShareUserName = "";
        mShareUser = null;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Converts the native result code through SDKERR.enumOf; without a service it returns
     * SDKERR_UNKOWN.
     */
    public SDKERR annotSetPen(int confType, int penColor, int penWidth) {
        if (multiConfService != null) {
            return SDKERR.enumOf(multiConfService.annotSetPen(confType, penColor, penWidth));
        } else {
            return SDKERR.SDKERR_UNKOWN;
        }
    }

    public SDKERR annotSetParam(long paramId, long paramValue) {
        if (multiConfService != null) {
            return SDKERR.enumOf(multiConfService.annotSetParam(paramId, paramValue));
        } else {
            return SDKERR.SDKERR_UNKOWN;
        }
    }

    /**
     * Returns 0 when no conference is active; the annotation methods cast the result to int for
     * the view.
     */
    public long getUserId() {
        if (multiConfService != null) {
            return multiConfService.getMyUserID();
        } else {
            return 0;
        }
    }

    public void requestScreenShareToken() {
        if (multiConfService != null) {
            multiConfService.requestScreenShareToken();
        }
    }

    public void releaseScreenShareToken() {
        if (multiConfService != null) {
            multiConfService.releaseScreenShareToken();
        }
    }

    public void setDataCodecVersion() {
        if (multiConfService != null) {
            multiConfService.setDataCodecVersion();
        }
    }

    /**
     * Registers the callback before the native request, so a reply arriving on another thread
     * finds it. Without a service the callback fails at once and is removed, so it cannot be
     * completed later.
     */
    public void getDataQos(SdkCallback<DataQosInfo> hwmCallback) {
        HCLog.i(TAG, "Enter getDataConfCodeInfo");
        if (hwmCallback == null) {
            HCLog.w(TAG, " getDataQos hwmCallback is null ");
            return;
        }
        putCallbacks("HWMCONF_API_GET_DATA_QOS", hwmCallback);
        if (multiConfService != null) {
            multiConfService.getDataConfCodeInfo();
        } else {
            hwmCallback.onFailed(SDKERR.SDKERR_UNKOWN);
            removeCallbacks("HWMCONF_API_GET_DATA_QOS");
        }
    }

    public ConfInstance getConfInstance() {
        if (multiConfService != null) {
            return multiConfService.getConfInstance();
        } else {
            return null;
        }
    }

    /**
     * Reuses an existing service rather than creating a second one, and records the join start
     * event before joining.
     */
    public void startJoinDataConf(JoinShareConfParamInfo joinShareConfParamInfo) {
        HCLog.i(TAG, " startJoinDataConf ");
        NativeSDK.getUtilsApi().startEvent("ut_index_join_data_conf");
        if (multiConfService == null) {
            multiConfService = new DataConfService(this);
        }
        multiConfService.startJoinDataConf(joinShareConfParamInfo);
    }

    /**
     * True while a remote share is starting or delivering frames; STOP and ERROR count as not
     * sharing.
     */
    public boolean isOtherSharing() {
        return mRecvShareStatus == ShareReceivingStatus.SHARE_RECEIVING_STATUS_START ||
                mRecvShareStatus == ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV;
    }

    public boolean canDoAnnotation() {
        return isCanDoAnnotation;
    }

    /**
     * Never returns null; callers get an empty AttendeeInfo when nobody else is sharing.
     */
    public AttendeeInfo getShareUser() {
        if (mShareUser != null) {
            return mShareUser;
        }
        return new AttendeeInfo();
    }

    /**
     * Only pen and eraser are supported; any other tool, including null, returns SDKERR_UNKOWN.
     */
    public SDKERR setToolType(AnnotationToolType annotationToolType) {
        HCLog.i(TAG, " setToolType annotationToolType: " + annotationToolType);
        if (annotationToolType == AnnotationToolType.ANNO_TOOL_TYPE_PEN) {
            return setToolTypePen();
        } else if (annotationToolType == AnnotationToolType.ANNO_TOOL_TYPE_ERASER) {
            return setToolTypeEraser();
        } else {
            return SDKERR.SDKERR_UNKOWN;
        }
    }

    // 开启标注
    public SDKERR startAnnotation() {
        // During local screen sharing, annotation begins through ScreenShareManager and always
        // reports success; otherwise the start is sent to the service as a parameter.
        HCLog.i(TAG, " startAnnotation ");
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            ScreenShareManager.getInstance().asBeginAnnot();
            return SDKERR.SDKERR_SUCCESS;
        }
        return annotSetParam(27L, 1L);
    }

    // 停止标注
    public SDKERR stopAnnotation() {
        // During local screen sharing, the annotation session ends and the view is cleared.
        // Otherwise the current view only switches to mode 0 and keeps its drawing. It fails when
        // there is neither local sharing nor a view.
        HCLog.i(TAG, " stopAnnotation ");
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            ScreenShareManager.getInstance().asEndAnnot();
            mShareView.clearView();
            return SDKERR.SDKERR_SUCCESS;
        } else if (mShareView.getCurrentView() != null) {
            mShareView.getCurrentView().setMode(0);
            return SDKERR.SDKERR_SUCCESS;
        }
        return SDKERR.SDKERR_UNKOWN;
    }

    // 清除标注内容
    public SDKERR clearAnnotation() {
        // Switches the view to a temporary clear state (7 while screen sharing, otherwise 8 with
        // the local user id), erases, then restores mAnnotState so the selected pen or eraser
        // stays active.
        HCLog.i(TAG, " enter clearAnnotation ");
        if (mShareView.getCurrentView() != null) {
            if (ScreenShareManager.getInstance().isScreenSharing()) {
                mShareView.getCurrentView().setAnnotState(7);
                mShareView.getCurrentView().clearAllAnnot();
            } else {
                mShareView.getCurrentView().setAnnotState(8);
                mShareView.getCurrentView().clearAllAnnot((int) getUserId());
            }
            mShareView.getCurrentView().setAnnotState(mAnnotState);
            return SDKERR.SDKERR_SUCCESS;
        }
        return SDKERR.SDKERR_UNKOWN;
    }

    public ShareView getShareView() {
        return mShareView;
    }

    public ShareReceivingStatus getRecvShareStatus() {
        return mRecvShareStatus;
    }

    /**
     * Puts the view into pen mode, stores 3 as the state to restore, then resends the remembered
     * color and width. It uses conference type 2 during local screen sharing and the current
     * component otherwise. It reports success once a view exists, whatever annotSetPen returns.
     */
    private SDKERR setToolTypePen() {
        HCLog.i(TAG, " setToolTypePen ");
        if (mShareView.getCurrentView() == null) {
            return SDKERR.SDKERR_UNKOWN;
        }
        mShareView.getCurrentView().setMode(3);
        mShareView.getCurrentView().setAnnotState(3);
        mAnnotState = 3;
        mShareView.getCurrentView().setAnnotType(12,
                1, 0);
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            annotSetPen(2, mPenColor, mPenWidthLevel.getLevel());
        } else {
            annotSetPen(getShareType(), mPenColor, mPenWidthLevel.getLevel());
        }
        return SDKERR.SDKERR_SUCCESS;
    }

    /**
     * The eraser state is stored before the view check, so it changes even when the call fails for
     * lack of a view; the local user id reaches the view before the state is set.
     */
    private SDKERR setToolTypeEraser() {
        HCLog.i(TAG, " setToolTypeEraser ");
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            mAnnotState = 12;
        } else {
            mAnnotState = 11;
        }
        if (mShareView.getCurrentView() != null) {
            mShareView.getCurrentView().setUserId((int) getUserId());
            mShareView.getCurrentView().setAnnotState(mAnnotState);
        } else {
            return SDKERR.SDKERR_UNKOWN;
        }
        return SDKERR.SDKERR_SUCCESS;
    }

    /**
     * Stores the color first, so later pen selection reuses it even if this call fails; the
     * conference type follows the same screen-sharing rule as setToolTypePen.
     */
    public SDKERR setToolColor(int color) {
        mPenColor = color;
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            return annotSetPen(2, color, mPenWidthLevel.getLevel());
        } else {
            return annotSetPen(getShareType(), color, mPenWidthLevel.getLevel());
        }
    }

    /**
     * Same pattern as setToolColor, for the pen width level.
     */
    public SDKERR setToolWidth(PenWidthLevel penWidthLevel) {
        mPenWidthLevel = penWidthLevel;
        if (ScreenShareManager.getInstance().isScreenSharing()) {
            return annotSetPen(2, mPenColor, penWidthLevel.getLevel());
        } else {
            return annotSetPen(getShareType(), mPenColor, penWidthLevel.getLevel());
        }
    }

    /**
     * Only setDataConfJoined changes this flag.
     */
    public boolean isDataConfJoined() {
        return isDataConfJoined;
    }

    public void setDataConfJoined(boolean dataConfJoined) {
        isDataConfJoined = dataConfJoined;
    }

    public boolean isDisconnected() {
        return isDisconnected;
    }

    public void setDisconnected(boolean netStatus) {
        isDisconnected = netStatus;
    }

    /**
     * Records the success track before notifying listeners, so it is written even if every
     * listener throws.
     */
    public void notifyStartScreenShare() {
        HCLog.i(TAG, " notifyStartScreenShare ");
        // 在通知上层时记录开启成功
        ConfShareUtHelper.addStartShareScreenSuccessTrack();
        if (mDataConfListenerList != null) {
            for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
                try {
                    listener.onScreenShareStarted();
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Passes the stop reason to each listener as received.
     */
    public void notifyStopScreenShare(ScreenShareStoppedReason stopReason) {
        HCLog.i(TAG, " notifyStopScreenShare " + stopReason);
        if (mDataConfListenerList != null) {
            for (IHwmConfShareNotifyCallback listener : mDataConfListenerList) {
                try {
                    listener.onScreenShareStopped(stopReason);
                } catch (RuntimeException e) {
                    HCLog.e(TAG, e.toString());
                }
            }
        }
    }
}
