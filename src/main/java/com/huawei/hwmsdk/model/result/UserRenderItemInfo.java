package com.huawei.hwmsdk.model.result;

/**
 * Per-user render value. Both fields are plain ints that read 0 until set, so 0 cannot mark
 * "unset".
 */
public class UserRenderItemInfo {
    /**
     * 用户ID
     */
    private int userId;

    /**
     * 用户渲染值
     */
    private int render;

    public UserRenderItemInfo() {
    }

    /**
     * 用户ID
     *
     * @return 用户ID
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 用户ID
     *
     * @param userId 用户ID
     * @return UserRenderItemInfo
     */
    public UserRenderItemInfo setUserId(final int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 用户渲染值
     *
     * @return  用户渲染值
     */
    public int getRender() {
        return render;
    }

    /**
     * 用户渲染值
     *
     * @param render  用户渲染值
     * @return UserRenderItemInfo
     */
    public UserRenderItemInfo setRender(final int render) {
        // Any int is accepted. No range is enforced.
        this.render = render;
        return this;
    }
}
