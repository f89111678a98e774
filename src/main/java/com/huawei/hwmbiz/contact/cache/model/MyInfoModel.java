package com.huawei.hwmbiz.contact.cache.model;

/**
 * 我的个人信息: the corporate contact record of the logged-in user.
 */
public class MyInfoModel extends CorporateContactInfoModel {
    private static final long serialVersionUID = 3194475026372101934L;

    public MyInfoModel() {
    }

    public MyInfoModel(CorporateContactInfoModel corporateContactInfo) {
        super(corporateContactInfo);
    }
}
