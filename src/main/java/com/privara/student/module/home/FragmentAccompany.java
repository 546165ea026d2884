/*
 * Shows the child's accompany contacts in a three-column grid and starts a video call to the
 * contact that is tapped. A tap passes the device checks in onClickListener, records
 * currentClickUserId and goes to intentToCallParent. That method asks for microphone and camera
 * access, sends requestAccompany and opens PullParentVideoActivity once the socket is connected.
 * loadAccompanyList refills the static accompanyList in place, so the adapter built over that same
 * list sees each reload. handleClick then acts only when the reloaded user id still equals
 * currentClickUserId. Registering with EventBus in init is paired with unregistering in onDestroy.
 */
package com.privara.student.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.event.AccompanyCallFailEvent;
import com.privara.student.manager.UserManager;
import com.privara.student.module.SDKWebSocketManager;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.module.live.pad.PullParentVideoActivity;
import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.RequestAccompany;
import com.privara.student.network.http.response.Empty;
import com.privara.student.network.http.response.ResponseAccompanyList;
import com.privara.student.network.http.response.ResponseEmpty;
import com.privara.student.network.socket.protocol.body.AccompanyUserStatus;
import com.privara.student.utils.IntentToOtherAppUtils;
import com.privara.student.view.CommonPopupWindow;
import com.privara.student.view.IPCNotSupportTuringPop;
import com.privara.student.view.IpcConnectExceptionTipPop;
import com.privara.student.view.NoBindIPCTipPop;
import com.obnovia.permission.DeniedResult;
import com.obnovia.permission.EasyPermission;
import com.obnovia.permission.OnRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentAccompany extends BaseFragment {
    private final static String TAG = FragmentAccompany.class.getSimpleName();
    /**
     * Static, so the list outlives this fragment and is shared by every instance. It is cleared
     * and refilled in place rather than replaced, because the adapter holds this exact object.
     */
    public static List<ResponseAccompanyList.DataBean> accompanyList = new ArrayList<>();
    private AccompanyListAdapter adapter;

    /**
     * Set while a list request is in flight. A second loadAccompanyList call made during that time
     * returns at once, and its clickUserId is dropped.
     */
    private boolean isLoadingAccompanyData;

    private IpcConnectExceptionTipPop ipcNoConnectedTipPop;
    /**
     * Id of the last tapped user, compared by handleClick and by the load failure path. 0 means no
     * pending click, since handleClick resets the field to 0 once it finds that user.
     */
    private long currentClickUserId; //当前点击的亲子用户的ID

    @BindView(R.id.accompany_rv)
    RecyclerView accompanyRecyclerView;

    // 收到消息后将对应的亲子用户置为在线状态并刷新列表
    private Handler handler = new Handler() {
        // A no-argument Handler is bound to the looper of the thread that creates the fragment, so
        // this runs on that thread. msg.obj must be a DataBean or the cast throws.
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage");
            ((ResponseAccompanyList.DataBean) msg.obj).setStatus(1);
            adapter.notifyDataSetChanged();
        }
    };

    public static FragmentAccompany newInstance() {
        FragmentAccompany fragment = new FragmentAccompany();
        return fragment;
    }

    /**
     * Shown when no IPC is bound. Its button first tries IntentToOtherAppUtils.openJD and, only
     * when that returns false, falls back to intentToJDGoodsIPC with the same activity.
     */
    private void showNoBindIpcTip() {
        NoBindIPCTipPop tipPop = new NoBindIPCTipPop(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (!IntentToOtherAppUtils.openJD(activity)) {
                    IntentToOtherAppUtils.intentToJDGoodsIPC(activity);
                }
            }
        });
        tipPop.show();
    }

    /**
     * Nothing is sent or opened until both RECORD_AUDIO and CAMERA are granted under request code
     * 1000. A refusal only shows a toast.
     */
    private void intentToCallParent(ResponseAccompanyList.DataBean dataBean) {
        EasyPermission.with(getActivity()).permissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA).request(1000, new OnRequestCallback() {
            @Override
            public void onAllowed() {
                // If the socket is down, a reconnect is started and the user must tap again,
                // because this path does not retry by itself.
                if (!SDKWebSocketManager.getInstance().isConnected()) {
                    SDKWebSocketManager.getInstance().tryConnected();
                    Toast.makeText(getActivity(), "服务正在连接，请稍等！", Toast.LENGTH_SHORT).show();
                    return;
                }
                long currentUserId = UserManager.getInstance().getCurrentLoginInfo().getUserId();
                // The logged-in user is sent as the requester and the tapped contact as the
                // callee. The activity starts without waiting for the reply, so a failed request
                // shows up only as an AccompanyCallFailEvent.
                requestAccompany(currentUserId, dataBean.getUserId());
                Intent intent = new Intent(getActivity(), PullParentVideoActivity.class);
                intent.putExtra("accompanyInfo", dataBean);
                // SINGLE_TOP reuses a PullParentVideoActivity that is already on top of the stack
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void onRefused(DeniedResult result) {
                Toast.makeText(getActivity(), "需要获取权限才能使用该功能！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * childId becomes the request's userId and userId becomes its callUserId. A successful reply
     * is ignored. On failure the default handling runs first, and then an AccompanyCallFailEvent
     * is posted on the default EventBus.
     */
    private void requestAccompany(long childId, long userId) {
        RequestAccompany request = new RequestAccompany();
        request.setUserId(childId);
        request.setCallUserId(userId);
        NetworkEngine.getInstance().getServer().requestAccompany(request, new DefaultCallback<ResponseEmpty, Empty>() {
            @Override
            public void onResponse(Empty response) {
            }

            @Override
            public void onFailure(FailType type, int code, String errorMsg) {
                super.onFailure(type, code, errorMsg);
                EventBus.getDefault().post(new AccompanyCallFailEvent());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onHiddenChanged(false);
        // Must stay paired with the unregister in onDestroy, because EventBus keeps a reference to
        // this fragment for as long as it is registered.
        EventBus.getDefault().register(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        accompanyRecyclerView.setLayoutManager(layoutManager);
        // The adapter is built over the static accompanyList itself. onClickListener expects each
        // clicked view's tag to hold that item's DataBean.
        adapter = new AccompanyListAdapter(getActivity(), accompanyList, onClickListener);
        accompanyRecyclerView.setAdapter(adapter);
        // -1 marks a load with no click behind it. The failure popup is skipped, and handleClick
        // does nothing because currentClickUserId is still at its default of 0.
        loadAccompanyList(-1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A successful response replaces the whole list. handleClick(clickUserId) then runs before the
     * adapter is notified, so a popup or call can start from the fresh status.
     */
    private void loadAccompanyList(long clickUserId) {
        if (isLoadingAccompanyData) {
            return;
        }
        isLoadingAccompanyData = true;
        NetworkEngine.getInstance().getServer().getAccompanyList(UserManager.getInstance().getUserId(),
                new DefaultCallback<ResponseAccompanyList, List<ResponseAccompanyList.DataBean>>() {
                    @Override
                    public void onResponse(List<ResponseAccompanyList.DataBean> response) {
                        isLoadingAccompanyData = false;
                        accompanyList.clear();
                        accompanyList.addAll(response);
                        handleClick(clickUserId);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(FailType type, int code, String errorMsg) {
                        super.onFailure(type, code, errorMsg);
                        isLoadingAccompanyData = false;
                        // The call-failed popup appears only for a load started by a click that is
                        // still the latest one. For example, clickUserId 42 with
                        // currentClickUserId 42 shows it, while a -1 load or an older click fails
                        // silently.
                        if (clickUserId != -1 && clickUserId == currentClickUserId) {
                            CommonPopupWindow commonPopupWindow = new CommonPopupWindow(getActivity());
                            commonPopupWindow.setConfirmText("确认");
                            commonPopupWindow.setTitle("呼叫失败");
                            commonPopupWindow.setMessage("请检查网络是否正常吧！");
                            commonPopupWindow.setShowCancelButton(false);
                            commonPopupWindow.show();
                        }
                    }
                });
    }

    /**
     * Acts on a reload only if userId is still the pending click. For the matching entry it first
     * resets currentClickUserId to 0, so a later reload does not act again, and then chooses by
     * status. Status 2 shows a busy popup naming the contact. Statuses 3, 1 and 0 each send
     * requestAccompany and then go through intentToCallParent. Any other status does nothing.
     */
    private void handleClick(long userId) {
        if (currentClickUserId == userId) {
            for (ResponseAccompanyList.DataBean accompanyInfo : accompanyList) {
                if (accompanyInfo.getUserId() == userId) {
                    currentClickUserId = 0;
                    Log.e(TAG, "parent status: " + accompanyInfo.getStatus());
                    if (accompanyInfo.getStatus() == 2) {
                        Log.e(TAG, "parent status: doing");
                        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(getActivity());
                        commonPopupWindow.setConfirmText("确认");
                        commonPopupWindow.setTitle("小同学，对方正在使用智能台灯台灯陪读哦~\n快去台灯那看看吧~");
                        commonPopupWindow.setMessage(accompanyInfo.getNickname() + "正在陪读中，请稍后重试");
                        commonPopupWindow.setShowCancelButton(false);
                        commonPopupWindow.show();
                    } else if (accompanyInfo.getStatus() == 3) {
                        Log.e(TAG, "parent status: call and pause");
                        long currentUserId = UserManager.getInstance().getCurrentLoginInfo().getUserId();
                        requestAccompany(currentUserId, accompanyInfo.getUserId());
                        intentToCallParent(accompanyInfo);
                    } else if (accompanyInfo.getStatus() == 1 || accompanyInfo.getStatus() == 0) {
                        Log.e(TAG, "parent status: online or offline");
                        long currentUserId = UserManager.getInstance().getCurrentLoginInfo().getUserId();
                        requestAccompany(currentUserId, accompanyInfo.getUserId());
                        intentToCallParent(accompanyInfo);
                    }
                }
            }
        }
    }

    /**
     * Each tap runs the checks in order and stops at the first failure: no bound IPC, IPC not
     * supported, or IPC offline. Only when all of them pass is the DataBean read from the view's
     * tag and the call started.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserManager.getInstance().hasBindIpc()) {
                showNoBindIpcTip();
                return;
            }
            if (!UserManager.getInstance().isSupportWalnIPC()) {
                new IPCNotSupportTuringPop(getActivity(), null).show();
                return;
            }
            //先判断台灯是否连接网络
            if (!IPCManager.getInstance().isOnline()) {
                // Any earlier connection tip is dismissed first, so only one is showing, and the
                // field then holds the new one.
                if (ipcNoConnectedTipPop != null) {
                    ipcNoConnectedTipPop.dismiss();
                }
                // The host activity must be a HomeActivity, or this cast throws
                // ClassCastException.
                if (((HomeActivity) getActivity()).isFirstConnect()) {
                    ((HomeActivity) getActivity()).showPermissionsPop();
                } else {
                    // A discovery timeout gets the not-found message, and any other offline state
                    // gets the connection-failed message. Both retry buttons call
                    // HomeActivity.findIpc.
                    if (IPCManager.getInstance().isDiscoverTimeout()) {
                        ipcNoConnectedTipPop = new IpcConnectExceptionTipPop(
                                getActivity(),
                                "未发现台灯",
                                "请确认台灯已接通电源，并与平板连接到同一个WiFi名称后，再点击“重试”按钮",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        HomeActivity activity = ((HomeActivity) getActivity());
                                        activity.findIpc();
                                    }
                                });
                    } else {
                        ipcNoConnectedTipPop = new IpcConnectExceptionTipPop(
                                getActivity(),
                                "连接失败",
                                "台灯连接失败，请检查WiFi信号是否良好，平板的WiFi信号满格为佳",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((HomeActivity) getActivity()).findIpc();
                                    }
                                });
                    }
                    ipcNoConnectedTipPop.show();
                }
                return;
            }
            ResponseAccompanyList.DataBean accompanyVO = (ResponseAccompanyList.DataBean) v.getTag();
            // Recorded before the call starts, so a later loadAccompanyList(userId) result can be
            // matched by handleClick and by the failure popup.
            currentClickUserId = accompanyVO.getUserId();
            intentToCallParent(accompanyVO);
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_accompany;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccompanyStatusChanged(AccompanyUserStatus event) {
    }
}
