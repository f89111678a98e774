/*
 * Stand-in for the RxHttp library, which isn't served on the package registries this build uses.
 * It is a small replacement with only the members the project calls: it builds an okhttp3
 * Request, runs it with OkHttp for real and hands the result out as an RxJava 2 Observable. A
 * response whose status is not 2xx fails with HttpStatusCodeException.
 */
package rxhttp.wrapper;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * One HTTP request, built step by step and run by one of the {@code as...} methods.
 * <p>
 * {@link #add(String, Object)} puts a query parameter on requests without a form; on a form
 * request it adds a form field (a File becomes a file part); on a stream request a File is the
 * body that is sent. The work runs on the scheduler given to {@link #subscribeOn(Scheduler)}, or
 * on the I/O scheduler when none is given. Null header and parameter values are left out.
 */
public class RxHttp {
    private static final String TAG = "RxHttp";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    private static final int BUFFER_SIZE = 8192;

    private static OkHttpClient okHttpClient = new OkHttpClient();

    private static Interceptor updatedInterceptor;

    /**
     * Whether a form is sent as multipart even without a file.
     */
    boolean isMultiForm;

    private final String method;

    private final String url;

    private final BodyType bodyType;

    private final Headers.Builder headers = new Headers.Builder();

    private final List<String[]> params = new ArrayList<>();

    private final List<Object[]> formParts = new ArrayList<>();

    private String jsonParams;

    private File streamFile;

    private Scheduler scheduler;

    RxHttp(String method, String url, BodyType bodyType) {
        this.method = method;
        this.url = url;
        this.bodyType = bodyType;
    }

    /**
     * Sets the OkHttp client every request is run with, e.g. one that trusts the server's
     * certificate.
     *
     * @param client client
     */
    public static synchronized void init(OkHttpClient client) {
        if (client != null) {
            okHttpClient = client;
            updatedInterceptor = null;
        }
    }

    /**
     * The OkHttp client requests are run with.
     *
     * @return client
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Adds an interceptor to the client; it replaces the interceptor added by the last call.
     *
     * @param interceptor interceptor
     */
    public static synchronized void updateInterceptor(Interceptor interceptor) {
        if (interceptor == null || interceptor == updatedInterceptor) {
            return;
        }
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        if (updatedInterceptor != null) {
            builder.interceptors().remove(updatedInterceptor);
        }
        builder.interceptors().add(interceptor);
        okHttpClient = builder.build();
        updatedInterceptor = interceptor;
    }

    /**
     * A GET request.
     *
     * @param url address
     * @return request
     */
    public static RxHttp get(String url) {
        return new RxHttp("GET", url, BodyType.NONE);
    }

    /**
     * A POST request with a JSON body.
     *
     * @param url address
     * @return request
     */
    public static RxHttp postJson(String url) {
        return new RxHttp("POST", url, BodyType.JSON);
    }

    /**
     * A PUT request with a JSON body.
     *
     * @param url address
     * @return request
     */
    public static RxHttp putJson(String url) {
        return new RxHttp("PUT", url, BodyType.JSON);
    }

    /**
     * A POST request with a form body.
     *
     * @param url address
     * @return request
     */
    public static RxHttp_FormParam postForm(String url) {
        return new RxHttp_FormParam(url);
    }

    /**
     * A POST request whose body is a file.
     *
     * @param url address
     * @return request
     */
    public static RxHttp postStream(String url) {
        return new RxHttp("POST", url, BodyType.STREAM);
    }

    /**
     * A PUT request whose body is a file.
     *
     * @param url address
     * @return request
     */
    public static RxHttp putStream(String url) {
        return new RxHttp("PUT", url, BodyType.STREAM);
    }

    /**
     * Adds a header.
     *
     * @param key   name
     * @param value value; null leaves the header out
     * @return this request
     */
    public RxHttp addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.add(key, value);
        }
        return this;
    }

    /**
     * Adds a parameter (see the class description).
     *
     * @param key   name
     * @param value value; null leaves it out
     * @return this request
     */
    public RxHttp add(String key, Object value) {
        if (key == null || value == null) {
            return this;
        }
        if (bodyType == BodyType.FORM) {
            formParts.add(new Object[] {key, value});
        } else if (bodyType == BodyType.STREAM && value instanceof File) {
            streamFile = (File) value;
        } else {
            params.add(new String[] {key, String.valueOf(value)});
        }
        return this;
    }

    /**
     * Sets the JSON body text.
     *
     * @param json JSON text
     * @return this request
     */
    public RxHttp setJsonParams(String json) {
        jsonParams = json;
        return this;
    }

    /**
     * Sets the scheduler the request runs on.
     *
     * @param newScheduler scheduler
     * @return this request
     */
    public RxHttp subscribeOn(Scheduler newScheduler) {
        scheduler = newScheduler;
        return this;
    }

    /**
     * Runs the request and emits the response body as text.
     *
     * @return the body text, once
     */
    public Observable<String> asString() {
        return create(emitter -> runForString(emitter, buildRequest(buildBody())));
    }

    /**
     * Runs the request and emits the response body as text; the upload progress goes to the
     * consumer on the request's thread. An exception from the consumer fails the request.
     *
     * @param progressConsumer receives the progress
     * @return the body text, once
     */
    public Observable<String> asUpload(Consumer<Progress> progressConsumer) {
        return asUpload(progressConsumer, null);
    }

    /**
     * Runs the request and emits the response body as text; the upload progress goes to the
     * consumer on the given scheduler, where an exception from the consumer is only logged.
     *
     * @param progressConsumer  receives the progress
     * @param progressScheduler where the progress is delivered; null for the request's thread
     * @return the body text, once
     */
    public Observable<String> asUpload(Consumer<Progress> progressConsumer, Scheduler progressScheduler) {
        return create(emitter -> {
            RequestBody body = buildBody();
            if (body != null && progressConsumer != null) {
                body = new ProgressRequestBody(body, progressConsumer, progressScheduler);
            }
            runForString(emitter, buildRequest(body));
        });
    }

    /**
     * Downloads the response body into a file and emits the file's path. With an offset above 0
     * the download resumes: the server is asked for the rest, and a partial answer (206) is
     * appended to the file; a full answer replaces it. The progress goes to the consumer on the
     * request's thread, and an exception from the consumer stops the download.
     *
     * @param destPath         file path
     * @param offsetSize       bytes already in the file
     * @param progressConsumer receives the progress
     * @return the file path, once
     */
    public Observable<String> asDownload(String destPath, long offsetSize, Consumer<Progress> progressConsumer) {
        return create(emitter -> {
            if (offsetSize > 0) {
                headers.set("Range", "bytes=" + offsetSize + "-");
            }
            Call call = getOkHttpClient().newCall(buildRequest(buildBody()));
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful()) {
                    throw new HttpStatusCodeException(response, body == null ? "" : body.string());
                }
                boolean isAppend = offsetSize > 0 && response.code() == 206;
                long start = isAppend ? offsetSize : 0;
                long length = body == null ? 0 : body.contentLength();
                long total = length < 0 ? -1 : start + length;
                writeFile(destPath, body, isAppend, start, total, progressConsumer);
            }
            emitter.onNext(destPath);
            emitter.onComplete();
        });
    }

    /**
     * Runs the request and emits the whole response. A 2xx body is written into the file first;
     * any other answer below 400 (e.g. 304 Not Modified) leaves the file as it is. A status of
     * 400 or above fails with HttpStatusCodeException.
     *
     * @param destPath file path
     * @return the response, once; its body is already consumed
     */
    public Observable<Response> asDownloadFull(String destPath) {
        return create(emitter -> {
            Call call = getOkHttpClient().newCall(buildRequest(buildBody()));
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (response.code() >= 400) {
                    throw new HttpStatusCodeException(response, body == null ? "" : body.string());
                }
                if (response.isSuccessful()) {
                    writeFile(destPath, body, false, 0, -1, null);
                }
                emitter.onNext(response);
            }
            emitter.onComplete();
        });
    }

    /**
     * Wraps the work in an Observable on the request's scheduler. A failure after the subscriber
     * has gone (e.g. the cancelled call) is dropped.
     */
    private <T> Observable<T> create(Work<T> work) {
        Observable<T> observable = Observable.create(emitter -> {
            try {
                work.run(emitter);
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
        return observable.subscribeOn(scheduler == null ? Schedulers.io() : scheduler);
    }

    private void runForString(ObservableEmitter<String> emitter, Request request) throws Exception {
        Call call = getOkHttpClient().newCall(request);
        emitter.setCancellable(call::cancel);
        String text;
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new HttpStatusCodeException(response, text);
            }
        } catch (ProgressCallbackException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        emitter.onNext(text);
        emitter.onComplete();
    }

    private Request buildRequest(RequestBody body) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (String[] param : params) {
            urlBuilder.addQueryParameter(param[0], param[1]);
        }
        return new Request.Builder()
                .url(urlBuilder.build())
                .headers(headers.build())
                .method(method, body)
                .build();
    }

    private RequestBody buildBody() {
        switch (bodyType) {
            case JSON:
                return RequestBody.create(jsonParams == null ? "{}" : jsonParams, JSON);
            case FORM:
                return buildFormBody();
            case STREAM:
                if (streamFile == null) {
                    return RequestBody.create(new byte[0], contentType());
                }
                return RequestBody.create(streamFile, contentType());
            default:
                return null;
        }
    }

    private RequestBody buildFormBody() {
        boolean hasFile = false;
        for (Object[] part : formParts) {
            hasFile |= part[1] instanceof File;
        }
        if (!isMultiForm && !hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] part : formParts) {
                form.add((String) part[0], String.valueOf(part[1]));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] part : formParts) {
            if (part[1] instanceof File) {
                File file = (File) part[1];
                multipart.addFormDataPart((String) part[0], file.getName(), RequestBody.create(file, OCTET_STREAM));
            } else {
                multipart.addFormDataPart((String) part[0], String.valueOf(part[1]));
            }
        }
        return multipart.build();
    }

    private MediaType contentType() {
        String type = headers.get("Content-Type");
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? OCTET_STREAM : mediaType;
    }

    private static void writeFile(String destPath, ResponseBody body, boolean isAppend, long start, long total,
            Consumer<Progress> progressConsumer) throws Exception {
        File file = new File(destPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create folder " + parent);
        }
        ProgressCounter counter = new ProgressCounter(total);
        long done = start;
        try (OutputStream out = new FileOutputStream(file, isAppend)) {
            if (body != null) {
                InputStream in = body.byteStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    counter.update(done, progressConsumer);
                }
            }
        }
        counter.finish(done, progressConsumer);
    }

    /**
     * The kinds of request body.
     */
    enum BodyType {
        NONE,
        JSON,
        FORM,
        STREAM
    }

    /**
     * Turns byte counts into percent, and calls the consumer only when the percent changes.
     */
    private static final class ProgressCounter {
        private final long total;

        private int lastPercent = Integer.MIN_VALUE;

        ProgressCounter(long total) {
            this.total = total;
        }

        void update(long done, Consumer<Progress> consumer) throws Exception {
            if (total < 0) {
                return;
            }
            int percent = total == 0 ? 100 : (int) (Math.min(done, total) * 100 / total);
            deliver(percent, consumer);
        }

        void finish(long done, Consumer<Progress> consumer) throws Exception {
            if (total < 0) {
                deliver(-1, consumer);
            } else if (lastPercent == Integer.MIN_VALUE) {
                update(done, consumer);
            }
        }

        private void deliver(int percent, Consumer<Progress> consumer) throws Exception {
            if (percent != lastPercent) {
                lastPercent = percent;
                if (consumer != null) {
                    consumer.accept(new Progress(percent));
                }
            }
        }
    }

    /**
     * Carries an exception from an upload progress consumer through OkHttp, which only passes
     * IOExceptions on cleanly; as an interruption after the body was started, OkHttp does not
     * retry it.
     */
    private static final class ProgressCallbackException extends InterruptedIOException {
        private static final long serialVersionUID = 1L;

        ProgressCallbackException(Throwable cause) {
            super("upload progress consumer failed");
            initCause(cause);
        }
    }

    /**
     * A request body that counts the bytes written and reports the progress.
     */
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;

        private final Consumer<Progress> consumer;

        private final Scheduler progressScheduler;

        ProgressRequestBody(RequestBody delegate, Consumer<Progress> consumer, Scheduler progressScheduler) {
            this.delegate = delegate;
            this.consumer = consumer;
            this.progressScheduler = progressScheduler;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            ProgressCounter counter = new ProgressCounter(contentLength());
            Consumer<Progress> target = progressScheduler == null ? consumer : this::post;
            long[] written = new long[1];
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written[0] += byteCount;
                    report(() -> counter.update(written[0], target));
                }
            });
            delegate.writeTo(counting);
            counting.flush();
            report(() -> counter.finish(written[0], target));
        }

        private void post(Progress progress) {
            progressScheduler.scheduleDirect(() -> {
                try {
                    consumer.accept(progress);
                } catch (Exception e) {
                    Log.w(TAG, "upload progress consumer failed: " + e);
                }
            });
        }

        private static void report(ProgressStep step) throws IOException {
            try {
                step.run();
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new ProgressCallbackException(e);
            }
        }
    }

    /**
     * The work of one request.
     */
    private interface Work<T> {
        void run(ObservableEmitter<T> emitter) throws Exception;
    }

    /**
     * One progress report that may throw.
     */
    private interface ProgressStep {
        void run() throws Exception;
    }
}
