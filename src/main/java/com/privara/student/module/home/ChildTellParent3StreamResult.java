/*
 * Holds three independent flags with plain getters and setters: audio permission, call status and
 * device online. Any flag a constructor does not take stays false.
 */
package com.privara.student.module.home;

public class ChildTellParent3StreamResult {
    private boolean deviceOnline;
    private boolean CallStatus;
    private boolean hasAudioPermission;

    /**
     * The parameters run permission, call status, online, which differs from the order the fields
     * are assigned. Since all three are boolean, swapped arguments still compile without any
     * error.
     */
    public ChildTellParent3StreamResult(boolean hasAudioPermission, boolean callStatus, boolean deviceOnline) {
        this.deviceOnline = deviceOnline;
        this.CallStatus = callStatus;
        this.hasAudioPermission = hasAudioPermission;
    }

    public boolean isHasAudioPermission() {
        return hasAudioPermission;
    }

    public void setHasAudioPermission(boolean hasAudioPermission) {
        this.hasAudioPermission = hasAudioPermission;
    }

    public ChildTellParent3StreamResult(boolean callStatus, boolean deviceOnline) {
        this.deviceOnline = deviceOnline;
        CallStatus = callStatus;
    }

    public boolean isCallStatus() {
        return CallStatus;
    }

    public void setCallStatus(boolean callStatus) {
        CallStatus = callStatus;
    }

    public ChildTellParent3StreamResult(boolean deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public boolean isDeviceOnline() {
        return deviceOnline;
    }

    public void setDeviceOnline(boolean deviceOnline) {
        this.deviceOnline = deviceOnline;
    }
}
