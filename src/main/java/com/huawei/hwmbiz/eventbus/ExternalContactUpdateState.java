/*
 * Describes a change to external contacts as an action code, which is one of the ACTION_ constants
 * (0 default, 1 add, 2 modify, 3 delete), plus an optional list of ids.
 */
package com.huawei.hwmbiz.eventbus;

import java.util.List;

public class ExternalContactUpdateState {
    public static final int ACTION_DEFAULT = 0;

    public static final int ACTION_ADD = 1;

    public static final int ACTION_MODIFY = 2;

    public static final int ACTION_DELETE = 3;

    private int action = ACTION_DEFAULT;

    private List<String> idList;

    /**
     * Leaves idList null, so getIdList returns null for states built this way.
     */
    public ExternalContactUpdateState(int action) {
        this.action = action;
    }

    public ExternalContactUpdateState(int action, List<String> idList) {
        this.action = action;
        this.idList = idList;
    }

    public int getAction() {
        return action;
    }

    public List<String> getIdList() {
        return idList;
    }
}
