/*
 * Builds and caches a department tree and serves department details and paged department contacts
 * from it, downloading through DepartmentInfoImpl when the cache lacks data. forceLoad sets the
 * page size, downloads the department list, indexes it by code, records the root and walks down
 * self-flagged nodes to find the user's department. Each public getter waits on
 * getCacheDataAsyncBlock and reads or updates that one cached model, so downloaded contacts are
 * written into its contact map in place. Contact downloads emit the result, post a
 * DepartmentContactUpdateState event, then request a head portrait for every contact on the
 * fetched page. Most failures are only logged, so the subscriber then receives no item.
 */
package com.huawei.hwmbiz.contact.cache;

import android.app.Application;

import com.huawei.hwmbiz.contact.CorporateContactSearchConstant.CorporateContactSearchScope;
import com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentTreeInfoModel;
import com.huawei.hwmbiz.eventbus.DepartmentContactUpdateState;
import com.huawei.hwmfoundation.cache.AbsCache;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one DepartmentTreeInfoModel through AbsCache; the contact methods change that model's
 * contact map and lists in place rather than replacing it.
 */
public class DepartmentTreeInfoCache extends AbsCache<DepartmentTreeInfoModel> {
    private static final String TAG = DepartmentTreeInfoCache.class.getSimpleName();

    private Application application;
    /**
     * Sent to DepartmentInfoImpl before the first department download; later paging reads the page
     * size back from DepartmentInfoImpl, not from this field.
     */
    private int pageSize = 500;

    /**
     * Callers get the instance through ApiFactory, keyed by this class, because the constructor is
     * private; synchronized serializes concurrent first calls.
     */
    public static synchronized DepartmentTreeInfoCache getInstance(Application application) {
        return ApiFactory.getInstance().getCacheInstane(DepartmentTreeInfoCache.class,
                application);
    }

    private DepartmentTreeInfoCache(Application application) {
        super("MyInfoCache");
        this.application = application;
    }

    @Override
    protected Observable<DepartmentTreeInfoModel> forceLoad() {
        // flatMap makes setPageSize finish before the department download starts; the download's
        // result is treated as the whole list, with the root among it.
        return Observable.create(emitter -> DepartmentInfoImpl.getInstance(application).setPageSize(pageSize)
                .flatMap(aBoolean -> DepartmentInfoImpl.getInstance(application).downloadDepartmentInfo(null))
                .subscribe(departmentInfoModels -> {
                    HCLog.i(TAG, "start to init department tree info.");
                    DepartmentTreeInfoModel newDepartmentTree;
                    newDepartmentTree = new DepartmentTreeInfoModel();
                    String rootDepartmentCode = "";
                    Map<String, DepartmentInfoModel> departmentInfoModelHashMap = new HashMap<>();
                    for (DepartmentInfoModel departmentInfoModel : departmentInfoModels) {
                        // The root is the entry whose parent code is empty; if several match, the
                        // last one seen wins, and if none does the root code stays empty.
                        if (departmentInfoModel.getParentCode().equals("")) {
                            rootDepartmentCode = departmentInfoModel.getDeptCode();
                            newDepartmentTree.setRootDepartmentCode(rootDepartmentCode);
                        }
                        departmentInfoModelHashMap.put(departmentInfoModel.getDeptCode(), departmentInfoModel);
                    }
                    newDepartmentTree.setDepartmentInfoModelHashMap(departmentInfoModelHashMap);
                    // Starting from the root means the root is reported as the user's department
                    // whenever the walk below finds no deeper self node.
                    String myDepartmentCode = rootDepartmentCode;
                    myDepartmentCode = getDepartmentCode(
                            rootDepartmentCode, departmentInfoModelHashMap, myDepartmentCode);
                    newDepartmentTree.setMyDepartmentCode(myDepartmentCode);
                    HCLog.i(TAG, "Succeed to init Department Tree.");
                    emitter.onNext(newDepartmentTree);
                }, throwable -> HCLog.e(TAG, "Failed to init Department Tree: " + throwable.toString())));
    }

    // Walks down from the root along the self nodes to find the user's own (deepest) department.
    private String getDepartmentCode(String rootDepartmentCode,
            Map<String, DepartmentInfoModel> departmentInfoModelHashMap, String myDepartmentCode) {
        // Example: root R is a self node with children A and B; B is a self, non-leaf node with
        // children C and D; C is a self leaf. The loop picks B, then C, clears the list because C
        // is a leaf, and returns C.
        if (!rootDepartmentCode.equals("")) {
            // If the root itself is not flagged as the user's node, the root code passed in is
            // returned unchanged after logging.
            if (departmentInfoModelHashMap.get(rootDepartmentCode).getSelfNode()) {
                List<String> deptCodes = departmentInfoModelHashMap.get(rootDepartmentCode).getChildDeptsCode();
                while (deptCodes.size() > 0) {
                    // Remembers the code before scanning this level so the loop can tell whether
                    // it moved down.
                    String tempMyDepartmentCode = myDepartmentCode;
                    for (String code : deptCodes) {
                        DepartmentInfoModel departmentInfoModel = departmentInfoModelHashMap.get(code);
                        // Only the first self node at each level is followed; the break skips its
                        // siblings.
                        if (departmentInfoModel.getSelfNode()) {
                            myDepartmentCode = departmentInfoModel.getDeptCode();
                            if (departmentInfoModel.getLeafNode()) {
                                deptCodes = new ArrayList<>();
                            } else {
                                deptCodes = departmentInfoModel.getChildDeptsCode();
                            }
                            break;
                        }
                    }
                    // No self node at this level left the code unchanged, so the deepest match so
                    // far is final; without this check the loop would rescan the same children
                    // forever.
                    if (myDepartmentCode.equals(tempMyDepartmentCode)) {
                        return myDepartmentCode;
                    }
                }
            } else {
                HCLog.e(TAG, "Failed to get My Department Code.");
            }
        } else {
            HCLog.e(TAG, "Failed to get Root Department Code.");
        }
        return myDepartmentCode;
    }

    /**
     * Nothing is prepared before a new tree replaces the cached one.
     */
    @Override
    protected void beforeSetNewCacheData(DepartmentTreeInfoModel newData) {
    }

    public Observable<DepartmentInfoModel> getMyDepartment() {
        return Observable.create(emitter -> getCacheDataAsyncBlock().subscribe(model -> {
            String myDepartmentCode = model.getMyDepartmentCode();
            Map<String, DepartmentInfoModel> departmentInfoModelHashMap = model.getDepartmentInfoModelHashMap();
            // Fails when the stored code is not a key, for example when no root was found and the
            // code is the empty string.
            if (departmentInfoModelHashMap.containsKey(myDepartmentCode)) {
                emitter.onNext(departmentInfoModelHashMap.get(myDepartmentCode));
            } else {
                emitter.onError(new Throwable("failed to get my Department."));
            }
        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    public Observable<String> getMyDepartmentCode() {
        return Observable.create(emitter -> getCacheDataAsyncBlock().subscribe(model -> {
            // Emits the stored code without checking it against the department map, so it may be
            // empty.
            emitter.onNext(model.getMyDepartmentCode());
        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    public Observable<DepartmentInfoModel> getRootDepartment() {
        return Observable.create(emitter -> getCacheDataAsyncBlock().subscribe(model -> {
            // Despite the variable name, this looks up the root code, not the user's department.
            String myDepartmentCode = model.getRootDepartmentCode();
            Map<String, DepartmentInfoModel> departmentInfoModelHashMap = model.getDepartmentInfoModelHashMap();
            if (departmentInfoModelHashMap.containsKey(myDepartmentCode)) {
                emitter.onNext(departmentInfoModelHashMap.get(myDepartmentCode));
            } else {
                emitter.onError(new Throwable("failed to get root Department."));
            }
        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    public Observable<String> getRootDepartmentCode() {
        return Observable.create(emitter -> getCacheDataAsyncBlock().subscribe(model -> {
            emitter.onNext(model.getRootDepartmentCode());
        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    public Observable<DepartmentInfoModel> getDepartmentInfo(String deptCode) {
        return Observable.create(emitter -> getCacheDataAsyncBlock().subscribe(model -> {
            // A cached leaf is final and returned as is; a non-leaf or unknown code is downloaded
            // again with its code.
            DepartmentInfoModel departmentInfoModel = model.getDepartmentInfoModelHashMap().get(deptCode);
            if (departmentInfoModel != null && departmentInfoModel.getLeafNode()) {
                emitter.onNext(departmentInfoModel);
            } else {
                DepartmentInfoImpl.getInstance(application).downloadDepartmentInfo(deptCode)
                        .subscribe(departmentInfoModels -> {
                            Map<String, DepartmentInfoModel> departmentInfoModelHashMap =
                                    model.getDepartmentInfoModelHashMap();
                            for (DepartmentInfoModel departmentInfoModelTemp : departmentInfoModels) {
                                // A downloaded entry that replaces a cached one keeps the cached
                                // parent code, name and parent model, so links built earlier in
                                // the tree stay in place.
                                if (departmentInfoModelHashMap.containsKey(departmentInfoModelTemp.getDeptCode())) {
                                    departmentInfoModelTemp.setParentCode(
                                            departmentInfoModelHashMap.get(
                                                    departmentInfoModelTemp.getDeptCode()).getParentCode());
                                    departmentInfoModelTemp.setParentName(
                                            departmentInfoModelHashMap.get(
                                                    departmentInfoModelTemp.getDeptCode()).getParentName());
                                    departmentInfoModelTemp.setParentDeptInfoModel(
                                            departmentInfoModelHashMap.get(
                                                    departmentInfoModelTemp.getDeptCode()).getParentDeptInfoModel());
                                }
                                departmentInfoModelHashMap.put(
                                        departmentInfoModelTemp.getDeptCode(), departmentInfoModelTemp);
                            }
                            // The requested code is looked up again after the merge, so it returns
                            // the downloaded entry when the response contained it.
                            DepartmentInfoModel result = departmentInfoModelHashMap.get(deptCode);
                            emitter.onNext(result);
                        }, throwable -> HCLog.e(TAG, throwable.toString()));
            }
        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    public Observable<DepartmentContactInfoModel> getDepartmentContact(String deptCode) {
        return Observable.create(emitter -> {
            // Uses the ALL scope, which the two-argument method handles through its final else
            // branches.
            getDepartmentContact(deptCode, CorporateContactSearchScope.ALL)
                    .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString()));
        });
    }

    public Observable<DepartmentContactInfoModel> getDepartmentContact(String deptCode,
            CorporateContactSearchScope searchScope) {
        // A one-element array lets the lambdas store the cached model, since captured locals must
        // be effectively final.
        DepartmentTreeInfoModel[] departmentTreeInfoModels = new DepartmentTreeInfoModel[] {null};
        return Observable.create(emitter -> getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
            departmentTreeInfoModels[0] = departmentTreeInfoModel;
            // -1 marks "no usable cached count"; a cached entry whose own count is -1 keeps this
            // value and is therefore downloaded again.
            int count = -1;
            if (departmentTreeInfoModel.getContactMap().containsKey(deptCode)) {
                DepartmentContactInfoModel departmentContactInfoModel = departmentTreeInfoModel.getContactMap().get(deptCode);
                if (departmentContactInfoModel != null) {
                    // Each scope has its own count and list: NORMAL_USER uses the ordinary set,
                    // HARD_TERMINAL the terminal set, any other scope the total set.
                    if (searchScope == CorporateContactSearchScope.NORMAL_USER) {
                        count = departmentContactInfoModel.getAllLevelOrdinaryCount();
                    } else if (searchScope == CorporateContactSearchScope.HARD_TERMINAL) {
                        count = departmentContactInfoModel.getAllLevelTerminalCount();
                    } else {
                        count = departmentContactInfoModel.getAllLevelTotalCount();
                    }
                }
            }
            // Example: a cached entry with total count 37 under scope ALL gives count 37 and is
            // emitted without a download; a missing entry gives -1 and page 1 is fetched.
            if (count != -1) {
                emitter.onNext(departmentTreeInfoModel.getContactMap().get(deptCode));
            } else {
                // Always asks for page 1; later pages are fetched by
                // downloadMoreDepartmentContact.
                DepartmentInfoImpl.getInstance(application)
                        .downloadDepartmentContactInfo(deptCode, 1, searchScope)
                        .map(departmentContactInfoModel -> {
                            Map<String, DepartmentContactInfoModel> departmentContactInfoModelHashMap =
                                    departmentTreeInfoModel.getContactMap();
                            // The downloaded model is stored under its own dept code, which
                            // replaces any earlier entry for that department, including lists of
                            // other scopes.
                            departmentContactInfoModelHashMap.put(departmentContactInfoModel.getDeptCode(),
                                    departmentContactInfoModel);
                            // The map is the same object taken from the model, so this call sets
                            // the reference it already holds.
                            departmentTreeInfoModels[0].setContactMap(departmentContactInfoModelHashMap);
                            // The caller gets the contacts before the update event is posted and
                            // before any head portrait download starts.
                            emitter.onNext(departmentContactInfoModel);
                            EventBus.getDefault().post(new DepartmentContactUpdateState(deptCode));
                            // Only the list for the requested scope is passed on, so head
                            // portraits are fetched just for contacts of that scope.
                            if (searchScope == CorporateContactSearchScope.NORMAL_USER) {
                                return departmentContactInfoModel.getAllLevelOrdinaryList();
                            } else if (searchScope == CorporateContactSearchScope.HARD_TERMINAL) {
                                return departmentContactInfoModel.getAllLevelTerminalList();
                            }
                            return departmentContactInfoModel.getAllLevelTotalList();
                        })
                        .flatMap(Observable::fromIterable)
                        .flatMap(corporateContactInfoModel -> {
                            return HeadPortraitInfoImpl.getInstance(application).downloadHeadPortrait(
                                    corporateContactInfoModel.getAccount());
                        })
                        .subscribe(result -> {
                                    HCLog.i(TAG, "downloadHeadPortrait");
                                },
                                throwable -> {
                                    HCLog.e(TAG, throwable.toString());
                                });
            }
        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    public Observable<DepartmentContactInfoModel> getMoreDepartmentContact(String deptCode) {
        return Observable.create(emitter -> {
            // Uses the ALL scope, so paging works on the total count and total list.
            getMoreDepartmentContact(deptCode, CorporateContactSearchScope.ALL)
                    .subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString()));
        });
    }

    private Observable<Boolean> needDownloadDepartmentContact(String deptCode,
            CorporateContactSearchScope searchScope) {
        return Observable.create(emitter -> getCacheDataAsyncBlock().subscribe(departmentTreeInfoModel -> {
            // Stays true when the department has no entry or the entry is null, so the caller then
            // fetches.
            boolean needDownload = true;
            if (departmentTreeInfoModel.getContactMap().containsKey(deptCode)) {
                DepartmentContactInfoModel departmentContactInfoModel = departmentTreeInfoModel.getContactMap().get(deptCode);
                if (departmentContactInfoModel != null) {
                    if (searchScope == CorporateContactSearchScope.NORMAL_USER) {
                        // Example: count 1200 with 500 loaded needs a download; count 500 with 500
                        // loaded does not; count -1 always does.
                        if (departmentContactInfoModel.getAllLevelOrdinaryCount() == -1
                                || departmentContactInfoModel.getAllLevelOrdinaryCount()
                                > departmentContactInfoModel.getAllLevelOrdinaryList().size()) {
                            needDownload = true;
                        } else {
                            needDownload = false;
                        }
                    } else if (searchScope == CorporateContactSearchScope.HARD_TERMINAL) {
                        if (departmentContactInfoModel.getAllLevelTerminalCount() == -1
                                || departmentContactInfoModel.getAllLevelTerminalCount()
                                > departmentContactInfoModel.getAllLevelTerminalList().size()) {
                            needDownload = true;
                        } else {
                            needDownload = false;
                        }
                    } else {
                        if (departmentContactInfoModel.getAllLevelTotalCount() == -1
                                || departmentContactInfoModel.getAllLevelTotalCount()
                                > departmentContactInfoModel.getAllLevelTotalList().size()) {
                            needDownload = true;
                        } else {
                            needDownload = false;
                        }
                    }
                }
            }
            emitter.onNext(needDownload);
        }, throwable -> {
            HCLog.e(TAG, throwable.toString());
        }));
    }

    private Observable<DepartmentContactInfoModel> downloadMoreDepartmentContact(String deptCode,
            CorporateContactSearchScope searchScope) {
        DepartmentTreeInfoModel[] models = new DepartmentTreeInfoModel[] {null};
        // Number of contacts already loaded when the page number was chosen.
        int[] loadedSizes = new int[] {0};
        return Observable.create(emitter -> getCacheDataAsyncBlock().flatMap(departmentTreeInfoModel -> {
            models[0] = departmentTreeInfoModel;
            // The page size comes from DepartmentInfoImpl, so paging matches the size the server
            // was told.
            return DepartmentInfoImpl.getInstance(application).getPageSize();
        }).map(pageSize -> {
            DepartmentContactInfoModel departmentContactInfoModel = models[0].getContactMap().get(deptCode);
            int pageNo = 1;
            if (departmentContactInfoModel != null) {
                if (searchScope == CorporateContactSearchScope.NORMAL_USER) {
                    loadedSizes[0] = departmentContactInfoModel.getAllLevelOrdinaryList().size();
                    // Example: with page size 500 and 1000 contacts loaded, page 1000 / 500 + 1 =
                    // 3 is requested; with none loaded or no entry, page 1.
                    pageNo = loadedSizes[0] / pageSize + 1;
                } else if (searchScope == CorporateContactSearchScope.HARD_TERMINAL) {
                    loadedSizes[0] = departmentContactInfoModel.getAllLevelTerminalList().size();
                    pageNo = loadedSizes[0] / pageSize + 1;
                } else {
                    loadedSizes[0] = departmentContactInfoModel.getAllLevelTotalList().size();
                    pageNo = loadedSizes[0] / pageSize + 1;
                }
            }
            return pageNo;
        }).flatMap(pageNo -> {
            return DepartmentInfoImpl.getInstance(application)
                    .downloadDepartmentContactInfo(deptCode, pageNo, searchScope);
        }).map(departmentContactInfoModel -> {
            Map<String, DepartmentContactInfoModel> departmentContactInfoModelHashMap =
                    models[0].getContactMap();
            DepartmentContactInfoModel contactInfoModel = departmentContactInfoModelHashMap.get(deptCode);
            if (contactInfoModel != null) {
                if (searchScope == CorporateContactSearchScope.NORMAL_USER) {
                    // The count is replaced by the one from the new response, so a changed server
                    // total changes when paging stops.
                    contactInfoModel.setAllLevelOrdinaryCount(
                            departmentContactInfoModel.getAllLevelOrdinaryCount());
                    List<CorporateContactInfoModel> corporateContactInfoModels =
                            contactInfoModel.getAllLevelOrdinaryList();
                    // Appends to the cached list in place, unless another request already appended
                    // since the page was chosen. The count is replaced by the one in the new response.
                    appendPage(corporateContactInfoModels, loadedSizes[0],
                            departmentContactInfoModel.getAllLevelOrdinaryList());
                    contactInfoModel.setAllLevelOrdinaryList(corporateContactInfoModels);
                } else if (searchScope == CorporateContactSearchScope.HARD_TERMINAL) {
                    contactInfoModel.setAllLevelTerminalCount(
                            departmentContactInfoModel.getAllLevelTerminalCount());
                    List<CorporateContactInfoModel> corporateContactInfoModels =
                            contactInfoModel.getAllLevelTerminalList();
                    appendPage(corporateContactInfoModels, loadedSizes[0],
                            departmentContactInfoModel.getAllLevelTerminalList());
                    contactInfoModel.setAllLevelTerminalList(corporateContactInfoModels);
                } else {
                    contactInfoModel.setAllLevelTotalCount(
                            departmentContactInfoModel.getAllLevelTotalCount());
                    List<CorporateContactInfoModel> corporateContactInfoModels =
                            contactInfoModel.getAllLevelTotalList();
                    appendPage(corporateContactInfoModels, loadedSizes[0],
                            departmentContactInfoModel.getAllLevelTotalList());
                    contactInfoModel.setAllLevelTotalList(corporateContactInfoModels);
                }
            } else {
                // With no cached entry there is nothing to append to, and only a log line is
                // written.
                HCLog.i(TAG, "failed to get contactInfoModel.");
            }
            emitter.onNext(contactInfoModel);
            // Subscribers of the event learn that this department's contacts changed after the
            // caller has received them.
            EventBus.getDefault().post(new DepartmentContactUpdateState(deptCode));
            // Head portraits are requested only for contacts on the newly downloaded page, not for
            // the whole cached list.
            if (searchScope == CorporateContactSearchScope.NORMAL_USER) {
                return departmentContactInfoModel.getAllLevelOrdinaryList();
            } else if (searchScope == CorporateContactSearchScope.HARD_TERMINAL) {
                return departmentContactInfoModel.getAllLevelTerminalList();
            }
            return departmentContactInfoModel.getAllLevelTotalList();
        }).flatMap(Observable::fromIterable).flatMap(corporateContactInfoModel -> {
            return HeadPortraitInfoImpl.getInstance(application).downloadHeadPortrait(
                    corporateContactInfoModel.getAccount());
        }).subscribe(result -> {
            HCLog.i(TAG, "");
        }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    /**
     * Synchronized on the cache instance so two page merges cannot interleave on the same list.
     */
    private synchronized void appendPage(List<CorporateContactInfoModel> cachedList, int loadedSize,
            List<CorporateContactInfoModel> page) {
        // Appends only if nobody appended since the page was chosen; otherwise the page is
        // dropped. Example: two requests both saw 500 loaded; the first appends and makes it 1000,
        // the second sees 1000, not 500, and adds nothing.
        if (cachedList.size() == loadedSize) {
            cachedList.addAll(page);
        }
    }

    /**
     * synchronized covers only building the observable; the cache read and downloads run later,
     * when it is subscribed.
     */
    public synchronized Observable<DepartmentContactInfoModel> getMoreDepartmentContact(String deptCode,
            CorporateContactSearchScope searchScope) {
        return Observable.create(emitter -> getCacheDataAsyncBlock().flatMap(departmentTreeInfoModel -> {
            // A department without a contact entry gets its first page through
            // getDepartmentContact; one with an entry is paged further only when
            // needDownloadDepartmentContact says more remain.
            if (departmentTreeInfoModel.getContactMap().containsKey(deptCode)) {
                return needDownloadDepartmentContact(deptCode, searchScope).flatMap(needDownload -> {
                    if (needDownload) {
                        return downloadMoreDepartmentContact(deptCode, searchScope);
                    } else {
                        // When everything is loaded, the cached entry is emitted; requireNonNull
                        // throws if the key maps to null.
                        return Observable.just(Objects.requireNonNull(
                                departmentTreeInfoModel.getContactMap().get(deptCode)));
                    }
                });
            }
            return getDepartmentContact(deptCode, searchScope);
        }).subscribe(emitter::onNext, throwable -> HCLog.e(TAG, throwable.toString())));
    }
}
