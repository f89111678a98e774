/*
 * Hands out video SurfaceViews from the RenderManager singleton. Unlike the other API classes it
 * holds no native pointer and registers no callbacks.
 */
package com.huawei.hwmsdk;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmlogger.HCLog;

/**
 * 界面操作相关接口
 */
public class IRender {
    private static final String TAG = IRender.class.getSimpleName();

    public IRender() {
        HCLog.i(TAG, " IRender " + this);
    }

    /**
     * 获得本地视频通路SurfaceView
     *
     * @return 返回本地视频的SurfaceView
     */
    public SurfaceView getLocalView() {
        return RenderManager.getIns().getLocalCallView();
    }

    /**
     * 获得远端视频大画面通路SurfaceView
     *
     * @return 返回远端大画面视频的SurfaceView
     */
    public SurfaceView getRemoteBigView() {
        // The in-call state is read on every call, so two calls can return different views if a
        // call starts or ends between them.
        SurfaceView view;
        // 呼叫中使用呼叫远端画面，否则使用会议远端大画面
        if (NativeSDK.getCallApi().isInCall()) {
            view = RenderManager.getIns().getRemoteCallView();
        } else {
            view = RenderManager.getIns().getRemoteLargeSurfView();
        }
        return view;
    }

    /**
     * 获得远端正常画面的SurfaceView
     *
     * @param userId 用户id
     * @return 返回远端正常画面的SurfaceView
     */
    public SurfaceView getRemoteNormalView(int userId) {
        // userId selects which remote participant's view is returned.
        return RenderManager.getIns().getNormalSurfaceView(userId);
    }

}
