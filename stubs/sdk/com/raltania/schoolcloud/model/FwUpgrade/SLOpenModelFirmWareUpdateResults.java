// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.FwUpgrade.SLOpenModelFirmWareUpdateResults,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.FwUpgrade;

public class SLOpenModelFirmWareUpdateResults {
    private int updateStatus;
    private int downloadPercentage;
    private String errorReason;
    private int statusCode;
    private String statusString;

    public SLOpenModelFirmWareUpdateResults() {
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getDownloadPercentage() {
        return downloadPercentage;
    }

    public void setDownloadPercentage(int downloadPercentage) {
        this.downloadPercentage = downloadPercentage;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }
}
