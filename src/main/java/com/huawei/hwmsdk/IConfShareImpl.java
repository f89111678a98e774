/*
 * Implements the sharing API by delegating each call to one of two singletons: DataConfManager for
 * listeners, the share view, received-share status, the sharing attendee, annotation and data QoS,
 * and ScreenShareManager for starting, stopping and checking local screen sharing. It keeps no
 * state of its own, so each getter reads the managers' current state. Only screen sharing is
 * modelled: both share-type values it reports are fixed to SHARE_TYPE_SCREEN.
 */
package com.huawei.hwmsdk;

import android.content.Intent;

import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ProactiveSharingInfo;

public class IConfShareImpl extends IConfShare {
    private static final String TAG = IConfShareImpl.class.getSimpleName();

    /**
     * The parent constructor passes a zero native pointer; logging this instance makes separate
     * instances distinguishable in logs.
     */
    public IConfShareImpl() {
        HCLog.i(TAG, " enter IConfShare " + this);
    }

    @Override
    public void addConfShareNotifyCallback(IHwmConfShareNotifyCallback dataConfListener) {
        DataConfManager.getIns().addListener(dataConfListener);
    }

    @Override
    public void removeConfShareNotifyCallback(IHwmConfShareNotifyCallback dataConfListener) {
        DataConfManager.getIns().removeListener(dataConfListener);
    }

    @Override
    public ShareConnectStatus getShareConnectStatus() {
        ShareConnectStatus status;
        // Sharing is reported as connected exactly when the data conference component is loaded;
        // otherwise SHARE_CONNECED_FAILED is returned.
        if (getShareAvailable()) {
            status = ShareConnectStatus.SHARE_CONNECED_SUCCESS;
        } else {
            status = ShareConnectStatus.SHARE_CONNECED_FAILED;
        }
        return status;
    }

    @Override
    public ProactiveSharingInfo getProactiveSharingInfo() {
        // A new object is built on each call, so later changes in sharing state do not update an
        // object already returned.
        ProactiveSharingInfo proactiveSharingInfo = new ProactiveSharingInfo();
        proactiveSharingInfo.setIsSharing(isScreenSharing());
        proactiveSharingInfo.setShareType(ShareType.SHARE_TYPE_SCREEN);
        return proactiveSharingInfo;
    }

    @Override
    public ShareType getReceivingShareType() {
        return ShareType.SHARE_TYPE_SCREEN;
    }

    @Override
    public ShareReceivingStatus getReceivingShareStatus() {
        return getRecvShareStatus();
    }

    @Override
    public AttendeeInfo getSharingUserInfo() {
        return getSharingUser();
    }

    @Override
    public SDKERR stopShare() {
        return stopShareScreen();
    }

    public boolean getShareAvailable() {
        return DataConfManager.getIns().isAsComponentLoaded();
    }

    public boolean isScreenSharing() {
        return ScreenShareManager.getInstance().isScreenSharing();
    }

    /**
     * Not declared in IConfShare, so callers need an IConfShareImpl reference to request data QoS.
     */
    public void getDataQos(SdkCallback<DataQosInfo> callback) {
        DataConfManager.getIns().getDataQos(callback);
    }

    @Override
    public void startShareScreen(Intent mediaProjectionRequestData, SdkCallback<Void> callback) {
        // The Intent is the screen-recording authorisation result, passed unchanged with the
        // callback to ScreenShareManager.
        ScreenShareManager.getInstance().startShareScreen(mediaProjectionRequestData, callback);
    }

    public SDKERR stopShareScreen() {
        return ScreenShareManager.getInstance().stopShareScreen();
    }

    public AttendeeInfo getSharingUser() {
        return DataConfManager.getIns().getShareUser();
    }

    public ShareReceivingStatus getRecvShareStatus() {
        return DataConfManager.getIns().getRecvShareStatus();
    }

    @Override
    public ShareView getShareView() {
        return DataConfManager.getIns().getShareView();
    }

    @Override
    public boolean getAnnotateAvailable() {
        return DataConfManager.getIns().canDoAnnotation();
    }
}
