package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;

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

    public String getConfId() {
        return confId;
    }

    public JoinConfResultInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public ConfMediaType getMediaType() {
        return mediaType;
    }

    public JoinConfResultInfo setMediaType(ConfMediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }
}
