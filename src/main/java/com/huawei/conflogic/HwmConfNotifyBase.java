/*
 * Exposes a read-only notify code and description. Nothing in this class assigns them.
 */
package com.huawei.conflogic;

public class HwmConfNotifyBase {
    private String description;
    private int notify;

    public int getNotify() {
        return this.notify;
    }

    public String getDescription() {
        return this.description;
    }
}
