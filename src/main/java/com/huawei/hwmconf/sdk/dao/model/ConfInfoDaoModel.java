package com.huawei.hwmconf.sdk.dao.model;

import com.huawei.hwmfoundation.base.BaseModel;

/**
 * One stored conference of the recent conference list. Parsed by Gson, so the field names are the
 * JSON keys.
 */
public class ConfInfoDaoModel extends BaseModel {
    private String confName;

    private String confId;

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
}
