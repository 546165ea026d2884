// Stand-in for the cloud SDK's model class com.raltania.schoolcloud.model.Event.SLOpenModelEventUpload,
// written from its callers: a plain bean with only the members the app, the demo and the SDK stand-in use.
package com.raltania.schoolcloud.model.Event;

public class SLOpenModelEventUpload {
    private String localPath;
    private String uploadUrl;
    private int uploadProcess;

    public SLOpenModelEventUpload() {
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getUploadProcess() {
        return uploadProcess;
    }

    public void setUploadProcess(int uploadProcess) {
        this.uploadProcess = uploadProcess;
    }
}
