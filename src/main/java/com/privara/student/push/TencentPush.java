/*
 * Holds the Tencent push channel id, which init deletes on startup.
 */
package com.privara.student.push;

public class TencentPush {
    public static final String TPUSH_CHANNEL_ID = "xg-channle-id";
}
