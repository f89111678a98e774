/*
 * Holds three strings that travel together: a cipher password, a random value and an IV. Instances
 * are built by one of two factories, then read or replaced field by field.
 */
package com.huawei.cloudlink.security.model;

public class ProxyPassword {
    private String mCiperPassword;
    private String mRandom;
    private String mIV;

    public static ProxyPassword newInstance(String ciperPassword, String random, String ivInfo) {
        ProxyPassword proxyPassword = new ProxyPassword();
        proxyPassword.mCiperPassword = ciperPassword;
        proxyPassword.mRandom = random;
        proxyPassword.mIV = ivInfo;
        return proxyPassword;
    }

    /**
     * Uses empty strings rather than null, so the getters return non-null values until destory or
     * a setter changes them.
     */
    public static ProxyPassword emptyInstance() {
        ProxyPassword proxyPassword = new ProxyPassword();
        proxyPassword.mCiperPassword = "";
        proxyPassword.mRandom = "";
        proxyPassword.mIV = "";
        return proxyPassword;
    }

    /**
     * Clears all three references to null; afterwards the getters return null unless the setters
     * fill the fields again.
     */
    public void destory() {
        mCiperPassword = null;
        mRandom = null;
        mIV = null;
    }

    public String getCiperPassword() {
        return mCiperPassword;
    }

    public void setCiperPassword(String ciperPassword) {
        mCiperPassword = ciperPassword;
    }

    public String getRandom() {
        return mRandom;
    }

    public void setRandom(String random) {
        mRandom = random;
    }

    public String getIV() {
        return mIV;
    }

    public void setIV(String IV) {
        mIV = IV;
    }

}
