/*
 * Downloads, verifies and unpacks dynamic models on a single background worker thread that is fed
 * by a blocking queue. Callers enqueue model descriptions, and the thread takes them one at a
 * time. It waits while paused, then skips any entry with missing fields, a too-new client minimum
 * version or an up-to-date local copy. Otherwise it fetches the zip into a temp file, resuming
 * from that file's length, checks its SHA-256 and unzips it into a per-model directory.
 * Conference, call and network callbacks flip a shared pause flag, and versions are kept in shared
 * preferences under model name plus a key suffix.
 */
package com.huawei.hwmbiz.dynamicmodel;

import android.text.TextUtils;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.util.SHA256Utils;
import com.huawei.hwmbiz.util.VersionUtils;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.constant.UTConstants;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.ZipUtil;
import com.huawei.hwmfoundation.utils.network.NetworkChangeObserver;
import com.huawei.hwmfoundation.utils.network.NetworkChangeReceiver;
import com.huawei.hwmfoundation.utils.network.NetworkType;
import com.huawei.hwmfoundation.utils.network.NetworkUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.UtilSpecialParam;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;

/**
 * Eager singleton that is also the worker's Runnable; init must run before pause, resume or
 * isRunning, because it creates the flags and the thread they read.
 */
public class DynamicModelManager implements Runnable {
    private static final String TAG = DynamicModelManager.class.getSimpleName();

    /**
     * Suffix appended to the model name; the stored value is the version being fetched, written
     * before a request and cleared once the bytes arrive, so a leftover value marks a partial temp
     * file.
     */
    public static final String DOWNLOADING_MODEL_VERSION_KEY = "_downloading_model_version";

    /**
     * Suffix appended to the model name; the stored value is the last version whose zip passed the
     * SHA-256 check, and isNewModel compares against it.
     */
    public static final String DOWNLOADED_MODEL_VERSION_KEY = "_downloaded_model_version";

    /**
     * Relative to the external files directory, with %s replaced by the model name: for a model
     * named m the partial download lives at <external files>/download/m/model.temp.
     */
    public static final String TEMP_MODEL_PATH = "/download/%s/model.temp";

    /**
     * Name the temp file is renamed to once the transfer completes, in the same per-model download
     * directory.
     */
    public static final String DOWNLOADED_MODEL_PATH = "/download/%s/model.zip";

    /**
     * Per-model unzip directory, for example <external files>/m/ for a model named m.
     */
    public static final String UNZIPPED_MODEL_PATH = "/%s/";

    private static DynamicModelManager instance = new DynamicModelManager();

    /**
     * Number of models the caller expects to fetch, set from outside; only used to report
     * downloaded-of-total counts.
     */
    private int totalModels;

    private static Thread thread;

    /**
     * Unbounded FIFO of pending models; entries with the same name are replaced on add, and failed
     * downloads are re-added at the tail.
     */
    private LinkedBlockingQueue<DynamicModelInfo> dynamicModelInfos =
            new LinkedBlockingQueue<>();

    /**
     * Shared between the callback threads and the worker; checked before each model starts and on
     * every download progress tick.
     */
    private AtomicBoolean isPause;

    /**
     * True from the start of a request until the error or completion handler runs; isRunning uses
     * it because the worker blocks inside the download.
     */
    private AtomicBoolean isDownloading;

    private OnDownloadProgressChangedListener listener;

    /**
     * Monitor on which start waits while paused and resume notifies.
     */
    private final Object busyLock = new Object();

    public static DynamicModelManager getInstance() {
        return instance;
    }

    private DynamicModelManager() {
    }

    /**
     * init function
     */
    public void init() {
        // The flags are created before the thread starts because start reads isPause as soon as
        // the first model is taken.
        isPause = new AtomicBoolean(false);
        isDownloading = new AtomicBoolean(false);
        thread = new Thread(this, "DynamicModelManager");
        thread.start();

        // Callbacks are registered only after the flags exist, since every handler calls pause or
        // resume.
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(confMgrNotifyCallback);
        NativeSDK.getCallApi().addCallNotifyCallback(callNotifyCallback);
        NetworkChangeReceiver.registerObserver(networkChangeObserver);
    }

    private ConfMgrNotifyCallback confMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo confConncectedInfo) {
            HCLog.i(TAG, "<DynamicModel> onConfConnectedNotify pause");
            pause();
        }

        @Override
        public void onConfEndedNotify(SDKERR result, String reasonDesc, ConfEndInfo confEndInfo) {
            // Resumes only with a network; while offline the network observer's connect handler
            // resumes later instead.
            if (NetworkUtils.getNetworkType(Utils.getApp()) != NetworkType.NETWORK_NO) {
                HCLog.i(TAG, "<DynamicModel> onConfEndedNotify resume");
                resume();
            }
        }
    };

    private ConfCallNotifyCallback callNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onCallConnectedNotify(CallRecordInfo callConnectInfo) {
            HCLog.i(TAG, "<DynamicModel> onCallConnectedNotify pause");
            pause();
        }

        @Override
        public void onEndCallNotify(CallRecordInfo callRecordInfo) {
            if (NetworkUtils.getNetworkType(Utils.getApp()) != NetworkType.NETWORK_NO) {
                HCLog.i(TAG, "<DynamicModel> onEndCallNotify resume");
                resume();
            }
        }
    };

    private NetworkChangeObserver networkChangeObserver = new NetworkChangeObserver() {
        @Override
        public void onNetworkDisconnected() {
            HCLog.i(TAG, "<DynamicModel> onNetworkDisconnected pause");
            pause();
        }

        @Override
        public void onNetworkConnected(NetworkType networkType) {
            // A reconnect during a conference or call stays paused; the end-of-conference or
            // end-of-call handler resumes instead.
            if (!NativeSDK.getConfMgrApi().isInConf() && !NativeSDK.getCallApi().isInCall()) {
                HCLog.i(TAG, "<DynamicModel> onNetworkConnected resume");
                resume();
            }
        }
    };

    /**
     * add dynamicModelInfo which needs to load model, must override the same name dynamicModelInfo
     * @param dynamicModelInfo data
     */
    public void addDynamicModelInfo(DynamicModelInfo dynamicModelInfo) {
        if (dynamicModelInfo == null) {
            HCLog.i(TAG, "<DynamicModel> dynamicModelInfo == null");
            return;
        }

        HCLog.i(TAG, "<DynamicModel> addDynamicModelInfo " + dynamicModelInfo.getModelName());

        // Same-name entries are dropped so the newest description wins; a model already taken by
        // the worker is not in the queue and is not replaced.
        Iterator<DynamicModelInfo> iterator = dynamicModelInfos.iterator();
        while (iterator.hasNext()) {
            DynamicModelInfo modelInfo = iterator.next();
            if (modelInfo.getModelName().equals(dynamicModelInfo.getModelName())) {
                // 移除队列中同名的模型信息，由新的模型信息替代
                iterator.remove();
            }
        }

        dynamicModelInfos.add(dynamicModelInfo);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take blocks until an entry exists, and start runs the whole download
                // synchronously, so models are handled strictly one after another.
                DynamicModelInfo dynamicModelInfo = dynamicModelInfos.take();
                start(dynamicModelInfo);
            } catch (InterruptedException e) {
                HCLog.e(TAG, e.toString());
            }
        }
    }

    private void start(DynamicModelInfo dynamicModelInfo) {
        HCLog.i(TAG, "<DynamicModel> start " + dynamicModelInfo.getModelName());

        synchronized (busyLock) {
            // A loop rather than an if, so the flag is re-checked after every wake-up; pausing
            // after this point is handled by the progress callback instead.
            while (isPause.get()) {
                HCLog.i(TAG, "<DynamicModel> pause DynamicModelManager thread");
                try {
                    busyLock.wait();
                } catch (InterruptedException interruptedException) {
                    HCLog.i(TAG, "<DynamicModel> continue ");
                }
            }
        }

        if (!checkDynamicModelParam(dynamicModelInfo)) {
            HCLog.i(TAG, "<DynamicModel> checkDynamicModelParam failed, so return");
            return;
        }

        // INCOMPARABLE versions count as too old, so a model with an unparseable minimum version
        // is never fetched.
        if (isCurVersionLessThanMinVersion(dynamicModelInfo)) {
            HCLog.i(TAG, "<DynamicModel> cur version less than min version, so return");
            // 当前版本低于模型要求的最低客户端版本，则不下载该模型
            return;
        }

        // Skips only when the unzipped directory is non-empty and the offered version is not
        // strictly greater: stored 1.2 and offered 1.2 skips, offered 1.3 downloads, and an empty
        // directory always downloads.
        if (isModelExist(dynamicModelInfo) && !isNewModel(dynamicModelInfo)) {
            HCLog.i(TAG, "<DynamicModel> " + dynamicModelInfo.getModelName()
                    + " model is exist and not a new version");
            return;
        }

        downloadModel(dynamicModelInfo);
    }

    /**
     * pause download
     */
    public void pause() {
        // The listener's onFinish runs on every pause, so a progress display stops even
        // mid-download.
        isPause.set(true);
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * resume download
     */
    public void resume() {
        // The flag is cleared before notifyAll so the woken worker's while loop sees false and
        // proceeds.
        isPause.set(false);
        synchronized (busyLock) {
            busyLock.notifyAll();
        }
    }

    /**
     * is loading model or not
     * @return true if models are being loaded
     */
    public boolean isRunning() {
        HCLog.i(TAG, "<DynamicModel> isRunning: isPause " + isPause.get() +
                "Thread.State " + thread.getState() + " isDownloading " + isDownloading);
        // A worker idle in take is in WAITING state, not RUNNABLE, so without an active download
        // this reports false.
        return !isPause.get() && (thread.getState() == Thread.State.RUNNABLE || isDownloading.get());
    }

    private boolean checkDynamicModelParam(DynamicModelInfo dynamicModelInfo) {
        // TextUtils.isEmpty treats null as empty, so a null field fails the check the same as an
        // empty one.
        return !TextUtils.isEmpty(dynamicModelInfo.getModelName())
                && !TextUtils.isEmpty(dynamicModelInfo.getUrl())
                && !TextUtils.isEmpty(dynamicModelInfo.getModelVersion())
                && !TextUtils.isEmpty(dynamicModelInfo.getClientMinVersion())
                && !TextUtils.isEmpty(dynamicModelInfo.getModelSHA256());
    }

    private boolean isModelExist(DynamicModelInfo dynamicModelInfo) {
        String modelPath = getModelPath(dynamicModelInfo);
        if (TextUtils.isEmpty(modelPath)) {
            return false;
        }

        File modelDir = new File(modelPath);
        // listFiles returns null when the directory is missing, which is treated as no model.
        File[] files = modelDir.listFiles();
        return (files != null && files.length > 0);
    }

    private String getModelPath(DynamicModelInfo dynamicModelInfo) {
        String modelPath = "";
        // Only the virtual background and super resolution names map to a directory; any other
        // name yields an empty path.
        if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName())) {
            modelPath = getVirtualBackgroundModelPath();
        } else if (dynamicModelInfo.getModelName().equals(USGDynamicModelEnum.SUPER_RESOLUTION.getName())) {
            modelPath = getSuperResolutionModelPath();
        }

        return modelPath;
    }

    private void processModelZip(DynamicModelInfo dynamicModelInfo, String destPath) {
        // The verified zip name: the temp file is renamed onto it before hashing, and it is
        // deleted after unzipping.
        File file = new File(FileUtil.getExternalFilesDir(Utils.getApp()) +
                String.format(DOWNLOADED_MODEL_PATH, dynamicModelInfo.getModelName()));
        File tempFile = new File(destPath);
        tempFile.renameTo(file);
        String sha256 = SHA256Utils.getSHA256(file.getPath());
        // The hash comparison ignores case, so upper- and lower-case hex digests both match; on
        // mismatch nothing is unzipped.
        if (!dynamicModelInfo.getModelSHA256().equalsIgnoreCase(sha256)) {
            HCLog.e(TAG, "<DynamicModel> verify " + dynamicModelInfo.getModelName() + " model zip failed! ");
            return;
        }
        // Only a verified zip counts as the downloaded version, so a refused one is offered again.
        saveDownloadedModelVersion(dynamicModelInfo.getModelName(), dynamicModelInfo.getModelVersion());

        String unzippedModelPath = getModelPath(dynamicModelInfo);
        // The old unzipped files are removed first so files from a previous version cannot mix
        // with the new ones.
        FileUtil.deleteFiles(new File(unzippedModelPath));
        try (InputStream inputStream = new FileInputStream(file)) {
            HCLog.i(TAG, "<DynamicModel> unzip " + dynamicModelInfo.getModelName() + " model file ");
            ZipUtil.unZipFile(inputStream, unzippedModelPath);
        } catch (IOException e) {
            HCLog.e(TAG, "<DynamicModel> " + e.toString());
            // Clearing the downloaded version makes isNewModel return true next time, so a failed
            // unzip is fetched again.
            saveDownloadedModelVersion(dynamicModelInfo.getModelName(), "");
            file.delete();
            throw new RuntimeException(e);
        }
        file.delete();
    }

    private void downloadModel(DynamicModelInfo dynamicModelInfo) {
        HCLog.i(TAG, "<DynamicModel> downloadModel " + dynamicModelInfo.getModelName());

        long offsetSize = 0;
        String tempModelPath = FileUtil.getExternalFilesDir(Utils.getApp()) +
                String.format(TEMP_MODEL_PATH, dynamicModelInfo.getModelName());
        // Resumes from the temp file's length only when the stored in-progress version equals this
        // one. A 3,145,728-byte temp file left from version 2.0 and re-offered as 2.0 requests
        // from that offset; offered as 2.1, it starts at 0.
        if (isResumableDownload(dynamicModelInfo)) {
            File tempFile = new File(tempModelPath);
            offsetSize = tempFile.length();
            HCLog.i(TAG, "<DynamicModel> resume downloading model offset size: " + offsetSize);
        }

        // Recorded before the request so that a pause, failure or process exit leaves a marker
        // that makes the next attempt resumable.
        saveDownloadingModelVersion(dynamicModelInfo.getModelName(), dynamicModelInfo.getModelVersion());
        isDownloading.set(true);

        // blockingSubscribe holds the worker thread until the download ends, which keeps downloads
        // sequential.
        RxHttp.get(dynamicModelInfo.getUrl())
                .asDownload(tempModelPath, offsetSize, progress -> {
                    if (listener != null) {
                        // The percentage is scaled to a fraction, so 45 is reported as 0.45.
                        listener.onCurProgressChanged(progress.getProgress() / 100.0);
                    }

                    if (isPause.get()) {
                        // Throwing here aborts the transfer through the error handler below, which
                        // requeues the model; the temp file and in-progress version remain, so the
                        // next attempt resumes from the offset.
                        throw new RuntimeException("pause downloading");
                    }
                })
                .blockingSubscribe((destPath) -> {
                            HCLog.i(TAG, "<DynamicModel> onNext download model success");
                            // Cleared once all bytes are in, so the finished temp file is not
                            // treated as a partial download later.
                            saveDownloadingModelVersion(dynamicModelInfo.getModelName(), "");
                            processModelZip(dynamicModelInfo, destPath);
                            if (listener != null) {
                                // Counts the current model as done: with 3 total and 1 still
                                // queued this reports 2 of 3.
                                listener.onDownloadedModelsChanged(totalModels - dynamicModelInfos.size(), totalModels);
                                if (dynamicModelInfos.size() == 0) {
                                    listener.onFinish();
                                }
                            }
                            addUTDownload("success", "", dynamicModelInfo);
                        }, throwable -> {
                            HCLog.e(TAG, throwable.toString());
                            addUTDownload("fail", throwable.toString(), dynamicModelInfo);
                            // The count is read before it is incremented: starting from 0,
                            // failures seen at counts 0 through 4 requeue the model, and the sixth
                            // failure drops it.
                            int failTimes = dynamicModelInfo.getFailTimes();
                            HCLog.i(TAG, dynamicModelInfo.getModelName() + " failed " + failTimes + " times");

                            if (failTimes < 5) {
                                // 下载失败保护措施，最大5次
                                dynamicModelInfos.add(dynamicModelInfo);
                            }

                            dynamicModelInfo.setFailTimes(++failTimes);
                            if (listener != null) {
                                listener.onFinish();
                            }
                            isDownloading.set(false);
                        },
                        () -> {
                            HCLog.i(TAG, "<DynamicModel> onComplete");
                            // Reached after a successful onNext, so the flag clears only after the
                            // zip has been processed.
                            isDownloading.set(false);
                        });
    }

    /**
     * Reports one download attempt as a user-tracking event whose arguments are a JSON string.
     */
    private void addUTDownload(String errorCode, String errorMsg, DynamicModelInfo dynamicModelInfo) {
        UtilSpecialParam hwmUtilSpecialParam = new UtilSpecialParam();
        hwmUtilSpecialParam.setEventId(UTConstants.EventIdEnum.BIZ_API.getEventId());
        hwmUtilSpecialParam.setArg1("ut_event_biz_api");
        hwmUtilSpecialParam.setArg2("ut_event_dynamic_model_download");
        JSONObject argsJson = new JSONObject();
        try {
            // 成功时errorCode上报为0
            argsJson.put("errorCode", errorCode.equals("success") ? "0" : errorCode);
            argsJson.put("errorMsg", errorMsg);
            argsJson.put("name", dynamicModelInfo.getModelName());
            argsJson.put("version", dynamicModelInfo.getModelVersion());
            argsJson.put("clientMinVersion", dynamicModelInfo.getClientMinVersion());
            // Drops the query string before reporting, so a/b.zip?x=1 becomes a/b.zip.
            String url = dynamicModelInfo.getUrl().split("\\?")[0];
            argsJson.put("url", StringUtil.formatString(url));
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTBizApi] failed: " + e.toString());
        }
        hwmUtilSpecialParam.setArgs(argsJson.toString());
        NativeSDK.getUtilsApi().addUserTrack(hwmUtilSpecialParam);
    }

    /**
     * An empty stored value means no download is in progress for this model; otherwise only an
     * identical version may continue the temp file.
     */
    private boolean isResumableDownload(DynamicModelInfo dynamicModelInfo) {
        String lastDownloadingModelVersion = PreferenceUtils.read("mjet_preferences",
                dynamicModelInfo.getModelName() + DOWNLOADING_MODEL_VERSION_KEY, "", Utils.getApp());
        if (TextUtils.isEmpty(lastDownloadingModelVersion)) {
            HCLog.i(TAG, "<DynamicModel> " + dynamicModelInfo.getModelName() + " model downloading version is empty");
            return false;
        }

        return dynamicModelInfo.getModelVersion().equals(lastDownloadingModelVersion);
    }

    private void saveDownloadingModelVersion(String modelName, String modelVersion) {
        PreferenceUtils.save("mjet_preferences",
                modelName + DOWNLOADING_MODEL_VERSION_KEY, modelVersion, Utils.getApp());
    }

    private void saveDownloadedModelVersion(String modelName, String modelVersion) {
        PreferenceUtils.save("mjet_preferences",
                modelName + DOWNLOADED_MODEL_VERSION_KEY, modelVersion, Utils.getApp());
    }

    private boolean isCurVersionLessThanMinVersion(DynamicModelInfo dynamicModelInfo) {
        // Compares the UI SDK version against the model's minimum client version as arrays of
        // parsed integers.
        String curVersion = HWMBizSdk.getBizSdkConfig().getUiSDKVersion();
        int[] curVersionIntArray = VersionUtils.parseVersion(curVersion);
        int[] minVersionIntArray = VersionUtils.parseVersion(dynamicModelInfo.getClientMinVersion());
        VersionUtils.Result result = VersionUtils.compareVersion(curVersionIntArray, minVersionIntArray);
        return result == VersionUtils.Result.INCOMPARABLE || result == VersionUtils.Result.LESS;
    }

    /**
     * True when nothing verified is stored or the offered version is strictly greater; equal or
     * lower versions are not new.
     */
    private boolean isNewModel(DynamicModelInfo dynamicModelInfo) {
        String oldVersion = PreferenceUtils.read("mjet_preferences",
                dynamicModelInfo.getModelName() + DOWNLOADED_MODEL_VERSION_KEY, "", Utils.getApp());
        if (TextUtils.isEmpty(oldVersion)) {
            HCLog.i(TAG, "<DynamicModel> Old version is empty, just download");
            return true;
        }
        int[] oldModel = VersionUtils.parseVersion(oldVersion);
        int[] newModel = VersionUtils.parseVersion(dynamicModelInfo.getModelVersion());
        return VersionUtils.compareVersion(newModel, oldModel) == VersionUtils.Result.GREATER;
    }

    /**
     * get Virtual Background Model Path
     * @return modelPath
     */
    public static String getVirtualBackgroundModelPath() {
        // model路径：外部files目录/模型名/
        return FileUtil.getExternalFilesDir(Utils.getApp()) +
                String.format(UNZIPPED_MODEL_PATH, USGDynamicModelEnum.VIRTUAL_BACKGROUND.getName());
    }

    /**
     * get Super Resolution Model Path
     * @return modelPath
     */
    public static String getSuperResolutionModelPath() {
        // model路径：外部files目录/模型名/
        return FileUtil.getExternalFilesDir(Utils.getApp()) +
                String.format(UNZIPPED_MODEL_PATH, USGDynamicModelEnum.SUPER_RESOLUTION.getName());
    }

    /**
     * set OnDownloadProgress Changed for listener
     * @param listener listener
     */
    public void setOnDownloadProgressChangedListener(OnDownloadProgressChangedListener listener) {
        // Called from the worker thread on progress, success, failure and pause, and set without
        // synchronization.
        this.listener = listener;
    }

    public int getTotalModels() {
        return totalModels;
    }

    public void setTotalModels(int totalModels) {
        this.totalModels = totalModels;
    }

    /**
     * Treats the model currently being handled as not yet done: with 3 total and 1 queued this
     * returns 1.
     */
    public int getDownloadedModels() {
        return totalModels - dynamicModelInfos.size() - 1;
    }

    /**
     * OnDownloadProgress Listener
     */
    public interface OnDownloadProgressChangedListener {
        /**
         * Fraction from 0 to 1, called on the worker thread for each progress tick.
         */
        void onCurProgressChanged(double curProgress);

        /**
         * Called after each model that downloads successfully, with the counts computed from the
         * queue size.
         */
        void onDownloadedModelsChanged(int downloadedModels, int totalModels);

        /**
         * Called on pause, on each failed download, and after a success that leaves the queue
         * empty.
         */
        void onFinish();
    }
}
