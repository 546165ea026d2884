/*
 * Declares a single no-argument callback, crashHandler, for implementers to supply.
 */
package com.privara.student.module.cn.ljuns.logcollector;

public interface CrashHandlerListener {

     void crashHandler();
}
