/*
 * Serializable container for one feedback report made of three optional parts: terminal info, user
 * info and a description. Each part is an immutable nested class whose constructor drops empty
 * input, and the outer object only holds whatever parts its setters were given.
 */
package com.huawei.hwmbiz.feedback.model;

import android.text.TextUtils;

import java.io.Serializable;

public class FeedbackDTO implements Serializable {

    private static final long serialVersionUID = 310565859407738574L;

    /**
     * Null until setTerminalInfo is called; the same holds for userInfo and description.
     */
    private TerminalInfo terminalInfo;

    private UserInfo userInfo;

    private Description description;

    public static class Description implements Serializable {

        private static final long serialVersionUID = 1618048805104575164L;

        private String summary;

        private String detail;

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so empty input leaves the field null
         * rather than "". For example, new Description("", "x") has a null summary and the detail
         * "x".
         */
        public Description(String summary, String detail) {
            if (!TextUtils.isEmpty(summary)) {
                this.summary = summary;
            }
            if (!TextUtils.isEmpty(detail)) {
                this.detail = detail;
            }
        }

        public String getSummary() {
            return summary;
        }

        public String getDetail() {
            return detail;
        }

    }

    public static class TerminalInfo implements Serializable {

        private static final long serialVersionUID = 7362895469280455479L;

        private String type;

        private String model;

        /**
         * Follows the same rule as Description: an empty type or model stays null.
         */
        public TerminalInfo(String type, String model) {
            if (!TextUtils.isEmpty(type)) {
                this.type = type;
            }
            if (!TextUtils.isEmpty(model)) {
                this.model = model;
            }
        }

        public String getType() {
            return type;
        }

        public String getModel() {
            return model;
        }
    }

    public static class UserInfo implements Serializable {

        private static final long serialVersionUID = -8410658171669279373L;

        private String name;

        private String account;

        private String phone;

        private String email;

        /**
         * Each of the four values is kept only if it is non-empty, so the getters return null,
         * never "", for missing data.
         */
        public UserInfo(String name, String account, String phone, String email) {
            if (!TextUtils.isEmpty(name)) {
                this.name = name;
            }
            if (!TextUtils.isEmpty(account)) {
                this.account = account;
            }
            if (!TextUtils.isEmpty(phone)) {
                this.phone = phone;
            }
            if (!TextUtils.isEmpty(email)) {
                this.email = email;
            }
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }

    /**
     * Replaces any earlier description, and passing null clears it.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Description getDescription() {
        return description;
    }

    public TerminalInfo getTerminalInfo() {
        return terminalInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
