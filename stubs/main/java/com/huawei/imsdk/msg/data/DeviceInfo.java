/*
 * Stand-in for the IM SDK's description of a signed-in device, which can't be had: the IM SDK is closed outside
 * code that is not published on any package registry. The project only passes it on, so it has
 * no members.
 */
package com.huawei.imsdk.msg.data;

/**
 * The IM SDK's description of a signed-in device.
 */
public class DeviceInfo {
}
