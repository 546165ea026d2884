package com.privara.student.module.log;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.privara.student.module.cn.ljuns.logcollector.CrashHandlerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Owns the log folders under &lt;external files&gt;/Log (the app's files folder when there is no
 * external storage): the root holds the app log app-yyyy-MM-dd.log, with the sub-folders
 * discovery (native discovery log, see JniLogUtil), crash and player (player SDK log).
 * <p>
 * startCatchLog() needs no logcat: it copies everything written to System.out and System.err
 * (stack traces from printStackTrace among them) into the app log, and installs a crash handler
 * that writes each uncaught exception to crash/crash-yyyy-MM-dd_HH-mm-ss.log and to the app log,
 * then tells its CrashHandlerListener (this manager, which flushes the app log) before handing
 * the crash on to the previous handler.
 */
public class LogManager implements CrashHandlerListener {

    private static final String TAG = LogManager.class.getSimpleName();
    private static volatile LogManager instance;

    private File logRootDir;
    private ILogServer logServer;
    /** The open app log; null until startCatchLog. Written without the manager's lock. */
    private volatile PrintStream appLog;
    private boolean catching;
    private boolean teeInstalled;

    private LogManager() {
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the folder getters. Calling it again (a new Application) moves the folders.
     */
    public synchronized void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        logRootDir = new File(base, "Log");
        mkdirs(logRootDir);
    }

    /**
     * Starts copying System.out/System.err into the app log and catching crashes. Calling it
     * again reopens the app log in the current root, without a second copy or crash handler.
     */
    public synchronized void startCatchLog() {
        catching = true;
        openAppLog();
        if (!teeInstalled) {
            teeInstalled = true;
            System.setOut(new PrintStream(new TeeStream(System.out), true));
            System.setErr(new PrintStream(new TeeStream(System.err), true));
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current, this));
        }
    }

    public File getLogRootDir() {
        return mkdirs(logRootDir);
    }

    public File getDiscoveryDir() {
        return mkdirs(new File(logRootDir, "discovery"));
    }

    public File getCrashLogDir() {
        return mkdirs(new File(logRootDir, "crash"));
    }

    public File getPlayerLogDir() {
        return mkdirs(new File(logRootDir, "player"));
    }

    public synchronized ILogServer getLogServer() {
        if (logServer == null) {
            logServer = new LogServer();
        }
        return logServer;
    }

    /**
     * Deletes every file under the log root (the folders stay). The app log is started afresh
     * when catching is on.
     */
    public synchronized void clearAllLogFile() {
        closeAppLog();
        deleteFiles(logRootDir);
        if (catching) {
            openAppLog();
        }
    }

    /**
     * Called by the crash handler once the crash is written: flushes the app log.
     */
    @Override
    public void crashHandler() {
        PrintStream log = appLog;
        if (log != null) {
            log.flush();
        }
    }

    private void writeToAppLog(byte[] b, int off, int len) {
        PrintStream log = appLog;
        if (log != null) {
            log.write(b, off, len);
        }
    }

    private void openAppLog() {
        closeAppLog();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File file = new File(getLogRootDir(), "app-" + day + ".log");
        try {
            PrintStream log = new PrintStream(new FileOutputStream(file, true), true, "UTF-8");
            log.println("==== " + now() + " pid " + Process.myPid() + ", " + Build.MANUFACTURER + " "
                    + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            appLog = log;
        } catch (IOException e) {
            Log.e(TAG, "open app log failed: " + e.getMessage());
            appLog = null;
        }
    }

    private void closeAppLog() {
        PrintStream log = appLog;
        appLog = null;
        if (log != null) {
            log.close();
        }
    }

    /**
     * Writes the crash file and the app log entry for an uncaught exception.
     */
    private void writeCrash(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        PrintWriter writer = new PrintWriter(trace);
        writer.println("==== crash " + now() + " in thread " + thread.getName());
        throwable.printStackTrace(writer);
        writer.flush();
        byte[] bytes = trace.toString().getBytes(StandardCharsets.UTF_8);
        String name = "crash-" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".log";
        try (FileOutputStream out = new FileOutputStream(new File(getCrashLogDir(), name), true)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.e(TAG, "write crash log failed: " + e.getMessage());
        }
        writeToAppLog(bytes, 0, bytes.length);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static File mkdirs(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static void deleteFiles(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            } else if (!file.delete()) {
                Log.e(TAG, "delete failed: " + file);
            }
        }
    }

    /**
     * Passes bytes on to the original stream and copies them into the app log.
     */
    private static class TeeStream extends OutputStream {
        private final OutputStream original;

        TeeStream(OutputStream original) {
            this.original = original;
        }

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            original.write(b, off, len);
            getInstance().writeToAppLog(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            original.flush();
        }
    }

    /**
     * Writes the crash, tells the listener, then hands the crash on to the previous handler (which
     * normally ends the process).
     */
    private static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;
        private final CrashHandlerListener listener;

        CrashHandler(Thread.UncaughtExceptionHandler previous, CrashHandlerListener listener) {
            this.previous = previous;
            this.listener = listener;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                getInstance().writeCrash(thread, throwable);
                listener.crashHandler();
            } catch (Throwable t) {
                Log.e(TAG, "crash handling failed", t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
