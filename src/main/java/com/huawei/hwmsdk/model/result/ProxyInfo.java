package com.huawei.hwmsdk.model.result;

/**
 * Proxy settings: credentials, URI and port. Each setter stores its argument unchanged and returns
 * this for chaining.
 */
public class ProxyInfo {
    /**
     * 代理服务器的用户名
     */
    private String userName;

    /**
     * 代理服务器的用户密码
     */
    private String password;

    /**
     * 代理服务器的URI
     */
    private String proxyUri;

    /**
     * 代理服务器的端口
     */
    private int proxyPort;

    public ProxyInfo(){
    }

    /**
     * 代理服务器的用户名
     *
     * @return 代理服务器的用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 代理服务器的用户名
     *
     * @param userName 代理服务器的用户名
     * @return ProxyInfo
     */
    public ProxyInfo setUserName(final String userName) {
        this.userName = userName;

        return this;
    }

    /**
     * 代理服务器的用户密码
     *
     * @return 代理服务器的用户密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * 代理服务器的用户密码
     *
     * @param password 代理服务器的用户密码
     * @return ProxyInfo
     */
    public ProxyInfo setPassword(final String password) {
        // Held as a plain String and returned unchanged by getPassword.
        this.password = password;

        return this;
    }

    /**
     * 代理服务器的URI
     *
     * @return 代理服务器的URI
     */
    public String getProxyUri() {
        return proxyUri;
    }

    /**
     * 代理服务器的URI
     *
     * @param proxyUri 代理服务器的URI
     * @return ProxyInfo
     */
    public ProxyInfo setProxyUri(final String proxyUri) {
        this.proxyUri = proxyUri;

        return this;
    }

    /**
     * 代理服务器的端口
     *
     * @return 代理服务器的端口
     */
    public int getProxyPort() {
        return proxyPort;
    }

    /**
     * 代理服务器的端口
     *
     * @param proxyPort 代理服务器的端口
     * @return ProxyInfo
     */
    public ProxyInfo setProxyPort(final int proxyPort) {
        // No range check is made. Values outside 0 to 65535 are kept as given, and an unset port
        // reads 0.
        this.proxyPort = proxyPort;

        return this;
    }
}
