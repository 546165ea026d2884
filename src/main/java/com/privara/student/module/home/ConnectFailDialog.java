/*
 * Shows a dialog explaining why the device could not be found, picking one of three panels from
 * the IPCManager status. On creation it binds views, registers with EventBus, asks UserManager to
 * refresh user info, and starts two async lookups: the device Wi-Fi from the HTTP server and the
 * online state from the cloud SDK. Each result is stored in a field (wifiDataBean, deviceStatus)
 * and then calls updateView, which re-reads all state and redraws, so the answers may arrive in
 * any order. The user-info event also redraws. Buttons dismiss the dialog, and two of them then
 * forward the click to listeners set by the caller.
 */
package com.privara.student.module.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privara.student.R;
import com.privara.student.manager.UserManager;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.response.ResponseDeviceWifi;
import com.privara.student.utils.NetworkUtils;
import com.privara.student.utils.ScreenUtils;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.deviceStatus.SLQueryOnlineStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设备失败提示界面
 */
public class ConnectFailDialog extends DialogFragment {
    public static final String TAG = ConnectFailDialog.class.getSimpleName();
    @BindView(R.id.tv_device_name)
    TextView          tv_device_name;
    @BindView(R.id.tv_network_name)
    TextView          tv_network_name;
    @BindView(R.id.tv_device_network)
    TextView          tv_device_network;
    @BindView(R.id.tv_find_status)
    TextView          tv_find_status;
    @BindView(R.id.view_find_error)
    LinearLayout      view_find_error;
    @BindView(R.id.view_not_network)
    LinearLayout      view_not_network;
    @BindView(R.id.view_not_support_ipc)
    LinearLayout      view_not_support_ipc;
    @BindView(R.id.iv_device_icon)
    ImageView         iv_device_icon;
    @BindView(R.id.iv_device_icon_tip)
    ImageView         iv_device_icon_tip;
    View.OnClickListener    restartClickListener;
    View.OnClickListener    confirmClickListener;
    /**
     * Device Wi-Fi record; null until the HTTP call returns a body, then the first list entry, or
     * an empty bean when the list is empty.
     */
    ResponseDeviceWifi.DataBean wifiDataBean;
    /**
     * Uses the looper of the thread that constructs the fragment; the SDK callback posts through
     * it before touching fields and views.
     */
    Handler handler = new Handler();
    /**
     * Only 0 changes the device network text; -1 and 1 both fall through to the Wi-Fi check in
     * updateView.
     */
    int deviceStatus = -1;// -1:未知，0:设备离线，1：设备在线

    /**
     * Attaches an empty Bundle so getArguments() is non-null even though no argument is passed.
     */
    public static ConnectFailDialog newInstance(){
        ConnectFailDialog fragment = new ConnectFailDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null here only when the fragment is shown as a dialog, so setWindow
        // would fail if it were embedded as a plain fragment.
        setWindow();
        View view = inflater.inflate(R.layout.dialog_connect_fail,container,false);
        ButterKnife.bind(this,view);
        // Each view creation registers once, and onDestroyView unregisters; EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);
        UserManager.getInstance().getUserInfoFromServer();
        loadDeviceNetworkInfo();
        loadDeviceOnline();
        // The first draw runs before either lookup answers, with deviceStatus -1 and wifiDataBean
        // null, so the device network text keeps its layout value unless the device is unbound.
        updateView();
        return view;
    }

    /**
     * Hides all three panels and then shows exactly one, so it can be called repeatedly from any
     * callback without leaving stale panels visible.
     */
    private void updateView() {
        IPCManager.Status status = IPCManager.getInstance().getStatus();
        view_find_error.setVisibility(View.GONE);
        view_not_network.setVisibility(View.GONE);
        view_not_support_ipc.setVisibility(View.GONE);
        if(status == IPCManager.Status.NOT_NETWORK){
            view_not_network.setVisibility(View.VISIBLE);
            return;
        }else if(status == IPCManager.Status.NOT_SUPPORT_WALN_IPC){
            view_not_support_ipc.setVisibility(View.VISIBLE);
            iv_device_icon_tip.setBackgroundResource(getDeviceIcon());
            return;
        }
        // Every status other than no-network and unsupported, NOT_BIND_IPC included, uses the
        // detailed find-error panel.
        view_find_error.setVisibility(View.VISIBLE);
        if(status == IPCManager.Status.NOT_BIND_IPC){
            tv_device_name.setText("[未关联台灯]");
            tv_device_name.setTextColor(getResources().getColor(R.color.ipc_status_error));
        }else{
            String linkDeviceName = UserManager.getInstance().getLinkDeviceName();
            tv_device_name.setText(linkDeviceName);
            tv_device_name.setTextColor(getResources().getColor(R.color.blue));
        }
        tv_network_name.setText(NetworkUtils.getNetworkName(getContext()));
        // 设备网络
        if(status == IPCManager.Status.NOT_BIND_IPC){
            tv_device_network.setText("[状态不可用]");
            tv_device_network.setTextColor(getResources().getColor(R.color.ipc_status_error));
        }else if(deviceStatus == 0){
            tv_device_network.setText("[台灯离线]");
            tv_device_network.setTextColor(getResources().getColor(R.color.ipc_status_error));
        }else if(wifiDataBean != null){
            String wifiSsid = wifiDataBean.getWifiSsid();
            // A null or empty SSID, including any empty bean from an empty server list, shows the
            // unavailable marker.
            if(TextUtils.isEmpty(wifiSsid)){
                tv_device_network.setText("[状态不可用]");
                tv_device_network.setTextColor(getResources().getColor(R.color.ipc_status_error));
            }else{
                tv_device_network.setText(wifiSsid);
                tv_device_network.setTextColor(getResources().getColor(R.color.blue));
            }
        }
        String s="";
        // Statuses not listed leave s empty, which clears the status text; three statuses share
        // the same not-found message.
        switch(status){
            case NOT_SUPPORT_IP:
                s="[不支持ipv6]";
                break;
            case BROADCAST_IP_ERROR:
                s="[本机地址为空]";
                break;
            case CONNECT_FAIL:
                s="[未发现可用的台灯]";
                break;
            case FIND_TIMEOUT:
                s="[未发现可用的台灯]";
                break;
            case NOT_BIND_IPC:
                s="[未发现可用的台灯]";
                break;
        }
        tv_find_status.setText(s);
        iv_device_icon.setBackgroundResource(getDeviceIcon());
    }

    /**
     * Any model that is not LHW01 gets the lhw02 icon.
     */
    public int getDeviceIcon() {
        return UserManager.getInstance().isLHW01()?R.mipmap.icon_device_lhw01:R.mipmap.icon_device_lhw02;
    }

    /**
     * 加载设备网络
     *
     */
    private void loadDeviceNetworkInfo() {
        // The request is sent only for a bound, non-Huawei device that supports WLAN and has a
        // non-empty qid; otherwise wifiDataBean stays null.
        if(!UserManager.getInstance().hasBindIpc()){
            return;
        }
        if(UserManager.getInstance().isHuaweiIPC()){
            return;
        }
        if(!UserManager.getInstance().isSupportWalnIPC()){
            return;
        }
        String qid = UserManager.getInstance().getQid();
        if(TextUtils.isEmpty(qid)){
            return;
        }
        String userId = String.valueOf(UserManager.getInstance().getUserId());
        NetworkEngine.getInstance().getServer().getDeviceWifi(userId, qid, new Callback<ResponseDeviceWifi>() {
            @Override
            public void onResponse(Call<ResponseDeviceWifi> call, Response<ResponseDeviceWifi> response) {
                // Retrofit answers on the main thread, possibly after dismissal; skip the redraw
                // once the dialog has been dismissed.
                if(!isAdded()){
                    return;
                }
                // A null body leaves wifiDataBean as it was but still redraws.
                ResponseDeviceWifi responseObj = response.body();
                if(responseObj != null){
                    List<ResponseDeviceWifi.DataBean> dataList = responseObj.getData();
                    if(dataList != null && dataList.size() > 0){
                        wifiDataBean = dataList.get(0);
                    }else{
                        // The empty bean records that the server answered with no entry, so
                        // updateView reaches the SSID check instead of skipping it.
                        wifiDataBean = new ResponseDeviceWifi.DataBean();
                    }
                }
                updateView();
            }

            // On failure nothing changes and the device network text keeps its last value.
            @Override
            public void onFailure(Call<ResponseDeviceWifi> call, Throwable t) {

            }
        });
    }
    /**
     * 加载设备在线状态
     *
     */
    private void loadDeviceOnline() {
        Log.e(TAG,"loadDeviceOnline 111");
        if(!UserManager.getInstance().hasBindIpc()){
            return;
        }
        // Uses IPCManager's target qid, not the UserManager qid used by the Wi-Fi lookup.
        String qid = IPCManager.getInstance().getTargetQid();
        Log.e(TAG,"loadDeviceOnline qid: "+qid);
        SLQueryOnlineStatus parms = new SLQueryOnlineStatus();
        parms.setQid(qid);
        SkySchoolCloudSdk.Instance().queryOnlineStatusEx(parms,0, new ResponseCallback<SLQueryOnlineStatus>() {
            @Override
            public void responseStatus(int status, String errString, SLQueryOnlineStatus jsonRsp) {
                // Only status 0 counts as an answer; any other status leaves deviceStatus at -1.
                if(status == 0){
                    // Posting moves the field write and redraw onto the handler's looper thread,
                    // whatever thread the SDK calls back on.
                    handler.post(()->{
                        if(!isAdded()){
                            return;
                        }
                        // Any value other than 1 counts as offline; for example isOnline 2 gives
                        // 0.
                        deviceStatus = (jsonRsp.getIsOnline() == 1) ? 1:0;
                        Log.e(TAG,"查询设备状态: "+deviceStatus);
                        updateView();
                    });
                }
            }
        });
    }
    /**
     * The transparent background lets the layout's own background show. The width leaves a 20dp
     * margin on each side: if dip2px(20) yields 60px on a 1080px screen, the width is 1080 − 120 =
     * 960.
     */
    private void setWindow() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(),20) * 2;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView so the next view creation can register
        // again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called after dismiss() with the clicked button as its argument.
     */
    public void setRestartClickListener(View.OnClickListener restartClickListener) {
        this.restartClickListener = restartClickListener;
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * Restart and confirm dismiss first and then forward the same view to the caller's listener,
     * if any. The container and the other two confirm buttons only dismiss.
     */
    @OnClick({R.id.container,R.id.btn_confirm_not_network,R.id.btn_restart,R.id.btn_confirm,
            R.id.btn_confirm_not_support_ipc})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_restart:
            {
                dismiss();
                if(restartClickListener != null){
                    restartClickListener.onClick(view);
                }
                break;
            }
            case R.id.btn_confirm:
            {
                dismiss();
                if(confirmClickListener != null){
                    confirmClickListener.onClick(view);
                }
                break;
            }
            case R.id.btn_confirm_not_support_ipc:
            case R.id.btn_confirm_not_network:
            case R.id.container:{
                dismiss();
                break;
            }
        }
    }

    /**
     * MAIN thread mode keeps updateView's view changes on the main thread, whatever thread posts
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfoEvent(UserManager.GetUserInfoEvent event){
        Log.e(TAG,"onGetUserInfoEvent");
        updateView();
    }
}
