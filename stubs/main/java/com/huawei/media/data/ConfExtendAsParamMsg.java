/*
 * Stand-in for the data-conference engine's application-share parameter data, which can't be had: the engine is closed
 * outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Extended data of a share parameter (codec information) message: six numeric parameters.
 */
public class ConfExtendAsParamMsg extends ConfExtendMsg {
    private final long ulParam1;

    private final long ulParam2;

    private final long ulParam3;

    private final long ulParam4;

    private final long ulParam5;

    private final long ulParam6;

    /**
     * Builds the data.
     *
     * @param ulParam1 parameter 1
     * @param ulParam2 parameter 2
     * @param ulParam3 parameter 3
     * @param ulParam4 parameter 4
     * @param ulParam5 parameter 5
     * @param ulParam6 parameter 6
     */
    public ConfExtendAsParamMsg(long ulParam1, long ulParam2, long ulParam3, long ulParam4, long ulParam5,
            long ulParam6) {
        this.ulParam1 = ulParam1;
        this.ulParam2 = ulParam2;
        this.ulParam3 = ulParam3;
        this.ulParam4 = ulParam4;
        this.ulParam5 = ulParam5;
        this.ulParam6 = ulParam6;
    }

    public long getUlParam1() {
        return ulParam1;
    }

    public long getUlParam2() {
        return ulParam2;
    }

    public long getUlParam3() {
        return ulParam3;
    }

    public long getUlParam4() {
        return ulParam4;
    }

    public long getUlParam5() {
        return ulParam5;
    }

    public long getUlParam6() {
        return ulParam6;
    }
}
