package com.huawei.hwmbiz.exception;

/**
 * 业务异常
 * Business exception carrying an Error and, for server errors, the request id of the failed
 * request.
 */
public class BizException extends Exception {

    private static final long serialVersionUID = 5327019246710328462L;

    private final Error error;

    private final String requestId;

    public BizException(Error error) {
        this(error, null);
    }

    /**
     * A null error (a server code ServerException does not know) is kept as
     * Common_Api_ServerUnknowError, so getError never returns null.
     */
    public BizException(Error error, String requestId) {
        super((error == null ? Error.Common_Api_ServerUnknowError : error).toString()
                + (requestId == null ? "" : ", requestId: " + requestId));
        this.error = error == null ? Error.Common_Api_ServerUnknowError : error;
        this.requestId = requestId;
    }

    public Error getError() {
        return error;
    }

    public String getRequestId() {
        return requestId;
    }
}
