package com.huawei.hwmbiz.dynamicmodel;

/**
 * AI models the USG configuration can offer for download. The name is the model's part of the
 * "Device.UICfg.Resource.Model.&lt;name&gt;.*" keys and the name of its local directory.
 */
public enum USGDynamicModelEnum {
    // 虚拟背景
    VIRTUAL_BACKGROUND("VirtualBackground"),
    // 超分辨率
    SUPER_RESOLUTION("SuperResolution");

    private final String name;

    USGDynamicModelEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
