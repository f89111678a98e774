package com.huawei.hwmbiz.eventbus;

/**
 * Sticky state: asks the user to send a quick feedback of the given type.
 */
public class QuickFeedbackState {
    private String title;

    private FeedbackType feedbackType;

    private String content;

    public QuickFeedbackState(String title, FeedbackType feedbackType, String content) {
        this.title = title;
        this.feedbackType = feedbackType;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public FeedbackType getFeedbackType() {
        return feedbackType;
    }

    public String getContent() {
        return content;
    }
}
