/*
 * Holds one-shot SDK callbacks keyed by string and completes them when a JSON reply arrives. A
 * caller registers an ICallback with putCallback. Later, one of the doCallback methods looks up
 * the key, parses the reply and reads its integer "result" field. It invokes the callback only if
 * it has the subtype that method expects; a mismatch drops the entry without a call.
 * doCallbackWithResult delivers on the calling thread, while the other three deliver on the main
 * thread.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.ApiCallbackType;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackManager {
    private static final int SUCCESS = 0;

    static CallbackManager instance = new CallbackManager();

    /**
     * Returns the instance created when the class loads.
     */
    public static synchronized CallbackManager getInstance() {
        return instance;
    }

    /**
     * ConcurrentHashMap lets registration and completion come from different threads; it rejects
     * null keys and values, so a null key throws and a null callback is skipped below.
     */
    private Map<String, ICallback> callBacks = new ConcurrentHashMap<String, ICallback>();


    /**
     * A later registration under the same key replaces the earlier callback.
     */
    public void putCallback(String key, ICallback callback) {
        if (null != callback) {
            callBacks.put(key, callback);
        }

    }

    public void doCallbackWithResult(String key, String jsonData, ActionRunnable beforeCallback,
                                     ActionRunnable afterCallback) {
        // Unknown or already completed keys are ignored.
        if (!callBacks.containsKey(key)) {
            return;
        }

        callWithResult(key, jsonData, beforeCallback, afterCallback);
    }

    private void callWithResult(String key, String jsonData, ActionRunnable beforeCallback,
                                ActionRunnable afterCallback) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonData);
            // optInt returns 0 when "result" is absent, which equals SUCCESS, so a reply without
            // that field is treated as success.
            int result = jsonObject.optInt("result");
            ICallback callback = callBacks.get(key);
            if (!(callback instanceof SdkCallback)) {
                callBacks.remove(key);
                return;
            }

            SdkCallback sdkcallback = (SdkCallback) callback;
            // On success the hooks run in order beforeCallback, onSuccess, afterCallback, all with
            // the same converted object; on failure neither hook runs and only the error code is
            // passed.
            if (result == SUCCESS) {
                Object SuccessResultData = ApiCallbackType.getCallbackSuccessObject(key, jsonObject);
                if (null != beforeCallback) {
                    beforeCallback.run(SuccessResultData);
                }
                sdkcallback.onSuccess(SuccessResultData);
                if (null != afterCallback) {
                    afterCallback.run(SuccessResultData);
                }
            } else {
                sdkcallback.onFailed(SDKERR.enumOf(result));
            }

            // Not reached when JSON parsing throws, so a malformed reply leaves the callback
            // registered.
            callBacks.remove(key);

        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackWithResult error " + e.toString());
        }

    }


    public void doCallbackWithTwoSuccessResult(String key, String jsonData, ActionRunnable beforeCallback,
                                               ActionRunnable afterCallback) {
        if (!callBacks.containsKey(key)) {
            return;
        }

        callbackWithTwoSuccessResult(key, jsonData, beforeCallback, afterCallback);
    }


    private void callbackWithTwoSuccessResult(final String key, String jsonData, ActionRunnable beforeCallback,
                                              ActionRunnable afterCallback) {
        ICallback callback = callBacks.get(key);
        // The type check and any removal happen on the calling thread, before the reply is parsed.
        if (!(callback instanceof SdkCallbackWithTwoSuccessData)) {
            callBacks.remove(key);
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(jsonData);
            final int result = jsonObject.optInt("result");
            final SdkCallbackWithTwoSuccessData callbackWithErrorData =
                    (SdkCallbackWithTwoSuccessData) callback;
            // Only the invocation is posted; the entry is removed right after posting, before the
            // runnable runs, and the runnable keeps its own reference to the callback.
            HwmContext.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (result == SUCCESS) {
                        ApiCallbackType.doCallbackSuccessWithTwoData(callbackWithErrorData, key, jsonObject);
                    } else {
                        callbackWithErrorData.onFailed(SDKERR.enumOf(result));
                    }

                }
            });

            callBacks.remove(key);

        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackWithTwoSuccessResult error " + e.toString());
        }

    }

    public void doCallbackSuccess(final String key, final String jsonData, ActionRunnable beforeCallback,
                                  ActionRunnable afterCallback) {
        if (!callBacks.containsKey(key)) {
            return;
        }

        // Lookup, type check and removal all happen later on the main thread, so the key may be
        // gone by then; a missing entry gives null, which fails the instanceof check in
        // callbackSuccess.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callbackSuccess(key, jsonData, beforeCallback, afterCallback);
            }
        });

    }

    private void callbackSuccess(final String key, String jsonData, ActionRunnable beforeCallback,
                                 ActionRunnable afterCallback) {
        ICallback callback = callBacks.get(key);
        if (!(callback instanceof SdkCallbackWithErrorData)) {
            callBacks.remove(key);
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(jsonData);
            final SdkCallbackWithErrorData callbackWithErrorData = (SdkCallbackWithErrorData) callback;
            // No result code is checked here; the reply is always converted as a success object.
            Object SuccessResultData = ApiCallbackType.getCallbackSuccessObject(key, jsonObject);
            if (null != beforeCallback) {
                beforeCallback.run(SuccessResultData);
            }
            callbackWithErrorData.onSuccess(SuccessResultData);
            if (null != afterCallback) {
                afterCallback.run(SuccessResultData);
            }
            callBacks.remove(key);
        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackSuccess error " + e.toString());
        }
    }

    public void doCallbackFailed(final String key, final String jsonData, ActionRunnable beforeCallback,
                                 ActionRunnable afterCallback) {
        if (!callBacks.containsKey(key)) {
            return;
        }
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callbackFailed(key, jsonData, beforeCallback, afterCallback);
            }
        });

    }

    private void callbackFailed(final String key, String jsonData, ActionRunnable beforeCallback,
                                ActionRunnable afterCallback) {
        try {
            final JSONObject jsonObject = new JSONObject(jsonData);
            int result = jsonObject.optInt("result");
            ICallback callback = callBacks.get(key);
            // beforeCallback gets the raw JSON string here, not a converted object, and
            // ApiCallbackType builds the failure object from the same reply. A callback of any
            // other type is removed without being called.
            if (callback instanceof SdkCallbackWithErrorData) {
                if (null != beforeCallback) {
                    beforeCallback.run(jsonData);
                }

                SdkCallbackWithErrorData callbackWithErrorData = (SdkCallbackWithErrorData) callback;
                callbackWithErrorData.onFailed(SDKERR.enumOf(result),
                        ApiCallbackType.getCallbackFailedObject(key, jsonObject));
            }

            callBacks.remove(key);

        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackFailed error " + e.toString());
        }
    }

    public void removeCallback(String key) {
        callBacks.remove(key);
    }

}
