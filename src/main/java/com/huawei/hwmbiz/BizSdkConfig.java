/*
 * Mutable holder of options and callbacks that an app fills in and hands to HWMBizSdk.init.
 * HWMBizSdk keeps the instance and exposes it through getBizSdkConfig to the call,
 * conference-manager and conference-state listeners.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmbiz.push.PushApi;
import com.huawei.hwmconf.sdk.dependency.CLMNotifyHandler;
import com.huawei.hwmconf.sdk.dependency.IConfLinkHandle;
import com.huawei.hwmfoundation.hook.ApiHookListener;
import com.huawei.hwmfoundation.hook.uihook.UiHookListener;
import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;

/**
 * Setters return this so calls chain. Strategies and handlers are read again on every event, so
 * setting them after init takes effect at the next event. The feedback, screen share and chat
 * flags, relogin flag, hook listeners, push API and network observer are copied only once by init.
 */
public class BizSdkConfig {

    /**
     * Added to UiHookDispatcher by init.
     */
    private UiHookListener uiHookListener;

    /**
     * Added to ApiHookDispatcher by init.
     */
    private ApiHookListener apiHookListener;

    /**
     * Passed to Login.setPushApi by init.
     */
    private PushApi pushApi;

    /**
     * Registered with NetworkChangeReceiver at the end of init.
     */
    private NetworkChangeObserver netWorkChangeHandle;

    /**
     * Copied into a static in HWMBizSdk by init; HWMBizSdk.isReloginWhileLaunchInConfMain returns
     * that copy, not this field.
     */
    private boolean reloginWhileLaunchInConfMain;

    private BizNotificationHandler bizNotificationHandler;

    /**
     * Defaults to true, as needConfChat does, while needFeedback defaults to false; init copies
     * all three into TupConfig.
     */
    private boolean needScreenShare = true;

    private boolean needFeedback = false;

    private boolean needConfChat = true;

    private boolean isResourceDynamicDownload;

    /*发送自定义视频流的功能策略*/
    private IPushExternalVideoFrameStrategy pushExternalFrameStrategy;

    /*会中聊天的功能策略*/
    private IInMeetingChatStrategy inMeetingChatStrategy;

    /**
     * Package-private, unlike the other fields; read on each meeting info change to build the
     * guest link placed on the ConfInfo.
     */
    IConfLinkHandle confLinkHandle;

    /**
     * Receives the ConfInfo built from each non-null meeting info change.
     */
    private CLMNotifyHandler clmNotifyHandler;

    /**
     * 当前 UI SDK 版本号
     */
    private String uiSDKVersion;

    /**
     * Read afresh by the call and conference-manager listeners on each connect and end event;
     * while null, those listeners skip the push notifies.
     */
    public IPushExternalVideoFrameStrategy getPushExternalFrameStrategy() {
        return pushExternalFrameStrategy;
    }

    public BizSdkConfig setPushExternalFrameStrategy(IPushExternalVideoFrameStrategy pushExternalFrameStrategy) {
        this.pushExternalFrameStrategy = pushExternalFrameStrategy;
        return this;
    }

    public IInMeetingChatStrategy getInMeetingChatStrategy() {
        return inMeetingChatStrategy;
    }

    public BizSdkConfig setInMeetingChatStrategy(IInMeetingChatStrategy inMeetingChatStrategy) {
        this.inMeetingChatStrategy = inMeetingChatStrategy;
        return this;
    }

    /**
     * Read by the conference-manager and conference-state listeners on each event; while null, the
     * events they would forward are dropped.
     */
    public BizNotificationHandler getBizNotificationHandler() {
        return bizNotificationHandler;
    }

    public BizSdkConfig setBizNotificationHandler(BizNotificationHandler bizNotificationHandler) {
        this.bizNotificationHandler = bizNotificationHandler;
        return this;
    }

    public UiHookListener getUiHookListener() {
        return uiHookListener;
    }

    public BizSdkConfig setUiHookListener(UiHookListener uiHookListener) {
        this.uiHookListener = uiHookListener;
        return this;
    }

    public ApiHookListener getApiHookListener() {
        return apiHookListener;
    }

    public BizSdkConfig setApiHookListener(ApiHookListener apiHookListener) {
        this.apiHookListener = apiHookListener;
        return this;
    }

    public PushApi getPushApi() {
        return pushApi;
    }

    public BizSdkConfig setPushApi(PushApi pushApi) {
        this.pushApi = pushApi;
        return this;
    }

    public NetworkChangeObserver getNetWorkChangeHandle() {
        return netWorkChangeHandle;
    }

    public BizSdkConfig setNetWorkChangeHandle(NetworkChangeObserver netWorkChangeHandle) {
        this.netWorkChangeHandle = netWorkChangeHandle;
        return this;
    }

    public boolean isReloginWhileLaunchInConfMain() {
        return reloginWhileLaunchInConfMain;
    }

    public BizSdkConfig setReloginWhileLaunchInConfMain(boolean reloginWhileLaunchInConfMain) {
        this.reloginWhileLaunchInConfMain = reloginWhileLaunchInConfMain;
        return this;
    }

    public boolean isNeedScreenShare() {
        return needScreenShare;
    }

    public BizSdkConfig setNeedScreenShare(boolean needScreenShare) {
        this.needScreenShare = needScreenShare;
        return this;
    }

    public boolean isNeedConfChat() {
        return needConfChat;
    }

    public BizSdkConfig setNeedConfChat(boolean needConfChat) {
        this.needConfChat = needConfChat;
        return this;
    }

    public boolean isResourceDynamicDownload() {
        return isResourceDynamicDownload;
    }

    public BizSdkConfig setResourceDynamicDownload(boolean resourceDynamicDownload) {
        isResourceDynamicDownload = resourceDynamicDownload;
        return this;
    }

    public boolean isNeedFeedback() {
        return needFeedback;
    }

    public BizSdkConfig setNeedFeedback(boolean needFeedback) {
        this.needFeedback = needFeedback;
        return this;
    }

    public IConfLinkHandle getConfLinkHandle() {
        return confLinkHandle;
    }

    public BizSdkConfig setConfLinkHandle(IConfLinkHandle confLinkHandle) {
        this.confLinkHandle = confLinkHandle;
        return this;
    }

    public CLMNotifyHandler getClmNotifyHandler() {
        return clmNotifyHandler;
    }

    /**
     * When null, meeting info changes still build a ConfInfo and, if a link handle is set, its
     * guest link, but nothing is notified.
     */
    public BizSdkConfig setClmNotifyHandler(CLMNotifyHandler clmNotifyHandler) {
        this.clmNotifyHandler = clmNotifyHandler;
        return this;
    }

    public String getUiSDKVersion() {
        return uiSDKVersion;
    }

    public BizSdkConfig setUiSDKVersion(String uiSDKVersion) {
        this.uiSDKVersion = uiSDKVersion;
        return this;
    }
}
