/*
 * Adds a public nested Param of five int fields to the notify base. param stays null until it is
 * assigned.
 */
package com.huawei.conflogic;

public class HwmConfOnRecordWhenEndConf extends HwmConfNotifyBase {
    public Param param;

    public static class Param {
        public int haveRecord;
        public int hasCreator;
        public int isCreator;
        public int isChairMan;
        public int recordType;
    }
}
