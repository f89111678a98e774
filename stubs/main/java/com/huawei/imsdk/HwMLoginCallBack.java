/*
 * Stand-in for the IM SDK's login callback, which can't be had: the IM SDK is closed outside
 * code that is not published on any package registry.
 */
package com.huawei.imsdk;

import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.data.DeviceInfo;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

/**
 * Login results and incoming messages of the IM SDK.
 */
public interface HwMLoginCallBack {
    /**
     * Login succeeded.
     */
    void onLoginSuccess();

    /**
     * Login failed.
     *
     * @param errorId error id
     * @param desc    description
     */
    void onLoginError(int errorId, String desc);

    /**
     * A relogin succeeded.
     *
     * @param expire expiry
     */
    void onReLoginSuccess(long expire);

    /**
     * A relogin failed.
     *
     * @param errorId error id
     * @param desc    description
     */
    void onReLoginFail(int errorId, String desc);

    /**
     * A text message arrived.
     *
     * @param chatInfo message
     */
    void onReceiveTextMessage(ChatInfo chatInfo);

    /**
     * This account was signed in elsewhere.
     *
     * @param deviceInfo the other device
     * @param time       time
     * @param reason     reason
     */
    void onReceiveKickoutNotify(DeviceInfo deviceInfo, long time, int reason);

    /**
     * A channel message query was answered.
     *
     * @param ack answer
     */
    void onReceiveRtmMessage(QueryChannelRtmMessageAck ack);

    /**
     * A channel message query failed.
     *
     * @param code   error code
     * @param errMsg description
     */
    void onQueryRtmMessageFailed(int code, String errMsg);
}
