/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the utility natives of IHwmUtils. It keeps the HTTP proxy, the network
 * detection servers and a device GUID, answers getProxy on the recorded result callback and runs
 * a real network detection: on a thread of its own it opens TCP connections, from the local
 * address of ShadowIHwmNetwork when one is set, to the detection servers (state 1, "internet")
 * and to the server of ShadowIHwmNetwork (state 2, "server"), reports each state on the recorded
 * notify callback and then the end of the detection on the result callback (a failure when no
 * connection was made). It keeps the tracks (user, media and conference-media tracks, and
 * events timed from startEvent to finishEvent) and uploads them with the public params to the
 * server of ShadowIHwmNetwork: POST https://server/TRACKS_PATH {"public":{..},"tracks":[..]},
 * on uploadData, or at once when the custom params (configCustomParam) switch uploading on and
 * uploadCount tracks are kept; the switch off refuses the upload. The module's own REST path is
 * not known to the project: TRACKS_PATH is the stand-in's, and the tests' server stand-in
 * serves it.
 */
package com.huawei.sdkstub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.callback.IUtilsNotifyCallback;
import com.huawei.hwmsdk.callback.IUtilsResultCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.UtilsNetDetectQos;
import com.huawei.hwmsdk.jni.IHwmUtils;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.param.UtilsCustomParam;
import com.huawei.hwmsdk.model.param.UtilsPublicParam;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shadow of {@link IHwmUtils}.
 */
@Implements(IHwmUtils.class)
public class ShadowIHwmUtils {
    /**
     * Where the module uploads its tracks.
     */
    public static final String TRACKS_PATH = "/v1/utils/tracks";

    private static final String TAG = "ShadowIHwmUtils";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static final Object TRACK_LOCK = new Object();

    private static final List<JSONObject> TRACKS = new ArrayList<>();

    /**
     * Events started and not finished: type to start time (ms).
     */
    private static final Map<String, Long> EVENTS = new HashMap<>();

    private static UtilsPublicParam publicParam;

    private static UtilsCustomParam customParam;

    private static final int STATE_INTERNET = 1;

    private static final int STATE_SERVER = 2;

    private static final int PROBES = 3;

    private static final int CONNECT_TIMEOUT_MS = 1000;

    private static final int DEFAULT_PORT = 443;

    private static final int GOOD_DELAY_MS = 100;

    private static final int NORMAL_DELAY_MS = 300;

    private static final String DEVICE_GUID = UUID.randomUUID().toString();

    private static volatile long resultCallback;

    private static volatile long notifyCallback;

    private static volatile ProxyInfo proxy;

    private static volatile List<String> detectServers = Collections.emptyList();

    @Implementation
    protected void setUtilsResultCallback(long callback) {
        resultCallback = callback;
    }

    @Implementation
    protected void setUtilsNotifyCallback(long callback) {
        notifyCallback = callback;
    }

    /**
     * {"utilsDeviceGuid":{"deviceGuid":..}}, the same GUID for the life of the stand-in.
     */
    @Implementation
    protected String getDeviceGuid() {
        try {
            return new JSONObject().put("utilsDeviceGuid", new JSONObject().put("deviceGuid", DEVICE_GUID))
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Keeps the proxy; one without an address clears it.
     */
    @Implementation
    protected int httpSetProxy(ProxyInfo param) {
        if (param == null) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        proxy = TextUtils.isEmpty(param.getProxyUri()) ? null : param;
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * Answers onGetProxyResult with {"result":0,"proxyInfo":{..}}, without proxyInfo when no
     * proxy is set.
     */
    @Implementation
    protected int getProxy() {
        ProxyInfo current = proxy;
        JSONObject json = new JSONObject();
        try {
            json.put("result", SDKERR.SDKERR_SUCCESS.getValue());
            if (current != null) {
                json.put("proxyInfo", new JSONObject().put("userName", current.getUserName())
                        .put("password", current.getPassword()).put("proxyUri", current.getProxyUri())
                        .put("proxyPort", current.getProxyPort()));
            }
        } catch (JSONException e) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        IUtilsResultCallback callback = resultCallback();
        if (callback == null) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        String result = json.toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onGetProxyResult(result));
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * Keeps the detection servers ("host", "host:port" or a URL); fails when the count does not
     * match the list.
     */
    @Implementation
    protected int setNetDetectSrvs(UtilsNetDetectSrvs param) {
        if (param == null || param.getSrvs() == null || param.getSrvs().size() != param.getNumOfSrvs()) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        detectServers = Collections.unmodifiableList(new ArrayList<>(param.getSrvs()));
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    @Implementation
    protected int setLocalIp(String ipv4, String ipv6) {
        return ShadowIHwmNetwork.setLocal(ipv4 == null ? "" : ipv4, ipv6 == null ? "" : ipv6);
    }

    /**
     * The device moved to another network: its local address is now the one given ("" for none).
     */
    @Implementation
    protected void networkChange(String localIp) {
        ShadowIHwmNetwork.setLocal(localIp);
    }

    @Implementation
    protected void configPublicParam(UtilsPublicParam param) {
        synchronized (TRACK_LOCK) {
            publicParam = param;
        }
    }

    @Implementation
    protected void configCustomParam(UtilsCustomParam param) {
        synchronized (TRACK_LOCK) {
            customParam = param;
        }
    }

    @Implementation
    protected int addUserTrack(UtilSpecialParam param) {
        return track("user", param == null ? null : param.getEventId(), param, -1);
    }

    @Implementation
    protected int addMediaTrack(UtilSpecialParam param) {
        return track("media", param == null ? null : param.getEventId(), param, -1);
    }

    @Implementation
    protected int addConfMediaTrack(int confMediaType, String param) {
        return track("conf_media", String.valueOf(confMediaType), new UtilSpecialParam().setArgs(param), -1);
    }

    @Implementation
    protected int startEvent(String eventType) {
        if (TextUtils.isEmpty(eventType)) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        synchronized (TRACK_LOCK) {
            EVENTS.put(eventType, System.currentTimeMillis());
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * Keeps the event as a track with the time since its start (costMs); an event never started
     * is refused.
     */
    @Implementation
    protected int finishEvent(String eventType, UtilSpecialParam param) {
        Long start;
        synchronized (TRACK_LOCK) {
            start = eventType == null ? null : EVENTS.remove(eventType);
        }
        return start == null ? SDKERR.SDKERR_UNKOWN.getValue()
            : track("event", eventType, param, System.currentTimeMillis() - start);
    }

    @Implementation
    protected int uploadData() {
        synchronized (TRACK_LOCK) {
            return upload();
        }
    }

    /**
     * Starts a detection numbered sn and returns at once; fails when no callbacks are set.
     */
    @Implementation
    protected int netDetect(int sn) {
        IUtilsResultCallback result = resultCallback();
        Object callback = ShadowCallbackFactory.getCallback(notifyCallback);
        if (result == null || !(callback instanceof IUtilsNotifyCallback)) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        List<String> internet = detectServers;
        String server = ShadowIHwmNetwork.server();
        boolean isProxy = proxy != null;
        IUtilsNotifyCallback notify = (IUtilsNotifyCallback) callback;
        Thread detect = new Thread(() -> {
            String internetResult = detect(sn, STATE_INTERNET, internet, isProxy);
            post(() -> notify.onNetDetectInfoNotify(internetResult));
            List<String> servers = server == null ? Collections.emptyList() : Collections.singletonList(server);
            String serverResult = detect(sn, STATE_SERVER, servers, isProxy);
            post(() -> notify.onNetDetectInfoNotify(serverResult));
            int unreachable = UtilsNetDetectQos.NET_DETECT_QOS_UNREACHABLE.getValue();
            boolean isReached = quality(internetResult) != unreachable || quality(serverResult) != unreachable;
            SDKERR end = isReached ? SDKERR.SDKERR_SUCCESS : SDKERR.SDKERR_UNKOWN;
            post(() -> result.onNetDetectResult("{\"result\":" + end.getValue() + "}"));
        }, "net_detect_" + sn);
        detect.start();
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * Probes the targets of one state: PROBES connections each. The delay counts the
     * connections made; discard is the lost share in percent; the quality is unreachable when
     * none connected, bad on any loss, otherwise graded by the average delay.
     *
     * @return {"utilsNetDetectResult":{..}}
     */
    private static String detect(int sn, int state, List<String> targets, boolean isProxy) {
        int sent = 0;
        int connected = 0;
        long total = 0;
        long max = 0;
        long min = Long.MAX_VALUE;
        for (String target : targets) {
            InetSocketAddress address = address(target);
            for (int i = 0; i < PROBES; i++) {
                sent++;
                long delay = connect(address);
                if (delay >= 0) {
                    connected++;
                    total += delay;
                    max = Math.max(max, delay);
                    min = Math.min(min, delay);
                }
            }
        }
        int average = connected == 0 ? 0 : (int) (total / connected);
        int discard = sent == 0 ? 100 : (sent - connected) * 100 / sent;
        UtilsNetDetectQos qos;
        if (connected == 0) {
            qos = UtilsNetDetectQos.NET_DETECT_QOS_UNREACHABLE;
        } else if (discard > 0 || average >= NORMAL_DELAY_MS) {
            qos = UtilsNetDetectQos.NET_DETECT_QOS_BAD;
        } else if (average >= GOOD_DELAY_MS) {
            qos = UtilsNetDetectQos.NET_DETECT_QOS_NORMAL;
        } else {
            qos = UtilsNetDetectQos.NET_DETECT_QOS_GOOD;
        }
        try {
            return new JSONObject().put("utilsNetDetectResult", new JSONObject().put("sn", sn)
                    .put("currentState", state).put("totalState", STATE_SERVER).put("result", qos.getValue())
                    .put("averageDelay", average).put("maxDelay", (int) max)
                    .put("minDelay", connected == 0 ? 0 : (int) min).put("discard", discard)
                    .put("isProxy", isProxy).put("isReturn", true).put("isReported", false)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private static int quality(String detectResult) {
        try {
            return new JSONObject(detectResult).getJSONObject("utilsNetDetectResult").getInt("result");
        } catch (JSONException e) {
            return UtilsNetDetectQos.NET_DETECT_QOS_UNREACHABLE.getValue();
        }
    }

    /**
     * Keeps one track (the param's fields, eventId, type, time, and costMs when not negative).
     */
    private static int track(String type, String eventId, UtilSpecialParam param, long costMs) {
        if (TextUtils.isEmpty(eventId)) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        try {
            JSONObject record = new JSONObject(GsonUtil.toJson(param == null ? new UtilSpecialParam() : param))
                .put("eventId", eventId).put("type", type).put("time", System.currentTimeMillis());
            if (costMs >= 0) {
                record.put("costMs", costMs);
            }
            synchronized (TRACK_LOCK) {
                TRACKS.add(record);
                if (customParam != null && customParam.getUploadSwitch() && customParam.getUploadCount() > 0
                        && TRACKS.size() >= customParam.getUploadCount()) {
                    upload();
                }
            }
            return SDKERR.SDKERR_SUCCESS.getValue();
        } catch (JSONException e) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
    }

    /**
     * Posts the tracks kept; those sent are dropped once the server took them. Called under
     * TRACK_LOCK.
     */
    private static int upload() {
        String server = ShadowIHwmNetwork.server();
        if (server == null || customParam != null && !customParam.getUploadSwitch()) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        if (TRACKS.isEmpty()) {
            return SDKERR.SDKERR_SUCCESS.getValue();
        }
        List<JSONObject> sent = new ArrayList<>(TRACKS);
        String body;
        try {
            body = new JSONObject().put("public", new JSONObject(GsonUtil.toJson(publicParam == null
                ? new UtilsPublicParam() : publicParam))).put("tracks", new JSONArray(sent)).toString();
        } catch (JSONException e) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        Request request = new Request.Builder().url("https://" + server + TRACKS_PATH)
            .post(RequestBody.create(body, JSON)).build();
        ShadowIHwmNetwork.httpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "track upload failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    synchronized (TRACK_LOCK) {
                        TRACKS.removeAll(sent);
                    }
                }
            }
        });
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    /**
     * Opens and closes one TCP connection.
     *
     * @return the time it took in ms, -1 when it failed
     */
    private static long connect(InetSocketAddress address) {
        if (address == null) {
            return -1;
        }
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            InetAddress local = ShadowIHwmNetwork.localAddressFor(address.getAddress());
            if (local != null) {
                socket.bind(new InetSocketAddress(local, 0));
            }
            socket.connect(address, CONNECT_TIMEOUT_MS);
            return (System.nanoTime() - start) / 1_000_000L;
        } catch (IOException e) {
            Log.i(TAG, "probe " + address + " failed: " + e.getMessage());
            return -1;
        }
    }

    private static InetSocketAddress address(String target) {
        try {
            URI uri = URI.create(target.contains("://") ? target : "tcp://" + target);
            if (uri.getHost() == null) {
                return null;
            }
            return new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? DEFAULT_PORT : uri.getPort());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static IUtilsResultCallback resultCallback() {
        Object callback = ShadowCallbackFactory.getCallback(resultCallback);
        return callback instanceof IUtilsResultCallback ? (IUtilsResultCallback) callback : null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
