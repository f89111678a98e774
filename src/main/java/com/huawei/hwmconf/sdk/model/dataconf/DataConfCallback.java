package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.media.data.ConfExtendAsParamMsg;

import java.util.Map;

/**
 * 共享监听回调接口
 *
 */
public interface DataConfCallback {

    /**
     * Carries no event code, so this call alone cannot tell which component loaded;
     * onComponentLoaded passes the event.
     */
    void onAsComponentLoaded();

    /**
     * 入会失败回调
     */
    void onJoinConfFail();

    /**
     * 结束会议回调
     *
     * @param result 结束会议原因
     */
    void onConfLeave(int result);

    /**
     * 组件加载回调
     *
     * @param asEvent 组件某事件，包含文档共享、桌面共享、白板共享、批注
     */
    void onComponentLoaded(int asEvent);

    /**
     * 组件状态变化通知回调
     *
     * @param asChange 回调状态码
     */
    void onComponentChange(int asChange);

    /**
     * 数据接口接收回调
     */
    void onDesktopDataRecv();

    /**
     * 共享成员状态变化回调
     *
     * @param grabberParticipantId 共享者pid
     * @param reason               原因
     * @param tokenMap             登入信息
     */
    void onSharedMemberChanged(int grabberParticipantId, int reason, Map<String, String> tokenMap);

    /**
     * 开始桌面共享接口
     */
    boolean onStartShareDesktop();

    /**
     * 结束桌面共享
     */
    void onStopShareDesktop();

    /**
     * 暂停桌面共享
     */
    void onPauseShareDesktop();

    /**
     * 开始接收白板共享
     *
     * @return 是否开始接收白板共享
     */
    boolean onStartRecvWhiteBoard();

    /**
     * 白板切页
     */
    void onWhiteBoardChange();

    /**
     * 白板切页结果
     *
     * @param errCode 返回码
     */
    void onWhiteBoardStateChange(int errCode);

    /**
     * 停止白板共享
     */
    void onStopWhiteBoard();

    /**
     * 批注状态改变
     *
     * @param errCode 错误码
     * @param userId  用户ID
     */
    void onAnnotStateChange(int errCode, long userId);

    /**
     * 屏幕共享状态改变
     *
     * @param shareReason 屏幕共享事件
     */
    void onScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent shareReason);

    /**
     * 组件信息回调
     *
     * @param asMsg 组件信息
     */
    void onAsGetCodecInfo(ConfExtendAsParamMsg asMsg);

    /**
     * 更新绘制surfaceview回调
     */
    void updateAnnotationDrawingView();

    /**
     * These three link callbacks take no arguments. Any reason, attempt count or timing has to be
     * tracked by the implementation.
     */
    void onDisconnect();

    void onReconnect();

    void onReconnectTimeout();
}
