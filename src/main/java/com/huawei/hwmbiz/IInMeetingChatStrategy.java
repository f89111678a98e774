package com.huawei.hwmbiz;

/**
 * 会中聊天的功能策略: the app's in-meeting chat strategy, handed to the SDK through
 * BizSdkConfig.setInMeetingChatStrategy. The SDK itself calls nothing on it yet.
 */
public interface IInMeetingChatStrategy {
}
