/*
 * Stand-in for the IM SDK's answer to a channel message query, which can't be had: the IM SDK is closed outside
 * code that is not published on any package registry. The project only passes it on, so it has
 * no members.
 */
package com.huawei.imsdk.msg.rtm;

/**
 * The IM SDK's answer to a channel message query.
 */
public class QueryChannelRtmMessageAck {
}
