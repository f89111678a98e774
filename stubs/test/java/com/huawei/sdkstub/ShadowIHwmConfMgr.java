/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the conference-management natives of IHwmConfMgr. It records the result
 * and notify callbacks and hands each request to ConfStandIn, which keeps the conferences and
 * answers on those callbacks.
 */
package com.huawei.sdkstub;

import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.param.StartPairParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of {@link IHwmConfMgr}.
 */
@Implements(IHwmConfMgr.class)
public class ShadowIHwmConfMgr {
    @Implementation
    protected void setConfMgrResultCallback(long resultCallback) {
        ConfStandIn.mgrResultHandle = resultCallback;
    }

    @Implementation
    protected void setConfMgrNotifyCallback(long notifyCallback) {
        ConfStandIn.mgrNotifyHandle = notifyCallback;
    }

    @Implementation
    protected boolean isInConf() {
        return ConfStandIn.isInConf();
    }

    @Implementation
    protected int queryVmrInfo() {
        return ConfStandIn.queryVmrInfo();
    }

    @Implementation
    protected boolean hasCorpPstnPrivilege() {
        return ConfStandIn.hasCorpPstnPrivilege();
    }

    @Implementation
    protected int setUploadKeyLog(boolean enable) {
        return ConfStandIn.setUploadKeyLog(enable);
    }

    /**
     * IConfMgr.queryConfInfo passes the conference id.
     */
    @Implementation
    protected int queryConfInfo(String confId) {
        return ConfStandIn.queryConfInfo(confId);
    }

    @Implementation
    protected int createConf(CreateConfParam req) {
        return ConfStandIn.createConf(req);
    }

    @Implementation
    protected int createVmrConf(CreateVmrConfParam req) {
        return ConfStandIn.createVmrConf(req);
    }

    @Implementation
    protected int bookConf(BookConfParam req) {
        return ConfStandIn.bookConf(req);
    }

    @Implementation
    protected int bookVmrConf(BookVmrConfParam req) {
        return ConfStandIn.bookVmrConf(req);
    }

    @Implementation
    protected int bookCtdConf(BookConfParam req) {
        return ConfStandIn.bookCtdConf(req);
    }

    @Implementation
    protected String getConfListInfo() {
        return ConfStandIn.getConfListInfo();
    }

    @Implementation
    protected int modifyConf(ModifyConfParam req) {
        return ConfStandIn.modifyConf(req);
    }

    @Implementation
    protected int modifyVmrConf(ModifyVmrConfParam req) {
        return ConfStandIn.modifyVmrConf(req);
    }

    @Implementation
    protected int modifyVmrInfo(ModifyVmrParam req) {
        return ConfStandIn.modifyVmrInfo(req);
    }

    @Implementation
    protected int cancelConf(CancelConfParam req) {
        return ConfStandIn.cancelConf(req);
    }

    @Implementation
    protected int joinConfById(JoinConfByIdParam req) {
        return ConfStandIn.joinConfById(req);
    }

    @Implementation
    protected int joinConfAnonymously(AnonymousJoinConfParam req) {
        return ConfStandIn.joinConfAnonymously(req);
    }

    @Implementation
    protected int joinConfByVerifyCode(String req) {
        return ConfStandIn.joinConfByVerifyCode(req);
    }

    @Implementation
    protected int joinConfDirect(JoinConfParam req) {
        return ConfStandIn.joinConfDirect(req);
    }

    @Implementation
    protected int joinConfByLink(ConfJoinByLinkParam req) {
        return ConfStandIn.joinConfByLink(req);
    }

    /**
     * IConfMgr.checkNeedSliderAuth passes the phone number and its country code.
     */
    @Implementation
    protected int checkNeedSliderAuth(String phoneNumber, String countryCode) {
        return ConfStandIn.checkNeedSliderAuth(phoneNumber, countryCode);
    }

    @Implementation
    protected int refreshSlider() {
        return ConfStandIn.refreshSlider();
    }

    /**
     * IConfMgr.requestVerifycode passes where the user put the slider and how long he dragged it.
     */
    @Implementation
    protected int requestVerifycode(int sliderPointX, int costSlideTime) {
        return ConfStandIn.requestVerifycode(sliderPointX, costSlideTime);
    }

    @Implementation
    protected int acceptConf(AcceptConfParam req) {
        return ConfStandIn.acceptConf(req);
    }

    @Implementation
    protected int rejectConf(int req) {
        return ConfStandIn.rejectConf(req);
    }

    @Implementation
    protected int startQrCodePair(StartPairParam req) {
        return ConfStandIn.startQrCodePair(req, false);
    }

    @Implementation
    protected int startQrCodePairForce(StartPairParam req) {
        return ConfStandIn.startQrCodePair(req, true);
    }

    @Implementation
    protected int endQrCodePair() {
        return ConfStandIn.endQrCodePair();
    }

    @Implementation
    protected int joinPairConf(String confId) {
        return ConfStandIn.joinPairConf(confId);
    }

    @Implementation
    protected int getConfPairState() {
        return ConfStandIn.getConfPairState();
    }
}
