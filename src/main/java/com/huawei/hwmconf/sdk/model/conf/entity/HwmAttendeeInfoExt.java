/*
 * Extends HwmAttendeeInfo so that a single process-wide hook, installed with setCreatorHook, sees
 * every new instance once its constructor has filled it in.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.conflogic.HwmConfRole;
import com.huawei.hwmfoundation.Foundation;

public class HwmAttendeeInfoExt extends HwmAttendeeInfo {
    public interface HwmAttendeeInfoCreatorHook {
        void afterCreate(HwmAttendeeInfo info);
    }

    /**
     * Static, so replacing it affects all later constructions; setting null turns the callback
     * off.
     */
    private static HwmAttendeeInfoCreatorHook creatorHook;
    public static void setCreatorHook(HwmAttendeeInfoCreatorHook hook) {
        creatorHook = hook;
    }

    public HwmAttendeeInfoExt() {
        super();
        // Only the no-argument constructor stamps the Foundation app id, and it does so before the
        // hook runs, so the hook sees it.
        setAppId(Foundation.getAppid());

        if (creatorHook != null) {
            creatorHook.afterCreate(this);
        }
    }

    public HwmAttendeeInfoExt(int callType, int attendeeId, String account, String email, String password,
                              String userNumber, HwmConfRole role,
                              HwmAttendeeType userType, String deptName, String position,
                              String duty, String mobileNumber) {
        super(callType, attendeeId, account, email, password, userNumber, role,
                userType, deptName, position, duty, mobileNumber);

        if (creatorHook != null) {
            creatorHook.afterCreate(this);
        }
    }
}
