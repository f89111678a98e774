/*
 * Stores, deletes and reads avatar etag records in a private database that is scoped to the
 * logged-in user. Each method builds an Observable whose body runs on subscription. That body
 * first resolves the current user uuid through LoginInfoCache, then calls PrivateDB for that uuid
 * and turns the JSON or TupResult reply into the emitted value. All methods read the static
 * Application kept by getInstance, so getInstance must run before any of them is subscribed. The
 * single-record query also checks the record against cached image files, and it removes the record
 * when no file is found.
 */
package com.huawei.hwmbiz.contact.db.impl;

import android.app.Application;

import com.huawei.cloudlink.db.impl.PrivateDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmbiz.contact.db.HeadPortraitInfoDB;
import com.huawei.hwmbiz.login.cache.LoginInfoCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadPortraitInfoDBImpl implements HeadPortraitInfoDB {
    private static final String TAG = HeadPortraitInfoDBImpl.class.getSimpleName();

    /**
     * Shared by every instance and replaced on each getInstance call; the methods read it when
     * their observable is subscribed, not when it is created.
     */
    private static Application mApplication;

    /**
     * Synchronized on the class, so storing the Application and fetching the instance from
     * ApiFactory happen together for concurrent callers.
     */
    public static synchronized HeadPortraitInfoDB getInstance(Application application) {
        mApplication = application;
        return (HeadPortraitInfoDB) ApiFactory.getInstance().getApiInstance(HeadPortraitInfoDBImpl.class,
                false);
    }

    @Override
    public Observable<Boolean> saveHeadPortraitInfo(HeadPortraitInfoModel headPortraitInfoModel) {
        HCLog.i(TAG, "[saveHeadPortraitInfo] " + headPortraitInfoModel.getUuid());
        // Passes the contact uuid and the small, middle and large etags to addAvatarTag under the
        // user uuid resolved just before.
        return Observable.create(e -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(
                uuid -> PrivateDB.getInstance(mApplication, uuid)
                        .addAvatarTag(headPortraitInfoModel.getUuid(), headPortraitInfoModel.getEtagSmall(),
                                headPortraitInfoModel.getEtagMiddle(), headPortraitInfoModel.getEtagLarge())).subscribe(result -> {

            // A reply with result 1 emits true; a result of 0 or less emits false and logs the
            // reply's reason.
            if (result.getInt("result") <= 0) {
                HCLog.w(TAG, "[saveHeadPortraitInfo] failed: " + result.getString("reason"));
                e.onNext(false);
            } else {
                HCLog.i(TAG, "[saveHeadPortraitInfo] succeed.");
                e.onNext(true);
            }
        }, er -> {
            // Failures in the uuid lookup or the database call are turned into false, not onError,
            // so subscribers of this method get false on any failure and never see an error.
            HCLog.e(TAG, "[saveHeadPortraitInfo] failed: " + er.toString());
            e.onNext(false);
        }));
    }

    @Override
    public Observable<Integer> deleteHeadPortraitInfo(String uuid) {
        HCLog.i(TAG, "[deleteHeadPortraitInfo] " + uuid);
        // Uses delAvatarTag with mode 1 and the contact uuid, emits the TupResult's result code,
        // and passes failures on through onError.
        return Observable.create(e -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(
                userUuid -> PrivateDB.getInstance(mApplication, userUuid).delAvatarTag(1, uuid)).subscribe(data -> {
            HCLog.i(TAG, "[deleteHeadPortraitInfo] succeed.");
            e.onNext(data.getResult());
        }, er -> {
            HCLog.e(TAG, "[deleteHeadPortraitInfo] failed: " + er.toString());
            e.onError(er);
        }));
    }

    @Override
    public Observable<Integer> deleteAllHeadPortraitInfo() {
        HCLog.i(TAG, "[deleteAllHeadPortraitInfo] start.");
        // Same flow as deleteHeadPortraitInfo, but calls delAvatarTag with mode 2 and an empty
        // account instead of mode 1 with a uuid.
        return Observable.create(e -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(
                userUuid -> PrivateDB.getInstance(mApplication, userUuid).delAvatarTag(
                        2, "")).subscribe(data -> {
            HCLog.i(TAG, "[deleteAllHeadPortraitInfo] succeed.");
            e.onNext(data.getResult());
        }, er -> {
            HCLog.e(TAG, "[deleteAllHeadPortraitInfo] failed: " + er.toString());
            e.onError(er);
        }));
    }

    @Override
    public Observable<HeadPortraitInfoModel> queryHeadPortraitInfo(String uuid) {
        HCLog.d(TAG, "[queryHeadPortraitInfo] " + uuid);
        // A one-element array lets the flatMap lambda save the user uuid for the subscribe lambda,
        // because lambdas can capture only effectively final locals.
        String[] userUuid = new String[1];
        return Observable.create(e -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(
                uuidBlock -> {
                    userUuid[0] = uuidBlock;
                    return PrivateDB.getInstance(mApplication, userUuid[0]).queryAvatarTag(1, uuid);
                }).subscribe(result -> {
            // This model is emitted even when no fields get set, which happens for zero rows,
            // duplicate rows, or a missing image file, so callers must check its contents.
            HeadPortraitInfoModel headPortraitInfoModel = new HeadPortraitInfoModel();
            JSONObject json = result.getParam();
            // _retlen is the row count of the reply; only a count of exactly 1 fills the model.
            if (json.getInt("_retlen") == 0) {
                HCLog.i(TAG, "[queryHeadPortraitInfo] failed: No Result.");
            } else if (json.getInt("_retlen") > 1) {
                HCLog.w(TAG, "[queryHeadPortraitInfo] failed: reduplicated Result: "
                        + json.getInt("_retlen"));
            } else {
                // Candidate paths are externalFilesDir/userUuid/contactUuid plus an extension; for
                // user u1 and contact c9 they end in u1/c9.png, u1/c9.jpg and u1/c9.jpeg.
                String headportraitPathPng = FileUtil.getExternalFilesDir(mApplication) + "/" + userUuid[0]
                        + "/" + uuid + ".png";
                String headportraitPathJpg = FileUtil.getExternalFilesDir(mApplication) + "/" + userUuid[0]
                        + "/" + uuid + ".jpg";
                String headportraitPathJpeg = FileUtil.getExternalFilesDir(mApplication) + "/" + userUuid[0]
                        + "/" + uuid + ".jpeg";
                // drop the stale record when no cached image file is left on disk
                if (!new File(headportraitPathPng).exists() && !new File(headportraitPathJpg).exists()
                        && !new File(headportraitPathJpeg).exists()) {
                    HCLog.i(TAG, "[queryHeadPortraitInfo] headportrait not exist: " + uuid);
                    // The delete runs fire-and-forget, and the empty model is emitted without
                    // waiting for it to finish.
                    deleteHeadPortraitInfo(uuid).subscribe(resul -> {
                        HCLog.i(TAG, "deleteHeadPortraitInfo");
                    }, error -> {
                        HCLog.e(TAG, error.toString());
                    });
                } else {
                    HCLog.i(TAG, "[queryHeadPortraitInfo] succeed.");
                    // Exactly one row remains at this point, so index 0 is the record.
                    JSONArray array = json.getJSONArray("_avatartaglist");
                    JSONObject headportraitInfo = (JSONObject) array.get(0);
                    headPortraitInfoModel.setUuid(headportraitInfo.getString("account"));
                    headPortraitInfoModel.setEtagLarge(headportraitInfo.getString("etag_large"));
                    headPortraitInfoModel.setEtagMiddle(headportraitInfo.getString("etag_medium"));
                    headPortraitInfoModel.setEtagSmall(headportraitInfo.getString("etag_small"));
                    // The path names the first existing file among .png, .jpg and .jpeg.
                    headPortraitInfoModel.setPath(new File(headportraitPathPng).exists() ? headportraitPathPng
                            : new File(headportraitPathJpg).exists() ? headportraitPathJpg : headportraitPathJpeg);
                }
            }
            // Reached in every branch, so each successful lookup emits one model.
            e.onNext(headPortraitInfoModel);
        }, er -> {
            HCLog.e(TAG, "[queryHeadPortraitInfo] failed: " + er.toString());
            e.onError(er);
        }));
    }

    @Override
    public Observable<List<HeadPortraitInfoModel>> queryAllHeadPortraitInfo() {
        HCLog.d(TAG, "[queryAllHeadPortraitInfo]");
        return Observable.create(e -> LoginInfoCache.getInstance(mApplication).getUserUuidBlock().flatMap(
                userUuid -> PrivateDB.getInstance(mApplication, userUuid).queryAvatarTag(
                        2, "")).subscribe(data -> {
            HCLog.i(TAG, "[queryAllHeadPortraitInfo] got response.");

            // Stays empty when _retlen is 0; models built here get no path and no file-existence
            // check, unlike queryHeadPortraitInfo.
            List<HeadPortraitInfoModel> headPortraitInfoModelList = new ArrayList<>();
            JSONObject json = data.getParam();

            // The guard tests _retlen, but the loop runs over the length of the returned array.
            if (json.getInt("_retlen") > 0) {
                HCLog.i(TAG, "[queryAllHeadPortraitInfo] got results: " + json.getInt("_retlen"));

                JSONArray array = json.getJSONArray("_avatartaglist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject headportraitInfo = (JSONObject) array.get(i);
                    HeadPortraitInfoModel headPortraitInfoModel = new HeadPortraitInfoModel();
                    headPortraitInfoModel.setUuid(headportraitInfo.getString("account"));
                    headPortraitInfoModel.setEtagLarge(headportraitInfo.getString("etag_large"));
                    headPortraitInfoModel.setEtagMiddle(headportraitInfo.getString("etag_medium"));
                    headPortraitInfoModel.setEtagSmall(headportraitInfo.getString("etag_small"));

                    headPortraitInfoModelList.add(headPortraitInfoModel);
                }
            } else {
                HCLog.i(TAG, "[queryAllHeadPortraitInfo] got no result.");
            }

            // Emitted in both branches, so an empty list, not an error, signals that the user has
            // no stored records.
            e.onNext(headPortraitInfoModelList);
        }, er -> {
            HCLog.e(TAG, "[queryAllHeadPortraitInfo] failed: " + er.toString());
            e.onError(er);
        }));
    }
}
