/*
 * Serializable model of one piece of user feedback: its type, description text, image paths,
 * phone, log-upload and anonymity flags, plus a log size and an obsUrl set afterwards. Three
 * constructors fill different subsets, from a full form entry down to a bare log-upload flag.
 * getKeyword and optImagesPath turn a null type or list into an empty value. toString passes the
 * phone through StringUtil.formatString and reduces the image list to a count.
 */
package com.huawei.hwmbiz.feedback.model;

import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmfoundation.utils.StringUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * user feedback
 *
 */
public class FeedbackModel implements Serializable {

    private static final long serialVersionUID = 2376308736276224995L;

    private String userDesc;

    private String feedbackDesc;

    private List<String> imagesPath;

    private boolean needUploadLog;

    private String phone;

    private FeedbackType feedbackType;

    private String content;

    private boolean isAnonymous;

    private long logSize;

    private String obsUrl;

    public FeedbackModel(FeedbackType feedbackType, String userDesc, List<String> imagesPath,
        boolean needUploadLog, String phone, boolean isAnonymous) {
        this.feedbackType = feedbackType;
        this.userDesc = userDesc;
        this.imagesPath = imagesPath;
        this.needUploadLog = needUploadLog;
        this.phone = phone;
        this.isAnonymous = isAnonymous;
    }

    public FeedbackModel(FeedbackType feedbackType, String content, boolean needUploadLog) {
        this.feedbackType = feedbackType;
        this.content = content;
        // Builds the description from the content and the type's keyword. For example, content
        // "lag" with keyword "k" gives "Content:lag\n Keywords:k". Unlike getKeyword, this line
        // dereferences feedbackType directly, so a null type throws here.
        this.userDesc = "Content:" + content + "\n Keywords:" + feedbackType.getKeyword();
        this.needUploadLog = needUploadLog;
    }

    /**
     * Leaves every other field at its default: type, texts and image list null, the anonymity flag
     * false and logSize 0.
     */
    public FeedbackModel(boolean needUploadLog) {
        this.needUploadLog = needUploadLog;
    }

    public FeedbackModel() {
    }

    public String getKeyword() {
        return feedbackType == null ? "" : feedbackType.getKeyword();
    }

    public String optUserDesc() {
        return userDesc;
    }

    public List<String> optImagesPath() {
        // Returns a new empty LinkedList when no list was given, so adding to that result does not
        // change the model.
        return imagesPath == null ? new LinkedList<>() : imagesPath;
    }

    public boolean isNeedUploadLog() {
        return needUploadLog;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public String getFeedbackDesc() {
        return feedbackDesc;
    }

    public void setFeedbackDesc(String feedbackDesc) {
        this.feedbackDesc = feedbackDesc;
    }

    public String getPhone() {
        return phone;
    }

    public void setFeedbackType(FeedbackType feedbackType) {
        this.feedbackType = feedbackType;
    }

    public FeedbackType getFeedbackType() {
        return feedbackType;
    }

    public void setLogSize(final long logSize) {
        this.logSize = logSize;
    }

    public long getLogSize() {
        return logSize;
    }

    public String getObsUrl() {
        return obsUrl;
    }

    public void setObsUrl(String obsUrl) {
        this.obsUrl = obsUrl;
    }

    @Override
    public String toString() {
        return "FeedbackModel{" + "userDesc='" + userDesc + '\''
            + ", imagesSize=" + (imagesPath == null ? 0 : imagesPath.size())
            + ", needUploadLog=" + needUploadLog
            + ", phone='" + StringUtil.formatString(phone) + '\''
            + ", keyword='" + getKeyword() + '\''
            + ", content='" + content + '\''
            + ", isAnonymous='" + isAnonymous + '\''
            + ", logSize='" + logSize + '}';
    }
}
