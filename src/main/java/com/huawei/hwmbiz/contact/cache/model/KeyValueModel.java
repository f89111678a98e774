package com.huawei.hwmbiz.contact.cache.model;

/**
 * One key/value condition of a local database request, serialised with Gson as
 * {"key": n, "value": "..."}.
 */
public class KeyValueModel {

    private int key;

    private String value;

    public KeyValueModel(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
