/*
 * Dispatches each native response string to the Java or JavaScript callbacks registered for it,
 * through one shared instance. trigeCallback parses the string once. A positive notify value
 * selects the global callback for that value and then every JavaScript callback. Any other result
 * is routed by its callback key, either to the first API callback stored under that key or to the
 * JavaScript callback of the program named in the key. API callbacks fire once, since their list
 * is dropped when the response arrives, while global and JavaScript callbacks stay until replaced
 * or removed.
 */
package com.huawei.cloudlink.tup.callback;

import com.huawei.cloudlink.tup.model.TupResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TupCallbackManager {

  static final String TAG = TupCallbackManager.class.getName();

  private static volatile TupCallbackManager instance = null;
  private Map<String, List<TupCallback>> apiCallbacks = new ConcurrentHashMap<>();
  private Map<Integer, TupCallback> notifyCallbacks = new ConcurrentHashMap<>();
  private Map<String, TupCallback> jsCallbacks = new ConcurrentHashMap<>();

  public static synchronized TupCallbackManager getInstance() {
    if (null == instance) {
      instance = new TupCallbackManager();
    }
    return instance;
  }

  /**
   * Holds one callback per notify value; registering again under the same value replaces the
   * earlier one.
   */
  public void addGlobalCallback(int notifyKey, TupCallback callback) {
    notifyCallbacks.put(notifyKey, callback);
  }

  public void addJsCallback(String smartProgramId, TupCallback callback) {
    jsCallbacks.put(smartProgramId, callback);
  }

  public void removeJsCallback(String smartProgramId) {
    jsCallbacks.remove(smartProgramId);
  }

  /**
   * Callbacks for the same key collect in order, but trigeCallback calls only the first and then
   * drops the whole list.
   */
  public void addApiCallback(String rspKey, TupCallback callback) {
    List<TupCallback> callbackList = apiCallbacks.get(rspKey);
    if (null == callbackList) {
      callbackList = new ArrayList<TupCallback>();
    }
    callbackList.add(callback);
    apiCallbacks.put(rspKey, callbackList);
  }

  private void removeCallback(String callbackRet) {
    apiCallbacks.remove(callbackRet);
  }

  public void trigeCallback(int key, String callbackRet) {
    TupResult tupResult = TupResult.newInstance(callbackRet);

    if (tupResult.getNotify() > 0) {
      final TupCallback callback = notifyCallbacks.get(tupResult.getNotify());
      if (callback != null) {
        callback.onCallback(key, callbackRet);
      }

      Iterator iter = jsCallbacks.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        TupCallback tupCallback = (TupCallback) entry.getValue();
        tupCallback.onCallback(key, callbackRet);
      }
    } else {
      String callbackId = tupResult.getCallbackKey();
      String programId = CallBackId.getProgramId(callbackId);
      if(CallBackId.isNativeCallback(programId)) {
        final List<TupCallback> callbackList = apiCallbacks.get(tupResult.getCallbackKey());
        if (null != callbackList && callbackList.size() > 0) {
          TupCallback callback = callbackList.get(0);
          // Removed before invoking, so a callback that registers a new one under the same key
          // keeps it.
          removeCallback(tupResult.getCallbackKey());
          callback.onCallback(key, callbackRet);
        }
      } else if(programId != null && jsCallbacks.containsKey(programId) && jsCallbacks.get(programId) != null) {
        jsCallbacks.get(programId).onCallback(key, callbackRet);
        CallBackId.removeCallbackId(callbackId);
      }
    }
  }

  /**
   * Clears only pending API callbacks; global and JavaScript callbacks stay registered.
   */
  public void clearAllCallback() {
    apiCallbacks.clear();
  }
}
