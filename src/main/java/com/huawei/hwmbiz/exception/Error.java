/*
 * Names every error a BizException can carry, each with a fixed numeric code and an English
 * message. toString joins the constant name, code and message, and BizException starts its own
 * message with that text. Each code in the list is held by one constant only, so a code identifies
 * its constant; a new constant needs a code not used yet.
 */
package com.huawei.hwmbiz.exception;

/**
 * 业务错误码
 * Business errors carried by BizException. The HTTP errors of the contact server keep the HTTP
 * status as their code, the server's own codes keep the server's number, and the rest are
 * numbered by module: 1xxxxx common, 2xxxxx contact, 3xxxxx feedback, 4xxxxx login,
 * 5xxxxx setting, 6xxxxx upgrade.
 */
public enum Error {
    /**
     * Module 1 errors, numbered 1000xx, cover network and argument faults shared by all modules.
     * Common_Api_ServerUnknowError is also what BizException keeps when it is given a null error.
     */
    Common_Network_Disconnected(100001, "Network is disconnected"),
    Common_Network_Timeout(100002, "Network timeout"),
    Common_Api_ArgsError(100003, "Invalid arguments"),
    Common_Api_ServerUnknowError(100004, "Unknown server error"),

    /**
     * These codes equal the HTTP status, so 200, 204 and 304 appear here even though HTTP does not
     * treat them as failures.
     */
    Contact_HTTP_Error200(200, "HTTP 200"),
    Contact_HTTP_Error204(204, "HTTP 204: no content"),
    Contact_HTTP_Error304(304, "HTTP 304: not modified"),
    Contact_HTTP_Error400(400, "HTTP 400: bad request"),
    Contact_HTTP_Error401(401, "HTTP 401: unauthorized"),
    Contact_HTTP_Error403(403, "HTTP 403: forbidden"),
    Contact_HTTP_Error404(404, "HTTP 404: not found"),
    Contact_HTTP_Error413(413, "HTTP 413: request entity too large"),
    Contact_HTTP_Error415(415, "HTTP 415: unsupported media type"),
    Contact_HTTP_Error500(500, "HTTP 500: internal server error"),
    /**
     * Small codes 0 to 4 sit outside the module ranges, and 0 means OK.
     */
    Contact_COMMON_OK(0, "OK"),
    Contact_COMMON_Failed(1, "Failed"),
    Contact_COMMON_InternalError(2, "Internal error"),
    Contact_COMMON_IllegalArgument(3, "Illegal argument"),
    Contact_COMMON_IllegalAccess(4, "Illegal access"),
    /**
     * Nine-digit codes are taken as they stand from the server and fall outside the 2xxxxx module
     * range.
     */
    Contact_COMMON_DuplicateName(201090001, "Duplicate name"),
    Contact_COMMON_NameInUsed(201090003, "Name in use"),
    Contact_HEADPORTRAIT_NotExisted(202040001, "Head portrait does not exist"),
    Contact_HEADPORTRAIT_InvalidType(202040002, "Invalid head portrait type"),
    Contact_HEADPORTRAIT_InvalidSize(202040003, "Invalid head portrait size"),
    Contact_HEADPORTRAIT_InvalidBody(202040004, "Invalid head portrait body"),
    /**
     * Contact errors are numbered 2000xx in groups of ten by topic: contact, external contact,
     * then phone number.
     */
    Contact_BASIC_UnknownError(200000, "Unknown contact error"),
    Contact_CONTACT_NoChange(200001, "Contact has no change"),
    Contact_CONTACT_NotExisted(200002, "Contact does not exist"),
    Contact_CONTACT_NoPermission(200003, "No permission for the contact"),
    Contact_EXTERNAL_CONTACT_ADD_FAILED(200011, "Failed to add the external contact"),
    Contact_EXTERNAL_CONTACT_NO_ID(200012, "External contact has no id"),
    Contact_EXTERNAL_CONTACT_QUERY_NO_DATA(200013, "No external contact found"),
    Contact_PHONE_NUM_Empty(200021, "Phone number is empty"),
    Contact_PHONE_NUM_FormatError(200022, "Phone number format error"),
    Contact_PHONE_NUM_VerifyCodeError(200023, "Wrong verification code"),

    /**
     * Feedback errors are numbered by step: 3000xx for building the zip, 3001xx for getting upload
     * info, 3002xx for uploading.
     */
    Feedback_CreateFeedbackZip_ContentEmpty(300001, "Feedback content is empty"),
    Feedback_CreateFeedbackZip_FeedbackFileCreateFailed(300002, "Failed to create the feedback file"),
    Feedback_CreateFeedbackZip_HandleLogFailed(300003, "Failed to handle the logs"),
    Feedback_CreateFeedbackZip_FeedbackFileCompressFailed(300004, "Failed to compress the feedback file"),
    Feedback_GetUploadInfo_TupResultEmpty(300101, "Upload info: result is empty"),
    Feedback_GetUploadInfo_TupResultError(300102, "Upload info: result error"),
    Feedback_GetUploadInfo_TupParamEmpty(300103, "Upload info: param is empty"),
    Feedback_GetUploadInfo_TupParamResultEmpty(300104, "Upload info: param result is empty"),
    Feedback_GetUploadInfo_TupParamResultError(300105, "Upload info: param result error"),
    Feedback_GetUploadInfo_TupParamUploadInfoResultEmpty(300106, "Upload info: upload info is empty"),
    Feedback_GetUploadInfo_TupParamRedirectUrlEmpty(300107, "Upload info: redirect url is empty"),
    Feedback_GetUploadInfo_UpToMaxUploadError(300108, "Upload count reached the maximum"),
    Feedback_UploadFeedbackZip_ZipPathEmpty(300201, "Feedback zip path is empty"),
    Feedback_UploadFeedbackZip_ZipNotValid(300202, "Feedback zip is not valid"),
    Feedback_UploadFeedbackZip_ZipSizeExceedLimit(300203, "Feedback zip exceeds the size limit"),
    Feedback_UploadFeedbackZip_FeedbackZipUploadFailed(300204, "Failed to upload the feedback zip"),

    /**
     * Login has a single error so far, at the start of the 4xxxxx range.
     */
    Login_SSOLogin_RequestUrlNoSupport(400001, "SSO login request url is not supported"),

    Setting_BASIC_UnknownError(500000, "Unknown setting error"),

    /**
     * Upgrade errors are numbered 6000xx. UPGRADE_APK_INVALID below keeps 1000 instead, so it
     * falls outside this range.
     */
    Upgrade_Query_Error(600001, "Failed to query the upgrade info"),
    Upgrade_Download_Error(600002, "Failed to download the upgrade package"),
    Upgrade_Download_Illegal_Argument(600003, "Illegal argument for the upgrade download"),
    // Same value as UpgradeStatusState.UPGRADE_APK_INVALID.
    UPGRADE_APK_INVALID(1000, "Upgrade package is invalid");

    private final int code;

    private final String message;

    /**
     * Both values are fixed per constant and cannot change after the enum is loaded.
     */
    Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, Common_Network_Timeout gives "Common_Network_Timeout(100002): Network
        // timeout". A BizException built with request id r1 then reads
        // "Common_Network_Timeout(100002): Network timeout, requestId: r1".
        return name() + "(" + code + "): " + message;
    }
}
