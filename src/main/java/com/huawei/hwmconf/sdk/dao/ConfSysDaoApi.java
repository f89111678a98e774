/*
 * Persistence contract for the conference list, nickname, phone and country code, camera and
 * microphone flags, SBC address and trial-dialog flag. Every method returns an RxJava Observable;
 * save and set calls emit a Boolean, getters emit the stored value.
 */
package com.huawei.hwmconf.sdk.dao;

import com.huawei.hwmconf.sdk.dao.model.ConfListDaoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

public interface ConfSysDaoApi extends UnClearableApi {
    Observable<Boolean> saveConfList(ConfListDaoModel confListDaoModel);

    Observable<Boolean> saveNickName(String nickName);

    Observable<String> getNickName();

    Observable<Boolean> deleteConfList();

    Observable<ConfListDaoModel> queryConfList();

    Observable<Boolean> savePhoneNumber(String phoneNumber);

    Observable<String> getPhoneNumber();

    Observable<Boolean> saveCountryCode(String countryCode);

    Observable<String> getCountryCode();

    /**
     * Takes a uuid string, while isTurnOnCamera takes nothing and emits a Boolean; the microphone
     * pair follows the same shape.
     */
    Observable<Boolean> setIsTurnOnCamera(String uuid);

    Observable<Boolean> isTurnOnCamera();

    Observable<Boolean> setIsTurnOnMic(String uuid);

    Observable<Boolean> isTurnOnMic();

    Observable<Boolean> saveSBCAddress(String dnsName);

    Observable<String> getSBCAddress();

    Observable<Boolean> setShowTrialVersionDialog(boolean isShowTrialVersionDialog);

    Observable<Boolean> isShowTrialVersionDialog();
}
