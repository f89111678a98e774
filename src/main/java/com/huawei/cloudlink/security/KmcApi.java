package com.huawei.cloudlink.security;

import com.huawei.cloudlink.security.model.ProxyPassword;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * Each call returns an Observable that emits its result asynchronously. decryptPassword takes the
 * cipher text, random and iv in the same order that encryptPassword stores them in ProxyPassword.
 */
public interface KmcApi extends UnClearableApi {

    /**
     * 启动KMC
     *
     * @return TupResult
     */
    Observable<TupResult> startKmc();

    /**
     * 启动KMC
     * @param kmcPath String
     * @return TupResult
     */
    Observable<TupResult> startKmc(String kmcPath);

    /**
     * 更新KMC
     * @return Boolean
     */
    Observable<Boolean> updateKmc();

    /**
     * 解密密码
     *
     * @param cipherProxyPassword 密文
     * @param random              随机数
     * @param iv                  向量
     * @return String
     */
    Observable<String> decryptPassword(String cipherProxyPassword, String random, String iv);

    /**
     * 加密密码，使用kmc生产随机数
     *
     * @param plainPassword 明文
     * @return ProxyPassword
     */
    Observable<ProxyPassword> encryptPassword(String plainPassword);
}
