/*
 * Keeps the list of external contacts in an AbsCache and mirrors it into two local databases.
 * forceLoad emits the stored external list when it is non-empty and then fetches from USG.
 * loadFromUSG hands the fetched list to reloadAllDbExternal. That method rewrites the external
 * rows, sets the cache and replaces the external entries in the corporate contact table with
 * converted copies. It then posts MyFavouriteContactChange and emits the list, so on success both
 * the event and the emission follow every write.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmbiz.contact.db.impl.ExternalContactInfoDBImpl;
import com.huawei.hwmbiz.contact.eventbus.MyFavouriteContactChange;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Emitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExternalContactsCache extends AbsCache<List<ExternalContactInfoModel>> {
    private static final String TAG = ExternalContactsCache.class.getSimpleName();
    private Application application;

    /**
     * The constructor is private, so ApiFactory is the only way to obtain the cache.
     */
    public static synchronized ExternalContactsCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(ExternalContactsCache.class, application);
    }

    private ExternalContactsCache(Application application) {
        super("ExternalContactsCache");
        this.application = application;
    }

    /**
     * If the query fails, this emits an empty list, so forceLoad still goes on to load from USG.
     */
    private Observable<List<ExternalContactInfoModel>> loadFromDB() {
        return Observable.create(emitter -> ExternalContactInfoDBImpl.getInstance(application)
                .queryAllExternalContact()
                .subscribe(result -> {
                    HCLog.i(TAG, "loadFromDB success. size:" + result.size());
                    emitter.onNext(result);
                }, error -> {
                    HCLog.i(TAG, "loadFromDB failed:" + error.toString());
                    emitter.onNext(new ArrayList<>());
                }));
    }

    /**
     * The emitter gets the list only after reloadAllDbExternal has finished its database writes,
     * while a fetch failure goes straight to onError.
     */
    public Observable<List<ExternalContactInfoModel>> loadFromUSG() {
        return Observable.create(emitter -> ExternalContactInfoImpl.getInstance(application)
                .queryAllExternalContact()
                .subscribe(
                        result -> {
                            HCLog.i(TAG, "[loadFromUSG] succeed. size:" + result.size());
                            reloadAllDbExternal(result, emitter);
                        },
                        error -> {
                            emitter.onError(error);
                            HCLog.e(TAG, "[loadFromUSG] failed " + error.toString());
                        }
                ));
    }

    @Override
    protected Observable<List<ExternalContactInfoModel>> forceLoad() {
        HCLog.i(TAG, "forceload");
        // Subscribers can receive two lists, the stored one first if it is non-empty and then the
        // USG one; errors from any step are only logged and are not passed to this emitter.
        return Observable.create(
                emitter -> loadFromDB()
                        .flatMap(result -> {
                            // An empty stored list, including the one loadFromDB emits on query
                            // failure, is not emitted, so subscribers get no empty list from the
                            // database step.
                            if (result.isEmpty()) {
                                return Observable.just(false);
                            } else {
                                emitter.onNext(result);
                                return Observable.just(true);
                            }
                        })
                        .flatMap(result -> loadFromUSG())
                        .subscribe(
                                emitter::onNext,
                                error -> {
                                    HCLog.i(TAG, "forceLoad failed. reason:" + error.toString());
                                }
                        )
        );
    }

    /**
     * Only logs; the change event for this data is posted by reloadAllDbExternal.
     */
    @Override
    protected void beforeSetNewCacheData(List<ExternalContactInfoModel> newData) {
        HCLog.i(TAG, "update ExternalContactsCache.");
    }

    /**
     * Order matters: external table, then cache, then the corporate table's external entries are
     * deleted and refilled, and only then the event and emission.
     */
    private void reloadAllDbExternal(List<ExternalContactInfoModel> externalContacts, Emitter emitter) {
        // An empty list empties the cache and removes every external entry from the databases.
        if (externalContacts == null || externalContacts.size() == 0) {
            HCLog.i(TAG, "[reloadAllDbExternal] empty externalContacts");
            setCacheData(externalContacts);
            CorporateContactInfoDBImpl.getInstance(application).deleteCorpDbExternalContact().subscribe(result -> {
                EventBus.getDefault().post(new MyFavouriteContactChange());
                emitter.onNext(externalContacts);
            }, emitter::onError);
            return;
        }
        // Filled inside the second flatMap and read by the third, so it is complete before the
        // corporate save runs.
        List<CorporateContactInfoModel> corporateContactInfoModelList = new ArrayList<>();
        List<String> externalContactInfoList = new ArrayList<>();
        for (ExternalContactInfoModel externalContactInfoModel : externalContacts) {
            externalContactInfoList.add(externalContactInfoModel.getId());
        }

        // Only rows whose ids appear in the incoming list are deleted before the save.
        ExternalContactInfoDBImpl.getInstance(application).deleteExternalContact(externalContactInfoList)//删除外部联系人
                .flatMap(result -> {
                    // A false delete skips only the external save; the chain continues with false,
                    // and the cache and corporate table are still updated.
                    if (result) {
                        return ExternalContactInfoDBImpl.getInstance(application).saveExternalContacts(externalContacts);//保存到外部联系人数据库
                    } else {
                        return Observable.just(false);
                    }
                })
                .flatMap(result -> {//转换成企业通讯录数据,并保存到企业通讯录数据库
                    HCLog.i(TAG, "[reloadAllDbExternal] save to external db result:" + result);
                    setCacheData(externalContacts);
                    for (ExternalContactInfoModel externalContactInfoModel : externalContacts) {
                        CorporateContactInfoModel corporateContactInfoModel = transPersonalExternalToCorp(externalContactInfoModel);
                        corporateContactInfoModelList.add(corporateContactInfoModel);
                    }
                    // Removes every external entry from the corporate table, including ones absent
                    // from the new list, before the converted copies are saved.
                    return CorporateContactInfoDBImpl.getInstance(application).deleteCorpDbExternalContact();//删除企业通讯录数据库中的外部联系人
                }).flatMap(result -> CorporateContactInfoDBImpl.getInstance(application).saveCorporateContactInfo(corporateContactInfoModelList))//保存外部联系人到企业通讯录
                .subscribe(result -> {
                    HCLog.i(TAG, "[saveToCropContactDb] save to db result:" + result);
                    //数据库数据变更，data发送一个消息
                    EventBus.getDefault().post(new MyFavouriteContactChange());
                    emitter.onNext(externalContacts);
                }, error -> {
                    // The change event is posted on failure too, since earlier writes in the chain
                    // may already have happened.
                    emitter.onError(error);
                    //数据库数据变更，data发送一个消息
                    EventBus.getDefault().post(new MyFavouriteContactChange());
                    HCLog.e(TAG, "[reloadAllDbExternal] save to db failed:" + error.toString());
                });
    }

    /**
     * Copies the single department name into all three department fields, maps phone to mobile and
     * position to title, and marks the entry as external, type 0 and collected.
     */
    private CorporateContactInfoModel transPersonalExternalToCorp(ExternalContactInfoModel externalContactInfoModel) {
        CorporateContactInfoModel corporateContactInfoModel = new CorporateContactInfoModel();

        corporateContactInfoModel.setAddress(externalContactInfoModel.getAddress());
        corporateContactInfoModel.setCorpName(externalContactInfoModel.getCorpName());
        corporateContactInfoModel.setDeptName(externalContactInfoModel.getDeptName());
        corporateContactInfoModel.setDeptNameCn(externalContactInfoModel.getDeptName());
        corporateContactInfoModel.setDeptNameEn(externalContactInfoModel.getDeptName());
        corporateContactInfoModel.setEmail(externalContactInfoModel.getEmail());
        corporateContactInfoModel.setMobile(externalContactInfoModel.getPhone());
        corporateContactInfoModel.setName(externalContactInfoModel.getName());
        corporateContactInfoModel.setTitle(externalContactInfoModel.getPosition());
        corporateContactInfoModel.setContactId(externalContactInfoModel.getId());
        corporateContactInfoModel.setExternalContact(true);
        corporateContactInfoModel.setExternalType(0);
        corporateContactInfoModel.setCollected(true);
        return corporateContactInfoModel;
    }
}
