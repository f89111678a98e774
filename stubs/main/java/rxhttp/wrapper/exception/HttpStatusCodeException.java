/*
 * Stand-in for the RxHttp library's HTTP status failure, which isn't served on the package
 * registries this build uses (see rxhttp.wrapper.RxHttp).
 */
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request answered with a failure status. It carries the status code, the response headers and
 * the server's error code from the response body.
 */
public class HttpStatusCodeException extends IOException {
    private static final long serialVersionUID = 1L;

    private final String statusCode;

    private final Headers responseHeaders;

    private final String result;

    /**
     * Builds the failure from the response and its body text.
     *
     * @param response response
     * @param result   body text, may be empty
     */
    public HttpStatusCodeException(Response response, String result) {
        super(response.request().method() + " " + response.request().url().encodedPath() + " failed: "
                + response.code());
        this.statusCode = String.valueOf(response.code());
        this.responseHeaders = response.headers();
        this.result = result == null ? "" : result;
    }

    /**
     * The HTTP status, as text, e.g. "404".
     *
     * @return status
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * The response headers.
     *
     * @return headers
     */
    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    /**
     * The server's error code: the "error_code" (or else "errorCode") member of a JSON body.
     *
     * @return the code, or "" when the body carries none
     */
    public String getErrorCode() {
        try {
            JSONObject body = new JSONObject(result);
            return body.optString("error_code", body.optString("errorCode", ""));
        } catch (JSONException e) {
            return "";
        }
    }
}
