package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: my signature has been uploaded.
 */
public class SignatureUploadState {
    private boolean uploaded;

    public SignatureUploadState(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isUploaded() {
        return uploaded;
    }
}
