package com.huawei.hwmbiz.contact.cache.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a corporate contact search: the offset and limit the server answered with, the
 * total count over all pages, and the contacts of this page. A new instance is an empty result.
 */
public class CorporateContactInfoSearchResultModel {

    private int pageIndex;

    private int pageSize;

    private int totalCount;

    private List<CorporateContactInfoModel> corporateContactInfoModelList = new ArrayList<>();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CorporateContactInfoModel> getCorporateContactInfoModelList() {
        return corporateContactInfoModelList;
    }

    public void setCorporateContactInfoModelList(List<CorporateContactInfoModel> corporateContactInfoModelList) {
        this.corporateContactInfoModelList = corporateContactInfoModelList;
    }
}
