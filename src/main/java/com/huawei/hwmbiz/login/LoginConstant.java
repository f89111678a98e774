/*
 * Key names for stored login data, such as the auto-login flag, login status, token, user uuid,
 * server address and corporation id. The keys are plain strings, so changing a value means data
 * written under the old key is no longer read.
 */
package com.huawei.hwmbiz.login;

public interface LoginConstant {
    /**
     * 是否自动登录的标志
     */
    String IS_AUTO_LOGIN = "is_auto_login";

    /**
     * 登录状态
     */
    String LOGIN_CONSTANT_LOGIN_STATUS = "loginStatus";

    /**
     * 自动登录Token
     */
    String LOGIN_CONSTANT_TOKERN = "token";

    /**
     * 登录用户是否是免费用户
     */
    String LOGIN_CONSTANT_IS_FREE_USER = "isFreeUser";

    /**
     * 登录用户UUID
     */
    String LOGIN_CONSTANT_USER_UUID = "userUuid";

    /**
     * 用户的会议呼叫是否授权的信息
     */
    String LOGIN_CONSTANT_IS_CALL_ENABLE = "isCallEnable";

    /**
     * 登录用户的 serverUri
     */
    String LOGIN_CONSTANT_SERVER_URI = "serverUri";

    /**
     * 登录用户的 serverPort
     */
    String LOGIN_CONSTANT_SERVER_PORT = "serverPort";

    /**
     * 登录用户的 corpId
     */
    String LOGIN_CONSTANT_CORP_ID = "corpId";

    /**
     * 是否绑定手机号
     */
    String LOGIN_CONSTANT_IS_BIND_MOBILE = "isBindPhone";

    /**
     * 自己的华为头像路径
     */
    String LOGIN_CONSTANT_HEAD_PATH = "huaweiHeadportraitPath";

    /**
     * 会议服务器类型
     */
    String LOGIN_CONSTANT_CONF_SERVER_TYPE = "conf_server_type";
}
