/*
 * Asks the server for upgrade information, stores the returned data in a singleton, and announces
 * it with an UpgradeAppEvent on the default EventBus. Subscribers can read the stored data through
 * getUpgradeInfo once the event arrives. init must run first to set the download directory under
 * the app's external files dir and the apk file inside it.
 */
package com.privara.student.manager;

import android.content.Context;
import android.util.Log;

import com.privara.student.event.UpgradeAppEvent;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.RequestAppUpgrade;
import com.privara.student.network.http.response.ResponseAppUpgrade;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUpgradeManager {

    private static AppUpgradeManager instance;// 创建单例对象
    private static final String TAG = AppUpgradeManager.class.getSimpleName();
    private File downloadApkDirPath, downloadApkPath;
    private ResponseAppUpgrade.DataBean upgradeInfo;

    public String downloadApkName = "six_student.apk";

    public static AppUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (AppUpgradeManager.class) {
                if (instance == null) {
                    instance = new AppUpgradeManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        downloadApkDirPath = context.getExternalFilesDir(null);
        if (!downloadApkDirPath.exists()) {
            downloadApkDirPath.mkdirs();
        }
        // The path is built once from downloadApkName, so changing that name after init does not
        // change the stored path.
        downloadApkPath = new File(downloadApkDirPath, downloadApkName);
    }

    public File getApkDownloadDirPath() {
        return downloadApkDirPath;
    }

    public File getApkDownloadPath() {
        return downloadApkPath;
    }

    public ResponseAppUpgrade.DataBean getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(ResponseAppUpgrade.DataBean upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
        if (upgradeInfo != null) {
            // A null or empty description is replaced with default text, so readers get non-empty
            // text. A null upgradeInfo is stored as it is.
            if (upgradeInfo.getUpgradeDesc() == null || upgradeInfo.getUpgradeDesc().isEmpty()) {
                upgradeInfo.setUpgradeDesc("优化功能解决相关bug");
            }
        }
    }

    public void getAppUpgradeInfoFromServer() {
        RequestAppUpgrade requestAppUpgrade = new RequestAppUpgrade();
        // The request always carries user id 0, a fixed version string and the system type
        // android.
        requestAppUpgrade.setUserId(0L);
        requestAppUpgrade.setAppVersion("2.0.23.26");
        requestAppUpgrade.setSystemType("android");

        NetworkEngine.getInstance().getServer().getAppUpgradeInfo(requestAppUpgrade, new Callback<ResponseAppUpgrade>() {
            @Override
            public void onResponse(Call<ResponseAppUpgrade> call, Response<ResponseAppUpgrade> response) {
                // Any exception in this block, such as one from a null body, is swallowed, and in
                // that case no event is posted.
                try {
                    // Only an HTTP success whose body status is 0 counts. The data is stored
                    // before the event is posted, so subscribers can see it.
                    if (response.isSuccessful() && response.body().getStatus() == 0) {
                       Log.e(TAG, "get app upgrade success！ " + response.body().getData().toString());
                        AppUpgradeManager.getInstance().setUpgradeInfo(response.body().getData());
                        EventBus.getDefault().post(new UpgradeAppEvent());
                    } else {
                        Log.e(TAG, "get app upgrade fail！");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseAppUpgrade> call, Throwable t) {
                try {
                    // Network failures are only logged, and upgradeInfo keeps its earlier value.
                    Log.e(TAG, "get app upgrade fail！ " + t.toString());
                } catch (Exception e) {
                }

            }
        });
    }
}
