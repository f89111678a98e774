/*
 * Collects the fields for registering an enterprise: a token, the name, a size and an industry
 * value from enums, an address or description and a channel partner. Each setter stores its
 * argument as given and returns this, so a request can be built in one chained expression; fields
 * never set stay null.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.EnterpriseIndustry;
import com.huawei.hwmsdk.enums.EnterpriseScale;

/**
 * 注册企业参数
 */
public class RegisterCorpParam {
    /**
     * 鉴权令牌
     */
    private String authToken;

    /**
     * 企业名称
     */
    private String corpName;

    /**企业人员规模
     *
     */
    private EnterpriseScale corpScale;

    /**
     * 企业地址或其他描述
     */
    private String corpAddress;

    /**
     * 企业行业
     */
    private EnterpriseIndustry corpIndustry;

    /**
     * 渠道伙伴
     */
    private String channelPartner;

    public String getAuthToken() {
        return authToken;
    }

    /**
     * No check on null or empty values is made here; whatever is passed is what the getter later
     * returns.
     */
    public RegisterCorpParam setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    public String getCorpName() {
        return corpName;
    }

    public RegisterCorpParam setCorpName(String corpName) {
        this.corpName = corpName;
        return this;
    }

    public EnterpriseScale getCorpScale() {
        return corpScale;
    }

    /**
     * Takes an enum constant, so the size is limited to the values that enum declares, or null.
     */
    public RegisterCorpParam setCorpScale(EnterpriseScale corpScale) {
        this.corpScale = corpScale;
        return this;
    }

    public String getCorpAddress() {
        return corpAddress;
    }

    public RegisterCorpParam setCorpAddress(String corpAddress) {
        this.corpAddress = corpAddress;
        return this;
    }

    public EnterpriseIndustry getCorpIndustry() {
        return corpIndustry;
    }

    public RegisterCorpParam setCorpIndustry(EnterpriseIndustry corpIndustry) {
        this.corpIndustry = corpIndustry;
        return this;
    }

    public String getChannelPartner() {
        return channelPartner;
    }

    public RegisterCorpParam setChannelPartner(String channelPartner) {
        this.channelPartner = channelPartner;
        return this;
    }
}
