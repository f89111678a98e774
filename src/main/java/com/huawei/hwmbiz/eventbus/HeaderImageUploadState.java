package com.huawei.hwmbiz.eventbus;

/**
 * Posted when my head image has been uploaded.
 */
public class HeaderImageUploadState {
    private boolean uploaded;

    public HeaderImageUploadState(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isUploaded() {
        return uploaded;
    }
}
