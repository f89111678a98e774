package com.huawei.hwmbiz.dependency;

/**
 * Supplies the CA certificate file path and reports whether verification against that CA passed.
 */
public interface IServerCaHandle {
    /**
     * return the path of cert file
     *
     * @return the path of cert file
     */
    String getCaPath();

    /**
     * verify the certs are signed with the ca successed
     *
     * @return if the certs are signed with the ca successfully
     */
    boolean isVerified();
}
