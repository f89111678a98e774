/*
 * Holds the input for a user-info query: an id type, a requested count and a list of per-user
 * request entries, each set through a setter that returns the same object so calls can be chained.
 * Nothing here ties the count to the list size.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.UserIdType;

import java.util.List;

/**
 * 查询用户信息的入参
 */
public class QueryUserInfoParam {

    private UserIdType userType;

    /**
     * 要求查询用户数量
     */
    private int reqUserInfoNum;

    /**
     * 根据userId进行查询时此为用户id信息列表；
     * 根据LoginName进行查询时此为账号信息List；
     * 根据PhoneNum进行查询时此为手机号信息List；
     */
    private List<ReqUserParam> pReqUserInfoList;

    public UserIdType getUserType() {
        return userType;
    }

    public QueryUserInfoParam setUserType(UserIdType userType) {
        this.userType = userType;
        return this;
    }

    public int getReqUserInfoNum() {
        return reqUserInfoNum;
    }

    public QueryUserInfoParam setReqUserInfoNum(int reqUserInfoNum) {
        this.reqUserInfoNum = reqUserInfoNum;
        return this;
    }

    public List<ReqUserParam> getPReqUserInfoList() {
        return pReqUserInfoList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public QueryUserInfoParam setPReqUserInfoList(List<ReqUserParam> pReqUserInfoList) {
        this.pReqUserInfoList = pReqUserInfoList;
        return this;
    }
}
