package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQliteKit私有库接口
 */
@SuppressWarnings("AbbreviationAsWordInName")
public interface TupPrivateDBApi extends UnClearableApi {

    /**
     * 初始化私有库
     *
     * @param key 初始化参数
     * @return TupResult
     */
    Observable<TupResult> initPrivateDB(String key) throws JSONException;
    /**
     * 是否初始化sql完成
     * @return Promise
     */
    Observable<Boolean> isPrivateDBInit() throws JSONException;

    /**
     * 删除员工头像表数据
     * @param systemCode    id
     * @param stateCode 状态
     * @return Promise
     */
    Observable<TupResult> delAvatarTag(int systemCode, String stateCode) throws JSONException;

    /**
     * 查询头像标签
     * @param sysCode 系统类型
     * @param dbUrl 查询参数1
     * @return Promise
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    Observable<TupResult> queryAvatarTag(int sysCode, String dbUrl) throws JSONException;


    /**
     * 写表操作，添加头像标签
     * @param id id
     * @param _name _name
     * @param _tag_no _tag_no
     * @param _tag_value _tag_value
     * @return Promise
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    Observable<TupResult> addAvatarTag(String id, String _name, String _tag_no, String _tag_value) throws JSONException;



    /**
     * 添加联系人
     *
     * @return TupResult
     */
    Observable<TupResult> addContact(JSONObject contactInfo);

    /**
     * 添加联系人列表
     * @param contactInfoList 联系人列表
     * @return TupResult
     */
    Observable<TupResult> addContactList(JSONObject contactInfoList);

    /**
     * 删除联系人
     * @param viewID 联系人ID
     * @return TupResult
     */

    Observable<TupResult> delContact(int type, String viewID) throws JSONException;
    /**
     * 查询联系人
     * @param viewID 联系人ID
     * @return TupResult
     */
    Observable<TupResult> queryContact(int type, String viewID) throws JSONException;


    /**
     * 添加用户配置
     * @param paramName 参数名
     * @param paramValue 参数值
     * @return TupResult
     */
    Observable<TupResult> addUserConfig(String paramName, String paramValue) throws JSONException;

    /**
     * 添加用户配置
     * @param configInfo 配置信息
     * @return TupResult
     */
    Observable<TupResult> addUserConfig(JSONObject configInfo) throws JSONException;

    /**
     * 添加员工配置列表
     * @param _personalConfigList _personalConfigList
     * @return Promise
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    Observable<TupResult> addUserConfigList(JSONArray _personalConfigList) throws JSONException;

    /**
     * 删除用户配置
     * @param type 删除方式1 根据员工id 2 根据配置参数名
     * @param id 员工id 或者 配置参数名
     * @return TupResult
     */
    Observable<TupResult> delUserConfig(int type, String id) throws JSONException;

    /**
     * 查询用户配置
     * @param type 查询方式
     * @param id 查询条件
     * @return Promise
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    Observable<TupResult> queryUserConfig(int type, String id) throws JSONException;


    /**
     * 添加通话记录
     * @param record 通话记录
     * @return Promise
     */
    Observable<TupResult> addCallRecord(JSONObject record) throws JSONException;

    /**
     * 添加群组
     * @param groupInfo 群列表
     * @return Promise
     */
    Observable<TupResult> addGroup(JSONObject groupInfo) throws JSONException;

    /**
     * 查询群组
     * @param type 1 查询所有群 2 根据群id查询
     * @param groupId 群ID
     * @return Promise
     */
    Observable<TupResult> queryGroup(int type, String groupId) throws JSONException;

    /**
     * 删除群组
     * @param type 1 删除所有群 2 根据群id删除
     * @param id 群ID
     * @return Promise
     */
    Observable<TupResult> delGroup(int type, String id) throws JSONException;

    /**
     * 添加群成员列表
     * @param groupMemberList 群成员数组
     * @return Promise
     */
    Observable<TupResult> addGroupMemberList(JSONArray groupMemberList) throws JSONException;

    /**
     * 查询群成员
     * @param type 1 查询所有群成员 2 根据群id查询
     * @param groupId id
     * @return Promise
     */
    Observable<TupResult> queryGroupMember(int type, JSONArray groupId) throws JSONException;

    /**
     * 删除群成员数据
     * @param type  1特定群,连带删除群成员，2特定群成员,3所有群,连带删除所有群成员,4所有群成员
     * @param groupId id
     * @return Promise
     */
    Observable<TupResult> deleteGroupMember(int type, JSONArray groupId) throws JSONException;


}
