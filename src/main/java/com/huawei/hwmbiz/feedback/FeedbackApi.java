/*
 * Declares the feedback operations, each returning an RxJava Observable of Boolean. They cover
 * quick, model-based and email feedback, conference key logs, and media trace and crash log
 * uploads. Extends UnClearableApi.
 */
package com.huawei.hwmbiz.feedback;

import android.app.Activity;

import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmbiz.feedback.model.FeedbackModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

public interface FeedbackApi extends UnClearableApi {
    Observable<Boolean> submitQuickFeedback(FeedbackType type, String content);

    Observable<Boolean> submitForwardlyFeedback(FeedbackModel feedbackModel);

    Observable<Boolean> submitConfKeyLog(String confId, String mark);

    Observable<Boolean> submitEmailFeedback(Activity activity, String filePath);

    Observable<Boolean> uploadMediaTraceLog(List<String> filePathList);

    /**
     * Takes a separate crashRandomFilePath besides the list of log files.
     */
    Observable<Boolean> uploadCrashLog(List<String> filePathList, String crashRandomFilePath);
}
