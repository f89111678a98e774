package com.huawei.hwmsdk;

import android.content.Intent;

import com.huawei.hwmconf.sdk.model.dataconf.ShareView;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareConnectStatus;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.enums.ShareType;
import com.huawei.hwmsdk.jni.callback.IHwmConfShareNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ProactiveSharingInfo;

/**
 * 会议数据共享管理对象
 * <p>
 * 负责共享的相关操作和查询<br/>
 * </p>
 */
public abstract class IConfShare extends SdkApi {
    /**
     * Passes 0 to SdkApi as the pointer. The shown implementation routes every call through
     * DataConfManager and ScreenShareManager rather than a native handle of its own.
     */
    public IConfShare() {
        super(0);
    }

    /**
     * 添加监听
     *
     * @param callback 监听器{@link IHwmConfShareNotifyCallback}
     */
    public abstract void addConfShareNotifyCallback(IHwmConfShareNotifyCallback callback);

    /**
     * 删除监听
     *
     * @param callback 监听器{@link IHwmConfShareNotifyCallback}
     */
    public abstract void removeConfShareNotifyCallback(IHwmConfShareNotifyCallback callback);

    /**
     * 获取共享视图
     *
     * @return ShareView
     */
    public abstract ShareView getShareView();

    /**
     * 获取是否可以发起共享
     *
     * @return ShareConnectStatus,连接成功还是失败
     */
    public abstract ShareConnectStatus getShareConnectStatus();

    /**
     * 获取标注控件是否可用
     *
     * @return true,标注控件可用
     * false,标注控件不可用
     */
    public abstract boolean getAnnotateAvailable();

    /**
     * 获取主动共享信息
     *
     * @return ProactiveSharingInfo
     */
    public abstract ProactiveSharingInfo getProactiveSharingInfo();

    /**
     * 当前接收共享的类型
     *
     * @return ShareType
     */
    public abstract ShareType getReceivingShareType();

    /**
     * 当前接收共享的状态
     *
     * @return ShareReceivingStatus
     */
    public abstract ShareReceivingStatus getReceivingShareStatus();

    /**
     * 接收共享的发言人信息
     *
     * @return AttendeeInfo
     */
    public abstract AttendeeInfo getSharingUserInfo();

    /**
     * 开启屏幕共享
     *
     * @param mediaProjectionRequestData 录屏授权结果
     * @param callback                   操作结果回调接口
     */
    public abstract void startShareScreen(Intent mediaProjectionRequestData, SdkCallback<Void> callback);

    /**
     * 停止共享
     *
     * @return SDKERR
     */
    public abstract SDKERR stopShare();
}
