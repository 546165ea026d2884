/*
 * Shows a full-screen update popup that either opens an app store or downloads the APK through the
 * system DownloadManager and then installs it. The constructor inflates and wires the layout, and
 * show() displays it and dims the activity window. While a download runs, a Handler polls its byte
 * counts every second, and a receiver registered on the activity catches the download-complete
 * broadcast; checkDownloadStatus then updates the UI and starts the install. In forced mode the
 * popup ignores outside touches and back, and cancelling opens a tip that either reopens the popup
 * or exits the app. destroy() unregisters the receiver, stops polling and drops the activity.
 */
package com.privara.student.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privara.student.R;
import com.privara.student.manager.AppManager;
import com.privara.student.manager.AppUpgradeManager;
import com.privara.student.utils.AppInstallUtils;
import com.privara.student.utils.IntentToOtherAppUtils;
import com.privara.student.utils.PhoneUtils;
import com.privara.student.utils.PopupWindowUtils;

public class UpgradeView {

    private static final String TAG = UpgradeView.class.getSimpleName();
    /**
     * Static, so every instance shares it: the id of the last enqueued download, or -1 when there
     * is none; downloadAPK removes the previous task before enqueuing, so only one task is
     * tracked.
     */
    private static long mTaskId = -1;
    private boolean forceUpdate;
    private Activity activity;
    private PopupWindow popupWindow;
    private LinearLayout btnContainer;
    private LinearLayout progressBarContainer;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusTV;
    private String appstorePublish;
    /**
     * Set once the completion receiver is registered, so repeated download clicks never register a
     * second one; destroy checks it before unregistering.
     */
    private boolean isRegisterReceiver;

    public UpgradeView(Activity activity, String info, final String latestVersion, boolean forceUpdate, String appstorePublish) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
        this.appstorePublish = appstorePublish;
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_app_update, null);
        final TextView tv = (TextView) contentView.findViewById(R.id.info);
        tv.setText(info);

        btnContainer = (LinearLayout) contentView.findViewById(R.id.cancel_and_confirm_container);
        downloadProgressBar = (ProgressBar) contentView.findViewById(R.id.download_progress);
        progressBarContainer = (LinearLayout) contentView.findViewById(R.id.download_progress_container);
        downloadStatusTV = (TextView) contentView.findViewById(R.id.download_status);
        // The progress area and install button start hidden; showProgress and downloadComplete
        // reveal them later.
        progressBarContainer.setVisibility(View.GONE);
        installApkBtn = (Button) contentView.findViewById(R.id.install_apk);
        installApkBtn.setVisibility(View.GONE);
        installApkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Installs from the same file downloadAPK writes to, so the user can start the
                // install again after the automatic attempt in checkDownloadStatus.
                AppInstallUtils.install(activity,
                        AppUpgradeManager.getInstance().getApkDownloadPath().getAbsolutePath());
            }
        });

        final TextView latestVersionTV = (TextView) contentView.findViewById(R.id.latest_version);
        // A null or empty version hides the label; otherwise "2.1" is shown as "[ 2.1 ]".
        if (latestVersion == null || latestVersion.isEmpty()) {
            latestVersionTV.setVisibility(View.GONE);
        } else {
            latestVersionTV.setVisibility(View.VISIBLE);
            latestVersionTV.setText("[ " + latestVersion + " ]");
        }

        ImageView closeBtn = (ImageView) contentView.findViewById(R.id.close);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets PopupWindow handle outside touches and back presses for
        // dismissal.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // INVISIBLE keeps the close button's space in the layout but gives it no click listener.
        if (forceUpdate) { // 强制更新
            closeBtn.setVisibility(View.INVISIBLE);
            popupWindow.setOutsideTouchable(false); //设置强制更新弹窗不可点击外部关闭
            popupWindow.setFocusable(false); //防止点击back键关闭了弹窗
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }

        popupWindow.setTouchable(true);
        // Dismissal restores full window brightness. In non-forced mode it also calls destroy,
        // which nulls activity, so a later show() does nothing. In forced mode the view stays
        // alive so the tip can reopen it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupWindowUtils.darkenBackground(1f, activity.getWindow());
                if (!forceUpdate) {
                    destroy();
                }
            }
        });

        // The store-or-download choice is made once, when the view is built.
        final boolean isIntentToAppStore = isIntentAppStoreUpgrade(appstorePublish);
        contentView.findViewById(R.id.bContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isIntentToAppStore) {
                    IntentToOtherAppUtils.intentToMarket(activity);
                } else {
                    upgradeClick();
                }
            }
        });
        contentView.findViewById(R.id.cancel_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal runs first; in forced mode the dismiss listener skips destroy, so the
                // tip shown next can still call show().
                popupWindow.dismiss();
                cacnelUpgradeClick();
            }
        });

        popupWindow.setAnimationStyle(R.style.popwindow_anim);
    }

    private void cacnelUpgradeClick() {
        if (forceUpdate) {
            showForceUpgradeTip(activity, activity.getWindow());
        }
    }

    /**
     * Builds a second popup that neither outside touches nor back can close. Confirm reopens the
     * upgrade popup, and cancel finishes all activities. The local popupWindow hides the field of
     * the same name.
     */
    public void showForceUpgradeTip(Context context, Window window) {
        View forceUpgradeTipView = LayoutInflater.from(context).inflate(R.layout.force_upgrade_tip, null);
        final PopupWindow popupWindow = new PopupWindow(forceUpgradeTipView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupWindowUtils.darkenBackground(1f, window);
            }
        });
        forceUpgradeTipView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                show();
            }
        });
        forceUpgradeTipView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                AppManager.getInstance().finishAllActivityWithExit();
            }
        });

        popupWindow.setAnimationStyle(R.style.popwindow_anim);
        popupWindow.showAtLocation(forceUpgradeTipView, Gravity.CENTER, 0, 0);
        PopupWindowUtils.darkenBackground(0.7f, window);
    }

    /**
     * 是否跳转商店更新
     */
    public static boolean isIntentAppStoreUpgrade(String appstorePublish) {
        // appstorePublish is a comma-separated list of flags, one per vendor, in the order of the
        // PhoneUtils checks below. For example, "0,1,0,0,0" on a device where only the second
        // check matches gives index 1, which holds "1", so the method returns true. An unmatched
        // device (index -1), a list too short for the index, or a value other than exactly "1"
        // gives false, and so does any exception, which is only logged.
        boolean isUseOtherApp = false;
        try {
            if (appstorePublish != null && !appstorePublish.isEmpty()) {
                String[] storeValues = appstorePublish.split(",");
                int phoneValueIndex = -1;
                if (PhoneUtils.isMIUI()) {
                    phoneValueIndex = 0;
                } else if (PhoneUtils.isEMUI()) {
                    phoneValueIndex = 1;
                } else if (PhoneUtils.isOPPO()) {
                    phoneValueIndex = 2;
                } else if (PhoneUtils.isVIVO()) {
                    phoneValueIndex = 3;
                } else if (PhoneUtils.isMeiZu()) {
                    phoneValueIndex = 4;
                }

                if (phoneValueIndex >= 0 && phoneValueIndex < storeValues.length) {
                    isUseOtherApp = ("1".equals(storeValues[phoneValueIndex]));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return isUseOtherApp;
    }

    private void upgradeClick() {
        // With no upgrade info the click does nothing. Exceptions from building or enqueuing the
        // request are logged and leave the UI unchanged.
        if (AppUpgradeManager.getInstance().getUpgradeInfo() != null) {

            try {
                downloadAPK(AppUpgradeManager.getInstance().getUpgradeInfo().getUrl(), "6edu.apk");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

        }
    }

    private View contentView;
    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that created this
     * view. Every message first reads the percentage and updates the bar. What 1 schedules itself
     * again a second later; what 0 clears all pending messages, which stops the loop after one
     * last update.
     */
    private Handler downloadProcessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long percent = getDownloadPercent(mTaskId);
            Log.e(TAG, "当前下载: " + percent);
            downloadProgressBar.setProgress((int) percent);
            switch (msg.what) {
                case 0:
                    removeCallbacksAndMessages(null);
                    break;
                case 1:
                    sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };
    private Uri apkUri;
    private DownloadManager downloadManager;
    private Button installApkBtn;

    private void showProgress() {
        if (btnContainer != null) {
            btnContainer.setVisibility(View.GONE);
        }
        if (downloadProgressBar != null) {
            installApkBtn.setVisibility(View.GONE);
            progressBarContainer.setVisibility(View.VISIBLE);
            downloadProgressBar.setProgress(0);
            downloadStatusTV.setText("正在下载");
            // Clears any earlier polling loop, so a repeated download never runs two loops at
            // once.
            downloadProcessHandler.removeCallbacksAndMessages(null);
            downloadProcessHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public void show() {
        if (popupWindow != null && activity != null) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            PopupWindowUtils.darkenBackground(0.7f, activity.getWindow());
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Integer percentage from the task's byte counts: 3,500,000 of 7,000,000 bytes gives 3,500,000
     * * 100 / 7,000,000 = 50. If the task has no row, it returns 0. Each path closes the cursor
     * before returning.
     */
    private int getDownloadPercent(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int columnBytesDLSofar = c.getColumnIndexOrThrow(
                    DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int columnTotalBytes = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            long bytesDLSofar = c.getLong(columnBytesDLSofar);
            long bytesTotal = c.getLong(columnTotalBytes);
            c.close();
            return (int) (bytesDLSofar * 100 / bytesTotal);
        }
        c.close();
        return 0;
    }

    private BroadcastReceiver receiver = null;

    private void downloadAPK(String url, String name) {
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        //下载的文件的类型
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeType);
        //在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // The destination matches the path the install button and checkDownloadStatus read, so
        // both install the file this request writes.
        apkUri = Uri.fromFile(AppUpgradeManager.getInstance().getApkDownloadPath());
        request.setDestinationUri(apkUri);

        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Removing the earlier task cancels it and deletes its file before the new request is
        // enqueued to the same path.
        if (mTaskId != -1) {
            int deleteCount = downloadManager.remove(mTaskId);
            Log.e(TAG, "delete task [" + mTaskId + "], result: " + deleteCount);
        }
        mTaskId = downloadManager.enqueue(request);

        if (!isRegisterReceiver) {
            isRegisterReceiver = true;
            // The broadcast fires for any finished download, but checkDownloadStatus queries
            // mTaskId rather than the intent's id, so it always inspects the current task.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    checkDownloadStatus(context);
                }
            };
            activity.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        // Called after enqueue, so the polling started here queries the new mTaskId.
        showProgress();
    }

    public void downloadComplete() {
        if (downloadProcessHandler != null) {
            // Message 0 makes the handler apply one last progress update, then cancel its pending
            // polls.
            downloadProcessHandler.sendEmptyMessage(0);
        }
        if (downloadStatusTV != null) {
            downloadStatusTV.setText("下载完成");
        }
        if (installApkBtn != null) {
            installApkBtn.setVisibility(View.VISIBLE);
        }
    }

    private void checkDownloadStatus(Context context) {
        DownloadManager.Query query = new DownloadManager.Query();
        // If no row matches the task, nothing changes and only the cursor is closed.
        query.setFilterById(mTaskId); //筛选下载任务，传入任务ID，可变参数
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String filePath = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            // PAUSED stops polling and then falls through into the PENDING and RUNNING cases,
            // which only log.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    downloadProcessHandler.sendEmptyMessage(0);
                    Log.e(">>>下载暂停", "=====");
                case DownloadManager.STATUS_PENDING:
                    Log.e(">>>下载延迟", "=====");
                case DownloadManager.STATUS_RUNNING:
                    Log.e(">>>正在下载", "=====");
                    break;
                // Success stops polling, shows the finished state and install button, then starts
                // the install right away with the receiver's context.
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.e(">>>下载完成", "=====");

                    downloadComplete();

                    AppInstallUtils.install(context,
                            AppUpgradeManager.getInstance().getApkDownloadPath().getAbsolutePath());
                    break;
                // Failure stops polling, shows the failure text and restores the buttons so the
                // user can try again. It also removes the task, though mTaskId keeps its old
                // value. The progress area stays visible.
                case DownloadManager.STATUS_FAILED:
                    Log.e(">>>下载失败", "=====");
                    downloadProcessHandler.sendEmptyMessage(0);
                    downloadStatusTV.setText("下载失败");
                    btnContainer.setVisibility(View.VISIBLE);
                    int deleteCount = downloadManager.remove(mTaskId);
                    Log.e(TAG, "delete task [" + mTaskId + "], result: " + deleteCount);
                    break;
            }
        }
        c.close();
    }

    /**
     * Unregister errors, such as for a receiver that is already unregistered, are swallowed.
     * isRegisterReceiver stays true, so later downloads from this instance register no new
     * receiver.
     */
    public void destroy() {
        try {
            if (isRegisterReceiver && receiver != null && activity != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
        if (downloadProcessHandler != null) {
            downloadProcessHandler.removeCallbacksAndMessages(null);
        }
        // With activity null, show() does nothing from here on, so this instance cannot be shown
        // again.
        activity = null;
    }
}
