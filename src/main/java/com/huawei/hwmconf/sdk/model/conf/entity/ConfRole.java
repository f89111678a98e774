/*
 * Lists conference roles with fixed integer codes 0 to 3. valueOf(int) scans the constants in
 * declaration order and returns ATTENDEE for any code that matches none, such as 7 or -1.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@Deprecated
@OpenSdkClass(name = "ConfRole")
public enum ConfRole {
    /**
     * 普通与会人
     */
    ATTENDEE(0),
    /**
     * 主持人
     */
    HOST(1),
    /**
     * 观众
     */
    AUDIENCE(2),
    /**
     * 联席主持人
     */
    COHOST(3);

    private final int type;

    ConfRole(int type) {
        this.type = type;
    }

    public static ConfRole valueOf(int type) {
        ConfRole confRole = ATTENDEE;
        for (ConfRole role : values()) {
            if (role.type == type) {
                confRole = role;
                break;
            }
        }
        return confRole;
    }

    public int getType() {
        return type;
    }

    /**
     * Compares codes, so it is true for exactly HOST (1) and COHOST (3).
     */
    public boolean isHostOrCohost() {
        return type == HOST.getType() || type == COHOST.getType();
    }
}
