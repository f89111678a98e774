/*
 * Groups four immutable value holders: PreVerifyResult, CheckSliderResult, RequestVerifyCodeResult
 * and UserRegisterResult. Each stores a long result plus some of a return code, an expire value
 * and a token. All of these are set once in the constructor and can only be read afterwards.
 */
package com.huawei.hwmbiz.eventbus;

public class RegisterResult {

    /**
     * The only holder that carries a separate returnCode alongside result.
     */
    public static class PreVerifyResult {

        private long result;

        private long returnCode;

        private String token;

        public PreVerifyResult(long result, long returnCode, String token) {
            this.result = result;
            this.returnCode = returnCode;
            this.token = token;
        }

        public long getResult() {
            return result;
        }

        public long getReturnCode() {
            return returnCode;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * Has the same shape as PreVerifyResult, but with expire in place of returnCode.
     */
    public static class CheckSliderResult {
        private long result;

        private long expire;

        private String token;

        public CheckSliderResult(long result, long expire, String token) {
            this.result = result;
            this.expire = expire;
            this.token = token;
        }

        public long getResult() {
            return result;
        }

        public long getExpire() {
            return expire;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * Has no token, only result and expire.
     */
    public static class RequestVerifyCodeResult {
        private long result;

        private long expire;


        public RequestVerifyCodeResult(long result, long expire) {
            this.result = result;
            this.expire = expire;
        }

        public long getResult() {
            return result;
        }

        public long getExpire() {
            return expire;
        }
    }

    /**
     * The smallest holder, with just a result and a token.
     */
    public static class UserRegisterResult {
        private long result;

        private String token;

        public UserRegisterResult(long result, String token) {
            this.result = result;
            this.token = token;
        }

        public long getResult() {
            return result;
        }

        public String getToken() {
            return token;
        }
    }
}
