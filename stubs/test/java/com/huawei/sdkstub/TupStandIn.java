/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * the TUP message handling behind HwmNativeSDK.sendMsg. A command is
 * {"cmd":c,"sno":s,"description":d,"param":{...}} sent under a module key; it is handled on the
 * stand-in's own worker thread, as the native modules work on theirs, and answered on the JSON
 * callback with {"rsp":c,"sno":s,"description":d,"result":r,"param":{...}} (and "reason" when
 * it failed), the form TupResult parses.
 */
package com.huawei.sdkstub;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Routes TUP commands to the database, KMC and login stand-ins and sends their replies.
 */
final class TupStandIn {
    private static final String TAG = "TupStandIn";

    /**
     * Module key of the crypto and KMC commands (TupKmc.TUP_MODULE_KEY_SUPPORT).
     */
    static final int MODULE_SUPPORT = 0x4;

    /**
     * Module key of the login commands (TupLogin.TUP_MODULE_KEY_LOGIN).
     */
    static final int MODULE_LOGIN = 0x5;

    /**
     * Module key of the database commands (AbsDB.TUP_MODULE_KEY_DB).
     */
    static final int MODULE_DB = 0x50;

    /**
     * One thread, so commands are handled in the order they were sent.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "hwm-native-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private TupStandIn() {
    }

    /**
     * Queues one command. A body that is not a JSON command fails at once, as the native check
     * of the message does.
     */
    static int sendMsg(int msgId, String msg) {
        final JSONObject request;
        try {
            request = new JSONObject(msg);
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "sendMsg: message is not JSON");
            return ShadowHwmNativeSDK.RESULT_FAILED;
        }
        if (!request.has("cmd")) {
            Log.e(TAG, "sendMsg: message has no cmd");
            return ShadowHwmNativeSDK.RESULT_FAILED;
        }
        WORKER.execute(() -> handle(msgId, request));
        return ShadowHwmNativeSDK.RESULT_SUCCESS;
    }

    /**
     * Closes the databases and stops KMC, after the commands already queued.
     */
    static void release() {
        try {
            WORKER.submit(() -> {
                TupDbStandIn.getInstance().release();
                TupKmcStandIn.getInstance().release();
            }).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e(TAG, "release failed: " + e);
        }
    }

    private static void handle(int msgId, JSONObject request) {
        int cmd = request.optInt("cmd");
        JSONObject param = request.optJSONObject("param");
        if (param == null) {
            param = new JSONObject();
        }
        Reply reply;
        try {
            switch (msgId) {
                case MODULE_DB:
                    reply = TupDbStandIn.getInstance().handle(cmd, param);
                    break;
                case MODULE_SUPPORT:
                    reply = TupKmcStandIn.getInstance().handle(cmd, param);
                    break;
                case MODULE_LOGIN:
                    reply = TupLoginStandIn.getInstance().handle(cmd, param);
                    break;
                default:
                    reply = Reply.failed(ShadowHwmNativeSDK.RESULT_FAILED, "unknown module " + msgId);
                    break;
            }
        } catch (RuntimeException | JSONException e) {
            Log.e(TAG, "command " + cmd + " failed: " + e);
            reply = Reply.failed(msgId == MODULE_DB ? TupDbStandIn.DB_FALSE : ShadowHwmNativeSDK.RESULT_FAILED,
                String.valueOf(e.getMessage()));
        }
        try {
            JSONObject body = new JSONObject()
                .put("rsp", cmd)
                .put("sno", request.optInt("sno"))
                .put("description", request.optString("description"))
                .put("result", reply.result)
                .put("param", reply.param);
            if (reply.reason != null) {
                body.put("reason", reply.reason);
            }
            ShadowHwmNativeSDK.notifyJson(msgId, body.toString());
        } catch (JSONException | RuntimeException e) {
            Log.e(TAG, "reply to command " + cmd + " failed: " + e);
        }
        if (reply.next != null) {
            reply.next.run();
        }
    }

    /**
     * The outcome of one command.
     */
    static final class Reply {
        final int result;

        final JSONObject param;

        final String reason;

        /**
         * The module's own work, run after the reply went out; it ends in notifications.
         */
        final Runnable next;

        private Reply(int result, JSONObject param, String reason, Runnable next) {
            this.result = result;
            this.param = param == null ? new JSONObject() : param;
            this.reason = reason;
            this.next = next;
        }

        static Reply of(int result, JSONObject param) {
            return new Reply(result, param, null, null);
        }

        static Reply failed(int result, String reason) {
            return new Reply(result, null, reason, null);
        }

        /**
         * Result 0 (taken), with the work to start once the reply went out.
         */
        static Reply accepted(Runnable next) {
            return new Reply(ShadowHwmNativeSDK.RESULT_SUCCESS, null, null, next);
        }
    }
}
