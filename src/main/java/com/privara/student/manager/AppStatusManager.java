/*
 * Holds one process-wide app status integer, created lazily through a holder class that the JVM
 * initialises on the first getInstance call.
 */
package com.privara.student.manager;

public class AppStatusManager {

    public static AppStatusManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static AppStatusManager instance = new AppStatusManager();
    }

    private AppStatusManager() {

    }

    /**
     * Starts as STATUS_RECYCLE until a caller sets it.
     */
    private int appStatus = AppStatus.STATUS_RECYCLE;

    public void setAppStatus(int status) {
        appStatus = status;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
