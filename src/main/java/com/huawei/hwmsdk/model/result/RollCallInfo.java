package com.huawei.hwmsdk.model.result;

/**
 * Roll-call state. Both user ids are ints that read 0 until set, and rollCalledName is null until
 * set.
 */
public class RollCallInfo {
    /**
     * 当前是否为点名状态
     */
    private boolean isRollCalling;

    /**
     * 接收到点名通知的UserId
     */
    private int rollCalledUserId;

    /**
     * 点名发起人名称
     */
    private String rollCalledName;

    /**
     * 观看的用户ID
     */
    private int watchUserId;

    public RollCallInfo(){
    }

    /**
     * 当前是否为点名状态
     *
     * @return true 正在点名，false 未点名
     */
    public boolean getIsRollCalling() {
        return isRollCalling;
    }

    /**
     * 当前是否为点名状态
     *
     * @param isRollCalling true 正在点名，false 未点名
     * @return RollCallInfo
     */
    public RollCallInfo setIsRollCalling(final boolean isRollCalling) {
        this.isRollCalling = isRollCalling;

        return this;
    }

    /**
     * 接收到点名通知的UserId
     *
     * @return 接收到点名通知的UserId
     */
    public int getRollCalledUserId() {
        return rollCalledUserId;
    }

    /**
     * 接收到点名通知的UserId
     *
     * @param rollCalledUserId 接收到点名通知的UserId
     * @return RollCallInfo
     */
    public RollCallInfo setRollCalledUserId(final int rollCalledUserId) {
        // Set independently of isRollCalling. Clearing the flag does not reset this id.
        this.rollCalledUserId = rollCalledUserId;

        return this;
    }

    /**
     * 点名发起人名称
     *
     * @return 点名发起人名称
     */
    public String getRollCalledName() {
        return rollCalledName;
    }

    /**
     * 点名发起人名称
     *
     * @param rollCalledName 点名发起人名称
     * @return RollCallInfo
     */
    public RollCallInfo setRollCalledName(final String rollCalledName) {
        // Per its docs this names whoever started the roll call, not the user in rollCalledUserId.
        this.rollCalledName = rollCalledName;

        return this;
    }

    /**
     * 观看的用户ID
     *
     * @return 观看的用户ID
     */
    public int getWatchUserId() {
        return watchUserId;
    }

    /**
     * 观看的用户ID
     *
     * @param watchUserId 观看的用户ID
     * @return RollCallInfo
     */
    public RollCallInfo setWatchUserId(final int watchUserId) {
        // Separate from rollCalledUserId. The two can hold different ids at once.
        this.watchUserId = watchUserId;

        return this;
    }
}
