package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: my name has been uploaded.
 */
public class NameUploadState {
    private boolean uploaded;

    public NameUploadState(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isUploaded() {
        return uploaded;
    }
}
