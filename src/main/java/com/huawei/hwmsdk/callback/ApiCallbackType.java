/*
 * Turns the JSON result of an asynchronous SDK call into the typed Java value passed to that
 * call's callback, chosen by the call's method name. A static table, filled once when the class
 * loads, maps each method name to a parser for the success payload, and getCallbackSuccessObject
 * looks up and runs that parser. Failure payloads carry data for only a few methods;
 * getCallbackFailedObject decodes them through a fixed chain of name checks. Two methods whose
 * success returns two values are decoded and delivered straight to a two-argument callback by
 * doCallbackSuccessWithTwoData. Most parsers pull one nested object and convert it with GsonUtil,
 * read one scalar field, or return null for calls whose success carries no data.
 */
package com.huawei.hwmsdk.callback;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.common.JsonParseAction;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.BindAccountInfo;
import com.huawei.hwmsdk.model.result.CheckSliderResult;
import com.huawei.hwmsdk.model.result.CheckVerifyCodeResult;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginResultInfo;
import com.huawei.hwmsdk.model.result.PreVerifyResult;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.ReqVerifyCodeResultInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfoResult;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;
import com.huawei.hwmsdk.model.result.SwitchRoleResult;
import com.huawei.hwmsdk.model.result.UserRenderItemInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has only static members; callers work through its three static methods and the shared map.
 */
public class ApiCallbackType {
    /**
     * Maps an SDK method name to the parser for that method's success payload. Within this class
     * it is written only by the static block below, and class initialization completes before any
     * static method can run, so readers see the full map. A name that is not registered makes
     * getCallbackSuccessObject return null, just as a data-less call does, so every new SDK call
     * whose success carries data needs an entry here.
     */
    static Map<String, JsonParseAction> callbackTypeMap = new HashMap();

    static {
        // Shows the pattern used by most object-valued entries. optJSONObject returns null when
        // the key is absent or holds a non-object value, so a missing payload yields null instead
        // of an exception. The nested object is turned back into JSON text with toString and
        // converted by GsonUtil into the named class. The key is looked up twice, once for the
        // check and once for the conversion.
        callbackTypeMap.put("login", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                LoginResultInfo loginResultInfo = null;
                if (jsonObject.optJSONObject("loginResultInfo") != null) {
                    loginResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("loginResultInfo").toString(), LoginResultInfo.class);
                }
                return loginResultInfo;
            }
        });
        // Reads the same "loginResultInfo" key as the "login" entry but converts it to
        // LoginPrivateResultInfo, so the result class depends on the method name and not on
        // anything in the payload.
        callbackTypeMap.put("loginPrivate", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                LoginPrivateResultInfo loginResultInfo = null;
                if (jsonObject.optJSONObject("loginResultInfo") != null) {
                    loginResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("loginResultInfo").toString(), LoginPrivateResultInfo.class);
                }
                return loginResultInfo;
            }
        });
        // A success that carries no data: the parser ignores its argument and returns null. A null
        // jsonObject is therefore harmless here, unlike in entries that read fields.
        callbackTypeMap.put("logout", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("changeRegisterPwd", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // optInt gives 0 when "expire" is absent or cannot be read as a number, and the int is
        // autoboxed to Integer. For example, {"expire":60} yields Integer 60 and {} yields Integer
        // 0. getCallbackFailedObject reads the same key for a failed call, so both outcomes give
        // the callback an Integer.
        callbackTypeMap.put("registerRequestVerifyCode", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optInt("expire");
            }
        });
        callbackTypeMap.put("resetPassword", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Follows the nested-object pattern: absent "preVerifyResult" gives null, and a present
        // one is converted to PreVerifyResult.
        callbackTypeMap.put("userRegisterPreVerify", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                PreVerifyResult preVerifyResult = null;
                if (jsonObject.optJSONObject("preVerifyResult") != null) {
                    preVerifyResult = GsonUtil.fromJson(jsonObject.optJSONObject("preVerifyResult").toString(), PreVerifyResult.class);
                }
                return preVerifyResult;
            }
        });
        callbackTypeMap.put("userRegister", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                // optString does not return null for a missing key, so this callback always
                // receives a String, never null.
                return jsonObject.optString("token");
            }
        });
        // getCallbackFailedObject decodes the same key into the same class, so a caller of this
        // method receives a ReqVerifyCodeResultInfo, or null, on both the success path and the
        // failure path.
        callbackTypeMap.put("sendReqVerifyCode", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                ReqVerifyCodeResultInfo verifyCodeResultInfo = null;
                if (jsonObject.optJSONObject("verifyCodeResultInfo") != null) {
                    verifyCodeResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("verifyCodeResultInfo").toString(), ReqVerifyCodeResultInfo.class);
                }
                return verifyCodeResultInfo;
            }
        });
        callbackTypeMap.put("checkVerifyCode", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                CheckVerifyCodeResult checkVerifyCodeResult = null;
                if (jsonObject.optJSONObject("checkVerifyCodeResult") != null) {
                    checkVerifyCodeResult = GsonUtil.fromJson(jsonObject.optJSONObject("checkVerifyCodeResult").toString(), CheckVerifyCodeResult.class);
                }
                return checkVerifyCodeResult;
            }
        });
        // The result is the "corpId" field as a String; the rest of the payload is ignored.
        callbackTypeMap.put("registerCorp", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optString("corpId");
            }
        });
        // Returns the "expire" field as an Integer, the same shape as registerRequestVerifyCode,
        // and not a corp id.
        callbackTypeMap.put("cancleCorp", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optInt("expire");
            }
        });
        // The payload key "sliderInfoResult" is converted to RequestSliderInfoResult;
        // refreshSlider and checkNeedSliderAuth instead read "sliderInfo" into
        // GetSliderResultInfo.
        callbackTypeMap.put("requestSlider", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                RequestSliderInfoResult sliderInfoResult = null;
                if (jsonObject.optJSONObject("sliderInfoResult") != null) {
                    sliderInfoResult = GsonUtil.fromJson(jsonObject.optJSONObject("sliderInfoResult").toString(), RequestSliderInfoResult.class);
                }
                return sliderInfoResult;
            }
        });
        // The payload key is "checkResultInfo", which differs from the local name. If the payload
        // used another key, this parser would return null rather than fail.
        callbackTypeMap.put("checkSlider", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                CheckSliderResult checkSliderResult = null;
                if (jsonObject.optJSONObject("checkResultInfo") != null) {
                    checkSliderResult = GsonUtil.fromJson(jsonObject.optJSONObject("checkResultInfo").toString(), CheckSliderResult.class);
                }
                return checkSliderResult;
            }
        });
        // Absent or non-object "bindInfo" gives null; otherwise the object is converted to
        // BindAccountInfo.
        callbackTypeMap.put("bindAccountByWeChat", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                BindAccountInfo bindInfo = null;
                if (jsonObject.optJSONObject("bindInfo") != null) {
                    bindInfo = GsonUtil.fromJson(jsonObject.optJSONObject("bindInfo").toString(), BindAccountInfo.class);
                }
                return bindInfo;
            }
        });
        callbackTypeMap.put("startShareScreen", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Converts "confDetailInfo" into ConfDetail. Callers must check for null, because a
        // payload without that object still counts as a success here.
        callbackTypeMap.put("queryConfInfo", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                ConfDetail confDetailInfo = null;
                if (jsonObject.optJSONObject("confDetailInfo") != null) {
                    confDetailInfo = GsonUtil.fromJson(jsonObject.optJSONObject("confDetailInfo").toString(), ConfDetail.class);
                }
                return confDetailInfo;
            }
        });
        // createConf and callTransferToConf read "createConfResult" into CreateConfResult, while
        // createVmrConf and callTransferToVmrConf read the same key into CreateVmrConfResult. The
        // method name, not the payload, picks the class.
        callbackTypeMap.put("createConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                CreateConfResult createConfResult = null;
                if (jsonObject.optJSONObject("createConfResult") != null) {
                    createConfResult = GsonUtil.fromJson(jsonObject.optJSONObject("createConfResult").toString(), CreateConfResult.class);
                }
                return createConfResult;
            }
        });
        callbackTypeMap.put("createVmrConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                CreateVmrConfResult createConfResult = null;
                if (jsonObject.optJSONObject("createConfResult") != null) {
                    createConfResult = GsonUtil.fromJson(jsonObject.optJSONObject("createConfResult").toString(), CreateVmrConfResult.class);
                }
                return createConfResult;
            }
        });
        // bookConf, bookVmrConf and bookCtdConf all return only the "confId" string; for example,
        // {"confId":"c1"} yields "c1".
        callbackTypeMap.put("bookConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optString("confId");
            }
        });
        callbackTypeMap.put("bookVmrConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optString("confId");
            }
        });
        callbackTypeMap.put("bookCtdConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optString("confId");
            }
        });
        // The modify and cancel calls below succeed with no data and always return null.
        callbackTypeMap.put("modifyConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("modifyVmrConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("modifyVmrInfo", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("cancelConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("rejectConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Follows the nested-object pattern with the key "acceptConfResultInfo" and the class
        // AcceptConfResultInfo.
        callbackTypeMap.put("acceptConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                AcceptConfResultInfo acceptConfResultInfo = null;
                if (jsonObject.optJSONObject("acceptConfResultInfo") != null) {
                    acceptConfResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("acceptConfResultInfo").toString(), AcceptConfResultInfo.class);
                }
                return acceptConfResultInfo;
            }
        });
        // All five join entries (joinConfById, joinConfAnonymously, joinConfByVerifyCode,
        // joinConfDirect, joinConfByLink) share this body and the "joinConfResultInfo" key. On
        // failure, getCallbackFailedObject reads a different key, "joinConfFailedInfo", into
        // JoinConfFailedInfo, so success and failure hand back different classes.
        callbackTypeMap.put("joinConfById", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                JoinConfResultInfo joinConfResultInfo = null;
                if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                    joinConfResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
                }
                return joinConfResultInfo;
            }
        });
        callbackTypeMap.put("joinConfAnonymously", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                JoinConfResultInfo joinConfResultInfo = null;
                if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                    joinConfResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
                }
                return joinConfResultInfo;
            }
        });
        callbackTypeMap.put("joinConfByVerifyCode", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                JoinConfResultInfo joinConfResultInfo = null;
                if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                    joinConfResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
                }
                return joinConfResultInfo;
            }
        });
        callbackTypeMap.put("joinConfDirect", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                JoinConfResultInfo joinConfResultInfo = null;
                if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                    joinConfResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
                }
                return joinConfResultInfo;
            }
        });
        callbackTypeMap.put("joinConfByLink", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                JoinConfResultInfo joinConfResultInfo = null;
                if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                    joinConfResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
                }
                return joinConfResultInfo;
            }
        });
        // Unlike registerRequestVerifyCode, this entry returns no expiry and always gives null.
        callbackTypeMap.put("requestVerifycode", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // refreshSlider and checkNeedSliderAuth share the "sliderInfo" key and the
        // GetSliderResultInfo class.
        callbackTypeMap.put("refreshSlider", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                GetSliderResultInfo sliderInfo = null;
                if (jsonObject.optJSONObject("sliderInfo") != null) {
                    sliderInfo = GsonUtil.fromJson(jsonObject.optJSONObject("sliderInfo").toString(), GetSliderResultInfo.class);
                }
                return sliderInfo;
            }
        });
        callbackTypeMap.put("checkNeedSliderAuth", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                GetSliderResultInfo sliderInfo = null;
                if (jsonObject.optJSONObject("sliderInfo") != null) {
                    sliderInfo = GsonUtil.fromJson(jsonObject.optJSONObject("sliderInfo").toString(), GetSliderResultInfo.class);
                }
                return sliderInfo;
            }
        });
        // The QR-code pairing calls and joinPairConf below report success without data.
        callbackTypeMap.put("startQrCodePair", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("startQrCodePairForce", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("endQrCodePair", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("joinPairConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Returns the "fileUrl" field as a String; no nested object is expected.
        callbackTypeMap.put("queryHistoryConfRecordFile", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optString("fileUrl");
            }
        });
        // Follows the nested-object pattern with "acceptCallResultInfo"; a missing object gives
        // null.
        callbackTypeMap.put("acceptCall", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                AcceptCallResultInfo acceptCallResultInfo = null;
                if (jsonObject.optJSONObject("acceptCallResultInfo") != null) {
                    acceptCallResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("acceptCallResultInfo").toString(), AcceptCallResultInfo.class);
                }
                return acceptCallResultInfo;
            }
        });
        callbackTypeMap.put("endCall", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Converts "startCallResult" into StartCallResult; absence yields null rather than an
        // empty result.
        callbackTypeMap.put("startCall", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                StartCallResult startCallResult = null;
                if (jsonObject.optJSONObject("startCallResult") != null) {
                    startCallResult = GsonUtil.fromJson(jsonObject.optJSONObject("startCallResult").toString(), StartCallResult.class);
                }
                return startCallResult;
            }
        });
        // Has the same key and class as the "createConf" entry, so a call moved into a conference
        // reports its result in the same shape as a newly created one.
        callbackTypeMap.put("callTransferToConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                CreateConfResult createConfResult = null;
                if (jsonObject.optJSONObject("createConfResult") != null) {
                    createConfResult = GsonUtil.fromJson(jsonObject.optJSONObject("createConfResult").toString(), CreateConfResult.class);
                }
                return createConfResult;
            }
        });
        // Has the same key and class as "createVmrConf": "createConfResult" becomes
        // CreateVmrConfResult.
        callbackTypeMap.put("callTransferToVmrConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                CreateVmrConfResult createConfResult = null;
                if (jsonObject.optJSONObject("createConfResult") != null) {
                    createConfResult = GsonUtil.fromJson(jsonObject.optJSONObject("createConfResult").toString(), CreateVmrConfResult.class);
                }
                return createConfResult;
            }
        });
        // Converts "switchCallTypeResultInfo"; a missing or non-object value gives null.
        callbackTypeMap.put("switchCallType", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                SwitchCallTypeResultInfo switchCallTypeResultInfo = null;
                if (jsonObject.optJSONObject("switchCallTypeResultInfo") != null) {
                    switchCallTypeResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("switchCallTypeResultInfo").toString(), SwitchCallTypeResultInfo.class);
                }
                return switchCallTypeResultInfo;
            }
        });
        // Follows the nested-object pattern with "acceptTransferVideoResultInfo".
        callbackTypeMap.put("acceptTransferVideo", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                AcceptTransferVideoResultInfo acceptTransferVideoResultInfo = null;
                if (jsonObject.optJSONObject("acceptTransferVideoResultInfo") != null) {
                    acceptTransferVideoResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("acceptTransferVideoResultInfo").toString(), AcceptTransferVideoResultInfo.class);
                }
                return acceptTransferVideoResultInfo;
            }
        });
        callbackTypeMap.put("setAudienceVideoLayout", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // The attendee, terminal and lock calls below carry no success data.
        callbackTypeMap.put("hangupAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("removeAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("addAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("inviteHardTerminal", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("lockConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // optBoolean gives false when "isLock" is absent, and the value is autoboxed to Boolean;
        // for example, {"isLock":true} yields Boolean.TRUE and {} yields Boolean.FALSE.
        callbackTypeMap.put("lockShare", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isLock");
            }
        });
        callbackTypeMap.put("interpreterConfirm", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Uses opt instead of optJSONObject, so the value under "languageChannelType" need not be
        // a JSON object. Any non-null value is turned to text with toString and converted by
        // GsonUtil into the enum.
        callbackTypeMap.put("setLanguageChannel", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                SetLanguageChannelType languageChannelType = null;
                if (jsonObject.opt("languageChannelType") != null) {
                    languageChannelType = GsonUtil.fromJson(jsonObject.opt("languageChannelType").toString(), SetLanguageChannelType.class);
                }
                return languageChannelType;
            }
        });
        // Converts "grantAttendRecordResult" into GrantAttendRecordResult, or returns null when it
        // is absent.
        callbackTypeMap.put("localRecordGrantAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                GrantAttendRecordResult grantAttendRecordResult = null;
                if (jsonObject.optJSONObject("grantAttendRecordResult") != null) {
                    grantAttendRecordResult = GsonUtil.fromJson(jsonObject.optJSONObject("grantAttendRecordResult").toString(), GrantAttendRecordResult.class);
                }
                return grantAttendRecordResult;
            }
        });
        // The enum is read from the code or name under "type"; a missing "type" gives null.
        callbackTypeMap.put("localRecordSetMode", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                ClientRecordMode type = null;
                if (jsonObject.opt("type") != null) {
                    type = GsonUtil.fromJson(jsonObject.opt("type").toString(), ClientRecordMode.class);
                }
                return type;
            }
        });
        // Converts "switchRoleResult" into SwitchRoleResult; absence yields null.
        callbackTypeMap.put("switchRoleByHost", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                SwitchRoleResult switchRoleResult = null;
                if (jsonObject.optJSONObject("switchRoleResult") != null) {
                    switchRoleResult = GsonUtil.fromJson(jsonObject.optJSONObject("switchRoleResult").toString(), SwitchRoleResult.class);
                }
                return switchRoleResult;
            }
        });
        // Returns a Boolean that is false when "isStartRecord" is absent, so callers cannot tell
        // "stopped" from "not reported".
        callbackTypeMap.put("operateCloudRecord", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isStartRecord");
            }
        });
        // Returns Boolean from "isBroadcast", with a default of false.
        callbackTypeMap.put("broadcastAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isBroadcast");
            }
        });
        // allowAudienceJoin, allowAudienceSpeak and allowAttendeeUnMute all read "isAllow" as a
        // Boolean.
        callbackTypeMap.put("allowAudienceJoin", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isAllow");
            }
        });
        callbackTypeMap.put("allowAudienceSpeak", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isAllow");
            }
        });
        // "isMute" is read with optInt here and in muteAllAttendee and muteAttendee, so these
        // results are Integer, not Boolean. For example, {"isMute":1} yields Integer 1 and a
        // missing key yields 0. Callers must cast to Integer.
        callbackTypeMap.put("muteChat", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optInt("isMute");
            }
        });
        callbackTypeMap.put("muteAllAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optInt("isMute");
            }
        });
        // The host-role calls below carry no success data.
        callbackTypeMap.put("requestHostRole", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("releaseHostRole", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("grantHostRole", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Returns Boolean from "isHandUp"; a missing key gives false.
        callbackTypeMap.put("attendeeHandsup", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isHandUp");
            }
        });
        callbackTypeMap.put("muteAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optInt("isMute");
            }
        });
        callbackTypeMap.put("allowAttendeeUnMute", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isAllow");
            }
        });
        // Converts "setCohostResultInfo" into SetCohostResult, or returns null when it is absent.
        callbackTypeMap.put("setCohostRight", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                SetCohostResult setCohostResultInfo = null;
                if (jsonObject.optJSONObject("setCohostResultInfo") != null) {
                    setCohostResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("setCohostResultInfo").toString(), SetCohostResult.class);
                }
                return setCohostResultInfo;
            }
        });
        callbackTypeMap.put("rename", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Returns "isPause" as an Integer flag (0 when absent), not a Boolean.
        callbackTypeMap.put("pauseConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optInt("isPause");
            }
        });
        // "isOpen" is read as an Integer here but as a Boolean in openWaitingRoom and
        // openSubtitle, so the same key gives different result types depending on the method.
        callbackTypeMap.put("aiConfRecord", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optInt("isOpen");
            }
        });
        // The only entry that returns a list. A missing or non-array "userRenderInfoList" gives an
        // empty list instead of null, so callers can iterate without a null check.
        callbackTypeMap.put("switchToGalleryMode", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                List<UserRenderItemInfo> userRenderInfoList = null;
                if (jsonObject.optJSONArray("userRenderInfoList") != null) {
                    // A TypeToken subclass is needed because a class literal cannot carry the List
                    // element type; without it, GsonUtil would not know to build
                    // UserRenderItemInfo elements.
                    userRenderInfoList = (List) GsonUtil.fromJson(jsonObject.optJSONArray("userRenderInfoList").toString(), new TypeToken<List<UserRenderItemInfo>>() {
                    }.getType());
                } else {
                    // Collections.emptyList is immutable, so callers must not add to the result on
                    // this branch.
                    userRenderInfoList = Collections.emptyList();
                }
                return userRenderInfoList;
            }
        });
        // inviteShare and answerInviteShare both convert "setShareResultInfo" into SetShareResult.
        callbackTypeMap.put("inviteShare", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                SetShareResult setShareResultInfo = null;
                if (jsonObject.optJSONObject("setShareResultInfo") != null) {
                    setShareResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("setShareResultInfo").toString(), SetShareResult.class);
                }
                return setShareResultInfo;
            }
        });
        callbackTypeMap.put("answerInviteShare", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                SetShareResult setShareResultInfo = null;
                if (jsonObject.optJSONObject("setShareResultInfo") != null) {
                    setShareResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("setShareResultInfo").toString(), SetShareResult.class);
                }
                return setShareResultInfo;
            }
        });
        // The waiting-room admission and removal calls below return null on success.
        callbackTypeMap.put("allowWaitingAttendeeEnter", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("allowAllWaitingAttendeeEnter", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("removeWaitingAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("removeAllWaitingAttendee", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("moveToWaitingRoom", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Returns Boolean from "isOpen"; compare with aiConfRecord, which reads the same key as an
        // Integer.
        callbackTypeMap.put("openWaitingRoom", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isOpen");
            }
        });
        // As with "localRecordSetMode", the enum is read from the code or name under "type".
        callbackTypeMap.put("updateAllowJoinUserType", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                ConfAllowJoinUserType type = null;
                if (jsonObject.opt("type") != null) {
                    type = GsonUtil.fromJson(jsonObject.opt("type").toString(), ConfAllowJoinUserType.class);
                }
                return type;
            }
        });
        // endConf carries no success data.
        callbackTypeMap.put("endConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Returns Boolean from "isOpen", with a default of false.
        callbackTypeMap.put("openSubtitle", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return jsonObject.optBoolean("isOpen");
            }
        });
        callbackTypeMap.put("leaveConf", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        callbackTypeMap.put("netDetect", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                return null;
            }
        });
        // Converts "proxyInfo" into ProxyInfo, or returns null when it is absent or not an object.
        callbackTypeMap.put("getProxy", new JsonParseAction() {
            public Object parse(JSONObject jsonObject) {
                ProxyInfo proxyInfo = null;
                if (jsonObject.optJSONObject("proxyInfo") != null) {
                    proxyInfo = GsonUtil.fromJson(jsonObject.optJSONObject("proxyInfo").toString(), ProxyInfo.class);
                }
                return proxyInfo;
            }
        });
    }

    /**
     * Returns the success value for methodName by running its registered parser. A null result can
     * mean an unregistered name, a call with no data, or a missing payload object, so callers
     * cannot tell these apart by the result alone. For example, "bookConf" with {"confId":"c1"}
     * returns "c1".
     */
    public static Object getCallbackSuccessObject(String methodName, JSONObject jsonObject) {
        // A null or unregistered name returns null before jsonObject is touched, so a null
        // jsonObject is harmless in that case.
        if (methodName == null || !callbackTypeMap.containsKey(methodName)) {
            return null;
        }
        JsonParseAction action = callbackTypeMap.get(methodName);
        if (action != null) {
            // jsonObject must be non-null for every parser that reads a field; only the parsers
            // that return a constant null ignore it.
            return action.parse(jsonObject);
        }
        return null;
    }

    /**
     * Decodes the data carried by a failed call. Only registerRequestVerifyCode, sendReqVerifyCode
     * and the five join methods yield anything; every other name, or a null name, yields null.
     * This chain is separate from callbackTypeMap, so registering a method there does not give it
     * failure data.
     */
    public static Object getCallbackFailedObject(String methodName, JSONObject jsonObject) {
        if (methodName == null) {
            return null;
        }
        // Matches the success parser: "expire" as an Integer, 0 when missing.
        if (methodName.equals("registerRequestVerifyCode")) {
            return Integer.valueOf(jsonObject.optInt("expire"));
        }
        // Failure reuses the success key "verifyCodeResultInfo" and the class
        // ReqVerifyCodeResultInfo.
        if (methodName.equals("sendReqVerifyCode")) {
            Object verifyCodeResultInfo = null;
            if (jsonObject.optJSONObject("verifyCodeResultInfo") != null) {
                verifyCodeResultInfo = GsonUtil.fromJson(jsonObject.optJSONObject("verifyCodeResultInfo").toString(), ReqVerifyCodeResultInfo.class);
            }
            return verifyCodeResultInfo;
        } else if (methodName.equals("joinConfById")) {
            Object joinConfFailedInfo = null;
            if (jsonObject.optJSONObject("joinConfFailedInfo") != null) {
                joinConfFailedInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
            return joinConfFailedInfo;
        } else if (methodName.equals("joinConfAnonymously")) {
            Object joinConfFailedInfo = null;
            if (jsonObject.optJSONObject("joinConfFailedInfo") != null) {
                joinConfFailedInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
            return joinConfFailedInfo;
        } else if (methodName.equals("joinConfByVerifyCode")) {
            Object joinConfFailedInfo = null;
            if (jsonObject.optJSONObject("joinConfFailedInfo") != null) {
                joinConfFailedInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
            return joinConfFailedInfo;
        } else if (methodName.equals("joinConfDirect")) {
            Object joinConfFailedInfo = null;
            if (jsonObject.optJSONObject("joinConfFailedInfo") != null) {
                joinConfFailedInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
            return joinConfFailedInfo;
        } else if (!methodName.equals("joinConfByLink")) {
            return null;
        } else {
            Object joinConfFailedInfo = null;
            if (jsonObject.optJSONObject("joinConfFailedInfo") != null) {
                joinConfFailedInfo = GsonUtil.fromJson(jsonObject.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
            return joinConfFailedInfo;
        }
    }

    /**
     * Handles the methods whose success carries two values by decoding both and passing them to
     * callback.onSuccess. methodName must be non-null, because equals is called on it directly.
     * For a name that matches neither branch, the callback is never invoked.
     */
    public static void doCallbackSuccessWithTwoData(SdkCallbackWithTwoSuccessData callback, String methodName, JSONObject jsonObject) {
        // Both values come from optString, so neither argument is null even when "nonce" or "url"
        // is absent.
        if (methodName.equals("queryNonce")) {
            callback.onSuccess(jsonObject.optString("nonce"), jsonObject.optString("url"));
        }
        // This is a separate if, not an else-if, but the two names differ, so at most one branch
        // runs and onSuccess is called at most once.
        if (methodName.equals("queryVmrInfo")) {
            VmrInfo personalVmrInfo = null;
            if (jsonObject.optJSONObject("personalVmrInfo") != null) {
                personalVmrInfo = GsonUtil.fromJson(jsonObject.optJSONObject("personalVmrInfo").toString(), VmrInfo.class);
            }
            VmrInfoList vmrInfoList = null;
            // "cloudVmrList" is read as a JSON object, not an array, and converted whole into
            // VmrInfoList.
            if (jsonObject.optJSONObject("cloudVmrList") != null) {
                vmrInfoList = GsonUtil.fromJson(jsonObject.optJSONObject("cloudVmrList").toString(), VmrInfoList.class);
            }
            // Each argument is decoded independently, so either may be null while the other holds
            // data.
            callback.onSuccess(personalVmrInfo, vmrInfoList);
        }
    }
}
