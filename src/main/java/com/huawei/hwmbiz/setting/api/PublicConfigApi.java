package com.huawei.hwmbiz.setting.api;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import org.json.JSONException;

/**
 * 全局公共配置
 *
 */
public interface PublicConfigApi extends UnClearableApi {

    /**
     * 更新数据库中的摄像头配置
     *
     * @return Observable
     * @throws JSONException 判读时的异常
     */
    Observable<Boolean> updateDbCamera() throws JSONException;

    /**
     * 更新数据库中的麦克风配置
     *
     * @return Observable
     * @throws JSONException 判读时的异常
     */
    Observable<Boolean> updateDbMic() throws JSONException;

    /**
     * 获取自动收集日志配置用户开关开启状态
     *
     * @return Observable
     */
    Observable<Boolean> isAutoCollectLogUser();

    /**
     * 设置是否允许收集日志
     *
     * @param isAutoCollectLogUser 是否允许收集日志
     * @return Observable
     */
    Observable<Boolean> setAutoCollectLogUser(boolean isAutoCollectLogUser);

    /**
     * api判断中国版与非中国版
     */
    boolean isChinaSite();
}
