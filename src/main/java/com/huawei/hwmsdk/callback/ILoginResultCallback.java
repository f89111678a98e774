/*
 * Receives results for login, logout, registration, password changes, verify codes, slider checks
 * and account binding as strings, and forwards each one to CallbackManager on the main thread
 * under a fixed action name. Every handler has the same shape: it hops onto the main thread
 * through HwmContext, then makes one CallbackManager call with the action name, the raw result
 * string, and either an empty preAction plus null or two nulls. Most handlers use
 * doCallbackWithResult. queryNonce uses doCallbackWithTwoSuccessResult. The two verify-code
 * requests arrive as separate success and failure calls, which map to doCallbackSuccess and
 * doCallbackFailed. No parsing happens here; the result string is passed on untouched.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.jni.callback.IHwmLoginResultCallback;

import java.util.List;

public class ILoginResultCallback extends BaseCallback {
    /**
     * Listener list supplied at construction; only the reference is stored, so changes the owner
     * later makes to that list are visible through this field.
     */
    List<IHwmLoginResultCallback> callbacks;

    public ILoginResultCallback(List<IHwmLoginResultCallback> callbacks) {
        super("IHwmLoginResultCallback");
        this.callbacks = callbacks;
    }

    /**
     * The method body only queues the lambda, so the synchronized lock held on this instance does
     * not cover the lambda body when it runs after the method returns. The preAction does nothing,
     * so CallbackManager receives "login" and the result with no extra step beforehand.
     */
    public synchronized void onLoginResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("login", result, preAction, null);
        });
    }

    /**
     * Same flow as onLoginResult; the action name "loginPrivate" is the only difference.
     */
    public synchronized void onLoginPrivateResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("loginPrivate", result, preAction, null);
        });
    }

    public synchronized void onLogoutResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("logout", result, preAction, null);
        });
    }

    /**
     * This is the one handler that dispatches through doCallbackWithTwoSuccessResult rather than
     * doCallbackWithResult. Switching it to the common method would change which CallbackManager
     * path handles the nonce.
     */
    public synchronized void onQueryNonceResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithTwoSuccessResult("queryNonce", result, preAction, null);
        });
    }

    public synchronized void onChangeRegisterPwdResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("changeRegisterPwd", result, preAction, null);
        });
    }

    /**
     * Success and failure for registerRequestVerifyCode arrive as separate calls under the same
     * action name with no preAction. The outcome is therefore chosen by which method the caller
     * invokes, not by the contents of the string.
     */
    public synchronized void onRegisterRequestVerifyCodeSuccess(String result) {
        HwmContext.getInstance().runOnMainThread(
                () -> CallbackManager.getInstance().doCallbackSuccess("registerRequestVerifyCode", result, null,
                        null));
    }

    /**
     * Failure counterpart of the method above; the result string goes to doCallbackFailed
     * unchanged.
     */
    public synchronized void onRegisterRequestVerifyCodeFailed(String result) {
        HwmContext.getInstance().runOnMainThread(
                () -> CallbackManager.getInstance().doCallbackFailed("registerRequestVerifyCode", result, null, null));
    }

    public synchronized void onResetPasswordResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("resetPassword", result, preAction, null);
        });
    }

    public synchronized void onUserRegisterPreVerifyResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("userRegisterPreVerify", result, preAction, null);
        });
    }

    public synchronized void onUserRegisterResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("userRegister", result, preAction, null);
        });
    }

    /**
     * Same success/failure split as registerRequestVerifyCode, here for the "sendReqVerifyCode"
     * action.
     */
    public synchronized void onSendReqVerifyCodeSuccess(String result) {
        HwmContext.getInstance().runOnMainThread(
                () -> CallbackManager.getInstance().doCallbackSuccess("sendReqVerifyCode", result, null, null));
    }

    public synchronized void onSendReqVerifyCodeFailed(String result) {
        HwmContext.getInstance().runOnMainThread(
                () -> CallbackManager.getInstance().doCallbackFailed("sendReqVerifyCode", result, null, null));
    }

    /**
     * Single-entry result like login: success or failure is left to doCallbackWithResult to work
     * out from the string.
     */
    public synchronized void onCheckVerifyCodeResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("checkVerifyCode", result, preAction, null);
        });
    }

    public synchronized void onRegisterCorpResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("registerCorp", result, preAction, null);
        });
    }

    public synchronized void onCancleCorpResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("cancleCorp", result, preAction, null);
        });
    }

    public synchronized void onRequestSliderResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("requestSlider", result, preAction, null);
        });
    }

    public synchronized void onCheckSliderResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("checkSlider", result, preAction, null);
        });
    }

    /**
     * Same pattern for the WeChat binding result, dispatched under "bindAccountByWeChat".
     */
    public synchronized void onBindAccountByWeChatResult(String result) {
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable preAction = (obj) -> {
            };
            CallbackManager.getInstance().doCallbackWithResult("bindAccountByWeChat", result, preAction, null);
        });
    }
}
