/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * the TUP login module, module key 0x5, whose commands make the module itself talk to the meeting
 * server. The stand-in does that over HTTPS with the module's HTTP client (ShadowIHwmNetwork:
 * until setTlsVerify, it trusts the servers the app's client, RxHttp, trusts). A command is answered at once on the JSON callback (result 0
 * when its params name a server or a file to fetch, 1 otherwise); what the server answered follows
 * as a notification {"notify":n,"description":d,"param":{...}}:
 * - query version info (0x5002E): POST https://server_url:server_port/VERSION_INFO_PATH with
 *   query_ver_info as the JSON body; notify 0x58027 {"result":r,"query_version_result":{...}}.
 * - get upload info (0x50031): POST https://server_addr:server_port/UPLOAD_INFO_PATH with
 *   req_info as the JSON body; notify 0x5802B {"result":r,"upload_info_result":{...}}.
 * - download upgrade file (0x5002F): GET version_path (from local_file_size on, with a Range
 *   header, when keep_download) into file_path/(the text after the last "/" of version_path);
 *   notify 0x58028 {"progress_info":{"cur_file_size":c,"total_file_size":t}} while it runs, then
 *   0x58029 {"result":r}.
 * It also plays the server's side of the server's request for the client's logs: a run calls
 * collectLogs, and the module notifies 0x58034 {"user_account":uuid,"start_time":s,"end_time":e}.
 * r is 0 for a 2xx answer (its JSON body is the result object), 38 with {"redirect_url": the
 * Location} for a 3xx answer, the HTTP status for any other answer, and 1 when the server can't
 * be reached or its body is not JSON. The module's own REST paths are not known to the project:
 * the two paths below are the stand-in's, and the tests' server stand-in serves them.
 */
package com.huawei.sdkstub;

import android.util.Log;

import com.huawei.sdkstub.TupStandIn.Reply;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The login commands of TupLogin.
 */
public final class TupLoginStandIn {
    /**
     * Where the stand-in asks the server for the version offered for upgrade.
     */
    public static final String VERSION_INFO_PATH = "/v1/tup/login/version-info";

    /**
     * Where the stand-in asks the server for the address to upload a log file to.
     */
    public static final String UPLOAD_INFO_PATH = "/v1/tup/login/upload-info";

    static final int CMD_QUERY_VERSION_INFO = 0x5002E;

    static final int CMD_DOWNLOAD_UPGRADE_FILE = 0x5002F;

    static final int CMD_GET_UPLOAD_INFO = 0x50031;

    static final int NOTIFY_QUERY_VERSION_INFO = 0x58027;

    static final int NOTIFY_DOWNLOAD_PROGRESS = 0x58028;

    static final int NOTIFY_DOWNLOAD_RESULT = 0x58029;

    static final int NOTIFY_GET_UPLOAD_INFO = 0x5802B;

    static final int NOTIFY_SERVER_COLLECT_LOG = 0x58034;

    private static final String TAG = "TupLoginStandIn";

    private static final int RESULT_SUCCESS = 0;

    private static final int RESULT_FAILED = 1;

    private static final int RESULT_REDIRECT = 38;

    private static final int MAX_PORT = 65535;

    private static final int BUFFER_SIZE = 8192;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final TupLoginStandIn INSTANCE = new TupLoginStandIn();

    private TupLoginStandIn() {
    }

    static TupLoginStandIn getInstance() {
        return INSTANCE;
    }

    /**
     * The server asks the logged-in user's client for its logs of a time span (ms since 1970).
     *
     * @return false, sending nothing, when nobody is logged in (the server reaches no client) or
     *         the span is empty
     */
    public static boolean collectLogs(long startTime, long endTime) {
        String uuid = ShadowIHwmLogin.getSessionUuid();
        if (uuid == null || endTime <= startTime) {
            return false;
        }
        try {
            notifyModule(NOTIFY_SERVER_COLLECT_LOG, "tup_server_collect_log",
                json("user_account", uuid).put("start_time", startTime).put("end_time", endTime));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    Reply handle(int cmd, JSONObject param) {
        switch (cmd) {
            case CMD_QUERY_VERSION_INFO:
                return ask(param.optJSONObject("query_ver_info"), "server_url", VERSION_INFO_PATH,
                    NOTIFY_QUERY_VERSION_INFO, "tup_login_query_version_info", "query_version_result");
            case CMD_GET_UPLOAD_INFO:
                return ask(param.optJSONObject("req_info"), "server_addr", UPLOAD_INFO_PATH,
                    NOTIFY_GET_UPLOAD_INFO, "tup_login_get_upload_info", "upload_info_result");
            case CMD_DOWNLOAD_UPGRADE_FILE:
                return download(param.optJSONObject("download_info"));
            default:
                return Reply.failed(RESULT_FAILED, "unsupported login command " + cmd);
        }
    }

    /**
     * Posts the info object to the server named in it and notifies the answer under resultKey.
     */
    private Reply ask(JSONObject info, String addressKey, String path, int notify, String description,
        String resultKey) {
        String host = info == null ? "" : info.optString(addressKey);
        HttpUrl.Builder url = new HttpUrl.Builder().scheme("https").encodedPath(path);
        try {
            url.host(host);
        } catch (IllegalArgumentException e) {
            return Reply.failed(RESULT_FAILED, "bad " + addressKey + " \"" + host + "\"");
        }
        int port = info.optInt("server_port");
        if (port > 0 && port <= MAX_PORT) {
            url.port(port);
        }
        Request request = new Request.Builder().url(url.build())
            .post(RequestBody.create(info.toString(), JSON)).build();
        OkHttpClient client = ShadowIHwmNetwork.httpClient().newBuilder().followRedirects(false).build();
        return Reply.accepted(() -> client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, description + ": " + e);
                notifyModule(notify, description, outcome(RESULT_FAILED, resultKey, new JSONObject()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    notifyModule(notify, description, outcome(answer, resultKey));
                }
            }
        }));
    }

    private static JSONObject outcome(Response response, String resultKey) {
        if (response.isSuccessful()) {
            try {
                return outcome(RESULT_SUCCESS, resultKey, new JSONObject(response.body().string()));
            } catch (IOException | JSONException e) {
                return outcome(RESULT_FAILED, resultKey, new JSONObject());
            }
        }
        String location = response.header("Location");
        HttpUrl target = location == null ? null : response.request().url().resolve(location);
        if (response.isRedirect() && target != null) {
            return outcome(RESULT_REDIRECT, resultKey, json("redirect_url", target.toString()));
        }
        return outcome(response.code(), resultKey, new JSONObject());
    }

    private static JSONObject outcome(int result, String resultKey, JSONObject resultObject) {
        JSONObject param = json("result", result);
        try {
            param.put(resultKey, resultObject);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return param;
    }

    /**
     * Fetches version_path into file_path, resuming from local_file_size when keep_download.
     */
    private Reply download(JSONObject info) {
        String url = info == null ? "" : info.optString("version_path");
        HttpUrl httpUrl = HttpUrl.parse(url);
        String folder = info == null ? "" : info.optString("file_path");
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (httpUrl == null || folder.isEmpty() || name.isEmpty()) {
            return Reply.failed(RESULT_FAILED, "bad version_path or file_path");
        }
        File file = new File(folder, name);
        long offset = info.optBoolean("keep_download") ? Math.max(0L, info.optLong("local_file_size")) : 0L;
        Request.Builder request = new Request.Builder().url(httpUrl);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        OkHttpClient client = ShadowIHwmNetwork.httpClient().newBuilder()
            .callTimeout(Math.max(0, info.optInt("download_timeout")), TimeUnit.SECONDS).build();
        String description = "tup_login_download_upgrade_file";
        return Reply.accepted(() -> client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, description + ": " + e);
                notifyModule(NOTIFY_DOWNLOAD_RESULT, description, json("result", RESULT_FAILED));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    notifyModule(NOTIFY_DOWNLOAD_RESULT, description, json("result", save(answer, file, offset)));
                }
            }
        }));
    }

    /**
     * Writes the body to the file (after the first offset bytes when the server sent that part
     * only) and notifies the progress at each whole percent; gives the result code.
     */
    private static int save(Response response, File file, long offset) {
        if (!response.isSuccessful()) {
            return response.code();
        }
        boolean isResumed = offset > 0 && response.code() == 206;
        long done = isResumed ? offset : 0L;
        ResponseBody body = response.body();
        long total = body.contentLength() < 0 ? 0L : done + body.contentLength();
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return RESULT_FAILED;
        }
        long percent = -1L;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, isResumed)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                long nowPercent = total > 0 ? done * 100 / total : -1L;
                if (total <= 0 || nowPercent != percent) {
                    percent = nowPercent;
                    JSONObject progress = json("cur_file_size", done);
                    progress.put("total_file_size", total);
                    JSONObject param = new JSONObject().put("progress_info", progress);
                    notifyModule(NOTIFY_DOWNLOAD_PROGRESS, "tup_login_download_upgrade_file_progress", param);
                }
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "download to " + file + " failed: " + e);
            return RESULT_FAILED;
        }
        return RESULT_SUCCESS;
    }

    private static void notifyModule(int notify, String description, JSONObject param) {
        try {
            JSONObject body = new JSONObject().put("notify", notify).put("description", description)
                .put("param", param);
            ShadowHwmNativeSDK.notifyJson(TupStandIn.MODULE_LOGIN, body.toString());
        } catch (JSONException e) {
            Log.e(TAG, "notify " + notify + " failed: " + e);
        }
    }

    private static JSONObject json(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
