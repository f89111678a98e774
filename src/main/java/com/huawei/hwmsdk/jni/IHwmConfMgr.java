package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.param.StartPairParam;

/**
 * {@link IHwmConfMgr} 会议管理接口.
 */
public class IHwmConfMgr {

    /**
     * Created eagerly at class load. All methods are instance native methods with no Java state.
     * Int results use 0 for success and any other value for failure.
     */
    private static final IHwmConfMgr INSTANCE = new IHwmConfMgr();

    /**
     * Always returns the same instance.
     */
    public static IHwmConfMgr getInstance() {
        return INSTANCE;
    }

    /**
     * 设置会议管理操作通知回调函数
     *
     * @param resultCallback MsgCallBack.[入参] 会议管理相关操作结果监听回调
     */
    public native void setConfMgrResultCallback(long resultCallback);

    /**
     * 设置会议管理状态通知回调函数
     *
     * @param notifyCallback MsgCallBack.[入参] 会议管理状态通知回调
     */
    public native void setConfMgrNotifyCallback(long notifyCallback);

    /**
     * 查询当前是否处于会议中。
     *
     * @return boolean. true:已经创建或加入会议, false:未进行中的会议.
     */
    public native boolean isInConf();

    /**
     * 查询vmr信息.
     *
     * @return int. 0 设置成功,  其它设置失败.
     */
    public native int queryVmrInfo();

    /**
     * 电话入会权限查询接口
     *
     * @return boolean. true拥有入会权限, false没有入会权限.
     */
    public native boolean hasCorpPstnPrivilege();

    /**
     * 查询会议信息
     *
     * @param userName String   [入参] 查询参数.
     * @return int. 0 设置成功,  其它设置失败.
     */
    public native int queryConfInfo(String userName);

    /**
     * 创建即时会议.
     *
     * @param req CreateConfParam.[入参] 创建会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int createConf(CreateConfParam req);

    /**
     * 创建vmr会议.
     *
     * @param req CreateVmrConfParam.[入参] 创建会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */

    public native int createVmrConf(CreateVmrConfParam req);

    /**
     * 创建预约会议.
     *
     * @param req BookConfParam.[入参] 预约会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int bookConf(BookConfParam req);


    /**
     * 创建vmr预约会议.
     *
     * @param req BookVmrConfParam.[入参] 预约vmr会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int bookVmrConf(BookVmrConfParam req);

    /**
     * 获取会议列表.
     *
     * @return String. 会议列表信息.
     */
    public native String getConfListInfo();

    /**
     * 修改预约会议信息.
     *
     * @param req ModifyConfParam.[入参] 修改预约会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int modifyConf(ModifyConfParam req);


    /**
     * 修改预约vmr会议信息.
     *
     * @param req ModifyVmrConfParam.[入参] 修改预约会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int modifyVmrConf(ModifyVmrConfParam req);

    /**
     * 修改VMR信息.
     *
     * @param req ModifyVmrParam.[入参] 修改VMR信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int modifyVmrInfo(ModifyVmrParam req);

    /**
     * 取消预约会议.
     *
     * @param req CancelConfParam.[入参] 取消会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int cancelConf(CancelConfParam req);

    /**
     * 预约CTD会议.
     *
     * @param bookConfInfo BookConfParam.[入参] 预约会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int bookCtdConf(BookConfParam bookConfInfo);

    /**
     * 根据会议号加入会议.
     *
     * @param req JoinConfByIdParam.[入参] 加入会议信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int joinConfById(JoinConfByIdParam req);

    /**
     * 匿名加入会议.
     *
     * @param req AnonymousJoinConfParam.[入参] 匿名信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int joinConfAnonymously(AnonymousJoinConfParam req);

    /**
     * 根据验证码加入会议.
     *
     * @param req String.[入参] 验证码
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int joinConfByVerifyCode(String req);

    /**
     * 直接加入会议.
     *
     * @param req JoinConfParam.[入参] 加入会议参数
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int joinConfDirect(JoinConfParam req);

    /**
     * 通过链接加入会议.
     *
     * @param req ConfJoinByLinkParam.[入参] 链接入会参数
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int joinConfByLink(ConfJoinByLinkParam req);

    /**
     * 呼入来电时加入会议.
     *
     * @param req AcceptConfParam.[入参] 加入会议参数
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int acceptConf(AcceptConfParam req);

    /**
     * 拒绝呼入来电.
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int rejectConf(int req);


    /**
     * 开始扫码
     *
     * @param req StartPairParam.[入参] 扫码配对参数
     * @return int. 0 数据设置成功,  其它设置失败
     */
    public native int startQrCodePair(StartPairParam req);


    /**
     * 重新扫码
     *
     * @param req StartPairParam.[入参] 扫码配对参数
     * @return int. 0 数据设置成功,  其它设置失败
     */
    public native int startQrCodePairForce(StartPairParam req);

    /**
     * 结束扫码
     *
     * @return int. 0 数据设置成功,  其它设置失败
     */
    public native int endQrCodePair();

    /**
     * 加入配对会议.
     *
     * @param confId String.[入参] 会议id
     * @return int.0 数据设置成功,  其它设置失败
     */
    public native int joinPairConf(String confId);

    /**
     * Both arguments are plain ints, so the Java side checks no range and any int reaches native
     * code. VerifyType's getValue() yields 0 through 4 for its constants.
     */
    public native int requestVerifycode(int verifyType, int codeType);

    /**
     * Takes no arguments. The int result follows the 0-success convention of the other calls here.
     */
    public native int refreshSlider();

    /**
     * Both Strings are handed to native code unchanged. No null or format check happens on the
     * Java side.
     */
    public native int checkNeedSliderAuth(String jsonVerifyCode, String signMsg);

    /**
     * Returns the pair state as a raw int. No enum conversion is done here, so callers interpret
     * the number themselves.
     */
    public native int getConfPairState();

    /**
     * A single boolean toggle. The int result uses 0 for success like the other setters.
     */
    public native int setUploadKeyLog(boolean enable);
}
