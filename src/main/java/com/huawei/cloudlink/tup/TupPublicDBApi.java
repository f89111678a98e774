package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQliteKit公共库接口
 */
@SuppressWarnings("AbbreviationAsWordInName")
public interface TupPublicDBApi extends UnClearableApi {

    /**
     * 初始化公共库
     *
     * @param dbPath 公共库地址
     * @return TupResult
     */
    Observable<TupResult> initPublicDB(String dbPath) throws JSONException;

    /**
     * 初始化数据库
     *
     * @param dbPath 数据库路径
     * @param _dbName _dbName
     * @return Promise
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    Observable<TupResult> initDBPath(String dbPath, String _dbName) throws JSONException;

    /**
     * 获取数据库盐值和秘钥
     *
     * @return Promise
     */
    Observable<TupResult> getDbSaltKey();

    /**
     * 设置数据库盐值和秘钥
     *
     * @param dbStr 数据库参数
     * @param _dbType _dbType
     * @param _mainKey 秘钥
     * @return Promise
     */
    @SuppressWarnings("AbbreviationAsWordInName")
    Observable<TupResult> setDbSaltKey(String dbStr, String _dbType, String _mainKey) throws JSONException;

    /**
     * 去初始化数据库
     *
     * @return TupResult
     */
    Observable<TupResult> uninitSQliteDB() throws JSONException;

    /**
     * 添加系统配置参数
     *
     * @param paramName 名称
     * @param paramValue 值
     * @return TupResult
     */
    Observable<TupResult> addSysConfig(String paramName, String paramValue) throws JSONException;

    /**
     * 查询系统配置参数
     *
     * @param type 0或者空查询所有/1.根据参数名查询2.根据参数值查询
     * @param info 查询条件
     * @return TupResult
     */
    Observable<TupResult> querySysConfig(int type, String info) throws JSONException;
    /**
     * 删除系统配置参数
     *
     * @param type 0或不传则会全部删除/1.根据参数名删除2.根据参数值删除
     * @param info 查询条件信息
     * @return TupResult
     */
    Observable<TupResult> deleteSysConfig(int type, String info) throws JSONException;

    /**
     * 添加登陆口令/口令相关接口
     *
     * @param userInfo 账户1 用户的 口令信息
     * @return TupResult
     */
    Observable<TupResult> addLoginInfo(JSONObject userInfo) throws JSONException;

    /**
     * 查询口令/口令相关接口
     *
     * @param searchType 搜索类型
     * @param userUrl 搜索条件
     * @return TupResult
     */
    Observable<TupResult> querylogininfo(int searchType, String userUrl) throws JSONException;


    /**
     * 删除口令/口令相关接口
     *
     * @return TupResult
     */
    Observable<TupResult> deleteLogininfo(int type, String logininfo) throws JSONException;


}
