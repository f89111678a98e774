/*
 * Wraps the native utilities module. The constructor registers result and notify bridges backed by
 * two copy-on-write lists, and the methods forward track, event, proxy, network and device
 * requests to the IHwmUtils singleton. Many methods map the native int to SDKERR, and some return
 * nothing. getProxy and netDetect instead store their SdkCallback in CallbackManager under their
 * method name, removing it and calling onFailed on a nonzero code. getDeviceGuid parses native
 * JSON text, and notify listeners are added or removed through the synchronized methods at the
 * end.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IUtilsNotifyCallback;
import com.huawei.hwmsdk.callback.IUtilsResultCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmUtils;
import com.huawei.hwmsdk.jni.callback.IHwmUtilsNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmUtilsResultCallback;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.param.UtilsCustomParam;
import com.huawei.hwmsdk.model.param.UtilsPublicParam;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.UtilsDeviceGuid;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UTILS工具相关接口
 */
public class IUtils extends SdkApi{

    /**
     * Result listener list created at declaration and passed to the result bridge; no method in
     * this class adds to it.
     */
    CopyOnWriteArrayList<IHwmUtilsResultCallback> mUtilsResultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Assigned in the constructor before its bridge is built, so the bridge receives this list
     * rather than null; the add and remove methods change this same instance.
     */
    CopyOnWriteArrayList<IHwmUtilsNotifyCallback> mUtilsNotifyCallbacks;

    public IUtils(long cPointer) {
        super(cPointer);
        IHwmUtils.getInstance().setUtilsResultCallback(new IUtilsResultCallback(mUtilsResultCallbacks).getcPointer());
        mUtilsNotifyCallbacks = new CopyOnWriteArrayList<>();
        IHwmUtils.getInstance().setUtilsNotifyCallback(new IUtilsNotifyCallback(mUtilsNotifyCallbacks).getcPointer());
    }

    /**
     * 上报私有数据
     *
     * @param utilsCustomParam 上报私有数据
     */
    public void configCustomParam(UtilsCustomParam utilsCustomParam) {
        // Nothing is returned to the caller, so a rejected custom parameter goes unreported here.
        IHwmUtils.getInstance().configCustomParam(utilsCustomParam);
    }
    /**
     * 设置公有参数
     *
     * @param utilsPublicParam 公有参数
     */
    public void configPublicParam(UtilsPublicParam utilsPublicParam) {
        // Like configCustomParam, this gives the caller no status.
        IHwmUtils.getInstance().configPublicParam(utilsPublicParam);
    }
    /**
     * 添加用户轨迹
     *
     * @param utilSpecialParam 轨迹参数
     *
     * @return 返回码
     */
    public SDKERR addUserTrack(UtilSpecialParam utilSpecialParam) {
        int ret = IHwmUtils.getInstance().addUserTrack(utilSpecialParam);
        return SDKERR.enumOf(ret);
    }
    /**
     * 添加非会议轨迹
     *
     * @param utilSpecialParam 轨迹参数
     *
     * @return 返回码
     */
    public SDKERR addMediaTrack(UtilSpecialParam utilSpecialParam) {
        int ret = IHwmUtils.getInstance().addMediaTrack(utilSpecialParam);
        return SDKERR.enumOf(ret);
    }
    /**
     * 添加会议轨迹
     *
     * @param eventId 轨迹ID
     * @param eventInfo 轨迹内容
     *
     * @return 返回码
     */
    public SDKERR addConfMediaTrack(int eventId, String eventInfo){
        // Unlike addUserTrack and addMediaTrack, conference tracks take a raw id and text instead
        // of a UtilSpecialParam.
        int ret = IHwmUtils.getInstance().addConfMediaTrack(eventId, eventInfo);
        return SDKERR.enumOf(ret);
    }
    /**
     * 性能轨迹管理，开始一个性能事件
     *
     * @param specialType 事件名称
     *
     * @return 返回码
     */
    public SDKERR startEvent(String specialType){
        // startEvent and finishEvent both identify the event by the specialType string;
        // finishEvent also carries the track content.
        int ret = IHwmUtils.getInstance().startEvent(specialType);
        return SDKERR.enumOf(ret);
    }
    /**
     * 性能轨迹管理，结束一个性能事件
     *
     * @param specialType 事件名称
     * @param param 轨迹内容
     *
     * @return 返回码
     */
    public SDKERR finishEvent(String specialType, UtilSpecialParam param){
        int ret = IHwmUtils.getInstance().finishEvent(specialType, param);
        return SDKERR.enumOf(ret);
    }

    public SDKERR uploadData(){
        // Synchronous trigger; only the native code is returned.
        int ret = IHwmUtils.getInstance().uploadData();
        return SDKERR.enumOf(ret);
    }
    /**
     * 向底层拉取代理
     * <p>
     * 获取http代理配置时，返回的内容
     *
     * @param callback 获取proxy操作的结果回调
     */
    public void getProxy(SdkCallback<ProxyInfo> callback) {
        // Stored under "getProxy" before the native call. A nonzero code removes it and reports
        // failure at once; otherwise the callback stays stored and is not invoked here.
        CallbackManager.getInstance().putCallback("getProxy", callback);
        int ret = IHwmUtils.getInstance().getProxy();

        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("getProxy");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }
    /**
     * 网络变化通知
     *
     * @param localIp 本地IP
     */
    public void networkChange(String localIp) {
        // No status is surfaced; the new local IP is simply passed to native code.
        IHwmUtils.getInstance().networkChange(localIp);
    }

    /**
     * getDeviceGuid
     *
     * @return 获取自身guid
     */
    public UtilsDeviceGuid getDeviceGuid() {
        // Reads the "utilsDeviceGuid" member of the native JSON. A missing member and unparseable
        // text both return null, the latter after logging.
        String deviceGuidStr = IHwmUtils.getInstance().getDeviceGuid();
        try {
            JSONObject deviceGuidJson = new JSONObject(deviceGuidStr);
            UtilsDeviceGuid utilsDeviceGuid = null;
            if (deviceGuidJson.optJSONObject("utilsDeviceGuid") != null) {
                utilsDeviceGuid = GsonUtil.fromJson(deviceGuidJson.optJSONObject("utilsDeviceGuid").toString(), UtilsDeviceGuid.class);
            }
            return utilsDeviceGuid;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }

        return null;
    }

    /**
     * 设置代理
     *
     * @param proxyInfo 代理信息
     *
     * @return SDKERR
     */
    public SDKERR httpSetProxy(ProxyInfo proxyInfo) {
        // Setting the proxy is synchronous, whereas reading it back through getProxy is
        // asynchronous.
        int ret = IHwmUtils.getInstance().httpSetProxy(proxyInfo);
        return SDKERR.enumOf(ret);
    }
    /**
     * 配置Netdetect测试地址
     *
     * @param utilsNetDetectSrvs Netdetect测试地址
     * @return SDKERR
     */
    public SDKERR setNetDetectSrvs(UtilsNetDetectSrvs utilsNetDetectSrvs) {
        int ret = IHwmUtils.getInstance().setNetDetectSrvs(utilsNetDetectSrvs);
        return SDKERR.enumOf(ret);
    }
    /**
     * 重设本地IP
     *
     * @param localIp 本地IP
     * @param localGwIp 本地网关IP
     * @return SDKERR
     */
    public SDKERR setLocalIp(String localIp, String localGwIp){
        // Distinct from INetwork.setLocalIp: this call goes to the utilities module and also takes
        // the gateway IP.
        int ret = IHwmUtils.getInstance().setLocalIp(localIp, localGwIp);
        return SDKERR.enumOf(ret);
    }
    /**
     * NetDetect
     *
     * @param snNum 探测序号
     * @param callback 探测结果回调
     */
    public void netDetect(int snNum, SdkCallback<Void> callback){
        // The key "netDetect" does not include snNum, so probes with different sequence numbers
        // use the same key.
        CallbackManager.getInstance().putCallback("netDetect", callback);
        int ret = IHwmUtils.getInstance().netDetect(snNum);
        if (ret != 0) {
            CallbackManager.getInstance().removeCallback("netDetect");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(ret));
            }
        }
    }


    /**
     * 注册UtilsNotifyCallback回调
     *
     * @param utilsNotifyCallback utilsNotify通知回调函数指针
     */
    public synchronized void addUtilsNotifyCallback(IHwmUtilsNotifyCallback utilsNotifyCallback) {
        // Null and duplicates are ignored. Synchronized keeps the contains check and the add
        // together relative to other add and remove calls on this object.
        if (utilsNotifyCallback != null && !mUtilsNotifyCallbacks.contains(utilsNotifyCallback)) {
            mUtilsNotifyCallbacks.add(utilsNotifyCallback);
        }
    }
    /**
     * 去注册UtilsNotifyCallback通知回调
     *
     * @param utilsNotifyCallback utilsNotify通知回调函数指针
     */
    public synchronized void removeUtilsNotifyCallback(IHwmUtilsNotifyCallback utilsNotifyCallback) {
        // A listener that is absent, or null, leaves the list as it was.
        mUtilsNotifyCallbacks.remove(utilsNotifyCallback);
    }

}
