/*
 * Wraps the native login module for Java callers: the constructor registers two native callback
 * bridges, one per listener list, and the public methods forward each request to the IHwmLogin
 * singleton. Asynchronous requests follow one pattern. The caller's SdkCallback is stored in
 * CallbackManager under a fixed string key, then the native call is made. A nonzero return code
 * removes that key and reports SDKERR.enumOf(code) to the callback at once. Synchronous queries
 * either convert the native int code to SDKERR or parse JSON text from the native side into a
 * model object, and notify listeners are kept in a copy-on-write list that callers change through
 * the add and remove methods.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.ILoginNotifyCallback;
import com.huawei.hwmsdk.callback.ILoginResultCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.ConfChatHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.jni.callback.IHwmLoginNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmLoginResultCallback;
import com.huawei.hwmsdk.model.param.CheckVerifyCodeParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.param.PreVerifyParam;
import com.huawei.hwmsdk.model.param.RegisterCorpParam;
import com.huawei.hwmsdk.model.param.RegisterPwdParam;
import com.huawei.hwmsdk.model.param.ReqVerifyCodeParam;
import com.huawei.hwmsdk.model.param.ResetPasswordParam;
import com.huawei.hwmsdk.model.param.UserRegParam;
import com.huawei.hwmsdk.model.result.BindAccountInfo;
import com.huawei.hwmsdk.model.result.BindWechatInfo;
import com.huawei.hwmsdk.model.result.CheckSliderInfo;
import com.huawei.hwmsdk.model.result.CheckSliderResult;
import com.huawei.hwmsdk.model.result.CheckVerifyCodeResult;
import com.huawei.hwmsdk.model.result.LoginInfo;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginResultInfo;
import com.huawei.hwmsdk.model.result.LoginStateInfo;
import com.huawei.hwmsdk.model.result.PreVerifyResult;
import com.huawei.hwmsdk.model.result.RegisterVerifyInfo;
import com.huawei.hwmsdk.model.result.ReqVerifyCodeResultInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfoResult;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录相关接口
 */
public class ILogin extends SdkApi {
    /**
     * Result listener list handed to the result bridge in the constructor. It is created at
     * declaration, so it already exists when the constructor runs, and no method in this class
     * adds to it.
     */
    CopyOnWriteArrayList<IHwmLoginResultCallback> mLoginResultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * This same list instance is passed to the notify bridge and is what addLoginNotifyCallback
     * and removeLoginNotifyCallback change. Copy-on-write lets a reader iterate a snapshot while
     * another thread adds or removes.
     */
    CopyOnWriteArrayList<IHwmLoginNotifyCallback> mLoginNotifyCallbacks;

    /**
     * cPointer only goes up to SdkApi; the two bridge registrations below go through the IHwmLogin
     * singleton instead.
     */
    public ILogin(long cPointer) {
        super(cPointer);

        // 登录操作的结果回调接口
        IHwmLogin.getInstance().setLoginResultCallback(new ILoginResultCallback(mLoginResultCallbacks).getcPointer());

        // 登录操作的通知回调接口
        mLoginNotifyCallbacks = new CopyOnWriteArrayList<>();
        // The list must be assigned on the line above before this wrapper is built; otherwise the
        // bridge would receive null instead of the list the add and remove methods modify.
        IHwmLogin.getInstance().setLoginNotifyCallback(new ILoginNotifyCallback(mLoginNotifyCallbacks).getcPointer());
    }


    /**
     * 发起登录
     *
     * @param loginInfo
     * @param callback
     */
    public void login(LoginInfo loginInfo, SdkCallback<LoginResultInfo> callback) {
        // The callback is stored before the native call, so the key already exists if a result
        // arrives while the call is still running. The keys used in this class match their method
        // names.
        CallbackManager.getInstance().putCallback("login", callback);
        int ret = IHwmLogin.getInstance().login(loginInfo);
        // A nonzero code means the request was rejected synchronously, so the stored entry is
        // dropped and the failure is reported directly. A return of 0 leaves the callback stored
        // and not invoked here; any other value, say 5, becomes SDKERR.enumOf(5) passed to
        // onFailed.
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("login");
            if (callback != null) {
                // A null callback is accepted; a failure then only results in the key being
                // removed.
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 登录（支持SSL校验）
     *
     * @param loginInfo
     * @param callback
     */
    public void loginPrivate(LoginInfoPrivate loginInfo, SdkCallback<LoginPrivateResultInfo> callback) {
        // Uses the same store, call and roll-back sequence as login, but under its own key
        // "loginPrivate", so it never touches the "login" entry.
        CallbackManager.getInstance().putCallback("loginPrivate", callback);
        int ret = IHwmLogin.getInstance().loginPrivate(loginInfo);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("loginPrivate");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 注册LoginNotifyCallback回调
     *
     * @param loginNotifyCallback loginNotify通知回调函数指针
     */
    public synchronized void addLoginNotifyCallback(IHwmLoginNotifyCallback loginNotifyCallback) {
        // Null and already-present listeners are ignored, so each listener appears at most once.
        // Synchronized makes the contains check and the add one step relative to other add and
        // remove calls on this object.
        if (loginNotifyCallback != null && !mLoginNotifyCallbacks.contains(loginNotifyCallback)) {
            mLoginNotifyCallbacks.add(loginNotifyCallback);
        }
    }

    /**
     * 去注册LoginNotifyCallback通知回调
     *
     * @param loginNotifyCallback loginNotify通知回调函数指针
     */
    public synchronized void removeLoginNotifyCallback(IHwmLoginNotifyCallback loginNotifyCallback) {
        // Removing a listener that was never added, or null, leaves the list unchanged.
        mLoginNotifyCallbacks.remove(loginNotifyCallback);
    }

    /**
     * 登出
     *
     * @param callback
     */
    public void logout(SdkCallback<Void> callback) {
        // The callback is stored before either logout step runs.
        CallbackManager.getInstance().putCallback("logout", callback);
        // Chat logout runs first and is not undone if the native logout below returns a failure
        // code.
        ConfChatHelper.logout();
        int ret = IHwmLogin.getInstance().logout();
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("logout");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 切换到前台
     *
     * @return 返回码
     */
    public SDKERR switchToForeground() {
        // Synchronous: the native int code is mapped straight to SDKERR, and nothing is stored in
        // CallbackManager.
        int ret = IHwmLogin.getInstance().switchToForeground();
        return SDKERR.enumOf(ret);
    }

    /**
     * 切换到后台
     *
     * @return 返回码
     */
    public SDKERR switchToBackground() {
        int ret = IHwmLogin.getInstance().switchToBackground();
        return SDKERR.enumOf(ret);
    }

    /**
     * 修改注册帐号密码
     *
     * @param registerPwdParam 修改帐号密码请求结构体
     * @param callback callback
     */
    public void changeRegisterPwd(RegisterPwdParam registerPwdParam, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("changeRegisterPwd", callback);
        // The return code is not examined here. The callback stays stored under
        // "changeRegisterPwd", and onFailed is never called from this method.
        IHwmLogin.getInstance().changeRegisterPwd(registerPwdParam);
    }

    /**
     * 重置密码
     *
     * @param resetPasswordParam 重置密码参数
     * @param callback           SdkCallback<Void>
     */
    public void resetPassword(ResetPasswordParam resetPasswordParam, SdkCallback<Void> callback) {
        CallbackManager.getInstance().putCallback("resetPassword", callback);

        int ret = IHwmLogin.getInstance().resetPassword(resetPasswordParam);

        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("resetPassword");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 用户注册 前置检查
     *
     * @param preVerifyParam 验证参数
     * @param callback       PreVerifyResult
     */
    public void userRegisterPreVerify(PreVerifyParam preVerifyParam, SdkCallback<PreVerifyResult> callback) {
        // The stored callback's success type is PreVerifyResult; only the rejection path reaches
        // it from this method.
        CallbackManager.getInstance().putCallback("userRegisterPreVerify", callback);

        int ret = IHwmLogin.getInstance().userRegisterPreVerify(preVerifyParam);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("userRegisterPreVerify");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 用户注册
     *
     * @param userRegisterParam 注册参数
     * @param callback          注册结果回调
     */
    public void userRegister(UserRegParam userRegisterParam, SdkCallback<String> callback) {
        // The success type here is String. A rejected call reports through onFailed exactly as in
        // login.
        CallbackManager.getInstance().putCallback("userRegister", callback);

        int ret = IHwmLogin.getInstance().userRegister(userRegisterParam);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("userRegister");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 获取登录状态结构体
     *
     * @return LoginState 登录状态
     */
    public LoginStateInfo getLoginStateInfo() {
        // The native side returns JSON text whose "loginStateInfo" member holds the state. For
        // example, {"loginStateInfo":{...}} yields a LoginStateInfo that Gson builds from the
        // inner object's text.
        String loginStateInfoStr = IHwmLogin.getInstance().getLoginStateInfo();
        try {
            JSONObject loginStateInfoJson = new JSONObject(loginStateInfoStr);
            LoginStateInfo loginStateInfo = null;
            // optJSONObject returns null when the key is missing or its value is not an object, so
            // text such as {} gives a null result rather than an exception.
            if (loginStateInfoJson.optJSONObject("loginStateInfo") != null) {
                loginStateInfo = GsonUtil.fromJson(loginStateInfoJson.optJSONObject("loginStateInfo").toString(), LoginStateInfo.class);
            }
            return loginStateInfo;
        } catch (JSONException e) {
            // Unparseable text is logged and falls through to return null, so callers see the same
            // null as for a missing member.
            HCLog.e("SDK", " error: " + e.toString());
        }

        return null;
    }

    /**
     * 获取登录配置字符串
     *
     * @return json字符串
     */
    public String getConfigInfo() {
        // Returns the native configuration text unparsed; callers interpret the JSON themselves.
        return IHwmLogin.getInstance().getConfigInfo();
    }

    /**
     * 获取注册企业配置信息
     *
     * @return 企业配置信息
     */
    public CorpConfigParam getCorpConfigInfo() {
        // Uses the same unwrap as getLoginStateInfo, reading the "corpConfigParam" member instead.
        String corpConfigParamStr = IHwmLogin.getInstance().getCorpConfigInfo();
        try {
            JSONObject corpConfigParamJson = new JSONObject(corpConfigParamStr);
            CorpConfigParam corpConfigParam = null;
            if (corpConfigParamJson.optJSONObject("corpConfigParam") != null) {
                corpConfigParam = GsonUtil.fromJson(corpConfigParamJson.optJSONObject("corpConfigParam").toString(), CorpConfigParam.class);
            }
            return corpConfigParam;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }

        return null;
    }

    /**
     * 发送验证码
     *
     * @param reqVerifyCodeParam 请求验证码
     * @param callback           请求验证码结果
     */
    public void sendReqVerifyCode(ReqVerifyCodeParam reqVerifyCodeParam, SdkCallbackWithErrorData<ReqVerifyCodeResultInfo, ReqVerifyCodeResultInfo> callback) {
        // This callback type carries a separate error payload. The synchronous failure path below
        // has none to give and passes null for it.
        CallbackManager.getInstance().putCallback("sendReqVerifyCode", callback);

        int ret = IHwmLogin.getInstance().sendReqVerifyCode(reqVerifyCodeParam);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("sendReqVerifyCode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret), null);
            }
        }
    }

    /**
     * 校验验证码
     *
     * @param checkVerifyCodeParam 验证码
     * @param callback             验证码校验回调
     */
    public void checkVerifyCode(CheckVerifyCodeParam checkVerifyCodeParam, SdkCallback<CheckVerifyCodeResult> callback) {
        // A rejected verification-code check is reported through onFailed with the mapped SDKERR.
        CallbackManager.getInstance().putCallback("checkVerifyCode", callback);

        int ret = IHwmLogin.getInstance().checkVerifyCode(checkVerifyCodeParam);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("checkVerifyCode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 注册企业
     *
     * @param regCorpParam 注册企业请求
     * @param callback
     */
    public void registerCorp(RegisterCorpParam regCorpParam, SdkCallback<String> callback) {
        CallbackManager.getInstance().putCallback("registerCorp", callback);

        int ret = IHwmLogin.getInstance().registerCorp(regCorpParam);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("registerCorp");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 注销企业
     *
     * @param regNumber 注册企业号
     */
    public SDKERR cancelCorp(String regNumber) {
        // Synchronous: no callback is stored, and the native code is returned as SDKERR.
        int ret = IHwmLogin.getInstance().cancelCorp(regNumber);
        return SDKERR.enumOf(ret);
    }

    /**
     * 注册企业发送验证码
     *
     * @param registerVerifyInfo 验证请求参数
     * @param callback
     */
    public void registerRequestVerifyCode(RegisterVerifyInfo registerVerifyInfo, SdkCallbackWithErrorData<Integer, Integer> callback) {
        // Success and error data are both Integer here; a rejected call passes null as the error
        // data.
        CallbackManager.getInstance().putCallback("registerRequestVerifyCode", callback);
        int ret = IHwmLogin.getInstance().registerRequestVerifyCode(registerVerifyInfo);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("registerRequestVerifyCode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret), null);
            }
        }
    }

    /**
     * 请求获取滑块令牌
     *
     * @param requestSliderInfo 滑块验证请求参数
     * @param callback          滑块验证结果
     */
    public void requestSlider(RequestSliderInfo requestSliderInfo, SdkCallback<RequestSliderInfoResult> callback) {
        // Pending entries use distinct keys, so "requestSlider" and "checkSlider" are separate
        // entries in CallbackManager.
        CallbackManager.getInstance().putCallback("requestSlider", callback);
        int ret = IHwmLogin.getInstance().requestSlider(requestSliderInfo);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("requestSlider");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 校验滑块验证
     *
     * @param checkSliderInfo 校验滑块验证请求参数
     * @param callback        SdkCallback<CheckSliderResult>
     */
    public void checkSlider(CheckSliderInfo checkSliderInfo, SdkCallback<CheckSliderResult> callback) {
        CallbackManager.getInstance().putCallback("checkSlider", callback);
        int ret = IHwmLogin.getInstance().checkSlider(checkSliderInfo);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("checkSlider");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }

    /**
     * 刷新中心令牌
     *
     * @return SDKERR
     */
    public SDKERR refreshMiddleGroundToken() {
        // The token refresh is synchronous at this level: only the native code is returned, and no
        // callback is stored.
        int ret = IHwmLogin.getInstance().refreshMiddleGroundToken();
        return SDKERR.enumOf(ret);
    }

    /**
     * 查询登录支持等候室参数
     *
     * @param isSupportTerminal true-呼叫类会议创建操作， false-其他操作
     * @return 是否支持等候室
     */
    public boolean getSupportWaitingRoom(boolean isSupportTerminal){
        // The answer is a plain boolean from native code; this query has no SDKERR.
        return IHwmLogin.getInstance().getSupportWaitingRoom(isSupportTerminal);
    }

    /**
     * 刷新AT
     *
     * @return SDKERR
     */
    public SDKERR refreshAccessToken(){
        // Like refreshMiddleGroundToken, this returns the mapped native code without storing a
        // callback.
        int ret = IHwmLogin.getInstance().refreshAccessToken();
        return SDKERR.enumOf(ret);
    }

    /**
     * 帐号绑定微信
     *
     * @param wechatMessage 微信绑定信息
     * @param callback      绑定结果回调
     */
    public void bindAccountByWeChat(BindWechatInfo wechatMessage, SdkCallback<BindAccountInfo> callback) {
        // Follows the same pattern under "bindAccountByWeChat"; the stored callback's success type
        // is BindAccountInfo.
        CallbackManager.getInstance().putCallback("bindAccountByWeChat", callback);

        int ret = IHwmLogin.getInstance().bindAccountByWeChat(wechatMessage);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("bindAccountByWeChat");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }
}
