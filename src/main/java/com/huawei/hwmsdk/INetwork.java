/*
 * Exposes network setup through the IHwmNetwork singleton without callbacks. The setters hand a
 * parameter object or string to native code and map the returned int to SDKERR. The two URL
 * getters parse JSON text whose "urlInfo" member Gson turns into a UrlInfo. A missing member or
 * unparseable text yields null.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmNetwork;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.ServerInfo;
import com.huawei.hwmsdk.model.result.UrlInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络操作相关接口
 */
public class INetwork extends SdkApi {
    /**
     * cPointer only goes to SdkApi; every call below uses IHwmNetwork.getInstance().
     */
    public INetwork(long cPointer) {
        super(cPointer);
    }

    /**
     * 设置服务器地址
     *
     * @param serverInfo 配置服务器信息
     * @return 配置结果
     */
    public SDKERR setServerAddress(ServerInfo serverInfo) {
        int ret = IHwmNetwork.getInstance().setServerAddress(serverInfo);
        return SDKERR.enumOf(ret);
    }

    /**
     * 设置TLS验证参数
     *
     * @param verifyParam TLS验证参数
     * @return SDKERR
     */
    public SDKERR setTlsVerify(VerifyParam verifyParam) {
        int ret = IHwmNetwork.getInstance().setTlsVerify(verifyParam);
        return SDKERR.enumOf(ret);
    }

    /**
     * 设置本地IP地址
     *
     * @param localIp 本地网卡的IP地址
     * @return SDKERR
     */
    public SDKERR setLocalIp(String localIp) {
        // This is the network module's single-argument variant; IUtils has a separate setLocalIp
        // that also takes a gateway IP.
        int ret = IHwmNetwork.getInstance().setLocalIp(localIp);
        return SDKERR.enumOf(ret);
    }

    /**
     * 获取Svn服务器IP和端口
     *
     * @return UrlInfo 服务器地址(域名或IP)+端口号
     */
    public UrlInfo getSvnUrl() {
        String urlInfoStr = IHwmNetwork.getInstance().getSvnUrl();
        try {
            JSONObject urlInfoJson = new JSONObject(urlInfoStr);
            UrlInfo urlInfo = null;
            // For text like {"urlInfo":{...}}, the inner object is deserialized; {} or a
            // non-object member gives null.
            if (urlInfoJson.optJSONObject("urlInfo") != null) {
                urlInfo = GsonUtil.fromJson(urlInfoJson.optJSONObject("urlInfo").toString(), UrlInfo.class);
            }
            return urlInfo;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
         // Parse errors are logged and reach the caller only as null.
         return null;
    }

    /**
     * 获取Ms服务器IP和端口
     *
     * @return UrlInfo 服务器地址(域名或IP)+端口号
     */
    public UrlInfo getMsUrl() {
        String urlInfoStr = IHwmNetwork.getInstance().getMsUrl();
        try {
            JSONObject urlInfoJson = new JSONObject(urlInfoStr);
            UrlInfo urlInfo = null;
            // Parsing is identical to getSvnUrl; only the native source of the text differs.
            if (urlInfoJson.optJSONObject("urlInfo") != null) {
                urlInfo = GsonUtil.fromJson(urlInfoJson.optJSONObject("urlInfo").toString(), UrlInfo.class);
            }
            return urlInfo;
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }

        return null;
    }
}
