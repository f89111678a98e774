package com.huawei.hwmsdk.model.result;

/**
 * Recording state and the local user's part in it. All six fields are set independently, and no
 * setter updates another.
 */
public class RecordNotifyWhenConfEndInfo {
    /**
     * 会议是否正在录制
     */
    private boolean haveRecord;

    /**
     * 录制类型
     */
    private int recordType;

    /**
     * true 主持人，false 非主持人
     */
    private boolean isChairMan;

    /**
     * 本人是否为录制发起人
     */
    private boolean isCreator;

    /**
     * 当前是否有录制发起人
     */
    private boolean hasCreator;

    /**
     * 录制发起人名称
     */
    private String name;

    public RecordNotifyWhenConfEndInfo() {
    }

    /**
     * 会议是否正在录制
     *
     * @return true 正在录制，false 未录制
     */
    public boolean getHaveRecord() {
        return haveRecord;
    }

    /**
     * 会议是否正在录制
     *
     * @param haveRecord true 正在录制，false 未录制
     * @return RecordNotifyWhenConfEndInfo
     */
    public RecordNotifyWhenConfEndInfo setHaveRecord(final boolean haveRecord) {
        // Independent of recordType. A false haveRecord does not reset recordType.
        this.haveRecord = haveRecord;

        return this;
    }

    /**
     * 录制类型
     *
     * @return 录制类型
     */
    public int getRecordType() {
        return recordType;
    }

    /**
     * 录制类型
     *
     * @param recordType 录制类型
     * @return RecordNotifyWhenConfEndInfo
     */
    public RecordNotifyWhenConfEndInfo setRecordType(final int recordType) {
        // A raw int with no enum or range check. It is 0 when never set.
        this.recordType = recordType;

        return this;
    }

    /**
     * true 主持人，false 非主持人
     *
     * @return true 主持人，false 非主持人
     */
    public boolean getIsChairMan() {
        return isChairMan;
    }

    /**
     * true 主持人，false 非主持人
     *
     * @param isChairMan true 主持人，false 非主持人
     * @return RecordNotifyWhenConfEndInfo
     */
    public RecordNotifyWhenConfEndInfo setIsChairMan(final boolean isChairMan) {
        this.isChairMan = isChairMan;

        return this;
    }

    /**
     * 本人是否为录制发起人
     *
     * @return true 本人是录制发起人，false 当前无录制发起人或本人不是录制发起人
     */
    public boolean getIsCreator() {
        return isCreator;
    }

    /**
     * 本人是否为录制发起人
     *
     * @param isCreator true 本人是录制发起人，false 当前无录制发起人或本人不是录制发起人
     * @return RecordNotifyWhenConfEndInfo
     */
    public RecordNotifyWhenConfEndInfo setIsCreator(final boolean isCreator) {
        // Nothing ties this to hasCreator. Per the field docs, a true isCreator goes with a true
        // hasCreator, so set both.
        this.isCreator = isCreator;

        return this;
    }

    /**
     * 当前是否有录制发起人
     *
     * @return true 当前有录制发起人，false 当前无录制发起人
     */
    public boolean getHasCreator() {
        return hasCreator;
    }

    /**
     * 当前是否有录制发起人
     *
     * @param hasCreator true 当前有录制发起人，false 当前无录制发起人
     * @return RecordNotifyWhenConfEndInfo
     */
    public RecordNotifyWhenConfEndInfo setHasCreator(final boolean hasCreator) {
        this.hasCreator = hasCreator;

        return this;
    }

    /**
     * 录制发起人的名称
     *
     * @return 录制发起人的名称
     */
    public String getName() {
        return name;
    }

    /**
     * 录制发起人的名称
     *
     * @param name 录制发起人的名称
     * @return RecordNotifyWhenConfEndInfo
     */
    public RecordNotifyWhenConfEndInfo setName(final String name) {
        // Null until set, including when hasCreator is false and no name is given.
        this.name = name;

        return this;
    }
}
