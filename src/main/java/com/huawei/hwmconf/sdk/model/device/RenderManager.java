/*
 * Manages the video surfaces used in calls through one shared instance. It creates them with
 * ViERenderer, records each surface's integer index and registers those indices with the native
 * device manager as video windows with display, mirror and orientation settings. init runs
 * initCallVideo, then initMultiConfSurfaceViewAndHandle, then setVideoWindows, so every index
 * exists before windows are registered. Nine remote indices form a pool that getNormalSurfaceView
 * hands out per user; it tracks taken handles and cached user-to-surface pairs, which rebuild
 * resets from a watch list. clearCallVideo releases all surfaces and resets the pool and display
 * modes so init can run again.
 */
package com.huawei.hwmconf.sdk.model.device;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.huawei.hwmconf.sdk.model.call.entity.MirrorType;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VideoWndType;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.VideoControlParam;
import com.huawei.hwmsdk.model.result.VideoRenderInfo;
import com.huawei.hwmsdk.model.result.VideoWndBasicInfo;
import com.huawei.media.video.ViERenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RenderManager {
    private static final String TAG = RenderManager.class.getSimpleName();
    /**
     * Created lazily by getIns; getIns is synchronized, so concurrent first calls cannot create
     * two instances.
     */
    private static RenderManager ins;
    /**
     * Stops repeated init calls from creating a second set of remote surfaces and appending
     * duplicate handles to remoteHandleList; clearCallVideo resets it to false.
     */
    private boolean isMultiConfInit = false;

    public static synchronized RenderManager getIns() {
        if (ins == null) {
            ins = new RenderManager();
        }
        return ins;
    }
    /**
     * A start request sends operation 4 and a stop request sends operation 8 for the given module;
     * the native result is discarded here, while controlRenderVideo returns it.
     */
    public void controlRender(int iModule, boolean bStart) {
        int eCtrlOp = bStart ? 4 : 8;
        VideoControlParam videoControlParam = new VideoControlParam();
        videoControlParam.setModule(iModule);
        videoControlParam.setOperation(eCtrlOp);
        NativeSDK.getDeviceMgrApi().videoControl(videoControlParam);
    }

    public int controlRenderVideo(int iModule, boolean bStart) {
        int eCtrlOp = bStart ? 4 : 8;
        return videoControl(iModule, eCtrlOp);
    }

    /**
     * Shared by controlRenderVideo; returns the integer value of the native result rather than the
     * SDKERR object.
     */
    private int videoControl(int iModule, int eCtrlOp) {
        VideoControlParam videoControlParam = new VideoControlParam();
        videoControlParam.setModule(iModule);
        videoControlParam.setOperation(eCtrlOp);
        return NativeSDK.getDeviceMgrApi().videoControl(videoControlParam).getValue();
    }

    /**
     * Creates ten remote renderers with the soft-decode flag set to true and records each one's
     * index. Nine of those indices are added to the assignment pool; the large view's index stays
     * outside it.
     */
    private void initMultiConfSurfaceViewAndHandle(Context context) {
        if (!isMultiConfInit) {
            boolean softDecConfig = true;
            HCLog.i(TAG, " initMultiConfSurfaceViewAndHandle  softDecConfig = " + softDecConfig);

            remoteLargeSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteFirstSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteSecondSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteThirdSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteFourthSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteFifthSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteSixthSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteSeventhSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteEighthSurfView = ViERenderer.createRenderer(context, softDecConfig);
            remoteNinthSurfView = ViERenderer.createRenderer(context, softDecConfig);

            remoteLargeSurfViewIdx = ViERenderer.getIndexOfSurface(remoteLargeSurfView);
            remoteFirstSurfViewIdx = ViERenderer.getIndexOfSurface(remoteFirstSurfView);
            remoteSecondSurfViewIdx = ViERenderer.getIndexOfSurface(remoteSecondSurfView);
            remoteThirdSurfViewIdx = ViERenderer.getIndexOfSurface(remoteThirdSurfView);
            remoteFourthViewIdx = ViERenderer.getIndexOfSurface(remoteFourthSurfView);
            remoteFifthViewIdx = ViERenderer.getIndexOfSurface(remoteFifthSurfView);
            remoteSixthViewIdx = ViERenderer.getIndexOfSurface(remoteSixthSurfView);
            remoteSeventhViewIdx = ViERenderer.getIndexOfSurface(remoteSeventhSurfView);
            remoteEighthViewIdx = ViERenderer.getIndexOfSurface(remoteEighthSurfView);
            remoteNinthViewIdx = ViERenderer.getIndexOfSurface(remoteNinthSurfView);

            // The large view index is left out on purpose, so assignRemoteHandle never hands it
            // out; rebuild also skips it.
            remoteHandleList.add(remoteFirstSurfViewIdx);
            remoteHandleList.add(remoteSecondSurfViewIdx);
            remoteHandleList.add(remoteThirdSurfViewIdx);
            remoteHandleList.add(remoteFourthViewIdx);
            remoteHandleList.add(remoteFifthViewIdx);
            remoteHandleList.add(remoteSixthViewIdx);
            remoteHandleList.add(remoteSeventhViewIdx);
            remoteHandleList.add(remoteEighthViewIdx);
            remoteHandleList.add(remoteNinthViewIdx);

            // localCallIndex is already set at this point when the method is reached through init,
            // because initCallVideo runs first.
            HCLog.i(TAG, " initMultiConfSurfaceViewAndHandle remoteLargeSurfViewIdx= " +
                    remoteLargeSurfViewIdx +
                    " remoteFirstSurfViewIdx= " +
                    remoteFirstSurfViewIdx +
                    " remoteSecondSurfViewIdx= " +
                    remoteSecondSurfViewIdx +
                    " remoteThirdSurfViewIdx= " +
                    remoteThirdSurfViewIdx +
                    " remoteFourthViewIdx=" +
                    remoteFourthViewIdx +
                    " remoteFifthViewIdx=" +
                    remoteFifthViewIdx +
                    " remoteSixthViewIdx=" +
                    remoteSixthViewIdx +
                    " remoteSeventhViewIdx=" +
                    remoteSeventhViewIdx +
                    " remoteEighthViewIdx=" +
                    remoteEighthViewIdx +
                    " remoteNinthViewIdx=" +
                    remoteNinthViewIdx +
                    " localCallIndex=" +
                    localCallIndex);

            // Set only after all surfaces and handles exist, so any later call is a no-op until
            // clearCallVideo.
            isMultiConfInit = true;
        }
    }

    /**
     * Binds a render index to a window of the given size type (1 for local and 0 for remote, as
     * setVideoRenderInfo reads it) with a display mode. It then pushes the render settings for
     * that type, so each call sends two native requests.
     */
    public void updateVideoWindow(int type, int videoWindowID, VideoWndDisplayMode resize_type) {
        HCLog.i(TAG,
                "enter updateVideoWindow videoWndType: " +
                        type +
                        " index: " +
                        videoWindowID +
                        " displayType: " +
                        resize_type);
        VideoWndBasicInfo videoWndInfo = new VideoWndBasicInfo();
        videoWndInfo.setDisplayType(resize_type);
        videoWndInfo.setRender(videoWindowID);
        videoWndInfo.setWndSizeType(type);
        NativeSDK.getDeviceMgrApi().setVideoWindow(1, videoWndInfo);
        setVideoRenderInfo(type, resize_type);
    }

    /**
     * The order matters: the call views must exist before the multi-conference surfaces are logged
     * and before updateWindows reads getLocalCallIndex and the remote indices.
     */
    public void init(Context context) {
        initCallVideo(context);
        initMultiConfSurfaceViewAndHandle(context);
        setVideoWindows();
    }

    public void setVideoWindows() {
        HCLog.i(TAG, " setVideoWindows ");
        updateWindows();
    }

    /**
     * Builds the render settings for one window type and sends them to the native layer; a failure
     * is logged and returned. Type 1 gets left-right mirroring and no orientation. Type 0 gets no
     * mirroring plus the device orientation. Any other type is sent with only a default
     * VideoRenderInfo.
     */
    public SDKERR setVideoRenderInfo(int videoWndType, VideoWndDisplayMode displayMode) {
        VideoRenderInfo videoRenderInfo = new VideoRenderInfo();
        int rotation = SdkPreInit.getInstance().getApplication().getResources().getConfiguration().orientation;
        boolean isUseMagicWindow = false;
        // With no current activity, magic-window mode is treated as off.
        Activity activity = HCActivityManager.getInstance().getCurActivity();
        if (activity != null) {
            isUseMagicWindow = LayoutUtil.isUseMagicWindow(activity);
        }
        // Android reports portrait as orientation 1. In portrait without magic window, rotation 1
        // gives 1; landscape gives 0; in magic-window mode the value is always 0, whatever the
        // rotation.
        int orientation = isUseMagicWindow ? 0 : rotation == 1 ? 1 : 0;
        if (videoWndType == 1) {
            videoRenderInfo.setRenderType(VideoWndType.VIDEO_WND_LOCAL);
            videoRenderInfo.setDisplayType(displayMode);
            videoRenderInfo.setMirrorType(MirrorType.MIRROR_LEFT_RIGHT.getIndex());
        } else if (videoWndType == 0) {
            videoRenderInfo.setRenderType(VideoWndType.VIDEO_WND_REMOTE);
            videoRenderInfo.setDisplayType(displayMode);
            videoRenderInfo.setDevideOrientation(orientation);
            videoRenderInfo.setMirrorType(MirrorType.MIRROR_NONE.getIndex());
        }
        SDKERR sdkerr = NativeSDK.getDeviceMgrApi().setVideoRender(videoRenderInfo);
        if (sdkerr != SDKERR.SDKERR_SUCCESS) {
            HCLog.e(TAG, "setVideoRenderInfo failed windowType = " + videoWndType + " displayType = " + displayMode);
        }
        return sdkerr;
    }

    public SurfaceView getRemoteLargeSurfView() {
        return remoteLargeSurfView;
    }

    /**
     * Guarded by isInit, so only the first call after construction or after clearCallVideo creates
     * views. It builds a hidden local renderer, a local call view and a first remote call view,
     * then stores the indices of the latter two. None of the surfaces is placed on top of the
     * window. The local call view is marked as a media overlay, so Android draws it above the
     * other media surfaces.
     */
    public void initCallVideo(Context context) {
        if (isInit) {
            HCLog.e(TAG, "CallVideo is already init.");
            return;
        }
        HCLog.i(TAG, "start init CallVideo");
        isInit = true;

        localHideView = ViERenderer.createLocalRenderer(context);
        localHideView.setZOrderOnTop(false);
        localCallView = ViERenderer.createRenderer(context, true);
        boolean softDecConfig = true;
        remoteCallView = ViERenderer.createRenderer(context, softDecConfig);

        remoteCallView.setZOrderOnTop(false);
        localCallView.setZOrderOnTop(false);
        localCallView.setZOrderMediaOverlay(true);
        localCallIndex = ViERenderer.getIndexOfSurface(localCallView);
        remoteCallIndex = ViERenderer.getIndexOfSurface(remoteCallView);

        HCLog.i(TAG, "localCallIndex: " + localCallIndex + " remoteCallIndex: " + remoteCallIndex);

        HCLog.i(TAG, "end init CallVideo ");
    }

    /**
     * Undoes both init steps. It frees local render resources, detaches the surface behind each of
     * the twelve stored indices, then drops the view references and empties the pool, the used
     * list and the user map. isMultiConfInit is reset and the display modes return to their field
     * defaults. The index fields keep their old values until the next init overwrites them.
     */
    public void clearCallVideo() {
        HCLog.i(TAG, "start clearCallVideo");

        isInit = false;

        ViERenderer.freeLocalRenderResource();
        ViERenderer.setSurfaceNullFromIndex(remoteCallIndex);
        ViERenderer.setSurfaceNullFromIndex(localCallIndex);

        ViERenderer.setSurfaceNullFromIndex(remoteLargeSurfViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteFirstSurfViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteSecondSurfViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteThirdSurfViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteFourthViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteFifthViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteSixthViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteSeventhViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteEighthViewIdx);
        ViERenderer.setSurfaceNullFromIndex(remoteNinthViewIdx);

        clearSurfaceViews();

        usedRemoteHandleList.clear();
        remoteHandleList.clear();
        surfaceViewMap.clear();
        isMultiConfInit = false;

        localRenderDisPlayMode = VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP;
        remoteRenderDisPlayMode = VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT;

        HCLog.i(TAG, "end clearCallVideo");
    }

    /**
     * Each non-null view is detached from its renderer, hidden with GONE and its reference
     * dropped. The hidden local view is only hidden and dropped; its renderer resources are
     * released earlier by freeLocalRenderResource in clearCallVideo.
     */
    private void clearSurfaceViews() {
        if (localCallView != null) {
            ViERenderer.setSurfaceNull(localCallView);
            localCallView.setVisibility(View.GONE);
            localCallView = null;
        }

        if (remoteCallView != null) {
            ViERenderer.setSurfaceNull(remoteCallView);
            remoteCallView.setVisibility(View.GONE);
            remoteCallView = null;
        }
        if (localHideView != null) {
            localHideView.setVisibility(View.GONE);
            localHideView = null;
        }

        if (remoteLargeSurfView != null) {
            ViERenderer.setSurfaceNull(remoteLargeSurfView);
            remoteLargeSurfView.setVisibility(View.GONE);
            remoteLargeSurfView = null;
        }

        if (remoteFirstSurfView != null) {
            ViERenderer.setSurfaceNull(remoteFirstSurfView);
            remoteFirstSurfView.setVisibility(View.GONE);
            remoteFirstSurfView = null;
        }

        if (remoteSecondSurfView != null) {
            ViERenderer.setSurfaceNull(remoteSecondSurfView);
            remoteSecondSurfView.setVisibility(View.GONE);
            remoteSecondSurfView = null;
        }

        if (remoteThirdSurfView != null) {
            ViERenderer.setSurfaceNull(remoteThirdSurfView);
            remoteThirdSurfView.setVisibility(View.GONE);
            remoteThirdSurfView = null;
        }

        if (remoteFourthSurfView != null) {
            ViERenderer.setSurfaceNull(remoteFourthSurfView);
            remoteFourthSurfView.setVisibility(View.GONE);
            remoteFourthSurfView = null;
        }

        if (remoteFifthSurfView != null) {
            ViERenderer.setSurfaceNull(remoteFifthSurfView);
            remoteFifthSurfView.setVisibility(View.GONE);
            remoteFifthSurfView = null;
        }

        if (remoteSixthSurfView != null) {
            ViERenderer.setSurfaceNull(remoteSixthSurfView);
            remoteSixthSurfView.setVisibility(View.GONE);
            remoteSixthSurfView = null;
        }

        if (remoteSeventhSurfView != null) {
            ViERenderer.setSurfaceNull(remoteSeventhSurfView);
            remoteSeventhSurfView.setVisibility(View.GONE);
            remoteSeventhSurfView = null;
        }

        if (remoteEighthSurfView != null) {
            ViERenderer.setSurfaceNull(remoteEighthSurfView);
            remoteEighthSurfView.setVisibility(View.GONE);
            remoteEighthSurfView = null;
        }

        if (remoteNinthSurfView != null) {
            ViERenderer.setSurfaceNull(remoteNinthSurfView);
            remoteNinthSurfView.setVisibility(View.GONE);
            remoteNinthSurfView = null;
        }
    }

    public SurfaceView getLocalHideView() {
        return localHideView;
    }

    public SurfaceView getLocalCallView() {
        return localCallView;
    }

    public int getLocalCallIndex() {
        return localCallIndex;
    }

    public SurfaceView getRemoteCallView() {
        return remoteCallView;
    }

    public int getRemoteCallIndex() {
        return remoteCallIndex;
    }

    public boolean isVideoInit() {
        return isInit;
    }

    /**
     * Returns whatever surface ViERenderer currently holds at that index, cast to SurfaceView.
     */
    public SurfaceView getSurfaceViewFromIndex(int index) {
        return (SurfaceView) ViERenderer.getSurfaceFromIndex(index);
    }

    /**
     * A null argument leaves that side's stored mode unchanged. For example, (null, CROP) updates
     * only the remote mode. Passing both as null returns success at once. New modes reach the
     * native layer immediately only when isInit is true; otherwise they are applied by a later
     * updateWindows or updateRender.
     */
    public SDKERR setRenderDisPlayMode(VideoWndDisplayMode local, VideoWndDisplayMode remote) {
        HCLog.i(TAG, "localRenderDisPlayMode:" + local + " remoteRenderDisPlayMode:" + remote);
        if (local == null && remote == null) {
            return SDKERR.SDKERR_SUCCESS;
        }
        if (local != null) {
            localRenderDisPlayMode = local;
        }
        if (remote != null) {
            remoteRenderDisPlayMode = remote;
        }
        if (isInit) {
            return updateRender();
        }
        return SDKERR.SDKERR_SUCCESS;
    }

    /**
     * Local settings are sent first. If that fails, the remote settings are not sent and the local
     * error is returned.
     */
    public SDKERR updateRender() {
        SDKERR error;
        error = setVideoRenderInfo(1, localRenderDisPlayMode);
        if (error != SDKERR.SDKERR_SUCCESS) {
            return error;
        }

        error = setVideoRenderInfo(0, remoteRenderDisPlayMode);
        return error;
    }

    /**
     * Registers the local window and then all ten remote windows. Each updateVideoWindow call also
     * resends the render settings for its type, so the remote settings go out once here plus once
     * per remote window.
     */
    public void updateWindows() {
        updateVideoWindow(1, getLocalCallIndex(), localRenderDisPlayMode);
        setVideoRenderInfo(0, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteLargeSurfViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteFirstSurfViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteSecondSurfViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteThirdSurfViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteFourthViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteFifthViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteSixthViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteSeventhViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteEighthViewIdx, remoteRenderDisPlayMode);
        updateVideoWindow(0, remoteNinthViewIdx, remoteRenderDisPlayMode);
    }
    // 本地视图
    private SurfaceView localHideView;
    /**
     * Local preview surface. It is created as a media overlay, and its renderer index is kept in
     * localCallIndex.
     */
    private SurfaceView localCallView;
    private int localCallIndex;
    // 第一路远端主流
    private SurfaceView remoteCallView;
    /**
     * Renderer index of remoteCallView, captured in initCallVideo and detached in clearCallVideo.
     */
    private int remoteCallIndex;

    // 多路远端主流
    private SurfaceView remoteLargeSurfView;
    /**
     * Ten remote surfaces created together by initMultiConfSurfaceViewAndHandle; all are null
     * until then and again after clearSurfaceViews.
     */
    private SurfaceView remoteFirstSurfView;
    private SurfaceView remoteSecondSurfView;
    private SurfaceView remoteThirdSurfView;
    private SurfaceView remoteFourthSurfView;
    private SurfaceView remoteFifthSurfView;
    private SurfaceView remoteSixthSurfView;
    private SurfaceView remoteSeventhSurfView;
    private SurfaceView remoteEighthSurfView;
    private SurfaceView remoteNinthSurfView;
    /**
     * Renderer indices of the remote surfaces above. They serve as native window render IDs and,
     * except the large one, as pool handles.
     */
    private int remoteLargeSurfViewIdx;
    private int remoteFirstSurfViewIdx;
    private int remoteSecondSurfViewIdx;
    private int remoteThirdSurfViewIdx;
    private int remoteFourthViewIdx;
    private int remoteFifthViewIdx;
    private int remoteSixthViewIdx;
    private int remoteSeventhViewIdx;
    private int remoteEighthViewIdx;
    private int remoteNinthViewIdx;

    /**
     * Set by initCallVideo and cleared by clearCallVideo; it also decides whether
     * setRenderDisPlayMode pushes changes right away.
     */
    private boolean isInit = false;
    /**
     * The same defaults are restored by clearCallVideo.
     */
    private VideoWndDisplayMode localRenderDisPlayMode = VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP;
    private VideoWndDisplayMode remoteRenderDisPlayMode = VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT;


    /**
     * Ordered pool of the nine assignable remote handles. assignRemoteHandle scans it from the
     * start, so earlier handles are preferred.
     */
    private List<Integer> remoteHandleList = new ArrayList<>();
    /**
     * Handles currently handed out; a handle stays here until rebuild or clearCallVideo clears the
     * list.
     */
    private List<Integer> usedRemoteHandleList = new LinkedList<>();
    /**
     * userId to the surface it was watching at the last rebuild; getNormalSurfaceView removes an
     * entry when it hands that surface out.
     */
    private Map<Integer, SurfaceView> surfaceViewMap = new HashMap<>();

    /**
     * Returns the first pooled handle not yet in the used list and marks it used. For example,
     * with pool [a, b, c] and used [a], it returns b and used becomes [a, b]. If every handle is
     * taken, it returns 0, which callers read as "no free handle".
     */
    private int assignRemoteHandle() {
        HCLog.i(TAG, "GeneralWatch before assign : " + usedRemoteHandleList.toString());
        boolean isFound = false;
        int handle = 0;
        for (int i = 0; i < remoteHandleList.size(); i++) {
            handle = remoteHandleList.get(i);
            if (!usedRemoteHandleList.contains(handle)) {
                isFound = true;
                break;
            }
        }

        if (!isFound) {
            HCLog.i(TAG, "GeneralWatch assign fail ");
            return 0;
        }

        usedRemoteHandleList.add(handle);

        return handle;
    }

    /**
     * Tries three sources in order: the surface cached for this user, then a free pooled surface,
     * then any cached surface taken from another user, in HashMap iteration order. It returns null
     * only when the pool is exhausted and the map is empty. A cache hit removes the entry, so a
     * second call for the same user falls through to the pool. It shares this instance's lock with
     * rebuild.
     */
    public synchronized SurfaceView getNormalSurfaceView(int userId) {
        SurfaceView surfaceView = surfaceViewMap.get(userId);
        if (surfaceView != null) {
            HCLog.i(TAG, "userId already exist, return surface view from map");
            surfaceViewMap.remove(userId);
            return surfaceView;
        }

        int handle = assignRemoteHandle();
        if (handle != 0) {
            HCLog.i(TAG, "return unused surface view");
            surfaceView = getSurfaceViewFromIndex(handle);
        } else if (surfaceViewMap.size() != 0) {
            HCLog.i(TAG, "no unused surface view, return a used surface view");
            Integer key = surfaceViewMap.keySet().iterator().next();
            surfaceView = surfaceViewMap.get(key);
            surfaceViewMap.remove(key);
        } else {
            HCLog.i(TAG, "run out of surface view, return null");
        }

        return surfaceView;
    }

    /**
     * A null list leaves all state unchanged. Otherwise the used handles and the user map are
     * rebuilt from the watch list, skipping the large view's index. Surfaces already assigned to
     * users are then not handed out as free. If one userId appears twice, the later entry's
     * surface stays in the map, while both renders are marked used.
     */
    public synchronized void rebuild(List<GeneralWatchItemParam> generalWatchItemParamList) {
        if (generalWatchItemParamList == null) {
            HCLog.e(TAG, "generalWatchItemParamList == null");
            return;
        }

        usedRemoteHandleList.clear();
        surfaceViewMap.clear();

        for (GeneralWatchItemParam param : generalWatchItemParamList) {
            if (param.getRender() == remoteLargeSurfViewIdx) {
                continue;
            }

            usedRemoteHandleList.add(param.getRender());
            surfaceViewMap.put(param.getUserId(), (SurfaceView) ViERenderer.getSurfaceFromIndex(param.getRender()));
        }
    }

    /**
     * Reverse of getSurfaceViewFromIndex: asks ViERenderer for the index registered for this
     * surface.
     */
    public int getIndexFromSurfaceView(SurfaceView surfaceView) {
        return ViERenderer.getIndexOfSurface(surfaceView);
    }
}
