/*
 * Reports a created conference as its ID, media type and server type. JoinConfResultInfo carries
 * the same three fields, though there the media type is named mediaType. Setters return this for
 * chaining.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * 创建会议结果
 */
public class CreateConfResult {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议媒体类型
     */
    private ConfMediaType confMediaType;

    /**
     * 会议服务器类型
     */
    private ConfServerType confServerType;

    public String getConfId() {
        return confId;
    }

    public CreateConfResult setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public CreateConfResult setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    /**
     * Null unless setConfServerType was called, like the other two reference fields.
     */
    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public CreateConfResult setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }
}
