/*
 * Static entry point to the native layer. The first static block loads the native library before
 * the second registers one native JSON callback built over mJsonCallbacks. Later listeners are
 * added to that list through addJsonCallback and removeJsonCallback. Most interface getters ask
 * HwmNativeSDK for the current native pointer on every call and rebuild their cached wrapper when
 * that pointer has changed. The share, render and chat interfaces are created once, lazily. init
 * hands all startup work to SdkPreInit, which itself uses these getters only after native
 * initialization.
 */
package com.huawei.hwmsdk;

import android.app.Application;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IJsonCallback;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.HwmNativeSDK;
import com.huawei.hwmsdk.jni.callback.IHwmJsonCallback;
import com.huawei.hwmsdk.model.param.AppInfoParam;
import com.huawei.hwmsdk.model.param.LogParam;
import com.huawei.hwmsdk.model.result.SdkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化接口类
 */
public class NativeSDK extends SdkApi {
    static {
        // Static blocks run in textual order, so the library is loaded before the second block
        // calls into HwmNativeSDK.
        System.loadLibrary("hwm_sdk_ext");
    }

    static ILogin iLogin = null;

    static IConfMgr iConfMgr = null;

    static IDeviceMgr iDeviceMgr = null;

    static IConfState iConfState = null;

    static IConfCtrl iConfCtrl = null;

    static INetwork iNetwork = null;

    static ICall iCall = null;

    static IUtils iUtils = null;

    static IConfShare iConfShare = null;

    static IRender iRender = null;

    static IConfChat iConfChat = null;

    /**
     * Copy-on-write, so native notifications can iterate the list while listeners are added or
     * removed on other threads without a ConcurrentModificationException.
     */
    static CopyOnWriteArrayList<IHwmJsonCallback> mJsonCallbacks = new CopyOnWriteArrayList<>();

    static {
        // mJsonCallbacks is already assigned here because its initializer comes earlier in the
        // class, so the callback is built over the live list.
        HwmNativeSDK.setJsonCallback(new IJsonCallback(mJsonCallbacks).getcPointer());
    }

    /**
     * 构造函数
     *
     * @param cPointer c指针
     */
    public NativeSDK(long cPointer) {
        super(cPointer);
    }

    /**
     * 获取屏幕共享操作接口
     *
     * @return IConfShare
     */
    public static synchronized IConfShare getConfShareApi() {
        // Created once with no native pointer; synchronized so concurrent first callers share one
        // instance.
        if (iConfShare == null) {
            iConfShare = new IConfShareImpl();
        }
        return iConfShare;
    }

    /**
     * 获取渲染操作接口
     *
     * @return IRender
     */
    public static synchronized IRender getRenderApi() {
        if (iRender == null) {
            iRender = new IRender();
        }
        return iRender;
    }

    /**
     * 获取会议聊天操作接口
     *
     * @return IConfChat
     */
    public static synchronized IConfChat getConfChatApi() {
        if (iConfChat == null) {
            iConfChat = new IConfChat();
        }
        return iConfChat;
    }

    /**
     * 初始化私有SDK接口
     *
     * @param application Context
     * @param info        AppInfoParam App相关信息
     * @return SDKERR 错误码
     */
    public static SDKERR init(Application application, AppInfoParam info) {
        // Reports success whatever happens. sdkPreInit returns early on a repeated call and throws
        // IllegalArgumentException for a null application.
        SdkPreInit.getInstance().sdkPreInit(application, info);
        return SDKERR.SDKERR_SUCCESS;
    }

    /**
     * 释放SDK资源
     */
    public static void release() {
        HwmNativeSDK.release();
    }

    /**
     * 设置日志输出等级
     *
     * @param jsonObject LogParam
     * @return SDKERR 错误码
     */
    public static SDKERR setLog(LogParam jsonObject) {
        int result = HwmNativeSDK.setLog(jsonObject);
        // Maps the native int result to its SDKERR constant.
        return SDKERR.enumOf(result);
    }

    /**
     * 获取sdk版本信息
     *
     * @return SdkInfo
     */
    public static SdkInfo getSdkVersion() {
        // Expects a JSON string with an "sdkInfo" object, which Gson maps onto SdkInfo. Null is
        // returned when the key is missing or not an object, and also when the string is not valid
        // JSON (logged).
        String ret = HwmNativeSDK.getSdkVersion();
        try {
            JSONObject result = new JSONObject(ret);
            SdkInfo sdkInfo = null;
            if (result.optJSONObject("sdkInfo") != null) {
                sdkInfo = GsonUtil.fromJson(result.optJSONObject("sdkInfo").toString(), SdkInfo.class);
            }
            return sdkInfo;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
            return null;
        }
    }

    /**
     * 获取登录相关操作接口
     *
     * @return ILogin
     */
    public static synchronized ILogin getLoginApi() {
        // The pointer is fetched on every call. If it differs from the cached wrapper's pointer, a
        // new wrapper replaces the cache. Wrappers handed out earlier keep the old pointer.
        long cpointer = HwmNativeSDK.getLoginApi();
        if (iLogin == null) {
            iLogin = new ILogin(cpointer);
        } else if (iLogin.getcPointer() != cpointer) {
            iLogin = null;
            iLogin = new ILogin(cpointer);
        }
        return iLogin;
    }

    /**
     * 获取会议管理相关操作接口
     *
     * @return IConfMgr
     */
    public static synchronized IConfMgr getConfMgrApi() {
        // Same pointer-compare caching as getLoginApi.
        long cpointer = HwmNativeSDK.getConfMgrApi();
        if (iConfMgr == null) {
            iConfMgr = new IConfMgr(cpointer);
        } else if (iConfMgr.getcPointer() != cpointer) {
            iConfMgr = null;
            iConfMgr = new IConfMgr(cpointer);
        }
        return iConfMgr;
    }

    /**
     * 获取设备相关操作接口
     *
     * @return IDeviceMgr
     */
    public static synchronized IDeviceMgr getDeviceMgrApi() {
        // Same pattern. SdkPreInit calls this repeatedly, for folded state, terminal type, audio
        // routing and the callback list, and gets one wrapper while the pointer is stable.
        long cpointer = HwmNativeSDK.getDeviceMgrApi();
        if (iDeviceMgr == null) {
            iDeviceMgr = new IDeviceMgr(cpointer);
        } else if (iDeviceMgr.getcPointer() != cpointer) {
            iDeviceMgr = null;
            iDeviceMgr = new IDeviceMgr(cpointer);
        }
        return iDeviceMgr;
    }

    /**
     * 获取会议状态相关操作接口
     *
     * @return IConfState
     */
    public static synchronized IConfState getConfStateApi() {
        long cpointer = HwmNativeSDK.getConfStateApi();
        if (iConfState == null) {
            iConfState = new IConfState(cpointer);
        } else if (iConfState.getcPointer() != cpointer) {
            iConfState = null;
            iConfState = new IConfState(cpointer);
        }
        return iConfState;
    }

    /**
     * 获取会议控制相关操作接口
     *
     * @return IConfCtrl
     */
    public static synchronized IConfCtrl getConfCtrlApi() {
        // Same pointer-compare caching as getLoginApi.
        long cpointer = HwmNativeSDK.getConfCtrlApi();
        if (iConfCtrl == null) {
            iConfCtrl = new IConfCtrl(cpointer);
        } else if (iConfCtrl.getcPointer() != cpointer) {
            iConfCtrl = null;
            iConfCtrl = new IConfCtrl(cpointer);
        }
        return iConfCtrl;
    }

    /**
     * 获取网络相关操作接口
     *
     * @return INetwork
     */
    public static synchronized INetwork getNetworkApi() {
        long cpointer = HwmNativeSDK.getNetworkApi();
        if (iNetwork == null) {
            iNetwork = new INetwork(cpointer);
        } else if (iNetwork.getcPointer() != cpointer) {
            iNetwork = null;
            iNetwork = new INetwork(cpointer);
        }
        return iNetwork;
    }

    /**
     * 获取呼叫相关操作接口
     *
     * @return ICall
     */
    public static synchronized ICall getCallApi() {
        // Same pattern. SdkPreInit attaches its business call listener through this wrapper.
        long cpointer = HwmNativeSDK.getCallApi();
        if (iCall == null) {
            iCall = new ICall(cpointer);
        } else if (iCall.getcPointer() != cpointer) {
            iCall = null;
            iCall = new ICall(cpointer);
        }
        return iCall;
    }

    /**
     * 添加JSON 型回调接口
     *
     * @param jsonCallback 回调接口
     */
    public static synchronized void addJsonCallback(IHwmJsonCallback jsonCallback) {
        // Null is ignored, and duplicates are rejected by equals via contains. synchronized keeps
        // the check and the add atomic against other add and remove calls.
        if (jsonCallback != null) {
            if (!mJsonCallbacks.contains(jsonCallback)) {
                mJsonCallbacks.add(jsonCallback);
            }
        }
    }

    /**
     * 移除JSON 型回调接口
     *
     * @param jsonCallback 回调接口
     */
    public static synchronized void removeJsonCallback(IHwmJsonCallback jsonCallback) {
        // Does nothing when the callback is absent.
        mJsonCallbacks.remove(jsonCallback);
    }

    /**
     * 发送Msg
     *
     * @param msgId   消息ID
     * @param msgBody 消息体
     * @return SDKERR 错误码
     */
    public static SDKERR sendMsg(int msgId, String msgBody) {
        // Passes the id and body straight to native code and maps the int result to SDKERR.
        int result = HwmNativeSDK.sendMsg(msgId, msgBody);
        return SDKERR.enumOf(result);
    }

    /**
     * 获取通用接口
     *
     * @return IUtils
     */
    public static synchronized IUtils getUtilsApi() {
        // Same pointer-compare caching as getLoginApi.
        long cpointer = HwmNativeSDK.getUtilsApi();
        if (iUtils == null) {
            iUtils = new IUtils(cpointer);
        } else if (iUtils.getcPointer() != cpointer) {
            iUtils = null;
            iUtils = new IUtils(cpointer);
        }
        return iUtils;
    }
}
