package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.ServerInfo;

/**
 * Instance native methods with no Java-side state. The setters return 0 on success.
 */
public class IHwmNetwork {

    private static final IHwmNetwork INSTANCE = new IHwmNetwork();

    public static IHwmNetwork getInstance() {
        return INSTANCE;
    }

    /**
     * svn、ms地址配置接口.
     *
     * @param info ServerInfo.[入参] 服务器信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setServerAddress(ServerInfo info);

    /**
     * 设置TLS校验模式.
     *
     * @param param VerifyParam.[入参] 校验信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setTlsVerify(VerifyParam param);

    /**
     * 设置本地IPv4和IPv6信息.
     *
     * @param strPath String.[入参] 本地IPv4和IPv6信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setLocalIp(String strPath);

    /**
     * Returns a String from native code.
     */
    public native String getSvnUrl();

    /**
     * Returns a String from native code.
     */
    public native String getMsUrl();
}
