package com.huawei.hwmsdk.jni.callback;

import com.huawei.imsdk.msg.data.ChatInfo;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessageAck;

/**
 * sdk->app聊天接口
 *
 */
public interface IHwmConfChatNotifyCallback {
    // 登录成功通知
    void onLoginSuccess();

    // 登录失败通知
    void onLoginError(int error, String errorDesc);

    // 接收消息通知
    void onReceiveTextMessage(ChatInfo chatInfo);

    // 重登成功通知
    void onReLoginSuccess(long time);

    // 查询频道消息列表成功通知
    void onReceiveRtmMessage(QueryChannelRtmMessageAck info);

    // 查询频道消息列表失败通知
    void onQueryRtmMessageFailed(int error, String errorDesc);
}
