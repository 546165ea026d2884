/*
 * Listens for the connectivity-change broadcast and turns each one into a NetStateChangeEvent on
 * the default EventBus. The event carries no details about the new state.
 */
package com.privara.student.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.privara.student.event.NetStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc : 网络状态变化管理类
 */

public class NetStateChangeManager extends BroadcastReceiver {

    private static NetStateChangeManager instance;
    public static final String TAG = NetStateChangeManager.class.getSimpleName();

    public NetStateChangeManager() {
    }

    public static NetStateChangeManager getInstance() {
        if (instance == null) {
            synchronized (NetStateChangeManager.class) {
                if (instance == null) {
                    instance = new NetStateChangeManager();
                }
            }
        }
        return instance;
    }

    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This same instance must later be passed to unregisterReceiver through unRegisterReceiver
        // on the context used here.
        context.registerReceiver(this, filter);
    }

    public void unRegisterReceiver(Context context) {
        // Android throws IllegalArgumentException if this receiver is not registered with that
        // context, so each call must pair with registerReceiver.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive: 网络变化");
        // Subscribers must query connectivity themselves, because nothing from the intent is
        // forwarded.
        EventBus.getDefault().post(new NetStateChangeEvent());
    }
}
