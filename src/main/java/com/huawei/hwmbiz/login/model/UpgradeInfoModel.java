/*
 * Holds upgrade details as a plain mutable bean filled through setters and read through getters: a
 * force-update flag kept as an int, change notes in Chinese and English, the target version, the
 * download link and a trial-version flag. toString renders every field for logging.
 */
package com.huawei.hwmbiz.login.model;

public class UpgradeInfoModel {
    static final String TAG = UpgradeInfoModel.class.getSimpleName();

    /**
     * Every field starts at a non-null default (0, empty strings, false), so a getter returns null
     * only after a setter has been given null.
     */
    private int isForceUpdate = 0;
    private String whatsNewCHN = "";
    private String whatsNewENG = "";
    private String downloadVersion = "";
    private String downloadUrl = "";
    private boolean isTrialVersion = false;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getWhatsNewCHN() {
        return whatsNewCHN;
    }

    public void setWhatsNewCHN(String whatsNewCHN) {
        this.whatsNewCHN = whatsNewCHN;
    }

    public String getWhatsNewENG() {
        return whatsNewENG;
    }

    public void setWhatsNewENG(String whatsNewENG) {
        this.whatsNewENG = whatsNewENG;
    }

    public String getDownloadVersion() {
        return downloadVersion;
    }

    public void setDownloadVersion(String downloadVersion) {
        this.downloadVersion = downloadVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isTrialVersion() {
        return isTrialVersion;
    }

    public void setTrialVersion(boolean trialVersion) {
        isTrialVersion = trialVersion;
    }

    /**
     * A fresh instance prints as UpgradeInfoModel{isForceUpdate=0, whatsNewCHN='', whatsNewENG='',
     * downloadVersion='', downloadUrl='', isTrialVersion=false}.
     */
    @Override
    public String toString() {
        return "UpgradeInfoModel{" +
                "isForceUpdate=" + isForceUpdate +
                ", whatsNewCHN='" + whatsNewCHN + '\'' +
                ", whatsNewENG='" + whatsNewENG + '\'' +
                ", downloadVersion='" + downloadVersion + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", isTrialVersion=" + isTrialVersion +
                '}';
    }
}
