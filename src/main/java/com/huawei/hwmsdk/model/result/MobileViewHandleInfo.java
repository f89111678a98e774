package com.huawei.hwmsdk.model.result;

/**
 * Holds view indices for the local view, the large remote view and eight further remote views.
 * There is no declared constructor, so the default one leaves every index at 0 until its setter
 * runs. A 0 read back therefore does not show whether the index was set to 0 or never set.
 */
public class MobileViewHandleInfo {
    /**
     * 本地视窗编号
     */
    private int localViewIdx;

    /**
     * 主会场视窗编号
     */
    private int remoteLargeViewIdx;

    /**
     * 第1个远端视窗编号
     */
    private int remoteFirstViewIdx;

    /**
     * 第2个远端视窗编号
     */
    private int remoteSecondViewIdx;

    /**
     * 第3个远端视窗编号
     */
    private int remoteThirdViewIdx;

    /**
     * 第4个远端视窗编号
     */
    private int remoteFourthViewIdx;

    /**
     * 第5个远端视窗编号
     */
    private int remoteFifthViewIdx;

    /**
     * 第6个远端视窗编号
     */
    private int remoteSixthViewIdx;

    /**
     * 第7个远端视窗编号
     */
    private int remoteSevenViewIdx;

    /**
     * 第8个远端视窗编号
     */
    private int remoteEightViewIdx;

    /**
     * 本地视窗编号
     *
     * @return 本地视窗编号
     */
    public int getLocalViewIdx() {
        // Returns 0 if setLocalViewIdx was never called.
        return localViewIdx;
    }

    /**
     * 本地视窗编号
     *
     * @param localViewIdx 本地视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setLocalViewIdx(final int localViewIdx) {
        // Any int is accepted. No check keeps the indices distinct, so two views can share one
        // index.
        this.localViewIdx = localViewIdx;
        return this;
    }

    /**
     * 主会场视窗编号
     *
     * @return 主会场视窗编号
     */
    public int getRemoteLargeViewIdx() {
        return remoteLargeViewIdx;
    }

    /**
     * 主会场视窗编号
     *
     * @param remoteLargeViewIdx 主会场视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteLargeViewIdx(final int remoteLargeViewIdx) {
        this.remoteLargeViewIdx = remoteLargeViewIdx;
        return this;
    }

    /**
     * 第1个远端视窗编号
     *
     * @return 第1个远端视窗编号
     */
    public int getRemoteFirstViewIdx() {
        return remoteFirstViewIdx;
    }

    /**
     * 第1个远端视窗编号
     *
     * @param remoteFirstViewIdx 第1个远端视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteFirstViewIdx(final int remoteFirstViewIdx) {
        // Each remote slot setter touches only its own field, so slots can be filled in any order
        // or left at 0.
        this.remoteFirstViewIdx = remoteFirstViewIdx;
        return this;
    }

    /**
     * 第2个远端视窗编号
     *
     * @return 第2个远端视窗编号
     */
    public int getRemoteSecondViewIdx() {
        return remoteSecondViewIdx;
    }

    /**
     * 第2个远端视窗编号
     *
     * @param remoteSecondViewIdx 第2个远端视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteSecondViewIdx(final int remoteSecondViewIdx) {
        this.remoteSecondViewIdx = remoteSecondViewIdx;
        return this;
    }

    /**
     * 第3个远端视窗编号
     *
     * @return 第3个远端视窗编号
     */
    public int getRemoteThirdViewIdx() {
        return remoteThirdViewIdx;
    }

    /**
     * 第3个远端视窗编号
     *
     * @param remoteThirdViewIdx 第3个远端视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteThirdViewIdx(final int remoteThirdViewIdx) {
        this.remoteThirdViewIdx = remoteThirdViewIdx;
        return this;
    }

    /**
     * 第4个远端视窗编号
     *
     * @return 第4个远端视窗编号
     */
    public int getRemoteFourthViewIdx() {
        return remoteFourthViewIdx;
    }

    /**
     * 第4个远端视窗编号
     *
     * @param remoteFourthViewIdx 第4个远端视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteFourthViewIdx(final int remoteFourthViewIdx) {
        this.remoteFourthViewIdx = remoteFourthViewIdx;
        return this;
    }

    /**
     * 第5个远端视窗编号
     *
     * @return 第5个远端视窗编号
     */
    public int getRemoteFifthViewIdx() {
        return remoteFifthViewIdx;
    }

    /**
     * 第5个远端视窗编号
     *
     * @param remoteFifthViewIdx 第5个远端视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteFifthViewIdx(final int remoteFifthViewIdx) {
        this.remoteFifthViewIdx = remoteFifthViewIdx;
        return this;
    }

    /**
     * 第6个远端视窗编号
     *
     * @return 第6个远端视窗编号
     */
    public int getRemoteSixthViewIdx() {
        return remoteSixthViewIdx;
    }

    /**
     * 第6个远端视窗编号
     *
     * @param remoteSixthViewIdx 第6个远端视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteSixthViewIdx(final int remoteSixthViewIdx) {
        this.remoteSixthViewIdx = remoteSixthViewIdx;
        return this;
    }

    /**
     * 第7个远端视窗编号
     *
     * @return 第7个远端视窗编号
     */
    public int getRemoteSevenViewIdx() {
        return remoteSevenViewIdx;
    }

    /**
     * 第7个远端视窗编号
     *
     * @param remoteSevenViewIdx 第7个远端视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteSevenViewIdx(final int remoteSevenViewIdx) {
        this.remoteSevenViewIdx = remoteSevenViewIdx;
        return this;
    }

    /**
     * 第8个远端视窗编号
     *
     * @return 第8个远端视窗编号
     */
    public int getRemoteEightViewIdx() {
        return remoteEightViewIdx;
    }

    /**
     * 第8个远端视窗编号
     *
     * @param remoteEightViewIdx 第8个远端视窗编号
     * @return MobileViewHandleInfo
     */
    public MobileViewHandleInfo setRemoteEightViewIdx(final int remoteEightViewIdx) {
        // Last of the remote slots. There is no field for a ninth remote view.
        this.remoteEightViewIdx = remoteEightViewIdx;
        return this;
    }
}
