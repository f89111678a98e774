package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * 登录相关用户接口
 */
@SuppressWarnings({"AbbreviationAsWordInName"})
public interface TupLoginApi extends UnClearableApi {

    /**
     * 查询版本信息
     *
     * @param requestId 请求ID
     * @param productType 产品类型
     * @param environment 环境
     * @param languageId 语言
     * @param versionNum 版本号
     * @param timeOutMs 超时时间
     * @return Promise
     */
    Observable<TupResult> queryVersionInfo(String requestId, int productType, String environment,
                                           String languageId, String versionNum, int timeOutMs);


    /**
     * 下载升级文件
     *
     * @param url 下载url
     * @param savePath 保存的地址
     * @param bBroken 是否断点下载
     * @param fileSize 文件大小
     * @return Promise
     */
    Observable<TupResult> downloadUpgradeFile(String url, String savePath, boolean bBroken, long fileSize);


    /**
     * 上传log
     *
     * @param requestId 请求ID
     * @param productType 产品类型
     * @param environment 环境
     * @param languageId 语言
     * @param timeOutMS 时间
     * @param savePath 保存路径
     * @return UpLoadFile
     */
    Observable<TupResult> getUploadInfo(String requestId, int productType, int environment,
                                        String languageId, String timeOutMS, int savePath);

    // --------------------------------联接类收拢的接口--------------------------------

    /**
    * 注册server收集log
    *
     * @return Promise
     */
    Observable<TupResult> registerServerCollectLog();

}
