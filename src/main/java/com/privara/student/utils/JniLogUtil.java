/*
 * Turns native logging of the streaming player on and off through a lazily created shared
 * instance. openLog builds a per-day log file path under the app's external files directory and
 * hands it to the native player with the open flag. closeLog sends the close flag, and both report
 * false when the native call returns a negative code.
 */
package com.privara.student.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JniLogUtil {
    private volatile static JniLogUtil instance;

    /**
     * Double-checked locking; the volatile field makes the instance fully built before other
     * threads see it.
     */
    public static JniLogUtil getInstance(){
        if(instance==null){
            synchronized (JniLogUtil.class){
                if(instance==null){
                    instance=new JniLogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 开启LOG
     */
    public boolean openLog(Context context){
        File logFile = new File(context.getExternalFilesDir(null), "Log");
        if(!logFile.exists()) {
            logFile.mkdirs();
        }
        File file = new File(logFile, "discovery");
        if (!file.exists()) {
            file.mkdirs();
        }
        @SuppressLint("SimpleDateFormat")
        String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));

        // The name is date-stamped, so every open within one calendar day reuses the same file.
        File logfile = new File(file, "SLJNI" + "Discovery" + "-" + timeStr + ".log");
        int ret = SKYStreamPlayerUtil.getInstance().SKYLiveStreamingPlayer_AvxLogOpenOrClose(1, logfile.getAbsolutePath());
        if (ret < 0) {
            return false;
        }
        return true;
    }

    /**
     * 关闭LOG
     */
    public boolean closeLog(){
       int ret = SKYStreamPlayerUtil.getInstance().SKYLiveStreamingPlayer_AvxLogOpenOrClose(0, null);
       if (ret < 0) {
                return false;
            }
        return true;
    }
}
