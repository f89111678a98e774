/*
 * Holds one key/value pair of the private configuration. The key is fixed at construction, while
 * setValue replaces the value in place, so every holder of the object sees the change.
 */
package com.huawei.hwmbiz.setting.cache.model;

/**
 * 私有配置项
 * One key/value entry of the private configuration.
 */
public class PrivateConfigDataModel {

    private String key;

    private String value;

    public PrivateConfigDataModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
