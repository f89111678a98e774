package com.huawei.hwmsdk.model.result;

/**
 * 会议列表中的一个会议, 即该会议的基本信息
 */
public class ConfListItem extends ConfBaseInfo {
}
