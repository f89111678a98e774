package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.CheckVerifyCodeParam;
import com.huawei.hwmsdk.model.param.PreVerifyParam;
import com.huawei.hwmsdk.model.param.RegisterCorpParam;
import com.huawei.hwmsdk.model.param.RegisterPwdParam;
import com.huawei.hwmsdk.model.param.ReqVerifyCodeParam;
import com.huawei.hwmsdk.model.param.ResetPasswordParam;
import com.huawei.hwmsdk.model.param.UserRegParam;
import com.huawei.hwmsdk.model.result.BindWechatInfo;
import com.huawei.hwmsdk.model.result.CheckSliderInfo;
import com.huawei.hwmsdk.model.result.LoginInfo;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;
import com.huawei.hwmsdk.model.result.RegisterVerifyInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfo;

/**
 * {@link IHwmLogin} 登录管理接口.
 */
public class IHwmLogin {

    /**
     * Created eagerly at class load. All methods are instance native methods with no Java state.
     * Most return an int where 0 means success and any other value is a failure. changeRegisterPwd
     * returns void, so it gives no status code to check. getLoginStateInfo, getConfigInfo and
     * getCorpConfigInfo return Strings that the caller must parse. getSupportWaitingRoom returns a
     * boolean that depends on its isVmrConf argument. login and loginPrivate take different
     * parameter types, and the two set...Callback methods take long values that are passed to
     * native code unchanged. cancelCorp takes a plain String that goes to native code without any
     * check here.
     */
    private static final IHwmLogin INSTANCE = new IHwmLogin();

    /**
     * Always returns the same instance.
     */
    public static IHwmLogin getInstance() {
        return INSTANCE;
    }

    /**
     * 用户登录
     *
     * @param loginParam LoginInfo 用户登录相关信息.
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int login(LoginInfo loginParam);

    /**
     * 用户登录
     *
     * @param loginParam LoginInfoPrivate 用户登录相关信息.
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int loginPrivate(LoginInfoPrivate loginParam);

    /**
     * 设置登录操作状态结果通知回调
     *
     * @param resultCallback MsgCallBack 登录相关操作结果监听回调
     */
    public native void setLoginResultCallback(long resultCallback);

    /**
     * 设置登录状态通知回调
     *
     * @param notifyCallback MsgCallBack 登录状态通知回调.
     */
    public native void setLoginNotifyCallback(long notifyCallback);

    /**
     * 用户登出
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int logout();

    /**
     * 通知SDK程序切换为前台运行
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int switchToForeground();

    /**
     * 通知SDK程序切换为后台运行
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int switchToBackground();


    /**
     * 更改密码
     *
     * @param changePswReq RegisterPwdParam 修改密码参数.
     */
    public native void changeRegisterPwd(RegisterPwdParam changePswReq);


    /**
     * 重置密码
     *
     * @param resetPasswordParam ResetPasswordParam 重置密码参数.
     * @return (int)重置密码的返回值, 0为成功其它为失败。
     */
    public native int resetPassword(ResetPasswordParam resetPasswordParam);

    /**
     * 用户注册预校验
     *
     * @param userRegInfo PreVerifyParam 用户注册预校验参数.
     * @return 0为成功其它为失败。
     */
    public native int userRegisterPreVerify(PreVerifyParam userRegInfo);

    /**
     * 用户注册
     *
     * @param userRegReq UserRegParam 用户注册参数.
     * @return 0为成功其它为失败。
     */
    public native int userRegister(UserRegParam userRegReq);

    /**
     * 获取登录状态信息
     *
     * @return String. 登录状态信息.
     */
    public native String getLoginStateInfo();

    /**
     * 查询获取服务器配置共用信息
     *
     * @return String. ConfigInfo 配置共用信息(Json String).
     */
    public native String getConfigInfo();

    /**
     * 查询获取服务器企业配置信息
     *
     * @return String. CorpConfigInfo 企业配置信息(Json String).
     */
    public native String getCorpConfigInfo();

    /**
     * 请求验证码
     *
     * @param verfyCodeReq ReqVerifyCodeParam 请求验证码参数.
     * @return 0为成功其它为失败。
     */
    public native int sendReqVerifyCode(ReqVerifyCodeParam verfyCodeReq);

    /**
     * 校验收到的验证码
     *
     * @param checkVerifyCodeReq CheckVerifyCodeParam 校验验证码参数.
     * @return 0为成功其它为失败。
     */
    public native int checkVerifyCode(CheckVerifyCodeParam checkVerifyCodeReq);

    /**
     * 注册企业
     *
     * @param regCorpReq RegisterCorpParam 注册企业参数.
     * @return 0为成功其它为失败。
     */
    public native int registerCorp(RegisterCorpParam regCorpReq);

    /**
     * 解散企业
     *
     * @param cancelCorpReq String.[入参] 解散企业参数.
     * @return 0为成功其它为失败。
     */
    public native int cancelCorp(String cancelCorpReq);

    /**
     * 请求注册验证码
     *
     * @param regCodeReq RegisterVerifyInfo 请求注册验证码参数.
     * @return int 0为成功其它为失败。
     */
    public native int registerRequestVerifyCode(RegisterVerifyInfo regCodeReq);

    /**
     * 请求滑动验证码
     *
     * @param sliderInfo RequestSliderInfo 请求滑动验证码参数.
     * @return 0为成功其它为失败。
     */
    public native int requestSlider(RequestSliderInfo sliderInfo);

    /**
     * 校验滑动验证码
     *
     * @param checkSliderInfo CheckSliderInfo 校验滑动验证码参数.
     * @return 0为成功其它为失败。
     */
    public native int checkSlider(CheckSliderInfo checkSliderInfo);


    /**
     * 刷新中台Token
     *
     * @return 0为成功其它为失败。
     */
    public native int refreshMiddleGroundToken();


    /**
     * 获取会议是否支持等候室
     *
     * @param isVmrConf boolean 是否是vmr会议
     * @return boolean
     */
    public native boolean getSupportWaitingRoom(boolean isVmrConf);

    /**
     * 刷新AccessToken
     *
     * @return 0为成功其它为失败。
     */
    public native int refreshAccessToken();

    /**
     * 发起微信绑定
     *
     * @param reqInfo BindWechatInfo 结构体.
     * @return int
     */
    public native int bindAccountByWeChat(BindWechatInfo reqInfo);
}
