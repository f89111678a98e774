package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * 升级检查与升级包下载接口
 */
public interface UpgradeApi extends UnClearableApi {

    /**
     * 是否正在下载升级包
     *
     * @return 是否正在下载
     */
    boolean isDownloading();

    /**
     * 检查升级
     *
     * @param isShowDialog 是否显示升级框, 不传时为true
     * @return 升级信息
     */
    Observable<UpgradeInfoModel> checkUpgrade(boolean... isShowDialog);

    /**
     * 重新查询升级信息并下载升级包
     *
     * @return 是否成功
     */
    Observable<Boolean> downloadUpgradeFileAgain();

    /**
     * 下载升级包
     *
     * @param downloadUrl    下载地址
     * @param isKeepDownload 是否继续之前的下载
     * @return 是否成功
     */
    Observable<Boolean> downloadUpgradeFile(String downloadUrl, boolean isKeepDownload);
}
