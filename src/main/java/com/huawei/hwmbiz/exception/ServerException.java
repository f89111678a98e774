/*
 * Turns a server error code string into a BizException by looking it up in a fixed table of Error
 * values, optionally together with a request id. The static getStatusCodeFromThrowable reads one
 * int code back out of either an HTTP status exception or any BizException, so callers can branch
 * on a number whichever kind was thrown.
 */
package com.huawei.hwmbiz.exception;

import com.huawei.hwmlogger.HCLog;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * 服务器错误异常封装类
 *
 */
public class ServerException extends BizException {

    private static final String TAG = ServerException.class.getSimpleName();

    /**
     * Keys mix HTTP status strings, nine-digit codes and single digits, and both "0" and
     * "000000000" map to Contact_COMMON_OK. The table is filled once in an instance initializer of
     * the anonymous HashMap, and the constructors only read it.
     */
    private static Map<String, Error> errorHashMap = new HashMap<String, Error>() {
        {
            put("200", Error.Contact_HTTP_Error200);
            put("204", Error.Contact_HTTP_Error204);
            put("304", Error.Contact_HTTP_Error304);
            put("400", Error.Contact_HTTP_Error400);
            put("401", Error.Contact_HTTP_Error401);
            put("403", Error.Contact_HTTP_Error403);
            put("404", Error.Contact_HTTP_Error404);
            put("413", Error.Contact_HTTP_Error413);
            put("415", Error.Contact_HTTP_Error415);
            put("500", Error.Contact_HTTP_Error500);
            put("000000000", Error.Contact_COMMON_OK);
            put("000000001", Error.Contact_COMMON_Failed);
            put("000000002", Error.Contact_COMMON_InternalError);
            put("000000003", Error.Contact_COMMON_IllegalArgument);
            put("000000004", Error.Contact_COMMON_IllegalAccess);
            put("201090001", Error.Contact_COMMON_DuplicateName);
            put("201090003", Error.Contact_COMMON_NameInUsed);
            put("0", Error.Contact_COMMON_OK);
            put("1", Error.Contact_CONTACT_NoChange);
            put("2", Error.Contact_CONTACT_NotExisted);
            put("3", Error.Contact_CONTACT_NoPermission);
            put("202040001", Error.Contact_HEADPORTRAIT_NotExisted);
            put("202040002", Error.Contact_HEADPORTRAIT_InvalidType);
            put("202040003", Error.Contact_HEADPORTRAIT_InvalidSize);
            put("202040004", Error.Contact_HEADPORTRAIT_InvalidBody);
        }
    };

    public ServerException(String serverErrorCode) {
        super(errorHashMap.get(serverErrorCode));
    }

    public ServerException(String serverErrorCode, String requestId) {
        super(errorHashMap.get(serverErrorCode), requestId);
    }

    /**
     * Returns 0 for null input, for an HTTP status that does not parse as an int, and for any
     * other throwable type. For example, an HttpStatusCodeException with status "404" gives 404,
     * while a BizException gives its Error's code.
     */
    public static int getStatusCodeFromThrowable(Throwable e) {
        if (e == null) {
            return 0;
        }
        int code = 0;
        if (e instanceof HttpStatusCodeException) {
            HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) e;
            try {
                // The status arrives as a string, so parsing can fail; that failure is logged and
                // code stays 0.
                code = Integer.parseInt(httpStatusCodeException.getStatusCode());
            } catch (NumberFormatException err) {
                HCLog.e(TAG, "parseInt failed NumberFormatException " + err.toString());
            }
        } else if (e instanceof BizException) {
            BizException bizException = (BizException) e;
            if (bizException != null) {
                code = bizException.getError().getCode();
            }
        }
        return code;
    }
}
