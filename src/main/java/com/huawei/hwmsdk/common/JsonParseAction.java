package com.huawei.hwmsdk.common;

import org.json.JSONObject;

/**
 * Turns the JSON result of one SDK method into the object handed to its callback.
 */
public interface JsonParseAction {
    /**
     * parse the result
     *
     * @param jsonObject JSON result from the native layer
     * @return parsed result, may be null
     */
    Object parse(JSONObject jsonObject);
}
