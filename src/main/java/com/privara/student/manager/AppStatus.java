/*
 * Holds the two app status codes read and set through AppStatusManager.
 */
package com.privara.student.manager;

public class AppStatus {

    public final static int STATUS_RECYCLE =-1;
    public final static int STATUS_NORMAL = 1;
}
