/*
 * Application entry point that runs once per process. onCreate stores the instance statically,
 * looks up the current process name by pid, and picks a path: the main process runs the full
 * initApp sequence, the push channel process only sets up push, and any other or unknown process
 * initialises nothing further. initApp's order matters, since later steps read state set by
 * earlier ones.
 */
package com.privara.student;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.privara.student.manager.AppManager;
import com.privara.student.manager.AppSpManager;
import com.privara.student.manager.AppUpgradeManager;
import com.privara.student.manager.LoadingManager;
import com.privara.student.manager.LoginAccountHistoryManager;
import com.privara.student.manager.NetStateChangeManager;
import com.privara.student.manager.ToastManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.SDKWebSocketManager;
import com.privara.student.module.log.LogManager;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.response.ResponseLogin;
import com.privara.student.push.SixWorkPushManager;
import com.privara.student.utils.JniLogUtil;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;

public class PrivaRaApplication extends Application {
    private static final String TAG = PrivaRaApplication.class.getSimpleName();
    /**
     * Set at the start of onCreate, so it is null for any code running before that.
     */
    public static PrivaRaApplication sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        String processName = getProcessName(this, Process.myPid());
        Log.e(TAG, "six work process name: " + processName);
        // A null name, when the process list is unavailable or lacks this pid, skips all
        // initialisation.
        if (processName != null) {
            // 主进程完整初始化，推送通道进程只初始化推送
            if (processName.equals("com.privara.student")) {
                Log.e(TAG, "SixWork APP Start["+processName+":"+Process.myPid()+"]");
                initApp();
            }else if ("com.privara.student:channel".equals(processName)) {
                SixWorkPushManager.getInstance().initAliPushForProcess(this);
            }
        }
    }

    private void initApp() {
        // Preferences come first because initAppAgree reads the firstRun flag from them.
        AppSpManager.getInstance().init(this);
        ToastManager.init(this);
        LogManager.getInstance().init(this);
        LogManager.getInstance().startCatchLog();
        Log.e(TAG, "PrivaRaApplication onCreate-----------");

        // This plain init is followed by init(header) in initAppLogin when a saved account exists.
        NetworkEngine.getInstance().init();
        LoadingManager.getInstance().init(this);
        // Must precede initAppLogin, which reads the saved account list from this manager.
        LoginAccountHistoryManager.getInstance().init(this);
        AppManager.getInstance().init(this);
        AppUpgradeManager.getInstance().init(this);
        initSkyQCloudSdk();
        initAppAgree();
        NetStateChangeManager.getInstance().registerReceiver(this);
        initAppLogin();
        boolean ret = JniLogUtil.getInstance().openLog(this);
        Log.e(TAG, "create: jniLog日志开启："+ret);
    }

    private void initSkyQCloudSdk(){
        String mAppId = AppConfig.APP_MODEL;
        String mDnsServer = "114.114.114.114,114.114.115.115,223.5.5.5,223.6.6.6,8.8.8.8,8.8.4.4";
        // The result is only logged; a failed initialisation does not stop the remaining steps.
        boolean initSdkRet = SkySchoolCloudSdk.Instance().initialize(
                AppConfig.URL,
                mAppId,
                mDnsServer,
                5000,
                5000,
                5000
        );
        Log.e(TAG, "initSkyQCloudSdk result: "+initSdkRet);
    }


    
    public void initAppAgree(){
        // The flag defaults to true when absent, so crash reporting stays off until a stored false
        // is read.
        boolean isFirst = AppSpManager.getInstance().getValue("firstRun",true);
        Log.i(TAG, "initAppAgree："+isFirst);
        // 首次运行时不初始化崩溃上报
        if (isFirst){
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setDeviceModel(Build.MODEL);
        CrashReport.initCrashReport(this, "BUGLY_APP_ID_PLACEHOLDER", false, strategy);
    }

    public void initAppLogin(){
        Log.e(TAG, "initAppLogin 初始化");
        List<ResponseLogin.DataBean> accountList = LoginAccountHistoryManager.getInstance().getAccountList();
        // With no saved account there is no user id, header or socket connection to set up.
        if (accountList.size() <= 0 ){
            return;
        }
        Log.e(TAG, "initAppLogin 有账号");
        // The first saved account is taken as the current user.
        UserManager.getInstance().setUserId(accountList.get(0).getUserId());
        HashMap<String,String> header = new HashMap<>();
        ResponseLogin.DataBean bean = accountList.get(0);
        header.put("userKey", bean.getUserKey());
        NetworkEngine.getInstance().init(header);
        // A failed socket connection is caught and logged so application startup continues.
        try {
            SDKWebSocketManager.getInstance().connect(bean);
        }catch (Exception e){
            Log.e(TAG, "SDKWebSocketManager connect err ex =  "+e.getMessage());
            e.printStackTrace();
        }

    }



    public static String getProcessName(Context cxt, int pid) {
        // Scans running processes for the matching pid; e.g. pid 1234 in the list returns that
        // entry's name, while no match or a null list gives null.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static PrivaRaApplication getInstance() {
        return  sContext;
    }


}
