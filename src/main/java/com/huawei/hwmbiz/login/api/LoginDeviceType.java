package com.huawei.hwmbiz.login.api;

import com.huawei.hwmsdk.enums.ClientDeviceType;

/**
 * 登录设备类型
 * The device type sent as the client type of an app-ID login; the values are those of the
 * SDK's ClientDeviceType.
 */
public enum LoginDeviceType {
    MOBILE(ClientDeviceType.CLIENT_DEVICE_MOBILE.getValue()),
    PAD(ClientDeviceType.CLIENT_DEVICE_PAD.getValue());

    private final int value;

    LoginDeviceType(int value) {
        this.value = value;
    }

    public int getvalue() {
        return value;
    }
}
