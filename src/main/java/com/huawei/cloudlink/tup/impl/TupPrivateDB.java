package com.huawei.cloudlink.tup.impl;

import com.huawei.cloudlink.tup.model.TupResult;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commands on the private database of the logged-in user: user config, head portrait tags,
 * contacts, groups and call records. Each method returns a cold Observable that sends its command
 * on subscription and emits the reply.
 *
 * <p>A query or delete by key sends {"_keytype": type, "_keyvalue": value}; a query reply holds
 * "_retlen" and the matching rows under "_userconfiglist", "_avatartaglist", "_contactinfolist"
 * or "_groupinfolist".
 */
public class TupPrivateDB extends AbsDB {

    private TupPrivateDB() {
    }

    public static TupPrivateDB getInstance() {
        return TupPrivateDBHolder.INSTANCE;
    }

    private static class TupPrivateDBHolder {
        private static final TupPrivateDB INSTANCE = new TupPrivateDB();
    }

    /**
     * Opens the private database of one user, in the folder the public database set.
     *
     * @param uuid the user
     * @return the reply
     */
    public Observable<TupResult> initPrivateDB(String uuid) throws JSONException {
        return init(null, uuid);
    }

    /**
     * Adds or replaces one user config item.
     *
     * @param key the item name
     * @param value the item value
     * @return the reply
     */
    public Observable<TupResult> addUserConfig(String key, String value) throws JSONException {
        return addUserConfig(new JSONObject().put("strkey", key).put("strvalue", value));
    }

    /**
     * Adds or replaces one user config item given as {"strkey": ..., "strvalue": ...}.
     *
     * @param configInfo the item
     * @return the reply
     */
    public Observable<TupResult> addUserConfig(JSONObject configInfo) throws JSONException {
        return dbOperator(ApiKey.ADD_USERCONFIG, new JSONObject().put("_userconfig", configInfo));
    }

    /**
     * Adds or replaces user config items.
     *
     * @param configList the items
     * @return the reply
     */
    public Observable<TupResult> addUserConfigList(JSONArray configList) throws JSONException {
        return dbOperator(ApiKey.ADD_USERCONFIGLIST,
            new JSONObject().put("_userconfiglist", configList).put("_arraylen", configList.length()));
    }

    /**
     * Deletes user config items.
     *
     * @param type the delete mode
     * @param key the key of that mode
     * @return the reply
     */
    public Observable<TupResult> delUserConfig(int type, String key) throws JSONException {
        return dbOperator(ApiKey.DEL_USERCONFIG, TupPublicDB.keyParam(type, key));
    }

    /**
     * Queries user config items.
     *
     * @param type the query mode
     * @param key the key of that mode
     * @return the reply
     */
    public Observable<TupResult> queryUserConfig(int type, String key) throws JSONException {
        return dbOperator(ApiKey.QUERY_USERCONFIG, TupPublicDB.keyParam(type, key));
    }

    /**
     * Adds or replaces the head portrait tags of one account.
     *
     * @param account the account
     * @param etagSmall the tag of the small image
     * @param etagMiddle the tag of the medium image
     * @param etagLarge the tag of the large image
     * @return the reply
     */
    public Observable<TupResult> addAvatarTag(String account, String etagSmall, String etagMiddle,
        String etagLarge) throws JSONException {
        return dbOperator(ApiKey.ADD_AVATARTAG, new JSONObject().put("_avatartag",
            new JSONObject().put("account", account).put("etag_small", etagSmall)
                .put("etag_medium", etagMiddle).put("etag_large", etagLarge)));
    }

    /**
     * Deletes head portrait tags.
     *
     * @param type 1 by account, 2 all
     * @param account the account
     * @return the reply
     */
    public Observable<TupResult> delAvatarTag(int type, String account) throws JSONException {
        return dbOperator(ApiKey.DELETE_AVATARTAG, TupPublicDB.keyParam(type, account));
    }

    /**
     * Queries head portrait tags.
     *
     * @param type 1 by account, 2 all
     * @param account the account
     * @return the reply
     */
    public Observable<TupResult> queryAvatarTag(int type, String account) throws JSONException {
        return dbOperator(ApiKey.QUERY_AVATARTAG, TupPublicDB.keyParam(type, account));
    }

    /**
     * Adds or replaces one contact; the caller gives the whole param, {"_contactinfo": {...}}.
     *
     * @param contactInfo the param
     * @return the reply
     */
    public Observable<TupResult> addContact(JSONObject contactInfo) {
        return dbOperator(ApiKey.ADD_CONTACT, contactInfo);
    }

    /**
     * Adds or replaces contacts; the caller gives the whole param,
     * {"_contactinfolist": [...], "_arraylen": n}.
     *
     * @param contactInfoList the param
     * @return the reply
     */
    public Observable<TupResult> addContactList(JSONObject contactInfoList) {
        return dbOperator(ApiKey.ADD_CONTACTLIST, contactInfoList);
    }

    /**
     * Deletes contacts.
     *
     * @param type the delete mode
     * @param key the key of that mode
     * @return the reply
     */
    public Observable<TupResult> delContact(int type, String key) throws JSONException {
        return dbOperator(ApiKey.DELETE_CONTACTLIST, TupPublicDB.keyParam(type, key));
    }

    /**
     * Queries contacts.
     *
     * @param type the query mode
     * @param key the key of that mode
     * @return the reply
     */
    public Observable<TupResult> queryContact(int type, String key) throws JSONException {
        return dbOperator(ApiKey.QUERY_CONTACT, TupPublicDB.keyParam(type, key));
    }

    /**
     * Adds one call record.
     *
     * @param record the record
     * @return the reply
     */
    public Observable<TupResult> addCallRecord(JSONObject record) throws JSONException {
        return dbOperator(ApiKey.ADD_CALLRECORD, new JSONObject().put("_callrecord", record));
    }

    /**
     * Adds or replaces one group; the caller gives the whole param, {"_groupinfo": {...}}.
     *
     * @param groupInfo the param
     * @return the reply
     */
    public Observable<TupResult> addGroup(JSONObject groupInfo) {
        return dbOperator(ApiKey.ADD_GROUP, groupInfo);
    }

    /**
     * Queries groups.
     *
     * @param type the query mode
     * @param groupId the key of that mode
     * @return the reply
     */
    public Observable<TupResult> queryGroup(int type, String groupId) throws JSONException {
        return dbOperator(ApiKey.QUERY_GROUP, TupPublicDB.keyParam(type, groupId));
    }

    /**
     * Deletes groups.
     *
     * @param type the delete mode
     * @param groupId the key of that mode
     * @return the reply
     */
    public Observable<TupResult> delGroup(int type, String groupId) throws JSONException {
        return dbOperator(ApiKey.DELETE_GROUP, TupPublicDB.keyParam(type, groupId));
    }

    /**
     * Adds or replaces group members.
     *
     * @param memberList the members
     * @return the reply
     */
    public Observable<TupResult> addGroupMemberList(JSONArray memberList) throws JSONException {
        return dbOperator(ApiKey.ADD_GROUP_MEMBER,
            new JSONObject().put("_memberinfolist", memberList).put("_arraylen", memberList.length()));
    }

    /**
     * Queries group members; the reply lists them under "_memberinfolist".
     *
     * @param type the query mode
     * @param keys the conditions, each a key-value pair
     * @return the reply
     */
    public Observable<TupResult> queryGroupMember(int type, JSONArray keys) throws JSONException {
        return dbOperator(ApiKey.QUERY_GROUP_MEMBER, keyListParam(type, keys));
    }

    /**
     * Deletes group members.
     *
     * @param type the delete mode
     * @param keys the conditions, each a key-value pair
     * @return the reply
     */
    public Observable<TupResult> deleteGroupMember(int type, JSONArray keys) throws JSONException {
        return dbOperator(ApiKey.DELETE_GROUP_MEMBER, keyListParam(type, keys));
    }

    private static JSONObject keyListParam(int type, JSONArray keys) throws JSONException {
        return new JSONObject().put("_keytype", type).put("_keyvaluelist", keys);
    }
}
