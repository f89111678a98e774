package com.huawei.hwmsdk.common;

/**
 * SDK接口基类，持有底层接口对象的c指针
 */
public class SdkApi {
    long cPointer;

    /**
     * 构造函数
     *
     * @param cPointer c指针
     */
    public SdkApi(long cPointer) {
        this.cPointer = cPointer;
    }

    /**
     * 获取c指针
     *
     * @return c指针
     */
    public long getcPointer() {
        return cPointer;
    }
}
