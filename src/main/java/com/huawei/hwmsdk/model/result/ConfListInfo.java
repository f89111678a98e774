/*
 * Holds a list of ConfListItem entries, storing and returning the caller's own list rather than a
 * copy.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * 会议列表信息
 */
public class ConfListInfo {
    /**
     * 会议列表
     */
    private List<ConfListItem> confListItem;

    public List<ConfListItem> getConfListItem() {
        return confListItem;
    }

    public ConfListInfo setConfListItem(List<ConfListItem> confListItem) {
        this.confListItem = confListItem;
        return this;
    }
}
