package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.annotation.HookDisable;
import com.huawei.hwmfoundation.hook.annotation.HookNotNeeded;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * KMC用户接口
 */
@SuppressWarnings({"AbbreviationAsWordInName"})
public interface TupKmcApi extends UnClearableApi {


    /**
     * 开启KMC服务
     * @param nodeId 终端ID
     * @param version 版本号
     * @param modelName 工作名
     * @return Promise
     */
    Observable<TupResult> startKmc(String nodeId, String version, String modelName);

    /**
     * 关闭KMC服务
     * @return Promise
     */
    Observable<TupResult> stopKmc();

    /**
     * 加密KMC
     * @param plainText 明文
     * @return Promise
     */
    Observable<TupResult> encryptKmc(String plainText);

    /**
     * 解密KMC
     * @param cipherText 密文
     * @return Promise
     */
    @HookDisable
    Observable<TupResult> decryptKMC(String cipherText);


    /**
     * 获取密钥
     * @param password 口令
     * @param saltLength 盐值长度
     * @param iterationCount 迭代次数
     * @return Promise
     */
    Observable<TupResult> getDeriveKey(String password, int saltLength, int iterationCount);


    /**
     * 获取密钥
     * @param password
     * @param keyLen
     * @param randLen
     * @param salt
     * @return
     */
    Observable<TupResult> getDeriveKey(String password, int keyLen, int randLen, String salt);

    /**
     * 加密
     * @param plainText
     * @param aad
     * @param key
     * @return
     */
    Observable<TupResult> encrypt(@HookNotNeeded String plainText, String key,String aad);

    /**
     * 解密
     * @param cipherText
     * @param aad
     * @param key
     * @return
     */
    Observable<TupResult> decrypt(String cipherText, String key, String aad);


    /**
     * 获取随机数
     * @param inputlen
     * @return
     */
    Observable<TupResult> getRealRandom(int inputlen);
}
