/*
 * Holds the answer to a request to move from audio to video: whether it is accepted and whether
 * the camera opens.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 接受视频邀请(音频转视频)参数
 */
public class AcceptTransferVideoInfo {
    /**
     * 是否接受
     */
    private boolean isAccept;

    /**
     * 是否打开摄像头
     */
    private boolean isCamOn;

    public boolean getIsAccept() {
        return isAccept;
    }

    public AcceptTransferVideoInfo setIsAccept(boolean isAccept) {
        this.isAccept = isAccept;
        return this;
    }

    /**
     * Set independently of isAccept; the class does not link the two flags.
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    public AcceptTransferVideoInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }
}
