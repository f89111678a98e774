package com.huawei.cloudlink.tup.callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps which program sent each pending command. A command and its reply share one id built from
 * the command code (the reply's rsp) and the sequence number (sno). Commands sent from Java are
 * owned by "native", the default owner, so only commands sent for a smart program are stored,
 * until their reply is delivered.
 */
public class CallBackId {
    private static final String NATIVE_PROGRAM_ID = "native";

    private static final Map<String, String> PROGRAM_IDS = new ConcurrentHashMap<>();

    private CallBackId() {
    }

    /**
     * Builds the id of a command and its reply, e.g. rsp 0x4E with sno 7 gives "78_7".
     *
     * @param rsp the command code, which the reply carries back as rsp
     * @param sno the sequence number of the command
     * @return the id
     */
    public static String buildId(int rsp, int sno) {
        return rsp + "_" + sno;
    }

    /**
     * Registers a command sent for a smart program, so its reply goes to that program's callback.
     *
     * @param cmd the command code
     * @param sno the sequence number of the command
     * @param programId the id of the program that sent the command
     * @return the id of the command
     */
    public static String buildCallbackId(int cmd, int sno, String programId) {
        String callbackId = buildId(cmd, sno);
        addCallbackId(callbackId, programId);
        return callbackId;
    }

    /**
     * Registers the owner of a pending command. "native" is the default owner and is not stored;
     * a null id or owner is ignored.
     *
     * @param callbackId the id of the command
     * @param programId the owner, "native" for commands sent from Java
     */
    public static void addCallbackId(String callbackId, String programId) {
        if (callbackId == null || programId == null) {
            return;
        }
        if (isNativeCallback(programId)) {
            PROGRAM_IDS.remove(callbackId);
        } else {
            PROGRAM_IDS.put(callbackId, programId);
        }
    }

    /**
     * Returns the owner of a command: the smart program that sent it, else "native".
     *
     * @param callbackId the id of the command
     * @return the owner
     */
    public static String getProgramId(String callbackId) {
        String programId = callbackId == null ? null : PROGRAM_IDS.get(callbackId);
        return programId == null ? NATIVE_PROGRAM_ID : programId;
    }

    /**
     * Tells whether the owner is the Java side.
     *
     * @param programId the owner
     * @return true for "native"
     */
    public static boolean isNativeCallback(String programId) {
        return NATIVE_PROGRAM_ID.equals(programId);
    }

    /**
     * Forgets a smart program's command once its reply has been delivered.
     *
     * @param callbackId the id of the command
     */
    public static void removeCallbackId(String callbackId) {
        if (callbackId != null) {
            PROGRAM_IDS.remove(callbackId);
        }
    }
}
