/*
 * Wraps the native conference manager singleton for creating, booking, modifying, cancelling,
 * querying and joining conferences, QR-code pairing and slider verification. Every asynchronous
 * method follows one pattern: it stores the caller's callback in CallbackManager under a key equal
 * to its own method name, calls the native method, and on a non-zero return removes that key and
 * reports SDKERR.enumOf(result) through onFailed on the calling thread. A zero return leaves the
 * callback registered for a result delivered outside this class. The constructor hands the result
 * and notify listener lists to native callback bridges. Synchronous queries return native values
 * directly or map them to enums.
 */
package com.huawei.hwmsdk;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.IConfMgrResultCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ConfPairState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrResultCallback;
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
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.ConfListItem;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议管理对象
 * <p>
 * 提供会议的相关操作，如加入会议、创建会议、预约会议、查询会议等功能<br/>
 * </p>
 */
public class IConfMgr extends SdkApi {

    /**
     * Result listener list, initialised at declaration so it is already non-null when the
     * constructor body passes it to the result bridge; no method in this class adds to or removes
     * from it.
     */
    CopyOnWriteArrayList<IHwmConfMgrResultCallback> mConfMgrResultCallbacks = new CopyOnWriteArrayList<IHwmConfMgrResultCallback>();

    /**
     * Notify listener list shared with the notify bridge and changed by the add and remove
     * methods; as a CopyOnWriteArrayList, each add or remove copies the array, so a reader
     * iterating it is not disturbed by concurrent changes.
     */
    CopyOnWriteArrayList<IHwmConfMgrNotifyCallback> mConfMgrNotifyCallbacks;

    public IConfMgr(long cPointer) {
        super(cPointer);
        // Field initialisers run after super(cPointer) and before this line, so
        // mConfMgrResultCallbacks is non-null when handed to the bridge.
        IHwmConfMgr.getInstance().setConfMgrResultCallback(new IConfMgrResultCallback(mConfMgrResultCallbacks).getcPointer());
        mConfMgrNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmConfMgr.getInstance().setConfMgrNotifyCallback(new IConfMgrNotifyCallback(mConfMgrNotifyCallbacks).getcPointer());
        // The returned objects are discarded; these getters are called so that each has been
        // invoked once by the time this manager is constructed.
        NativeSDK.getConfCtrlApi();
        NativeSDK.getConfStateApi();
        NativeSDK.getDeviceMgrApi();
    }

    /**
     * 添加会议管理监听器
     *
     * @param callback 监听器 {@link IHwmConfMgrNotifyCallback}
     */
    public synchronized void addConfMgrNotifyCallback(IHwmConfMgrNotifyCallback callback) {
        // The null check and the duplicate check keep each listener in the list at most once;
        // because the method is synchronized, two threads adding the same listener cannot both
        // pass contains() and add it twice.
        if (callback != null && !mConfMgrNotifyCallbacks.contains(callback)) {
            mConfMgrNotifyCallbacks.add(callback);
        }
    }

    /**
     * 移除会议管理监听器
     *
     * @param callback 监听器 {@link IHwmConfMgrNotifyCallback}
     */
    public synchronized void removeConfMgrNotifyCallback(IHwmConfMgrNotifyCallback callback) {
        // Removing a listener that was never added, or null, leaves the list unchanged.
        mConfMgrNotifyCallbacks.remove(callback);
    }

    /**
     * 判断是否已在会议中
     *
     * @return true，在会议中；false，不在会议中
     */
    public boolean isInConf() {
        // Synchronous native query; no callback or CallbackManager entry is involved.
        boolean result = IHwmConfMgr.getInstance().isInConf();
        return result;
    }

    /**
     * 查询虚拟会议室
     *
     * @param callback {@link SdkCallbackWithTwoSuccessData <VmrInfo, VmrInfoList>}
     */
    public void queryVmrInfo(SdkCallbackWithTwoSuccessData<VmrInfo, VmrInfoList> callback) {
        // The callback is registered before the native call so that it is already stored under
        // this key when the result for this key is looked up.
        CallbackManager.getInstance().putCallback("queryVmrInfo", callback);
        int result = IHwmConfMgr.getInstance().queryVmrInfo();
        // Zero means the native layer accepted the request and the callback stays registered; any
        // other value means it was rejected immediately, so the key is removed to avoid leaving an
        // entry that no result will ever claim.
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("queryVmrInfo");
            // A null callback is allowed: the request is still sent, and a synchronous failure is
            // simply not reported.
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 判断当前用户是否有企业拨号权限
     *
     * @return true，有企业拨号权限；false，没有企业拨号权限
     */
    public boolean hasCorpPstnPrivilege() {
        boolean result = IHwmConfMgr.getInstance().hasCorpPstnPrivilege();
        return result;
    }

    /**
     * 根据会议Id查询会议
     *
     * @param confId   会议Id
     * @param callback {@link SdkCallback<ConfDetail>}
     */
    public void queryConfInfo(String confId, SdkCallback<ConfDetail> callback) {
        CallbackManager.getInstance().putCallback("queryConfInfo", callback);
        // confId is passed through unchanged; its validation is left to the native layer, which
        // reports problems through the non-zero return handled below.
        int result = IHwmConfMgr.getInstance().queryConfInfo(confId);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("queryConfInfo");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 快速创建会议
     *
     * @param createConfParam 创会参数类{@link CreateConfParam}
     * @param callback        {@link SdkCallback<CreateConfResult>}
     */
    public void createConf(CreateConfParam createConfParam, SdkCallback<CreateConfResult> callback) {
        CallbackManager.getInstance().putCallback("createConf", callback);
        // Asynchronous success delivers a CreateConfResult to the callback; only the failure path
        // is handled here.
        int result = IHwmConfMgr.getInstance().createConf(createConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("createConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 快速创建个人会议ID会议
     *
     * @param createVmrConfParam 创会参数类{@link CreateVmrConfParam}
     * @param callback           {@link SdkCallback<CreateVmrConfResult>}
     */
    public void createVmrConf(CreateVmrConfParam createVmrConfParam, SdkCallback<CreateVmrConfResult> callback) {
        CallbackManager.getInstance().putCallback("createVmrConf", callback);
        // Same registration pattern as createConf but under its own key "createVmrConf", so the
        // two requests can be pending at once without sharing a callback entry.
        int result = IHwmConfMgr.getInstance().createVmrConf(createVmrConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("createVmrConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 预约会议
     *
     * @param bookConfParam 预约参数类{@link BookConfParam}
     * @param callback      {@link SdkCallback<String>}
     */
    public void bookConf(BookConfParam bookConfParam, SdkCallback<String> callback) {
        CallbackManager.getInstance().putCallback("bookConf", callback);
        // On success the callback receives a String result; on immediate rejection it gets only
        // the mapped error code.
        int result = IHwmConfMgr.getInstance().bookConf(bookConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("bookConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 预约个人会议ID会议
     *
     * @param bookConfParam 预约参数类{@link BookVmrConfParam}
     * @param callback      {@link SdkCallback<String>}
     */
    public void bookVmrConf(BookVmrConfParam bookConfParam, SdkCallback<String> callback) {
        CallbackManager.getInstance().putCallback("bookVmrConf", callback);
        // Takes a BookVmrConfParam rather than the BookConfParam used by bookConf and bookCtdConf,
        // and is stored under a separate key.
        int result = IHwmConfMgr.getInstance().bookVmrConf(bookConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("bookVmrConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 获取会议列表
     *
     * @return List<ConfListItem>
     */
    public List<ConfListItem> getConfListInfo() {
        // Unlike the methods above, this read is synchronous: the native layer returns the list as
        // a JSON string.
        String json = IHwmConfMgr.getInstance().getConfListInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray returns null when "result" is missing or is not an array, for example
            // for {"other":1}, which leads to the empty list below instead of an exception.
            JSONArray jsonArrayResult = jsonObject.optJSONArray("result");
            if (jsonArrayResult != null) {
                // The anonymous TypeToken subclass keeps the generic type List<ConfListItem> at
                // runtime, which Gson needs to build ConfListItem elements instead of generic
                // maps.
                Type type = new TypeToken<List<ConfListItem>>() {
                }.getType();
                // The array is serialised back to text so Gson can parse just the "result" part;
                // {"result":[{...},{...}]} yields a two-element list.
                return GsonUtil.fromJson(jsonArrayResult.toString(), type);
            } else {
                // Collections.emptyList() is immutable, so callers must not try to add to the
                // returned list.
                return Collections.emptyList();
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and turned into an empty list, so callers cannot tell a
            // parse failure from having no conferences.
            HCLog.e("SDK", " error: " + e.toString());
            return Collections.emptyList();
        }
    }

    /**
     * 修改会议
     *
     * @param modifyConfParam 会议修改参数类{@link ModifyConfParam}
     * @param callback        操作结果回调接口
     */
    public void modifyConf(ModifyConfParam modifyConfParam, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("modifyConf", callback);
        // The callback type is SdkCallback<Void>, so success carries no data, only the
        // notification that the modification completed.
        int result = IHwmConfMgr.getInstance().modifyConf(modifyConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("modifyConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 修改个人会议ID会议
     *
     * @param modifyConfParam 个人会议ID会议修改参数类{@link ModifyVmrConfParam}
     * @param callback        操作结果回调接口
     */
    public void modifyVmrConf(ModifyVmrConfParam modifyConfParam, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("modifyVmrConf", callback);
        // Modifies a conference booked with a personal meeting ID; the meeting-ID settings
        // themselves go through modifyVmrInfo.
        int result = IHwmConfMgr.getInstance().modifyVmrConf(modifyConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("modifyVmrConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 配置个人会议ID信息
     *
     * @param modifyVmrInfo 虚拟会议室更新信息参数类{@link ModifyVmrParam}
     * @param callback      操作结果回调接口
     */
    public void modifyVmrInfo(ModifyVmrParam modifyVmrInfo, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("modifyVmrInfo", callback);
        // Changes the virtual meeting room's own configuration rather than any single conference.
        int result = IHwmConfMgr.getInstance().modifyVmrInfo(modifyVmrInfo);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("modifyVmrInfo");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 取消会议
     *
     * @param cancelConfParam CancelConfParam
     * @param callback        SdkCallback<Void>
     */
    public void cancelConf(CancelConfParam cancelConfParam, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("cancelConf", callback);
        // Registered under "cancelConf"; the result key names are fixed strings, so renaming a
        // method here without changing its key keeps the old lookup key.
        int result = IHwmConfMgr.getInstance().cancelConf(cancelConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("cancelConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 预约CTD会议
     *
     * @param bookConfParam 预约参数类{@link BookConfParam}
     * @param callback      {@link SdkCallback<String>}
     */
    public void bookCtdConf(BookConfParam bookConfParam, SdkCallback<String> callback) {
        CallbackManager.getInstance().putCallback("bookCtdConf", callback);
        // Uses the same BookConfParam as bookConf but calls a separate native entry and a separate
        // callback key.
        int result = IHwmConfMgr.getInstance().bookCtdConf(bookConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("bookCtdConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 根据会议ID加入会议
     *
     * @param joinConfParam 根据会议Id入会参数类 {@link JoinConfByIdParam}
     * @param callback      {@link SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>}
     */
    public void joinConfById(JoinConfByIdParam joinConfParam, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        CallbackManager.getInstance().putCallback("joinConfById", callback);
        // Join methods use SdkCallbackWithErrorData, whose failure path can carry a
        // JoinConfFailedInfo in addition to the error code.
        int result = IHwmConfMgr.getInstance().joinConfById(joinConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("joinConfById");
            if (callback != null) {
                // An immediate rejection has no failure details to report, so the second argument
                // is null; callers must handle a null JoinConfFailedInfo.
                callback.onFailed(SDKERR.enumOf(result), null);
            }
        }
    }

    /**
     * 匿名加入会议
     *
     * @param joinConfParam 入会所需参数{@link AnonymousJoinConfParam}
     * @param callback      {@link SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>}
     */
    public void joinConfAnonymously(AnonymousJoinConfParam joinConfParam, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        CallbackManager.getInstance().putCallback("joinConfAnonymously", callback);
        // Anonymous join follows the same two-argument failure contract as joinConfById.
        int result = IHwmConfMgr.getInstance().joinConfAnonymously(joinConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("joinConfAnonymously");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result), null);
            }
        }
    }

    /**
     * 通过验证码加入会议
     *
     * @param verifyCode 验证码
     * @param callback   {@link SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>}
     */
    public void joinConfByVerifyCode(String verifyCode, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        CallbackManager.getInstance().putCallback("joinConfByVerifyCode", callback);
        // The verify code string is forwarded as is; a rejected code arrives either as a non-zero
        // return here or through the later asynchronous result.
        int result = IHwmConfMgr.getInstance().joinConfByVerifyCode(verifyCode);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("joinConfByVerifyCode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result), null);
            }
        }
    }

    /**
     * 直接加入会议
     *
     * @param joinConfParam {@link JoinConfParam}
     * @param callback      {@link SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>}
     */
    public void joinConfDirect(JoinConfParam joinConfParam, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        CallbackManager.getInstance().putCallback("joinConfDirect", callback);
        // Same registration and failure handling as the other join methods, under the key
        // "joinConfDirect".
        int result = IHwmConfMgr.getInstance().joinConfDirect(joinConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("joinConfDirect");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result), null);
            }
        }
    }

    /**
     * 通过会议链接加入会议
     *
     * @param joinConfParam {@link ConfJoinByLinkParam}
     * @param callback      {@link SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>}
     */
    public void joinConfByLink(ConfJoinByLinkParam joinConfParam, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        CallbackManager.getInstance().putCallback("joinConfByLink", callback);
        // Joining by link also reports immediate failures with a null failure-info argument.
        int result = IHwmConfMgr.getInstance().joinConfByLink(joinConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("joinConfByLink");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result), null);
            }
        }
    }

    /**
     * 接收会议邀请
     *
     * @param acceptConfParam 接收会议邀请参数{@link AcceptConfParam}
     * @param callback        {@link SdkCallback<AcceptConfResultInfo>}
     */
    public void acceptConf(AcceptConfParam acceptConfParam, SdkCallback<AcceptConfResultInfo> callback) {
        CallbackManager.getInstance().putCallback("acceptConf", callback);
        // Accepting an invitation reports through a single-argument SdkCallback, unlike the join
        // methods.
        int result = IHwmConfMgr.getInstance().acceptConf(acceptConfParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("acceptConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 拒绝会议邀请
     *
     * @param confHandle 会议句柄
     * @param callback   {@link SdkCallback<Void>}
     */
    public void rejectConf(int confHandle, SdkCallback<Void> callback) {
        // The callback is stored first, then the helpers below run, then the native reject is
        // issued.
        CallbackManager.getInstance().putCallback("rejectConf", callback);
        // These two helper calls run before the native reject and are not undone when that call
        // returns an error.
        RenderHelper.unInit();
        AudioRouteHelper.setOutCall();
        // confHandle identifies the invited conference to reject; it is passed to the native layer
        // unchanged.
        int result = IHwmConfMgr.getInstance().rejectConf(confHandle);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("rejectConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 发起二维码配对
     *
     * @param pairParam {@link StartPairParam}
     * @param callback  {@link SdkCallback<Void>}
     */
    public void startQrCodePair(StartPairParam pairParam, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("startQrCodePair", callback);
        // Pairing result arrives later; an immediate non-zero return cancels the registration as
        // for the other requests.
        int result = IHwmConfMgr.getInstance().startQrCodePair(pairParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("startQrCodePair");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 强制发起二维码配对
     *
     * @param pairParam {@link StartPairParam}
     * @param callback  {@link SdkCallback<Void>}
     */
    public void startQrCodePairForce(StartPairParam pairParam, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("startQrCodePairForce", callback);
        // Separate native entry and callback key from startQrCodePair, so normal and forced
        // pairing requests are tracked independently.
        int result = IHwmConfMgr.getInstance().startQrCodePairForce(pairParam);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("startQrCodePairForce");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 结束二维码配对
     *
     * @param callback {@link SdkCallback<Void>}
     */
    public void endQrCodePair(SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("endQrCodePair", callback);
        // Takes no parameters; the native layer decides which pairing session to end.
        int result = IHwmConfMgr.getInstance().endQrCodePair();
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("endQrCodePair");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 加入配对会议
     *
     * @param confId   会议Id
     * @param callback {@link SdkCallback<Void>}
     */
    public void joinPairConf(String confId, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("joinPairConf", callback);
        // confId identifies the paired conference to join; success carries no data.
        int result = IHwmConfMgr.getInstance().joinPairConf(confId);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("joinPairConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 滑块验证码校验
     *
     * @param sliderPointX 用户拖动X轴坐标
     * @param costSlideTime 用户拖动耗时
     * @param callback {@link SdkCallback<Void>}
     */
    public void requestVerifycode(int sliderPointX, int costSlideTime, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("requestVerifycode", callback);
        // Both values are forwarded as plain ints: the slider X position reached by the user and
        // the time the drag took.
        int result = IHwmConfMgr.getInstance().requestVerifycode(sliderPointX, costSlideTime);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("requestVerifycode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 刷新滑块验证码
     *
     * @param callback {@link SdkCallback<GetSliderResultInfo>}
     */
    public void refreshSlider(SdkCallback<GetSliderResultInfo> callback) {
        CallbackManager.getInstance().putCallback("refreshSlider", callback);
        // Success delivers a fresh GetSliderResultInfo for redrawing the slider challenge.
        int result = IHwmConfMgr.getInstance().refreshSlider();
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("refreshSlider");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 查询是否需要进行滑块鉴权
     *
     * @param phoneNumber 电话号码
     * @param countryCode 国家码
     * @param callback {@link SdkCallback<GetSliderResultInfo>}
     */
    public void checkNeedSliderAuth(String phoneNumber, String countryCode, SdkCallback<GetSliderResultInfo> callback) {
        CallbackManager.getInstance().putCallback("checkNeedSliderAuth", callback);
        // Both phone number and country code are passed to the native check, which decides whether
        // slider verification is needed.
        int result = IHwmConfMgr.getInstance().checkNeedSliderAuth(phoneNumber, countryCode);
        if (result != 0) {
            CallbackManager.getInstance().removeCallback("checkNeedSliderAuth");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(result));
            }
        }
    }

    /**
     * 获取当前配对会议状态
     *
     * @return {@link ConfPairState}
     */
    public ConfPairState getConfPairState() {
        // Synchronous read; the native int is converted with ConfPairState.enumOf.
        int value = IHwmConfMgr.getInstance().getConfPairState();
        return ConfPairState.enumOf(value);
    }

    /**
     * 设置是否上传关键日志
     *
     * @param uploadKeyLog 是否上传关键日志
     * @return {@link SDKERR}
     */
    public SDKERR setUploadKeyLog(boolean uploadKeyLog) {
        // Applies the setting synchronously and returns the mapped result code instead of using a
        // callback.
        int result = IHwmConfMgr.getInstance().setUploadKeyLog(uploadKeyLog);
        return SDKERR.enumOf(result);
    }
}
