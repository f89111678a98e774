/*
 * Mutable holder for an AI model's load type, model type and modlePath, filled in by chained
 * setters that return this instance.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.AiModelLoadType;
import com.huawei.hwmsdk.enums.AiModelType;

/**
 * AI模块参数
 */
public class AiModelParam {
    /**
     * Both enum fields and modlePath start as null, and no setter rejects null, so a caller that
     * skips a setter passes null on to whoever reads the object.
     */
    private AiModelLoadType loadType;
    private AiModelType aiModelType;
    private String modlePath;

    public AiModelLoadType getLoadType() {
        return loadType;
    }

    public AiModelParam setLoadType(AiModelLoadType loadType) {
        this.loadType = loadType;
        return this;
    }

    public AiModelType getAiModelType() {
        return aiModelType;
    }

    public AiModelParam setAiModelType(AiModelType aiModelType) {
        this.aiModelType = aiModelType;
        return this;
    }

    public String getModlePath() {
        return modlePath;
    }

    public AiModelParam setModlePath(String modlePath) {
        this.modlePath = modlePath;
        return this;
    }
}
