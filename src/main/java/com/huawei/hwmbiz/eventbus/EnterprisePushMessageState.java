/*
 * Holds one push message for a user together with a flag for whether the corp is registered. Both
 * are fixed at construction, while the message text and the dialog-shown flag start as an empty
 * string and false and are changed later through their setters.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.PushUserMessageType;

public class EnterprisePushMessageState {
    private PushUserMessageType message;

    private boolean isRegisterCorp;

    private String messageStr;

    /**
     * Starts false in the constructor, and only setDialogShow changes it.
     */
    private boolean isDialogShow;


    public EnterprisePushMessageState(boolean isRegisterCorp,
        PushUserMessageType message) {
        this.message = message;
        this.isRegisterCorp = isRegisterCorp;
        this.isDialogShow = false;
        this.messageStr = "";
    }

    public PushUserMessageType getMessage() {
        return message;
    }

    public boolean isRegisterCorp() {
        return isRegisterCorp;
    }

    public String getMessageStr() {
        return messageStr;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public boolean isDialogShow() {
        return isDialogShow;
    }

    public void setDialogShow(boolean dialogShow) {
        isDialogShow = dialogShow;
    }
}
