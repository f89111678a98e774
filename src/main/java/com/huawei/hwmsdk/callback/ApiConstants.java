/*
 * Holds the string keys of API methods as compile-time constants, grouped by blank lines into
 * related operations. Each constant's name is METHOD_KEY_ followed by its value in upper case with
 * no separators, and every value is distinct, so a new key should follow both rules. Because these
 * are static final Strings, javac copies the values into the classes that use them, so changing a
 * value means rebuilding those classes too.
 */
package com.huawei.hwmsdk.callback;

/**
 * Holds only public static final fields, so there is no state and no code runs here.
 */
public class ApiConstants {
    /**
     * Account session keys: the two login variants, logout, and queryNonce.
     */
    public static final String METHOD_KEY_LOGIN = "login";
    public static final String METHOD_KEY_LOGINPRIVATE = "loginPrivate";
    public static final String METHOD_KEY_LOGOUT = "logout";
    public static final String METHOD_KEY_QUERYNONCE = "queryNonce";
    public static final String METHOD_KEY_CHANGEREGISTERPWD = "changeRegisterPwd";
    public static final String METHOD_KEY_REGISTERREQUESTVERIFYCODE = "registerRequestVerifyCode";
    public static final String METHOD_KEY_RESETPASSWORD = "resetPassword";

    /**
     * Registration keys. The pre-verify key and the plain register key are separate strings, so
     * match on the whole value.
     */
    public static final String METHOD_KEY_USERREGISTERPREVERIFY = "userRegisterPreVerify";
    public static final String METHOD_KEY_USERREGISTER = "userRegister";

    /**
     * The value "cancleCorp" keeps this spelling. Changing it to the usual spelling would make it
     * a different key string.
     */
    public static final String METHOD_KEY_SENDREQVERIFYCODE = "sendReqVerifyCode";
    public static final String METHOD_KEY_CHECKVERIFYCODE = "checkVerifyCode";
    public static final String METHOD_KEY_REGISTERCORP = "registerCorp";
    public static final String METHOD_KEY_CANCLECORP = "cancleCorp";

    /**
     * Only requestSlider and checkSlider are here. refreshSlider and checkNeedSliderAuth sit in a
     * later group, so search the whole class when handling slider keys.
     */
    public static final String METHOD_KEY_REQUESTSLIDER = "requestSlider";
    public static final String METHOD_KEY_CHECKSLIDER = "checkSlider";

    /**
     * This key stands alone in its group, with no matching unbind key defined in this class.
     */
    public static final String METHOD_KEY_BINDACCOUNTBYWECHAT = "bindAccountByWeChat";


    /**
     * Keys for starting a data share and a whiteboard. The screen-share keys follow in their own
     * group.
     */
    public static final String METHOD_KEY_STARTDATASHARE = "startDataShare";
    public static final String METHOD_KEY_STARTWHITEBOARD = "startWhiteBoard";


    public static final String METHOD_KEY_SHARERECONNECT = "shareReconnect";
    public static final String METHOD_KEY_STARTSHARESCREEN = "startShareScreen";


    /**
     * Conference lifecycle keys. The Vmr and Ctd variants are separate strings, not options on the
     * plain create, book or modify keys.
     */
    public static final String METHOD_KEY_QUERYVMRINFO = "queryVmrInfo";
    public static final String METHOD_KEY_QUERYCONFINFO = "queryConfInfo";
    public static final String METHOD_KEY_CREATECONF = "createConf";
    public static final String METHOD_KEY_CREATEVMRCONF = "createVmrConf";
    public static final String METHOD_KEY_BOOKCONF = "bookConf";
    public static final String METHOD_KEY_BOOKVMRCONF = "bookVmrConf";
    public static final String METHOD_KEY_BOOKCTDCONF = "bookCtdConf";
    public static final String METHOD_KEY_MODIFYCONF = "modifyConf";
    public static final String METHOD_KEY_MODIFYVMRCONF = "modifyVmrConf";
    public static final String METHOD_KEY_MODIFYVMRINFO = "modifyVmrInfo";
    public static final String METHOD_KEY_CANCELCONF = "cancelConf";
    public static final String METHOD_KEY_REJECTCONF = "rejectConf";
    public static final String METHOD_KEY_ACCEPTCONF = "acceptConf";

    /**
     * Six join variants, each with its own key string.
     */
    public static final String METHOD_KEY_JOINCONF = "joinConf";
    public static final String METHOD_KEY_JOINCONFBYID = "joinConfById";
    public static final String METHOD_KEY_JOINCONFANONYMOUSLY = "joinConfAnonymously";
    public static final String METHOD_KEY_JOINCONFBYVERIFYCODE = "joinConfByVerifyCode";
    public static final String METHOD_KEY_JOINCONFDIRECT = "joinConfDirect";
    public static final String METHOD_KEY_JOINCONFBYLINK = "joinConfByLink";

    /**
     * "requestVerifycode" ends in a lower-case c, unlike "registerRequestVerifyCode" and
     * "sendReqVerifyCode". Any code matching these exact values must use it as written.
     */
    public static final String METHOD_KEY_REQUESTVERIFYCODE = "requestVerifycode";
    public static final String METHOD_KEY_REFRESHSLIDER = "refreshSlider";
    public static final String METHOD_KEY_CHECKNEEDSLIDERAUTH = "checkNeedSliderAuth";

    /**
     * QR-code pairing keys. The forced start is a key of its own, separate from startQrCodePair.
     */
    public static final String METHOD_KEY_STARTQRCODEPAIR = "startQrCodePair";
    public static final String METHOD_KEY_STARTQRCODEPAIRFORCE = "startQrCodePairForce";
    public static final String METHOD_KEY_ENDQRCODEPAIR = "endQrCodePair";
    public static final String METHOD_KEY_JOINPAIRCONF = "joinPairConf";

    public static final String METHOD_KEY_QUERYHISTORYCONFRECORDFILE = "queryHistoryConfRecordFile";

    /**
     * Call keys, including two transfer keys that move a call into a plain conference or a Vmr
     * conference.
     */
    public static final String METHOD_KEY_ACCEPTCALL = "acceptCall";
    public static final String METHOD_KEY_ENDCALL = "endCall";
    public static final String METHOD_KEY_STARTCALL = "startCall";
    public static final String METHOD_KEY_CALLTRANSFERTOCONF = "callTransferToConf";
    public static final String METHOD_KEY_CALLTRANSFERTOVMRCONF = "callTransferToVmrConf";
    public static final String METHOD_KEY_SWITCHCALLTYPE = "switchCallType";
    public static final String METHOD_KEY_ACCEPTTRANSFERVIDEO = "acceptTransferVideo";

    /**
     * In-conference control keys, running from layout and attendee management through host roles,
     * recording, waiting-room handling and subtitles to leaving.
     */
    public static final String METHOD_KEY_SETAUDIENCEVIDEOLAYOUT = "setAudienceVideoLayout";
    public static final String METHOD_KEY_HANGUPATTENDEE = "hangupAttendee";
    public static final String METHOD_KEY_REMOVEATTENDEE = "removeAttendee";
    public static final String METHOD_KEY_ADDATTENDEE = "addAttendee";
    public static final String METHOD_KEY_INVITEHARDTERMINAL = "inviteHardTerminal";
    public static final String METHOD_KEY_LOCKCONF = "lockConf";
    public static final String METHOD_KEY_LOCKSHARE = "lockShare";
    public static final String METHOD_KEY_INTERPRETERCONFIRM = "interpreterConfirm";
    public static final String METHOD_KEY_SETLANGUAGECHANNEL = "setLanguageChannel";
    public static final String METHOD_KEY_LOCALRECORDGRANTATTENDEE = "localRecordGrantAttendee";
    public static final String METHOD_KEY_LOCALRECORDSETMODE = "localRecordSetMode";
    public static final String METHOD_KEY_SWITCHROLEBYHOST = "switchRoleByHost";
    public static final String METHOD_KEY_OPERATECLOUDRECORD = "operateCloudRecord";
    public static final String METHOD_KEY_BROADCASTATTENDEE = "broadcastAttendee";
    public static final String METHOD_KEY_ALLOWAUDIENCEJOIN = "allowAudienceJoin";
    public static final String METHOD_KEY_ALLOWAUDIENCESPEAK = "allowAudienceSpeak";
    public static final String METHOD_KEY_MUTECHAT = "muteChat";
    public static final String METHOD_KEY_MUTEALLATTENDEE = "muteAllAttendee";
    public static final String METHOD_KEY_REQUESTHOSTROLE = "requestHostRole";
    public static final String METHOD_KEY_RELEASEHOSTROLE = "releaseHostRole";
    public static final String METHOD_KEY_GRANTHOSTROLE = "grantHostRole";
    public static final String METHOD_KEY_ATTENDEEHANDSUP = "attendeeHandsup";
    public static final String METHOD_KEY_MUTEATTENDEE = "muteAttendee";
    public static final String METHOD_KEY_ALLOWATTENDEEUNMUTE = "allowAttendeeUnMute";
    public static final String METHOD_KEY_SETCOHOSTRIGHT = "setCohostRight";
    public static final String METHOD_KEY_RENAME = "rename";
    public static final String METHOD_KEY_PAUSECONF = "pauseConf";
    public static final String METHOD_KEY_AICONFRECORD = "aiConfRecord";
    public static final String METHOD_KEY_SWITCHTOGALLERYMODE = "switchToGalleryMode";
    public static final String METHOD_KEY_INVITESHARE = "inviteShare";
    public static final String METHOD_KEY_ANSWERINVITESHARE = "answerInviteShare";
    /**
     * Single-attendee and all-attendee waiting-room actions are separate keys, for both allow and
     * remove.
     */
    public static final String METHOD_KEY_ALLOWWAITINGATTENDEEENTER = "allowWaitingAttendeeEnter";
    public static final String METHOD_KEY_ALLOWALLWAITINGATTENDEEENTER = "allowAllWaitingAttendeeEnter";
    public static final String METHOD_KEY_REMOVEWAITINGATTENDEE = "removeWaitingAttendee";
    public static final String METHOD_KEY_REMOVEALLWAITINGATTENDEE = "removeAllWaitingAttendee";
    public static final String METHOD_KEY_MOVETOWAITINGROOM = "moveToWaitingRoom";
    public static final String METHOD_KEY_OPENWAITINGROOM = "openWaitingRoom";
    public static final String METHOD_KEY_UPDATEALLOWJOINUSERTYPE = "updateAllowJoinUserType";
    public static final String METHOD_KEY_ENDCONF = "endConf";
    public static final String METHOD_KEY_OPENSUBTITLE = "openSubtitle";
    public static final String METHOD_KEY_LEAVECONF = "leaveConf";

    /**
     * Standalone keys for network detection and proxy lookup, each in its own group.
     */
    public static final String METHOD_KEY_NETDETECT = "netDetect";

    public static final String METHOD_KEY_GETPROXY = "getProxy";
}
