/*
 * Reports a successful join as the conference ID, media type and server type. It mirrors
 * CreateConfResult, except that the media type field and its accessors are named mediaType rather
 * than confMediaType. Every setter returns this for chaining.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * 入会结果
 */
public class JoinConfResultInfo {
    /**
     * 会议ID
     */
    private String confId;

    /**
     * 会议媒体类型
     */
    private ConfMediaType mediaType;

    /**
     * 会议服务器类型
     */
    private ConfServerType confServerType;

    public String getConfId() {
        return confId;
    }

    public JoinConfResultInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * Returns null until setMediaType is called.
     */
    public ConfMediaType getMediaType() {
        return mediaType;
    }

    public JoinConfResultInfo setMediaType(ConfMediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public JoinConfResultInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }
}
