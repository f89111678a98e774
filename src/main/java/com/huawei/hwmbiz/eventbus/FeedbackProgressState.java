package com.huawei.hwmbiz.eventbus;

/**
 * Progress of a feedback upload, in percent.
 */
public class FeedbackProgressState {
    private int progress;

    public FeedbackProgressState(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
