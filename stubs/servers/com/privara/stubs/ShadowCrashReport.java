/*
 * Stand-in for the crash-report service's server, which can't be reached from here: under
 * Robolectric the Bugly library's start (CrashReport.initCrashReport) is kept on this machine - it
 * records the app id it was started with instead of contacting the service. Registered in
 * src/test/resources/robolectric.properties.
 */
package com.privara.stubs;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CrashReport.class)
public class ShadowCrashReport {

    /** The app id crash reporting was started with, or null while it is off. */
    public static volatile String startedWith;

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
        startedWith = appId;
    }
}
