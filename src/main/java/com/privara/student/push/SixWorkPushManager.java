/*
 * Manages push notifications as a lazily created singleton: init stores the context, builds the
 * message handler and NotificationManager, creates the high-importance default channel on Android
 * O and later, deletes two retired channels, cancels shown notifications and starts the chosen
 * push provider. When the ALI provider registers, onRegisterCallback stores the device token and
 * calls commitPushToken, which reports user id and token to the server and, on a successful HTTP
 * status, saves the token to default SharedPreferences. init must run before the notification
 * methods, since they use the context and NotificationManager it sets.
 */
package com.privara.student.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.privara.student.manager.AppSpManager;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.ReqeustDeviceInfo;
import com.privara.student.network.http.response.ResponseEmpty;
import com.privara.student.push.bean.PMStudyCompanion;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 推送管理器
 */

public class SixWorkPushManager {

    /**
     * Name, id and description of the default channel; the id is what init looks up to avoid
     * re-creating the channel and what checkNotifyIsOpen passes to the settings screen.
     */
    public static final String DEFAULT_CHANNEL_NAME = "陪读邀请等通知";
    public static final String DEFAULT_CHANNEL_ID = "six_importance_notice";
    public static final String DEFAULT_CHANNEL_DESC = "小孩呼叫家长陪读等通知消息";
    private static final String TAG = SixWorkPushManager.class.getSimpleName();
    public boolean isNotificationEnable;
    public boolean isRegisterPushSuccess;
    private static SixWorkPushManager instance;
    /**
     * Provider instance created by initPush; it stays null for TPUSH, which creates none.
     */
    private IPush push;
    private Context context;
    private NotificationManager notificationManager;
    private String userId;
    private String deviceToken;
    /**
     * Token last confirmed by the server: loaded from the "deviceToken" preference in init and
     * updated after a successful upload.
     */
    private String cacheDeviceToken;
    /**
     * Set while a report request is in flight and cleared in both Retrofit callbacks, so
     * overlapping commitPushToken calls return early.
     */
    private boolean isCommiting = false;
    private PushType pushType;
    private int registerTryCount;
    public IPushMessagehHandler getMessageHandler() {
        return messageHandler;
    }

    private IPushMessagehHandler messageHandler;

    private PMStudyCompanion studyCompanion;//点击推送通知启动的pm

    /**
     * Replaced with a new container on each init call.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Private so instances come only from getInstance.
     */
    private SixWorkPushManager() {

    }

    public static SixWorkPushManager getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SixWorkPushManager.class) {
                if (instance == null) {
                    instance = new SixWorkPushManager();
                }
            }
        }

        return instance;
    }

    /**
     * 推送初始化
     */
    public void init(Context context, PushType pushType) {
        // A null context would fail later in getSystemService and preference access, so it is
        // rejected up front.
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        Log.e(TAG, "init push.");
        this.context = context;
        mCompositeDisposable = new CompositeDisposable();
        messageHandler = new SixPushMessageHandler(context);
        // The channel and clearing steps below dereference this manager, so it must be assigned
        // before them.
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.isRegisterPushSuccess = false;//每次启动移除上一次的注册情况

        Log.e(TAG, "通知是否打开: " + NotifyTools.isNotificationEnabled(context));
        // Same default preferences file that saveDeviceToken writes; the stored token is null if
        // no upload has ever succeeded.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);

        //读取上次注册的device token
        cacheDeviceToken = preference.getString("deviceToken", null);
        Log.e(TAG, "上次提交过的token: " + cacheDeviceToken);
        // Channel setup runs before initPush, so the default channel exists before any provider is
        // started.
        createAppDefaultNotifyChannel();
        //删除旧的不用的channel
        deleteOldNoUsageChannel();
        //清除通知
        clearAllNotify();
        //初始化推送
        initPush(context, pushType);
        /**
         * 8.0以上需要显示所有的channel
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showExistNotificationChannel();
        }
        Log.e(TAG, "init push complete.");
    }

    /**
     * 检测是否开启通知，未开启，跳转到通知设置
     */
    public void checkNotifyIsOpen() {
        // Uses the context stored by init, so this must be called after init.
        if (!NotifyTools.isNotificationEnabled(context)) {
            NotifyTools.gotoOpenNotify(context, DEFAULT_CHANNEL_ID);
        }
    }

    private void deleteOldNoUsageChannel() {
        // Channels from earlier provider setups; deleteNotificationChannel needs API 26, and any
        // exception is ignored so init carries on.
        String tPushChannelId = TencentPush.TPUSH_CHANNEL_ID;
        String oPushChannelId = "six-work-call-with-oppo";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel(tPushChannelId);
                notificationManager.deleteNotificationChannel(oPushChannelId);
            }
        } catch (Exception e) {

        }

    }

    private void showExistNotificationChannelGroup() {
        // Diagnostic only: logs each channel group and its channels. getNotificationChannelGroups
        // needs API 26, so callers must check the version.
        List<NotificationChannelGroup> groups = notificationManager.getNotificationChannelGroups();
        if (groups != null) {
            Log.e(TAG, "渠道组个数: " + groups.size());
            for (NotificationChannelGroup group : groups) {
                Log.e(TAG, "渠道组名: " + group.getName() + ",渠道组id: " + group.getId() + "-------");
                List<NotificationChannel> channels = group.getChannels();
                Log.e(TAG, "该组下渠道数量: " + channels.size());
                if (channels != null) {
                    for (int i = 0; i < channels.size(); i++) {
                        String grp = channels.get(i).getGroup();
                        String channelId = channels.get(i).getId();
                        String channelName = (String) channels.get(i).getName();
                        String descrition = channels.get(i).getDescription();

                        Log.e(TAG, "渠道id: " + channelId);
                        Log.e(TAG, "渠道名: " + channelName);
                        Log.e(TAG, "渠道描述: " + descrition);
                    }


                }
            }
        }
    }

    /**
     * 获取当前使用的推送类型
     */
    public PushType getPushType() {
        return pushType;
    }

    /**
     * 根据类型初始化推送
     */
    public void initPush(Context context, PushType pushType) {
        // Stored before the switch so getPushType reflects the request even for TPUSH, which
        // starts no provider here. pushType must be non-null, since its name is read before the
        // switch.
        this.pushType = pushType;
        Log.e(TAG, "推送初始化: " + pushType.name);
        switch (pushType) {
            case TPUSH:

                break;
            case ALI:

                // Only this branch wires onRegisterCallback, so only the ALI provider leads to a
                // token upload.
                push = new AliPush()
                        .setOnRegisterCallback(onRegisterCallback)
                        .init(context);
                break;

            default:
                break;
        }
    }


    private void createAppDefaultNotifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上添加channel
            // Looked up first so an existing channel, whose user-changed settings Android keeps,
            // is left as it is; the settings from setNotificationChannel apply only when the
            // channel is first created.
            NotificationChannel channel = notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);

            if (channel == null) {//判断app中不存在通道，才创建
                Log.e(TAG, "创建默认的通知通道");
                channel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(DEFAULT_CHANNEL_DESC);
                setNotificationChannel(channel);
                notificationManager.createNotificationChannel(channel);
            } else {
                Log.e(TAG, "默认通知通道已经存在");
                AudioAttributes audioAttributes = channel.getAudioAttributes();
            }

        }
    }

    public void initAliPushForProcess(Context context) {
        // Builds a separate provider that is not kept in push; its callback is set to null after
        // init, so it does not feed onRegisterCallback.
        new AliPush().init(context).setOnRegisterCallback(null);
    }

    /**
     * 清除所有通知
     */
    public void clearAllNotify() {

        // Needs notificationManager from init. cancelAll removes this app's notifications; on
        // Android M and later clearNotify then logs whatever is still active.
        notificationManager.cancelAll();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clearNotify("");
        }
    }

    /**
     * 将通话状态转化为非响铃状态
     */
    public void stopNotifyStatus() {
        messageHandler.stopCallNotification();
    }

    public void clearNotify(String title) {
        try {
            // getActiveNotifications needs API 23, which is why clearAllNotify guards the call.
            // The title argument is not read; the loop only logs each notification and its extras,
            // and both Exception and Error are caught so a failure is logged rather than thrown.
            StatusBarNotification[] barNotifications = notificationManager.getActiveNotifications();
            Log.e(TAG, "活跃的通知数：" + barNotifications.length);
            for (StatusBarNotification s : barNotifications) {
                Log.e(TAG, "通知: " + s);
                Log.e(TAG, "通知参数" + s.getNotification().extras);
            }
        } catch (Exception ex) {
            Log.e(TAG, "获取通知活跃数异常");
        } catch (Error err) {
            Log.e(TAG, "获取通知活跃数异常 error");
        }

    }


    public void cancelNotificationId(int id) {
        // Tolerates a call before init, when the manager is still null.
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    /**
     * 设置通知通道
     */
    public void setNotificationChannel(NotificationChannel notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notification.enableVibration(true);
            // In the platform's pattern format this waits 1000 ms, then vibrates 1000 ms. The
            // VISIBILITY_PRIVATE setting below shows the notification on the lock screen with its
            // content hidden.
            notification.setVibrationPattern(new long[]{1000, 1000});
            notification.setBypassDnd(true);
            //  设置可绕过 , 请勿打扰模式
            notification.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            // 设置铃声
            notification.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // 设置锁屏界面上通知的可见性
        }
    }

    /**
     * 提交device token到服务器
     */
    public void commitPushToken() {
        // Drops the call while a report is pending; the flag is cleared in onResponse and
        // onFailure.
        if (isCommiting) {
            return;
        }
        // Nothing is sent until both userId and deviceToken are non-empty.
        if (!checkNeedCommit()) {
            return;
        }
        isCommiting = true;
        Log.e(TAG, "开始上报token: " + deviceToken + " ,userId: " + userId);
        ReqeustDeviceInfo requestDeviceInfo = new ReqeustDeviceInfo();
        requestDeviceInfo.setUserId(userId);
        requestDeviceInfo.setPushToken(deviceToken);
        requestDeviceInfo.setSystemType("android");
        // The same version string is stored as lastAppVersion after a successful upload.
        requestDeviceInfo.setAppVersion("2.0.23.26");
        NetworkEngine.getInstance().getServer().reportInfo(requestDeviceInfo, new Callback<ResponseEmpty>() {
            @Override
            public void onResponse(Call<ResponseEmpty> call, Response<ResponseEmpty> response) {
                // Cleared before the status check so an HTTP error still allows a later retry.
                isCommiting = false;
                if (!response.isSuccessful()) {
                    Log.e(TAG, "deviceToken：" + deviceToken + "，上传失败!");
                    return;
                }
                Log.e(TAG, "deviceToken：" + deviceToken + "，上传成功!");
                // Retrofit calls onResponse for any HTTP reply, including error status codes, so
                // the token is cached and saved only when the status is successful.
                cacheDeviceToken = deviceToken;
                // Persists deviceToken under the key that init reads back into cacheDeviceToken.
                getInstance().saveDeviceToken();
                //更新app版本号
                AppSpManager.getInstance().setValue("lastAppVersion", "2.0.23.26");
            }

            @Override
            public void onFailure(Call<ResponseEmpty> call, Throwable t) {
                // Network or conversion failure: the flag is released and nothing is saved.
                isCommiting = false;
                Log.e(TAG, "deviceToken：" + deviceToken + "，上传失败!");
            }
        });
    }

    public void saveDeviceToken() {
        // Before init there is no context, so the token is not persisted.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // commit() writes synchronously, blocking the calling thread until the preference file is
        // written.
        editor.putString("deviceToken", deviceToken).commit();
    }

    private boolean checkNeedCommit() {
        // Result is true only when both fields are non-null and non-empty; for example, userId ""
        // with any token gives false.
        boolean needCommit = true;

        if (userId != null && !userId.isEmpty() && deviceToken != null && !deviceToken.isEmpty()) {
            needCommit = true;
        } else {
            needCommit = false;
        }
        return needCommit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * 设置跳转信息
     *
     * @param companion 点击通知后跳转所需的信息
     */
    public void setNotificationClickInfo(PMStudyCompanion companion) {
        this.studyCompanion = companion;
    }

    public PMStudyCompanion getStudyCompanion() {
        return studyCompanion;
    }

    /**
     * Receives registration results from AliPush through initPush; getInstance inside it returns
     * this same singleton.
     */
    private IPush.OnRegisterCallback onRegisterCallback = new IPush.OnRegisterCallback() {

        @Override
        public void onSuccess(String deviceToken) {
            Log.e(TAG, "推送注册成功: " + deviceToken);
            SixWorkPushManager.getInstance().setDeviceToken(deviceToken);
            SixWorkPushManager.getInstance().commitPushToken();
            // Reset after a successful registration.
            registerTryCount = 0;

        }

        @Override
        public void onFail(String msg) {
            Log.e(TAG, "推送注册失败");
            // On failure a token made from "deviceId_error_" plus the message is set and sent
            // through the same upload path, so it reaches the server once a user id is set.
            SixWorkPushManager.getInstance().setDeviceToken("deviceId_error_" + msg);
            SixWorkPushManager.getInstance().commitPushToken();
        }
    };

    /**
     * Writes the same field as setNotificationClickInfo; getStudyCompanion returns whichever was
     * set last.
     */
    public void setPMStudyCompanionFromTPush(PMStudyCompanion studyCompanion) {
        this.studyCompanion = studyCompanion;
    }

    private void showExistNotificationChannel() {

    }

    public void onDestory() {
    }

    public enum PushType {
        /**
         * The string passed in is what initPush logs and toString returns.
         */
        TPUSH("腾讯"), ALI("阿里");

        PushType(String name) {
            this.name = name;
        }

        String name;

        @Override
        public String toString() {
            return this.name;
        }
    }
}
