/*
 * Holds the title, text and small icon of a foreground-service notification. Each setter returns
 * this, so a Message is built by chaining setters in any order.
 */
package com.huawei.hwmfoundation.foregroundservice.entity;

/**
 * 前台服务通知内容: title, text and small icon of a notification.
 */
public class Message {
    private String contentTitle;

    private String contentText;

    /**
     * A drawable resource id; it stays 0 until setSmallIcon is called, while the title and text
     * stay null.
     */
    private int smallIcon;

    public String getContentTitle() {
        return contentTitle;
    }

    public Message setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public String getContentText() {
        return contentText;
    }

    public Message setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    /**
     * 小图标资源ID
     *
     * @return drawable resource id
     */
    public int getSmallIcon() {
        return smallIcon;
    }

    public Message setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }
}
