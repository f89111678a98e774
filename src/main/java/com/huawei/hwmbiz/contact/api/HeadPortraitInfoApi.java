/*
 * Head-portrait operations: upload an image from a path, download one by id with or without a
 * chosen HeadPortraitSize, read single or all downloaded portraits, and resolve avatar paths.
 * Results arrive through RxJava Observables, and the upload reports an Integer.
 */
package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

public interface HeadPortraitInfoApi extends UnClearableApi {

    /**
     * 上传图片路径
     *
     * @param path
     * @return
     */
    Observable<Integer> uploadHeadPortrait(String path);

    /**
     * 下载当前用户头像
     *
     * @param weLinkId
     * @return
     */
    Observable<HeadPortraitInfoModel> downloadHeadPortrait(String weLinkId);

    /**
     * 指定传入头像的大小来下载
     *
     * @param imageId
     * @param type
     * @return
     */
    Observable<HeadPortraitInfoModel> downloadHeadPortrait(String imageId, HeadPortraitSize type);
    /**
     * 获取当前用户的头像
     *
     * @param imageId
     * @return
     */
    Observable<HeadPortraitInfoModel> getHeadportrait(String imageId);

    /**
     * 获取所有已下载的头像
     *
     * @return
     */
    Observable<List<HeadPortraitInfoModel>> getAllHeadportrait();


    /**
     * Both avatar-path lookups are keyed by a link id, unlike the image id taken by
     * getHeadportrait and the sized download.
     */
    Observable<String> getAvatarPath(String linkId);
    Observable<String> getAvatarPathLocal(String linkId);
}
