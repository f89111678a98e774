package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ShareType;

/**
 * Sharing state plus the shared content type. The two are set separately, so shareType may stay
 * null while isSharing is true.
 */
public class ProactiveSharingInfo {
    /**
     * 是否在共享
     */
    private boolean isSharing;

    /**
     * 共享内容的类型
     *
     * @see ShareType
     */
    private ShareType shareType;

    public ProactiveSharingInfo() {
    }

    /**
     * 是否在共享
     *
     * @return 共享状态 true=在共享 false=不在共享
     */
    public boolean getIsSharing() {
        return isSharing;
    }

    /**
     * 是否在共享
     *
     * @param isSharing 共享状态 true=在共享 false=未在共享
     * @return ProactiveSharingInfo
     */
    public ProactiveSharingInfo setIsSharing(final boolean isSharing) {
        this.isSharing = isSharing;

        return this;
    }

    /**
     * 共享内容的类型
     *
     * @return ShareType
     * @see ShareType
     */
    public ShareType getShareType() {
        return shareType;
    }

    /**
     * 共享内容的类型
     *
     * @param shareType ShareType
     * @return ProactiveSharingInfo
     * @see ShareType
     */
    public ProactiveSharingInfo setShareType(final ShareType shareType) {
        // Null is accepted and returned unchanged by getShareType.
        this.shareType = shareType;

        return this;
    }
}
