/*
 * Shared paging defaults for contact searches (start offset 0, page size 20, ceiling 500) and the
 * request and result codes used by the add-contact screen.
 */
package com.huawei.hwmbiz.contact;

public class ExternalContactConstant {
    /**
     * 默认查询偏移量
     */
    public static final int DEFAULT_SEARCH_OFFSET = 0;

    /**
     * 默认查询分页大小
     */
    public static final int DEFAULT_SEARCH_PAGE_SIZE = 20;

    /**
     * 默认查询分页最大
     */
    public static final int DEFAULT_SEARCH_PAGE_MAX = 500;

    /**
     * 添加联系人请求码
     * */
    public static final int ADD_CONTACT_REQUESTCODE = 30000;

    /**
     * 添加联系人结果码
     * */
    public static final int ADD_CONTACT_SUCCESS_RESULTCODE = 30001;

}
