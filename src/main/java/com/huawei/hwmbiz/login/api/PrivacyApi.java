package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.login.model.IdeaHubPrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * 负责同步隐私声明的接口
 *
 */
public interface PrivacyApi extends UnClearableApi {
    /**
     * 获取隐私声明最新版本
     *
     * @return 返回最新版本
     */
    Observable<PrivacyModel> getLatestVersion();

    /**
     * WeLink免责声明签署上传服务器
     *
     * @param version     版本号
     * @param sign        是否签约
     * @param privacyType 隐私声明类型
     * @return 返回版本号，上传服务器错误返回空
     */
    Observable<String> uploadSignVersion(String version, boolean sign, PrivacyType privacyType);

    /**
     * 签署
     *
     * @param sign        是否签约
     * @param privacyType 签约类型(隐私声明或者免责声明)
     */
    void sign(boolean sign, PrivacyType privacyType);

    /**
     * 拒绝签署
     *
     * @param refuseSign   是否拒绝
     * @param refuseTpType 拒绝的签约类型
     */
    void refuseSign(boolean refuseSign, PrivacyType refuseTpType);

    /**
     * 获取Privacy发布HTML的URL
     *
     * @param type 隐私声明类型
     * @return 返回隐私声明
     */
    String getPrivacyUrl(String type);

    /**
     * 获取服务声明发布HTML的URL
     *
     * @param language 语言
     * @return 服务协议
     */
    String getServiceUrl(String language);

    /**
     * WeLink隐私声明是否签署，包括SLM签署情况
     *
     * @return WeLink隐私声明是否签署，包括SLM签署情况
     */
    boolean isSign();

    /**
     * SLM是否启用，且SLM签署最新版本
     *
     * @return SLM是否启用，且SLM签署最新版本
     */
    boolean isSignLatest();

    /**
     * 获取IdeaHub隐私声明
     *
     * @return IdeaHub隐私声明
     */
    Observable<IdeaHubPrivacyModel> getIdeaHubPrivacy();

    /**
     * 获取TV模式样式链接最新的html链接
     *
     * @return 样式链接最新的html链接
     */
    Observable<String> getTVLatestHtmlPath(PrivacyType privacyType);
}
