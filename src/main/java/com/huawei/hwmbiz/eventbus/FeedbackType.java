package com.huawei.hwmbiz.eventbus;

/**
 * Kind of a feedback: the type reported to UT and the keyword put into the description and the
 * name of the uploaded log file.
 */
public enum FeedbackType {
    QUICK_FEEDBACK_LOGIN_FAIL(1, "loginFail"),
    FEEDBACK_CONF_KEY_LOG(2, "confKeyLog"),
    CRASH_FEEDBACK(3, "crash");

    private final int type;

    private final String keyword;

    FeedbackType(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }
}
