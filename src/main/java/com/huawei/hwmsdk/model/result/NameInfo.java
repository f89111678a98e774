/*
 * Holds one display name string, null until set through its chained setter.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 显示名称信息
 */
public class NameInfo {
    /**
     * 显示名称
     */
    private String name;

    public String getName() {
        return name;
    }

    public NameInfo setName(String name) {
        this.name = name;
        return this;
    }
}
