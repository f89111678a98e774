/*
 * Stand-in for the IM SDK's text chat message, which can't be had: the IM SDK is closed outside
 * code that is not published on any package registry. The project only passes it on, so it has
 * no members.
 */
package com.huawei.imsdk.msg.data;

/**
 * The IM SDK's text chat message.
 */
public class ChatInfo {
}
