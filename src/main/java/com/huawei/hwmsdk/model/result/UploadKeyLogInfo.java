package com.huawei.hwmsdk.model.result;

/**
 * Names a log folder and file for upload, tagged with a raw int function type. No path checks are
 * made on either name.
 */
public class UploadKeyLogInfo {

    /**
     * 功能类型
     */
    private int funcType;

    /**
     * 日志文件夹名
     */
    private String folderName;

    /**
     * 日志文件名
     */
    private String fileName;

    public UploadKeyLogInfo(){
    }

    /**
     * 功能类型
     *
     * @return 功能类型
     */
    public int getFuncType() {
        return funcType;
    }

    /**
     * 功能类型
     *
     * @param funcType 功能类型
     * @return UploadKeyLogInfo
     */
    public UploadKeyLogInfo setFuncType(final int funcType) {
        this.funcType = funcType;
        return this;
    }

    /**
     * 日志文件夹名
     *
     * @return 日志文件夹名
     */
    public String getFolderName() {
        return folderName;
    }

    /**
     * 日志文件夹名
     *
     * @param folderName 日志文件夹名
     * @return UploadKeyLogInfo
     */
    public UploadKeyLogInfo setFolderName(final String folderName) {
        // Stored as given. It is not joined with fileName here.
        this.folderName = folderName;
        return this;
    }

    /**
     * 日志文件名
     *
     * @return 日志文件名
     */
    public String getFileName() {
        return fileName;
    }

    /**
     *  日志文件名
     *
     * @param fileName 日志文件名
     * @return UploadKeyLogInfo
     */
    public UploadKeyLogInfo setFileName(final String fileName) {
        this.fileName = fileName;
        return this;
    }
}
