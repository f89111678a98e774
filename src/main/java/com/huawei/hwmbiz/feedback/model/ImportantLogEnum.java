/*
 * Lists log file names, and each constant holds one name that getLogName returns. Most are full
 * file names with an extension, several with numbered variants such as meeting_1.txt. DEBUGINFO,
 * HME_NET and HME_RTP have no extension.
 */
package com.huawei.hwmbiz.feedback.model;

public enum ImportantLogEnum {

    MEETING("meeting.txt"),
    MEETING_1("meeting_1.txt"),
    MEETING_2("meeting_2.txt"),
    /**
     * Ends in an underscore and has no extension, unlike most entries.
     */
    DEBUGINFO("debugInfo_"),
    VERSION("version.ini"),
    DATACONF_OPER_0("dataconf_oper_0.txt"),
    DATACONF_AGENT_0("dataconf_agent_0.txt"),
    STATUS("Status.log"),
    DB("db.txt"),
    DB_1("db_1.txt"),
    TUP_AUDIO("tup_audio.txt"),
    TUP_CALL("tup_call.txt"),
    TUP_CALL_1("tup_call_1.txt"),
    TUP_CONFCTRL("tup_confctrl.txt"),
    HWM_LOGIN("hwm_login.txt"),
    HWM_LOGIN_1("hwm_login_1.txt"),
    HWM_CONF("hwm_conf.txt"),
    HWM_CONF_1("hwm_conf_1.txt"),
    HWM_UTIL("hwm_util.txt"),
    HWM_UTIL_1("hwm_util_1.txt"),
    TUP_LOGIN("tup_login.txt"),
    TUP_MEDIASERVICE("tup_mediaservice.txt"),
    TUP_VIDEO("tup_video.txt"),
    TUP_VIDEO_1("tup_video_1.txt"),
    TUP_BFCP("tup_bfcpservice.txt"),
    TUP_BFCP_1("tup_bfcpservice_1.txt"),
    TUP_HTTP("tup_http.txt"),
    TUP_HTTP1("tup_http_1.txt"),
    TUP_COMMLIB("tup_commlib.txt"),
    TUP_TRACK("tup_track.txt"),
    TUP_VIDEO_TRACE("tup_videotrace.txt"),
    TUP_VIDEO_TRACE_1("tup_videotrace_1.txt"),
    HWM_SDK("hwm_sdk.txt"),
    HWM_SDK_1("hwm_sdk_1.txt"),
    HMSCore("HMSCore.log"),
    HME_ALL("hme_v_log_all.txt"),
    HME_API("hme_v_log_api.txt"),
    HME_CAPT("hme_v_log_capt.txt"),
    HME_ERROR("hme_v_log_error.txt"),
    HME_IO("hme_v_log_io.txt"),
    HME_RECV("hme_v_log_recv.txt"),
    HME_SEND("hme_v_log_send.txt"),
    HME_TMMB("hme_v_log_tmmbr.txt"),
    HME_TRACR("hme_v_log_trace.txt"),
    HME_AUDEV("HME_Audev.log"),
    HME_Conf("HME_Conf.log"),
    HME_MEDIAENGINE("HME_MediaEngine.log"),
    /**
     * Has no extension, as does HME_RTP below.
     */
    HME_NET("HME_Net"),
    HME_RTP("HME_Rtp"),
    HME_HRTP("hme_v_log_hrtp.txt"),
    HME_HRTP_1("hme_v_log_hrtp_1.txt"),
    ECS_LOG("ecs.log");

    /**
     * Set once in the constructor, and there is no setter, so each constant's name is fixed.
     */
    private String logName;

    ImportantLogEnum(String fileName) {
        this.logName = fileName;
    }

    public String getLogName() {
        return this.logName;
    }
}
