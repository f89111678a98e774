package com.huawei.hwmbiz.setting;

/**
 * 配置项默认值
 * The default value of one configuration item (Boolean, Integer or String).
 *
 * @param <T> type of the value
 */
public class DefaultDataModel<T> {

    private final T defaultValue;

    public DefaultDataModel(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
