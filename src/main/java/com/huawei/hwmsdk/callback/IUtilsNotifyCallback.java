/*
 * Parses network-detection notifications delivered as JSON text and hands the decoded
 * UtilsNetDetectResult to every registered listener on the main thread. Parsing happens on the
 * calling thread. Only the outcome, an exception flag and the decoded object, is carried into the
 * main-thread lambda. There, a parse error or a missing result stops delivery with a log line.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmUtilsNotifyCallback;
import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IUtilsNotifyCallback extends BaseCallback {
    List<IHwmUtilsNotifyCallback> callbacks;

    public IUtilsNotifyCallback(List<IHwmUtilsNotifyCallback> callbacks) {
        super("IHwmUtilsNotifyCallback");
        this.callbacks = callbacks;
    }

    /**
     * Expects an object under "utilsNetDetectResult". For {"utilsNetDetectResult":{...}} the inner
     * object is re-serialized and decoded with Gson. For {}, or a non-object value under that key,
     * the result stays null.
     */
    public synchronized void onNetDetectInfoNotify(String json) {
        UtilsNetDetectResult utilsNetDetectResult = null;
        boolean hasJsonException = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONObject("utilsNetDetectResult") != null) {
                utilsNetDetectResult = GsonUtil.fromJson(jsonObject.optJSONObject("utilsNetDetectResult").toString(),
                        UtilsNetDetectResult.class);
            }

        } catch (JSONException exception) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + exception.toString());
        }

        // These copies are needed because the lambda can only capture effectively final values,
        // and the originals are reassigned inside try.
        boolean finalHasJsonException = hasJsonException;
        UtilsNetDetectResult finalUtilsNetDetectResult = utilsNetDetectResult;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (finalHasJsonException) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (finalUtilsNetDetectResult == null) {
                HCLog.e("SDK", "utilsNetDetectResult is null ");
                return;
            }

            // Listeners are called in list order, and each receives the same result instance.
            for (IHwmUtilsNotifyCallback callback : callbacks) {
                callback.onNetDetectInfoNotify(finalUtilsNetDetectResult);
            }
        });

    }
}
