package com.huawei.hwmbiz.login.model;

/**
 * SSO登录时用户输入的类型
 */
public enum SSOLoginType {
    // 企业域名
    ssoLoginTypeCompanyDomain,
    // 用户名
    ssoLoginTypeUserName
}
