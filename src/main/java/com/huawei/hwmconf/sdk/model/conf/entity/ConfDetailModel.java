package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmsdk.model.result.ConfDetail;

/**
 * Detail of one conference as the open API hands it to the app: the native SDK's ConfDetail under
 * the open API's name.
 */
@OpenSdkClass(name = "ConfDetailModel")
public class ConfDetailModel extends ConfDetail {
}
