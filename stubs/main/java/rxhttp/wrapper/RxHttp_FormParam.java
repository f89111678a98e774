/*
 * Stand-in for the RxHttp library's form request, which isn't served on the package registries
 * this build uses (see RxHttp).
 */
package rxhttp.wrapper;

/**
 * A POST request with a form body: fields and files added with {@link #add(String, Object)}. It
 * is sent as multipart when {@link #setMultiForm()} was called or a file was added, and as a
 * URL-encoded form otherwise.
 */
public class RxHttp_FormParam extends RxHttp {
    RxHttp_FormParam(String url) {
        super("POST", url, BodyType.FORM);
    }

    @Override
    public RxHttp_FormParam addHeader(String key, String value) {
        super.addHeader(key, value);
        return this;
    }

    @Override
    public RxHttp_FormParam add(String key, Object value) {
        super.add(key, value);
        return this;
    }

    /**
     * Sends the form as multipart.
     *
     * @return this request
     */
    public RxHttp_FormParam setMultiForm() {
        isMultiForm = true;
        return this;
    }
}
