package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.call.entity.MirrorType;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.EditConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.VideoFrameParam;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.HookDisable;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;

import java.util.List;

/**
 * 向sdk外部提供的方法集合，请按模块划分放在一起，并且做好注释说明
 */
@OpenSdkClass(name = "IBizOpenApi")
public interface IBizOpenApi extends UnClearableApi {
    /**
     * 会议界面发起会议进行中的筛选方法
     * @return 获取可用（未取消、失败、结束）的会议列表
     */
    List<ConfBaseInfo> getConfList();

    /**
     * 获取会议详情
     * @param confId 会议id
     * @param callback 返回会议详情
     */
    void getConfDetail(String confId, HwmCallback<ConfDetailModel> callback);

    /**
     * 是否主持人
     * @return 自己是否主持人
     */
    boolean isSelfChairMan();

    /**
     * 发短信权限
     * @return 自己是否有发短信权限
     */
    boolean hasBookConfSmsPermission();

    /**
     * vmr列表查询接口
     * @param callback vmr列表的回调
     */
    void getVmrList(final HwmCallback<List<VmrInfoModel>> callback);

    /**
     * 修改vmr信息
     *
     * @param modifyVmrParam Vmr数据结构体
     * @param callback 回调，Vmr 信息
     */
    void changeVmrInfo(ModifyVmrParam modifyVmrParam, final HwmCallback<Void> callback);

    /**
     * 预约会议
     *
     * @param bookConfParam 网简预约会请求类
     * @param callback 回调 ConfInfo
     */
    void bookConf(BookConfParam bookConfParam, final HwmCallback<ConfInfo> callback);

    /**
     * 取消会议
     *
     * @param conferenceId 会议id
     * @param callback 回调, code 响应
     */
    void cancelConf(String conferenceId, final HwmCallback<Integer> callback);

    /**
     * 编辑会议
     *
     * @param editConfParam 预约会议的网简参数
     * @param callback 回调, code 响应
     */
    void editConf(EditConfParam editConfParam, final HwmCallback<Integer> callback);

    /**
     * 推送外部视频帧给服务器
     * @param videoFrameParam 视频帧参数
     * @param callback 回调 code 响应
     */
    @HookDisable
    void pushExternalVideoFrame(VideoFrameParam videoFrameParam, final HwmCallback<Void> callback);

    /**
     * 设置本端视频镜像
     *
     * @param mirrorType 镜像类型
     */
    void setLocalVideoMirrorType(MirrorType mirrorType);

    /**
     * 会议中传输IM数据
     * @param message 需要传输的消息
     * @param callback 回调， 返回发送结果
     */
    @HookDisable
    void sendRawMessageToAll(byte[] message, final HwmCallback<Integer> callback);

    /**
     * 上传用户头像
     * @param path 用户头像的路径
     * @param callback 回调给外部
     */
    void uploadSelfAvatar(String path, HwmCallback<Void> callback);

    /**
     * 会议邀请与会者
     * @param data 与会者列表
     * @param callback 添加结果回调
     */
    void addAttendee(List<AttendeeModel> data, HwmCallback<Integer> callback);

    /**
     * 修改窗口渲染模式
     * @param oldRenderMode 窗口背景模式
     * @param newRenderMode 窗口前景模式
     * @param callback 结果回调
     */
    void modifyRenderMode(VideoWndDisplayMode oldRenderMode, VideoWndDisplayMode newRenderMode, HwmCallback<Integer> callback);
}
