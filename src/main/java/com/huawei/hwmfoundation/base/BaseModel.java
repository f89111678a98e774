package com.huawei.hwmfoundation.base;

/**
 * 数据模型基类: the common parent of the SDK's stored data models.
 */
public abstract class BaseModel {
}
