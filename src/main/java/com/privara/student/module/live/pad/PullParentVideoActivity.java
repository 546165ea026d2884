/*
 * Runs a two-way video call with the remote party (logged as parent) on a pad: YUV frames from
 * camera "1" are hardware-encoded to H.264 and pushed into one player-SDK session, and the same
 * session renders the parent's video into a SurfaceView. A second SDK session pulls the IPC
 * device's stream into a scalable SurfaceView when the user turns it on, and a sketch-pad overlay
 * can move both call tiles into a side column. create probes codecs, reads camera characteristics,
 * builds views and then logs in, and finish() abandons the call if the parent channel hasn't
 * reached state "2" within 60 s. SDK, EventBus and camera callbacks arrive on different threads,
 * so UI work is posted to the main thread and teardown in destroyStreamPlayer runs once, on an io
 * thread.
 */
package com.privara.student.module.live.pad;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privara.student.AppConfig;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.event.AccompanyCallFailEvent;
import com.privara.student.manager.AppManager;
import com.privara.student.manager.ToastManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.SDKMsgProtocolEvent;
import com.privara.student.module.SDKWebSocketManager;
import com.privara.student.module.ipc.IPCManager;
import com.privara.student.module.ipc.IPCResponse;
import com.privara.student.module.ipc.OnConnectedIPCEvent;
import com.privara.student.module.log.LogManager;
import com.privara.student.module.turing.fingerquery.FingerQueryActivity;
import com.privara.student.module.turing.oraltest.OralTestActivity;
import com.privara.student.network.http.response.ResponseAccompanyList;
import com.privara.student.network.socket.protocol.body.StartSketchPadMessage;
import com.privara.student.utils.ScreenUtils;
import com.privara.student.view.AccompanyStatusImageView;
import com.privara.student.view.CommonPopupWindow;
import com.raltania.cttstreamingplayer.AudioAec;
import com.raltania.cttstreamingplayer.SKYStreamPlayerUtil;
import com.raltania.cttstreamingplayer.interf.IPlayerOnActionModel;
import com.obnovia.permission.DeniedResult;
import com.obnovia.permission.EasyPermission;
import com.obnovia.permission.OnRequestCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullParentVideoActivity extends BaseActivity {

    private static final String TAG = PullParentVideoActivity.class.getSimpleName();
    public static final String PARAM_ACCOMPANY_INFO = "accompanyInfo";
    private boolean isTeacherClient = true;
    private int deviceBindType;
    private String deviceModel;
    /**
     * Handle of the SDK session for the parent call: encoded camera frames and captured audio go
     * out on it and the parent's video renders from it. Zero means no session, before init or
     * after teardown, and the zero checks below rely on that.
     */
    private long mAppSessionId;
    /**
     * Handle of the second SDK session, used only to pull the IPC device's stream. It follows the
     * same zero-means-gone rule, and stopIpcVideo and teardown skip the hangup when it is 0.
     */
    private long mIpcSessionId;
    /**
     * Static copy of the parent channel state, set true on channel state "2" and false on "0".
     * Being static, it outlives this activity and keeps its last value after finish.
     */
    public static boolean isParentChannelSuccessTemp = false;

    @BindView(R.id.surfaceview_self)
    TextureView mPreviewView;
    /**
     * Address of the target IPC, filled by pullIPCVideo from IPCManager and sent by btIpcCallup as
     * edge.host.
     */
    private String deviceHost;
    /**
     * Uuid of the target IPC, filled by pullIPCVideo and sent as edge.uid. onClick also passes it
     * to findIPC, where it is still null if no pull has succeeded yet.
     */
    private String qid;
    private boolean isResume = false;

    private CameraManager cameraManager;
    private String mCameraId;
    private CaptureRequest.Builder mCaptureRequest;
    /**
     * Base angle per display rotation, used by getOrientation. The +270 added there cancels the
     * 90-degree offset of this table modulo 360, so the result works out to sensor orientation
     * minus the rotation's degrees.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Read once in initCamera and reused by startPreview for the FPS ranges and by
     * updateSurfaceViewPos for every preview transform.
     */
    private CameraCharacteristics characteristics;


    @BindView(R.id.start_ipc_tip_tv)
    TextView startIpcTV;
    @BindView(R.id.bottom_control_container)
    LinearLayout controlContainer;
    @BindView(R.id.rootview)
    RelativeLayout rootView;
    @BindView(R.id.sketchpad_container)
    ViewGroup sketchPadContainer;
    @BindView(R.id.control_ipc_icon)
    ImageView controlIpcIV;
    @BindView(R.id.start_ipc_container)
    View startIPCButton;
    @BindView(R.id.callup_container)
    ViewGroup callupContainer;
    @BindView(R.id.current_time_tv)
    TextView currentTimeTV;

    /**
     * Plain SurfaceView handles: surfaceViewIpc is the inner view of scaleSurfaceViewIpc, and
     * surfaceViewParent aliases scaleSurfaceViewParent. Both are assigned in
     * initPlayerSurfaceView, so code that touches them must run after initPlayer.
     */
    private SurfaceView surfaceViewIpc;
    private SurfaceView surfaceViewParent;
    @BindView(R.id.surfaceview_ipc)
    ScaleSurfaceView scaleSurfaceViewIpc;
    @BindView(R.id.surfaceview_parent)
    SurfaceView scaleSurfaceViewParent;
    @BindView(R.id.surfaceview_self_container)
    FrameLayout selfSurfaceViewContainer;
    @BindView(R.id.callup_accompnay_name)
    TextView callupAccompanyNameTV;
    private boolean isIpcChannelSuccess;
    private ResponseAccompanyList.DataBean accompanyInfo;
    /**
     * Orange border color for the calling avatar, applied to both its inner and outer borders in
     * initView.
     */
    private int statusCallingTextColor = Color.parseColor("#F58220");
    /**
     * Ring timeout in milliseconds: create posts message 0 with this delay, and the handler
     * finishes the activity unless parent channel state "2" removes the message first.
     */
    private static final long callParentOvertime = 60000;
    /**
     * Once-only guard for destroyStreamPlayer. The surface callbacks also read it, so that after
     * teardown starts only the io thread removes render views.
     */
    private boolean isDestroyed;
    @BindView(R.id.callup_accompany_head_iv)
    AccompanyStatusImageView callupAccompanyHeadIV;
    private AudioManager audioManager;

    /**
     * Created on the main thread without a Looper argument, so it runs on the main looper. It
     * ignores msg.what and finishes on any message; onDestroy removes message 0 so a pending
     * timeout can't fire after destroy.
     */
    private Handler callParentOvertimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };
    /**
     * Read from the intent with a default of true. btIpcCallup uses it to choose whether userCall
     * carries our own uid or the IPC uuid.
     */
    private boolean callFromApp;

    @Override
    public void create(Bundle savedInstanceState) {
        // Order matters here: getMediaCodecColorPara sets supColorFormat before any frame arrives,
        // and initCamera picks encoderName and reads characteristics before startPreview needs
        // them. initPlayer creates the camera handler thread and the TextureView listener that
        // opens the camera, and the 60 s ring timer starts last.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportColorFormatList();
        getMediaCodecColorPara();
        parseIntent();
        initCamera();
        initView();
        initPlayer();
        callParentOvertimeHandler.sendEmptyMessageDelayed(0, callParentOvertime);
    }

    private void initPlayer() {
        // Both sessions are created first because login and the surface callbacks use their
        // handles. The surface callbacks are attached last so that setRenderView sees non-zero
        // session ids.
        initStreamPlayer();
        loginServer();
        initPlayerSurfaceView();
    }

    /**
     * Only replies with command "0" are handled. Status 0 starts the IPC video; any other status
     * shows a tip on whichever activity is on top, since this one may be covered. Dismissing that
     * tip closes the top activity only when it is a FingerQueryActivity or OralTestActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIpcResponse(IPCResponse ipcResponse) {
        String command = ipcResponse.getCommand();
        if ("0".equals(command)) {
            if (ipcResponse.getStatus() == 0) {
                startIpcVideo();
            } else {
                String errTip = getIpcCommandFailTip(ipcResponse.getStatus());
                if (errTip == null) {
                    return;
                }
                // The dialog needs a live activity to attach to, so with no top activity the
                // failure is dropped without any message.
                BaseActivity activity = AppManager.getInstance().getTopActivity();
                if (activity == null) {
                    return;
                }
                CommonPopupWindow commonPopupWindow = new CommonPopupWindow(activity);
                commonPopupWindow.setConfirmText("确定");
                commonPopupWindow.setTitle("提示");
                commonPopupWindow.setMessage(errTip);
                commonPopupWindow.setShowCancelButton(false);
                commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (activity instanceof FingerQueryActivity || activity instanceof OralTestActivity) {
                            activity.finish();
                        }
                    }
                });
                commonPopupWindow.show();
            }
        }
    }

    /**
     * Maps status 1001, 1002, 1003 and 1005 to specific busy messages. Any other code, 1004
     * included, gets the generic device-error message.
     */
    private String getIpcCommandFailTip(int status) {
        String errTip;
        switch (status) {
            case 1001:
                errTip = "正在远程视频，结束远程视频再开启台灯吧";
                break;
            case 1002:
                errTip = "正在拍作业，拍完作业再开启台灯吧";
                break;
            case 1003:
                errTip = "正在拍视频，拍完视频再开启台灯吧";
                break;
            case 1005:
                errTip = "老师正在邀请你加入自习室，不能进行其他操作哦";
                break;
            default:
                errTip = "台灯异常，稍后再开启台灯吧";
                break;
        }
        return errTip;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSDKMsgEvent(SDKMsgProtocolEvent sdkEvent) {
        // notify_stop_call from the far side hangs up simply by finishing, which runs
        // destroyStreamPlayer through the finish override.
        if ("notify_stop_call".equals(sdkEvent.getEventName()))//pad收到这个消息需要挂断sdk 和关闭视频
        {
            finish();
        } else if ("notify_ipad_callup".equals(sdkEvent.getEventName())) {
            // finish() runs first, so the notice is attached to the activity that
            // AppManager.getLastActivity returns for this one. Any failure while building or
            // showing it is only printed.
            finish();
            try {
                Log.e(TAG, "parent status: doing");
                CommonPopupWindow commonPopupWindow = new CommonPopupWindow(AppManager.getInstance().getLastActivity(this));
                commonPopupWindow.setConfirmText("确认");
                commonPopupWindow.setTitle("温馨提示");
                commonPopupWindow.setMessage("小同学，对方正在使用智能台灯台灯陪读哦~\n快去台灯那看看吧~");
                commonPopupWindow.setShowCancelButton(false);
                commonPopupWindow.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccompanyCallFailEvent(AccompanyCallFailEvent accompanyCallFailEvent) {
        // A failed call shows a toast and ends the call screen. finish() tears down both SDK
        // sessions.
        ToastManager.showFailToast("呼叫失败，请在网络良好的环境下重试");
        finish();
    }

    private void initView() {
        // Debug builds show the creation time to the millisecond, which makes it easier to match
        // screen timing against the logs; release builds hide the label.
        if (!AppConfig.isRelease()) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
            String time = simpleDateFormat.format(new Date());
            currentTimeTV.setVisibility(View.VISIBLE);
            currentTimeTV.setText(time);
        } else {
            currentTimeTV.setVisibility(View.GONE);
        }

        // accompanyInfo comes from the intent and can be null. In that case the avatar and name
        // stay at their layout defaults.
        if (accompanyInfo != null) {
            Glide.with(this)
                    .asBitmap()
                    .load(accompanyInfo.getPhotoUrl())
                    .into(new BitmapImageViewTarget(
                            callupAccompanyHeadIV) {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    Transition<? super Bitmap> transition) {
                            callupAccompanyHeadIV.setImageBitmap(resource);
                        }
                    });
            // The calling animation runs until hideCallupView stops it, either when the parent
            // connects or when the activity stops while finishing.
            callupAccompanyHeadIV.setHasBorder(true).setOuterBorderColor(statusCallingTextColor).setInnerBorderColor(statusCallingTextColor).startAni();
            callupAccompanyNameTV.setText(accompanyInfo.getNickname());
        }
        // The tag holds the IPC on/off state. onClick and updateControlIpcView read it through
        // toString and parseBoolean, so it has to be set before either of them runs.
        startIPCButton.setTag(false);
        startIPCButton.setVisibility(View.GONE);

    }

    @OnClick({R.id.start_ipc_container, R.id.hangup_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_ipc_container:
                // The button toggles: with the tag true it stops the IPC stream; otherwise it asks
                // an online IPC for its state, or starts discovery, and onConnectIPC later pulls
                // the video.
                if (Boolean.parseBoolean(startIPCButton.getTag().toString())) {
                    stopIpcVideo();
                } else {
                    Log.e(TAG, "ipc isOnline: " + IPCManager.getInstance().isOnline());
                    if (IPCManager.getInstance().isOnline()) {
                        IPCManager.getInstance().queryIPCIsWorking();
                    } else {
                        ToastManager.showWarnToast("正在连接台灯，请稍等！");
                        IPCManager.getInstance().findIPC(PullParentVideoActivity.this, qid);
                    }
                }
                break;
            case R.id.hangup_container:
                // finish() tears down the SDK but leaves callupContainer's visibility alone. The
                // visibility test therefore still shows whether the call was ringing unanswered,
                // and only then is notify_stop_call sent to the callee's user id.
                finish();
                if (callupContainer != null && callupContainer.getVisibility() == View.VISIBLE) {
                    SDKWebSocketManager.getInstance().sendNotfiyMsg(String.valueOf(accompanyInfo.getUserId()), "notify_stop_call", null);
                }
                break;
        }

    }

    public void startIpcVideo() {
        // Order: call up the IPC session, switch to the layout with the IPC view, then flip the
        // tag so the button shows the close action.
        Log.e(TAG, "start ipc video");
        pullIPCVideo();
        updateSurfaceViewPos(true, false);
        startIPCButton.setTag(true);
        updateControlIpcView();
    }

    public void stopIpcVideo() {
        Log.e(TAG, "stop ipc video");
        startIPCButton.setTag(false);
        updateControlIpcView();
        updateSurfaceViewPos(false, false);
        // While finishing, destroyStreamPlayer already hangs up the IPC session on its io thread,
        // so the hangup here is skipped.
        if (mIpcSessionId != 0 && !isFinishing()) {
            skyStreamPlayerUtil.hangupPlayerSDK(mIpcSessionId);
        }
    }

    public void updateControlIpcView() {
        // Picks the label and icon from the tag: true shows the close-lamp-video action, false
        // shows the start action.
        if (Boolean.valueOf(Boolean.parseBoolean(startIPCButton.getTag().toString()))) {
            startIpcTV.setText("关闭台灯视频");
            controlIpcIV.setImageResource(R.mipmap.close_ipc_icon);
        } else {
            controlIpcIV.setImageResource(R.mipmap.start_ipc_icon);
            startIpcTV.setText("开启台灯视频");
        }
    }


    /**
     * Three layouts: IPC on with the sketch pad (tiles stacked at the bottom of the pad's temp
     * view), IPC on without it (two small tiles in the top-right corner over the IPC view), and
     * IPC off (two large side-by-side tiles above the controls).
     */
    public void updateSurfaceViewPos(boolean isstartIPC, boolean isStartSketchPad) {
        Log.e(TAG, "updateSurfaceViewPos: isstartIPC " + isstartIPC + ",isStartSketchPad:" + isStartSketchPad);
        // Self preview and parent view are shown in every layout. Only the IPC view and the
        // control bar differ between branches.
        surfaceViewParent.setVisibility(View.VISIBLE);//SurfaceView
        mPreviewView.setVisibility(View.VISIBLE);//TextureView
        selfSurfaceViewContainer.setVisibility(View.VISIBLE);
        if (isstartIPC) {
            if (isStartSketchPad) {
                // Uses the temp view's laid-out size, which is why onStartSketchPadEvent posts
                // this call. With no sketch pad, this branch changes nothing.
                if (sketchPadView != null) {
                    View tempView = sketchPadView.getTempView();
                    int parentWidth = tempView.getWidth();
                    int margin = ScreenUtils.dip2px(this, 18);
                    int parentHeight;

                    // Two square tiles plus the margin must fit the temp view's height. Example:
                    // width 300, height 500 and margin 36 px gives 300*2+36 = 636 > 500, so
                    // parentHeight = (500-36)/2 = 232 and the tiles are 300x232.
                    if ((parentWidth * 2 + margin) > tempView.getHeight()) {
                        parentHeight = (tempView.getHeight() - margin) / 2;
                    } else {
                        parentHeight = parentWidth;
                    }

                    // Aligns the pair with the bottom of the temp view. In that example 500 -
                    // 232*2 - 36 = 0, so the self tile starts at the temp view's y and the parent
                    // tile sits 36+232 px below it.
                    int selfTopMargin = (int) (tempView.getY() + (tempView.getHeight() - parentHeight * 2 - margin));
                    FrameLayout.LayoutParams previewLayoutparams = (FrameLayout.LayoutParams) selfSurfaceViewContainer.getLayoutParams();
                    previewLayoutparams.width = parentWidth;
                    previewLayoutparams.height = parentHeight;
                    Log.e(TAG, "previewLayoutparams: tempView.getWidth()" + tempView.getWidth());
                    Log.e(TAG, "previewLayoutparams: tempView.getHeight()" + tempView.getHeight());
                    Log.e(TAG, "previewLayoutparams: width" + parentWidth);
                    Log.e(TAG, "previewLayoutparams: height" + parentHeight);
                    Log.e(TAG, "previewLayoutparams: topMargin" + selfTopMargin);
                    previewLayoutparams.topMargin = selfTopMargin;
                    previewLayoutparams.leftMargin = (int) tempView.getX();
                    // The matrix depends on the tile's width and height, so it is recomputed
                    // whenever the self tile is resized.
                    mPreviewView.setTransform(Camera2Utils.computeTransformationMatrix(parentWidth, parentHeight, characteristics, mPreviewSize, mSensorOrientation));
                    selfSurfaceViewContainer.setLayoutParams(previewLayoutparams);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scaleSurfaceViewParent.getLayoutParams();
                    lp.width = parentWidth;
                    lp.height = parentHeight;
                    lp.topMargin = selfTopMargin + margin + parentHeight;
                    lp.leftMargin = (int) tempView.getX();
                    scaleSurfaceViewParent.setLayoutParams(lp);

                }
            } else {
                scaleSurfaceViewIpc.setVisibility(View.VISIBLE);
                surfaceViewIpc.setVisibility(View.VISIBLE);
                // The IPC view is told its source is 2560x1920, the same size as the rect given to
                // enablePictureInPictureNew in the IPC session callback.
                scaleSurfaceViewIpc.setVideoSize(2560, 1920);
                int width = ScreenUtils.dip2px(getApplication(), 160);
                // Height follows the preview's aspect: 640/480 = 1.333, so a 160 dp wide tile is
                // 160/1.333 = 120 dp tall.
                float scaleSize = mPreviewSize.getWidth() / (mPreviewSize.getHeight() * 1.0f);
                int fixHeight = ScreenUtils.dip2px(getApplication(), 160 / scaleSize);
                int top = ScreenUtils.dip2px(getApplication(), 50);
                int rightMargin = ScreenUtils.dip2px(getApplication(), 10);
                // Pinned to the right edge: leftMargin = root width - 10 dp - 160 dp. This needs
                // rootView to have been laid out, since getWidth is 0 before that.
                int leftMargin = rootView.getWidth() - rightMargin - width;
                // The parent tile sits under the self tile with a 10 dp gap: 50 + 120 + 10 = 180
                // dp from the top.
                int parentTopMargin = top + fixHeight + ScreenUtils.dip2px(getApplication(), 10);
                FrameLayout.LayoutParams previewLayoutParams = (FrameLayout.LayoutParams) selfSurfaceViewContainer.getLayoutParams();
                previewLayoutParams.width = width;
                previewLayoutParams.height = fixHeight;
                previewLayoutParams.topMargin = top;
                previewLayoutParams.leftMargin = leftMargin;
                previewLayoutParams.rightMargin = rightMargin;
                mPreviewView.setTransform(Camera2Utils.computeTransformationMatrix(width, fixHeight, characteristics, mPreviewSize, mSensorOrientation));
                selfSurfaceViewContainer.setLayoutParams(previewLayoutParams);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scaleSurfaceViewParent.getLayoutParams();
                lp.width = width;
                lp.height = fixHeight;
                lp.topMargin = parentTopMargin;
                lp.leftMargin = leftMargin;
                lp.rightMargin = rightMargin;
                scaleSurfaceViewParent.setLayoutParams(lp);
            }
        } else {
            controlContainer.setVisibility(View.VISIBLE);
            scaleSurfaceViewIpc.setVisibility(View.GONE);
            surfaceViewIpc.setVisibility(View.GONE);
            // This branch sizes both tiles from the root width and from the control bar's current
            // Y.
            int rootViewHeight = rootView.getHeight();
            float controlConatainerY = controlContainer.getY();
            Log.e(TAG, "rootViewHeight: " + rootViewHeight + ",controlConatainerY: " + controlConatainerY);
            int left = ScreenUtils.dip2px(getApplication(), 40);
            int right = ScreenUtils.dip2px(getApplication(), 40);
            int topMargin = ScreenUtils.dip2px(getApplication(), 40 + 40);
            int bottomMargin = ScreenUtils.dip2px(getApplication(), 60);
            int space = ScreenUtils.dip2px(getApplication(), 12);
            // Two equal tiles share the width minus 40 dp on each side and a 12 dp gap. Example at
            // density 1 with a 1280 px root: (1280-40-40-12)/2 = 594 px each.
            int width = (rootView.getWidth() - left - right - space) / 2;
            // The tiles run from 80 dp below the top to 60 dp above the control bar's top edge, so
            // the bar must already be laid out.
            int height = (int) ((controlConatainerY - topMargin) - bottomMargin);
            Log.e(TAG, "width: " + width + ",height: " + height);
            FrameLayout.LayoutParams previewLayoutParams = (FrameLayout.LayoutParams) selfSurfaceViewContainer.getLayoutParams();
            previewLayoutParams.topMargin = topMargin;
            previewLayoutParams.bottomMargin = bottomMargin;
            previewLayoutParams.leftMargin = left;
            previewLayoutParams.width = width;
            previewLayoutParams.height = height;
            mPreviewView.setTransform(Camera2Utils.computeTransformationMatrix(width, height, characteristics, mPreviewSize, mSensorOrientation));
            selfSurfaceViewContainer.setLayoutParams(previewLayoutParams);

            FrameLayout.LayoutParams parentLayoutParams = (FrameLayout.LayoutParams) scaleSurfaceViewParent.getLayoutParams();
            parentLayoutParams.topMargin = topMargin;
            parentLayoutParams.bottomMargin = bottomMargin;
            // The parent tile starts right after the self tile and the gap: 40+594+12 = 646 px in
            // the example above.
            parentLayoutParams.leftMargin = left + width + space;
            parentLayoutParams.rightMargin = space;
            parentLayoutParams.width = width;
            parentLayoutParams.height = height;
            scaleSurfaceViewParent.setLayoutParams(parentLayoutParams);
        }
    }

    private void pullIPCVideo() {
        // Any exception, such as the lack of a target IPC, is swallowed, so no callup happens and
        // nothing is shown to the user.
        try {
            deviceHost = IPCManager.getInstance().getTargetIPC().getAnswerAddr();
            qid = IPCManager.getInstance().getTargetIPC().getAnswerUuid();
            btIpcCallup();
        } catch (Exception e) {

        }
    }


    /**
     * Non-null only while the sketch overlay is active. It is created in onStartSketchPadEvent and
     * cleared in onExit.
     */
    private SketchPadView sketchPadView;
    private String fromUserId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartSketchPadEvent(StartSketchPadMessage ebEventSketch) {
        Log.e(TAG, "on start sketch pad,fromUserId: " + ebEventSketch.getFromUserId() + ",url: " + ebEventSketch.getUrl());
        // Hides the control bar and shows the sketch container before the pad view is built inside
        // it.
        controlContainer.setVisibility(View.GONE);
        sketchPadContainer.setVisibility(View.VISIBLE);
        fromUserId = ebEventSketch.getFromUserId();
        sketchPadView = new SketchPadView(this, true, sketchPadContainer, fromUserId);
        sketchPadView.setClickEventListener(sketchPadClickEventListener);
        sketchPadView.loadPic(ebEventSketch.getUrl());
        // The temp view has no size until it is laid out, so the layout that reads its width,
        // height and position runs in a post after layout.
        sketchPadView.getTempView().post(new Runnable() {
            @Override
            public void run() {
                updateSurfaceViewPos(true, true);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectIPC(OnConnectedIPCEvent onConnected) {
        // After discovery connects the IPC, the stream is pulled straight away. The tag and layout
        // are left unchanged here, unlike in startIpcVideo.
        pullIPCVideo();
    }


    public void parseIntent() {
        // deviceBindType and deviceModel are fixed here rather than read from the intent.
        // callFromApp defaults to true, and accompanyInfo may be absent.
        deviceBindType = 0;
        deviceModel = "0600";
        callFromApp = getIntent().getBooleanExtra("callFromApp", true);
        accompanyInfo = getIntent().getParcelableExtra(PARAM_ACCOMPANY_INFO);
    }


    /**
     * Obtained through getInstance; both sessions of this activity are handles inside that one
     * object.
     */
    private SKYStreamPlayerUtil skyStreamPlayerUtil;

    private void initStreamPlayer() {
        // Creates two SDK sessions, parent call first and IPC pull second, configures AEC and
        // rendering for the first, and mutes audio on the second.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        skyStreamPlayerUtil = SKYStreamPlayerUtil.getInstance();
        Log.e(TAG, "initStreamPlayer----" + Thread.currentThread().getName());
        // 1.初始化SDK
        skyStreamPlayerUtil.setSDKLogSavaePath(LogManager.getInstance().getPlayerLogDir().getAbsolutePath());
        mAppSessionId = skyStreamPlayerUtil.initPlayerSDK(null, new IPlayerOnActionModel() {
            // The SDK passes a String-to-String HashMap. kChannelState "0" means the parent
            // channel dropped, "1" connecting, and "2" connected.
            @Override
            public void OnActionModel(Object arg0) {
                // 接收到actionModel事件
                HashMap<String, String> hashMap = (HashMap<String, String>) arg0;
                Log.e("PadOnActionModel", "hashMap:" + hashMap.toString());
                String channelState = hashMap.get("kChannelState");
                if (channelState != null) {
                    Log.e("PhoneOnActionModel", "channel status:" + channelState);

                    // On disconnect both flags drop, which stops encoded frames from being sent.
                    // finish runs through runOnUiThread because this callback's thread isn't
                    // guaranteed to be main.
                    if ("0".equals(channelState)) {
                        isParentChannelSUccess = false;
                        isParentChannelSuccessTemp = false;
                        Log.e(TAG, "parent video channel disconnect");
                        PullParentVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } else if ("1".equals(channelState)) {
                        Log.e(TAG, "parent video channel connecting");


                    } else if ("2".equals(channelState)) {
                        // On connect the ring timeout is cancelled and the flag that lets encoded
                        // frames out is set. Voice is bound to the IPC session's video track, and
                        // the call UI switches on the main thread.
                        callParentOvertimeHandler.removeMessages(0);
                        isParentChannelSUccess = true;
                        isParentChannelSuccessTemp = true;
                        skyStreamPlayerUtil.voiceStreamBindVideoTrack(mAppSessionId, mIpcSessionId);
                        String type = hashMap.get("kChannelNATType");
                        Log.e("PhoneOnActionModel", "channel type:" + type);
                        Log.e(TAG, "parent video channel connect success");
                        PullParentVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onConnectedParentSuccess();
                            }
                        });
                        //connect
                    }
                }
            }

            @Override
            public void OnSessionData(Object arg0) {
                // 接收到数据
            }

            @Override
            public void OnSessionDataStream(byte[] bytes, int i, int i1, int i2, int datasize) {

            }
        });
        Log.e(TAG, "pad session id: " + mAppSessionId);

        //音频  设置aec
        AudioAec.getInstance();
        // Picks the voice mode from whether no wired headset is plugged in, before AEC and
        // rendering are set on the parent session.
        AudioAec.chooseVoiceMode(this, !audioManager.isWiredHeadsetOn());
        skyStreamPlayerUtil.SKYLiveStreamingPlayer_SetAec(mAppSessionId, 0);
        skyStreamPlayerUtil.setRenderingProperty(mAppSessionId, 0, 0, "", null, 0, null);


        mIpcSessionId = skyStreamPlayerUtil.initPlayerSDK(null, new IPlayerOnActionModel() {
            // Callbacks for the IPC session. A statusCode of -405 is handled first and ends
            // processing of that event.
            @Override
            public void OnActionModel(Object arg0) {
                // 接收到actionModel事件
                HashMap<String, String> hashMap = (HashMap<String, String>) arg0;


                String code = hashMap.get("statusCode");
                if (code != null) {
                    Log.e("statusCode", "" + code);
                    if (code.equals("-405")) {
                        ipcStreamConnectFail();
                        return;
                    }

                }


                String channelStatus = hashMap.get("kChannelState");
                if (channelStatus != null) {
                    Log.e("IpcOnActionModel", "channel status:" + channelStatus);
                    // On IPC disconnect, voice stream channel 2 is flushed, but only when both
                    // sessions are live, and the UI then falls back to the IPC-off layout.
                    if ("0".equals(channelStatus)) {
                        Log.e(TAG, "ipc video channel disconnect");
                        isIpcChannelSuccess = false;
                        if (mIpcSessionId != 0 && mAppSessionId != 0) {
                            skyStreamPlayerUtil.voiceStreamFlush(mAppSessionId, 2);
                        }
                        ipcStreamConnectFail();
                        //断开
                    } else if ("1".equals(channelStatus)) {
                        Log.e(TAG, "ipc video channel connecting");
                        //连接中
                    } else if ("2".equals(channelStatus)) {
                        //连接成功
                        isIpcChannelSuccess = true;
                        // On IPC connect, voice is bound to this session's video track and audio
                        // capture is stopped on the IPC session. enablePictureInPictureNew is then
                        // called with a full 2560x1920 rect, and only its result is logged.
                        skyStreamPlayerUtil.voiceStreamBindVideoTrack(mAppSessionId, mIpcSessionId);
                        int result = skyStreamPlayerUtil.stopCaptureAudio(mIpcSessionId);
                        Log.e(TAG, "sotp ipc capture audio: " + result);
                        String type = hashMap.get("kChannelNATType");
                        Log.e(TAG, "channel type:" + type);
                        Log.e(TAG, "ipc video channel connect success");
                        RectF rectf = new RectF(0, 0, 2560, 1920);
                        int result1 = skyStreamPlayerUtil.enablePictureInPictureNew(mIpcSessionId, 0, rectf, 0, 0, 20971520);
                        Log.e(TAG, "close picture in picture: " + result1);
                    }
                }
            }

            @Override
            public void OnSessionData(Object arg0) {
                // 接收到数据
            }

            @Override
            public void OnSessionDataStream(byte[] bytes, int i, int i1, int i2, int datasize) {

            }
        });

        skyStreamPlayerUtil.setRenderingProperty(mIpcSessionId, 0, 0, "", null, 0, null);
        // IPC audio is muted, so only the parent session's audio plays.
        skyStreamPlayerUtil.setAudioMuteStatus(mIpcSessionId, true);
    }

    private void ipcStreamConnectFail() {
        // Can be called from SDK callback threads, so the work is posted to the UI thread. The
        // sketch pad is asked to exit before the layout goes back to the IPC-off view, and
        // failures are only logged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sketchPadView != null) {
                        sketchPadView.requestExitPad();
                    }
                    stopIpcVideo();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }


    /**
     * Panel callbacks from the sketch pad. close and open use INVISIBLE and VISIBLE, so the tiles
     * keep their layout params and come back in the same place.
     */
    private SketchPadView.ClickEventListener sketchPadClickEventListener = new SketchPadView.ClickEventListener() {

        @Override
        public void openPanel() {
            surfaceViewParent.setVisibility(View.VISIBLE);
            mPreviewView.setVisibility(View.VISIBLE);
            selfSurfaceViewContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void closePanel() {
            surfaceViewParent.setVisibility(View.INVISIBLE);
            mPreviewView.setVisibility(View.INVISIBLE);
            selfSurfaceViewContainer.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onExit() {
            // On exit the layout returns to the IPC-on corner tiles and the pad reference is
            // dropped, so later IPC failures skip requestExitPad.
            controlContainer.setVisibility(View.VISIBLE);
            updateSurfaceViewPos(true, false);
            sketchPadContainer.setVisibility(View.GONE);
            sketchPadView = null;
        }

        @Override
        public void finish() {
            PullParentVideoActivity.this.finish();
        }
    };
    /**
     * Gates sendPactedToNetwork: it is written by the parent session's state callback and read by
     * the encoder's send callback.
     */
    boolean isParentChannelSUccess = false;


    private void onConnectedParentSuccess() {
        // Once the parent answers, the start button is hidden, the calling view is removed, and
        // the IPC-off layout is applied. Then microphone capture starts on the parent session.
        startIPCButton.setVisibility(View.GONE);
        updateControlIpcView();
        hideCallupView();
        updateSurfaceViewPos(false, false);
        int result = skyStreamPlayerUtil.startCaptureAudio(mAppSessionId);
        Log.e(TAG, "start capture audio: " + result);
        // Asks IPCManager for the lamp's state; onIpcResponse acts on command "0" replies and
        // starts the IPC video on status 0.
        IPCManager.getInstance().queryIPCIsWorking();
    }

    private void hideCallupView() {
        // Runs once: the visibility check makes a second call a no-op, and stopAni ends the ring
        // animation started in initView.
        if (callupContainer != null && callupContainer.getVisibility() == View.VISIBLE) {
            callupContainer.setVisibility(View.GONE);
            callupAccompanyHeadIV.stopAni();
        }
    }

    /**
     * Capture size shared by the ImageReader, the encoder, the login's Voice.VideoWidth/Height and
     * the tile aspect ratio (4:3).
     */
    private Size mPreviewSize = new Size(640, 480);

    private void btIpcCallup() {
        // Logs the IPC session in and then calls up the IPC with the same map, extended with the
        // call fields.
        Log.e(TAG, "btIpcCallup");
        //登录时使用的ID
        String selfId = String.valueOf(UserManager.getInstance().getUserId());


        HashMap<String, String> loginParm2 = new HashMap<String, String>();
        loginParm2.clear();
        // kChannel "3" distinguishes this IPC link from the parent session's kChannel "0" in
        // loginServer. Both use NAT type "2".
        loginParm2.put("kChannel", "3");
        loginParm2.put("kChannelNATType", "2");
        loginParm2.put("self.uid", selfId);
        loginParm2.put("edge.uid", qid);
        loginParm2.put("self.host", "0.0.0.0");
        loginParm2.put("self.port", "18002");
        loginParm2.put("edge.host", deviceHost);
        loginParm2.put("edge.port", "18000");

        loginParm2.put("userQVer", "1");
        int userLiveStatus = SKYStreamPlayerUtil
                .getQosxAndLive(1, 0, 0, 0);
        loginParm2.put("userLive", "" + userLiveStatus);

        //2.登录
        Log.e(TAG, "mIpcSessionId start login:" + loginParm2.toString());
        // The login uses only the keys set so far. The user and call keys added afterwards reach
        // only callupPlayerSDK.
        int videoType = skyStreamPlayerUtil.loginPlayerSDK(
                mIpcSessionId, loginParm2);
        Log.e(TAG, "mIpcSessionId login result:" + videoType);
        // When the call came from the app, userCall is our own uid; otherwise it is the IPC's
        // uuid.
        if (callFromApp) {
            loginParm2.put("userCall", selfId);
        } else {
            loginParm2.put("userCall", qid);
        }
        loginParm2.put("userType", "0");
        // An empty uid gives empty userName and userAuth instead of copying the empty string.
        if (!TextUtils.isEmpty(selfId)) {
            loginParm2.put("userName", selfId);
            loginParm2.put("userAuth", selfId);
        } else {
            loginParm2.put("userName", "");
            loginParm2.put("userAuth", "");
        }

        loginParm2.put("Live.VideoSource.CurCacheAlgo", "0");

        //3.呼叫
        int result = skyStreamPlayerUtil.hangupPlayerSDK(mIpcSessionId);
        Log.e(TAG, "ipc hungup coming before callup... ..." + result);

        Log.e(TAG, "ipc begin call up: " + loginParm2.toString());
        int callResult = skyStreamPlayerUtil.callupPlayerSDK(mIpcSessionId, loginParm2);
        Log.e(TAG, "ipc call up result: " + callResult);
    }

    private void loginServer() {
        // Logs in the parent session with the 640x480 capture size and 16 kHz mono audio. The
        // outgoing video size matches what the encoder produces.
        String selfUserid = String.valueOf(UserManager.getInstance().getUserId());
        Log.e(TAG, "login server");
        HashMap<String, String> loginParm = new HashMap<String, String>();
        loginParm.clear();
        loginParm.put("kStreamingType", "1");
        loginParm.put("Voice.VideoWidth", mPreviewSize.getWidth() + "");
        loginParm.put("Voice.VideoHeight", mPreviewSize.getHeight() + "");
        loginParm.put("Voice.AudioSampleChannel", "1");
        loginParm.put("Voice.AudioSampleRate", "16000");

        loginParm.put("kChannel", "0");
        loginParm.put("kChannelNATType", "2");
        loginParm.put("self.uid", selfUserid);
        loginParm.put("self.pwd", "123456");
        loginParm.put("userQVer", "1");
        int userLiveStatus = SKYStreamPlayerUtil
                .getQosxAndLive(1, 0, 0, 0);
        loginParm.put("userLive", userLiveStatus + "");

        //2.登录
        Log.e(TAG, "start login:" + loginParm.toString());
        int result2 = skyStreamPlayerUtil.loginPlayerSDK(mAppSessionId, loginParm);
        Log.e(TAG, "login result:" + result2);
    }


    private void initPlayerSurfaceView() {

        // Tapping the IPC view toggles the control bar.
        scaleSurfaceViewIpc.setOnClickListener(surfaceViewClick);
        surfaceViewIpc = scaleSurfaceViewIpc.getSurfaceView();
        scaleSurfaceViewIpc.setVideoSize(2560, 1920);
        surfaceViewIpc.setVisibility(View.GONE);
        scaleSurfaceViewIpc.setVisibility(View.GONE);


        surfaceViewParent = scaleSurfaceViewParent;
        surfaceViewParent.setVisibility(View.GONE);
        // Puts the parent surface above the window and the other surfaces, so its tile stays
        // visible over the full-screen IPC view.
        scaleSurfaceViewParent.setZOrderOnTop(true);
        surfaceViewIpc.getHolder().addCallback(mHolderCallbackIpc);
        surfaceViewParent.getHolder().addCallback(mHolderCallbackParent);

        // A dedicated thread for camera callbacks, capture sessions and ImageReader frames. It
        // must exist before the TextureView listener opens the camera.
        mThreadHandler = new HandlerThread("CAMERA2");
        mThreadHandler.start();
        mHandlerCamera = new Handler(mThreadHandler.getLooper());


        // The camera opens only once the TextureView's SurfaceTexture exists, because startPreview
        // takes its output surface from it.
        mPreviewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Log.e(TAG, "onSurfaceTextureAvailable, width: " + width + ",height: " + height);
                //准备就绪时 打开摄像头
                openCameraManager();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.e(TAG, "onSurfaceTextureSizeChanged, width: " + width + ",height: " + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.e(TAG, "onSurfaceTextureDestroyed");
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        // Both stay hidden until updateSurfaceViewPos shows them once the parent connects.
        mPreviewView.setVisibility(View.GONE);//TextureView
        selfSurfaceViewContainer.setVisibility(View.GONE);

    }


    private void initCamera() {
        // The extra encoder scan in selectDecoder only runs when isCatchLog is set, and it just
        // logs.
        boolean isMoveDump = isCatchLog;
        if (isMoveDump) {
            selectDecoder("video/avc");
        }
        // Fills encoderName and the isSup flags before startPreview builds the encoder.
        getAVCColorFormatsNew("video/avc");
        cameraManager = (CameraManager) getApplication().getSystemService(Context.CAMERA_SERVICE);

        // Camera id is fixed at "1". onImageAvailable applies its 90-degree rotation only for id
        // "0".
        mCameraId = "1";

        try {
            characteristics = cameraManager.getCameraCharacteristics(mCameraId);
            // The FPS ranges and YUV sizes are only logged here; startPreview reads the FPS ranges
            // again when it picks one.
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            for (int i = 0; i < fpsRanges.length; i++) {
                Log.e(TAG, "Camera2-fpsRange=: " + fpsRanges[i]);
            }
            List<Size> list = Arrays.asList(streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888));
            for (int i = 0; i < list.size(); i++) {
                Log.e(TAG, "list-size=: " + list.get(i).toString());
            }
            mSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            Log.e(TAG, "@@@sensor orientation: " + mSensorOrientation);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }


    }

    /**
     * Despite its name, it scans encoders, logging the color formats of every video/avc encoder,
     * and returns null on every path.
     */
    public static MediaCodecInfo selectDecoder(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            Log.i(TAG, "StreamingPlayer:selectDecoder codcName " + codecInfo.getName() + " encoder: " + codecInfo.isEncoder());

            // We want an encoder.
            if (codecInfo.isEncoder()) {
                // Check if this encoder support the mime type.
                String[] par = codecInfo.getSupportedTypes();
                Log.d(TAG, "StreamingPlayer:selectDecoder supprotType length:" + par.length);
                for (int j = 0; j < par.length; j++) {
                    Log.d(TAG, "StreamingPlayer:selectDecoder supprotType:" + par[j]);
                    if ("video/avc".equals(par[j])) {
                        MediaCodecInfo.CodecCapabilities videoCapabilities = SKYStreamPlayerUtil.getCapabilitiesForType(codecInfo, "video/avc");
                        if (videoCapabilities != null) {
                            if (videoCapabilities.colorFormats != null && videoCapabilities.colorFormats.length > 0) {
                                for (int k = 0; k < videoCapabilities.colorFormats.length; k++) {
                                    Log.i(TAG, "StreamingPlayer getVideoCapabilities colorFormats:" + videoCapabilities.colorFormats[k]);
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private void openCameraManager() {
        // Requests both audio and camera permissions and opens the camera on the camera thread
        // once they are granted. A refusal finishes the call screen and shows a toast.
        EasyPermission.with(this)
                // 申请多个权限。
                .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .request(1000, new OnRequestCallback() {
                    @Override
                    public void onAllowed() {
                        // Checks the camera permission again before openCamera, since openCamera
                        // requires it to be granted.
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        try {
                            cameraManager.openCamera(mCameraId, mCameraDeviceStateCallback, mHandlerCamera);
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRefused(DeniedResult result) {
                        finish();
                        Toast.makeText(PullParentVideoActivity.this, "需要获取权限才能使用该功能！", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pull_child_pad_video;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraDevice != null) {
            mCameraDevice.close();
        }
        isResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isResume means "paused at least once". It is never reset, so every later resume with an
        // available preview surface reopens the camera.
        if (isResume && mPreviewView.isAvailable()) {
            //当前已经后台跑一段时间了, 需要重新开启相机
            EasyPermission.with(this)
                    // 申请多个权限。
                    .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                    .request(1000, new OnRequestCallback() {
                        @Override
                        public void onAllowed() {
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            try {
                                if (cameraManager != null) {
                                    cameraManager.openCamera(mCameraId, mCameraDeviceStateCallback, mHandlerCamera);
                                }
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onRefused(DeniedResult result) {
                            finish();
                            Toast.makeText(PullParentVideoActivity.this, "需要获取权限才能使用该功能！", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        destroyStreamPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            hideCallupView();
        }
    }

    @Override
    protected void onDestroy() {
        if (sketchPadView != null) {
            sketchPadView.exit();
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
        callParentOvertimeHandler.removeMessages(0);
        if (mThreadHandler != null) {
            mThreadHandler.quitSafely();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public void finish() {
        destroyStreamPlayer();
        super.finish();
    }

    private void destroyStreamPlayer() {
        // Runs once. SDK and camera shutdown go to an io thread without waiting, and the views are
        // hidden on the calling thread right away.
        try {
            if (isDestroyed) {
                return;
            }
            Log.e(TAG, "destroy stream player");
            isDestroyed = true;
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) {
                    // Order: camera, encoder, microphone; then for each session hangup, logout,
                    // render removal and destroy, IPC first, each handle zeroed afterwards.
                    if (mCameraDevice != null) {
                        mCameraDevice.close();
                    }
                    if (mHardEncode != null) {
                        mHardEncode.StopEncoder();
                    }
                    if (skyStreamPlayerUtil != null) {
                        int result = skyStreamPlayerUtil.stopCaptureAudio(mAppSessionId);
                        Log.e(TAG, "stop capture audio: " + result);
                        if (mIpcSessionId != 0) {
                            result = skyStreamPlayerUtil.hangupPlayerSDK(mIpcSessionId);
                            Log.e(TAG, "hangup ipc result: " + result);
                            result = skyStreamPlayerUtil.logoutPlayerSDK(mIpcSessionId);
                            Log.e(TAG, "logout ipc result: " + result);
                            result = skyStreamPlayerUtil.removeRenderView(mIpcSessionId);
                            Log.e(TAG, "remove ipc renderview: " + result);
                            result = skyStreamPlayerUtil.destroyPlayerSDK(mIpcSessionId);
                            Log.e(TAG, "destroy ipc player: " + result);
                            mIpcSessionId = 0;
                        }
                        if (mAppSessionId != 0) {
                            result = skyStreamPlayerUtil.hangupPlayerSDK(mAppSessionId);
                            Log.e(TAG, "hangup parent result: " + result);
                            result = skyStreamPlayerUtil.logoutPlayerSDK(mAppSessionId);
                            Log.e(TAG, "logout parent result: " + result);
                            result = skyStreamPlayerUtil.removeRenderView(mAppSessionId);
                            Log.e(TAG, "remove parent renderview result: " + result);
                            result = skyStreamPlayerUtil.destroyPlayerSDK(mAppSessionId);
                            Log.e(TAG, "destroy parent player: " + result);
                            // destroyPlayerSDK is called for both sessions.
                            mAppSessionId = 0;
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
            // Hidden straight away so the views don't show stale frames while the io thread shuts
            // the SDK down.
            mPreviewView.setVisibility(View.GONE);//TextureView
            selfSurfaceViewContainer.setVisibility(View.GONE);

            scaleSurfaceViewIpc.setVisibility(View.GONE);
            surfaceViewIpc.setVisibility(View.GONE);

            surfaceViewParent.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Orders sizes by pixel area. The long casts keep large products from overflowing int: 640x480
     * = 307200 against 1280x720 = 921600 gives -1.
     */
    static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }
    }


    public int getAVCColorFormatsNew(String avcType) {
        // Scans every video/avc encoder, skipping names containing google or android. Names
        // containing qcom, MTK or hisi set encoderName and isSupAVC19/21; others clear encoderName
        // and set the isSupOther flags.
        Log.e(TAG, "getAVCColorFormatsNew: " + avcType);
        int LLAresult = -1;
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            Log.e(TAG, "StreamingPlayer:selectDecoder codcName " + codecInfo.getName() + " encoder: " + codecInfo.isEncoder());

            // We want an encoder.
            if (codecInfo.isEncoder()) {
                // Check if this encoder support the mime type.
                String[] par = codecInfo.getSupportedTypes();
                if (par == null || par.length <= 0) {
                    continue;
                }
                for (int j = 0; j < par.length; j++) {
                    Log.e(TAG, "StreamingPlayer:selectDecoder supprotType:" + par[j]);
                    if ("video/avc".equals(par[j])) {
                        if (codecInfo.getName().contains("google") || codecInfo.getName().contains("android")) {
                            Log.e(TAG, "StreamingPlayer:selectDecoder codecInfo contains " + codecInfo.getName() + " continue...");
                            continue;
                        }
                        MediaCodecInfo.CodecCapabilities videoCapabilities = SKYStreamPlayerUtil.getCapabilitiesForType(codecInfo, "video/avc");

                        // The loop doesn't stop at a match, so the last matching encoder in
                        // MediaCodecList order decides encoderName.
                        if (codecInfo.getName().contains("qcom") || codecInfo.getName().contains("MTK") || codecInfo.getName().contains("hisi")) {
                            encoderName = codecInfo.getName();
                            if (videoCapabilities != null) {
                                if (videoCapabilities.colorFormats != null && videoCapabilities.colorFormats.length > 0) {
                                    for (int k = 0; k < videoCapabilities.colorFormats.length; k++) {
                                        Log.e(TAG, "StreamingPlayer getVideoCapabilities colorFormats:" + videoCapabilities.colorFormats[k]);
                                        if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == videoCapabilities.colorFormats[k]) {
                                            isSupAVC19 = true;
                                            LLAresult = 1;
                                        } else if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == videoCapabilities.colorFormats[k]) {
                                            isSupAVC21 = true;
                                            LLAresult = 1;
                                        }
                                    }
                                }
                            }
                        } else {
                            encoderName = "";
                            if (videoCapabilities != null) {
                                if (videoCapabilities.colorFormats != null && videoCapabilities.colorFormats.length > 0) {
                                    for (int k = 0; k < videoCapabilities.colorFormats.length; k++) {
                                        Log.e(TAG, "StreamingPlayer getVideoCapabilities colorFormats:" + videoCapabilities.colorFormats[k]);
                                        if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == videoCapabilities.colorFormats[k]) {
                                            isSupOtherAVC19 = true;
                                            LLAresult = 1;
                                        } else if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == videoCapabilities.colorFormats[k]) {
                                            isSupOtherAVC21 = true;
                                            LLAresult = 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 1 if any scanned encoder offers YUV420Planar or SemiPlanar, otherwise -1.
        return LLAresult;
    }


    private void startPreview(CameraDevice camera) throws CameraAccessException {
        // Sizes the TextureView buffer to the 640x480 capture size, so the camera writes that size
        // into the preview surface.
        texture = mPreviewView.getSurfaceTexture();
        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        Surface surface = new Surface(texture);
        try {
            mCaptureRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        int screenRotation = getWindowManager().getDefaultDisplay().getRotation();
        Log.e(TAG, "@@@screen rotation: " + screenRotation);
        // JPEG_ORIENTATION comes from getOrientation for the current display rotation.
        mCaptureRequest.set(CaptureRequest.JPEG_ORIENTATION, getOrientation(screenRotation));
        Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES); //获得的ranges包含了多组区间值，需要我们再自行选择
        Log.e("FPS", "SYNC_MAX_LATENCY_PER_FRAME_CONTROL: " + Arrays.toString(ranges));
        // Requests a fixed 15 fps only when the camera lists exactly [15,15], matching the
        // encoder's 15 fps. Otherwise the auto-exposure default range is used.
        Range<Integer> range = new Range<Integer>(15, 15);
        for (int i = 0; i < ranges.length; i++) {
            Range<Integer> this_fps_range = ranges[i];
            if (this_fps_range.getUpper() == range.getUpper() && this_fps_range.getLower() == range.getLower()) {
                mCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
                Log.e("FPS", "SYNC_MAX_LATENCY_PER_FRAME_CONTROL this: " + range);
                break;
            }
        }

        // startPreview runs again each time onResume reopens the camera, so the previous encoder
        // and reader are closed before new ones are built.
        if (mHardEncode != null) {
            mHardEncode.StopEncoder();
        }
        if (mImageReader != null) {
            mImageReader.close();
        }
        mLastDate = new Date(System.currentTimeMillis());
        // The encoder gets 640x480 at 15 fps with encoderName. Its actual input color format then
        // overrides the supColorFormat probed in create.
        mHardEncode = new LLAHardEncode(mPreviewSize.getWidth(), mPreviewSize.getHeight(), 15, PullParentVideoActivity.this,encoderName);
        if (mHardEncode.newMediaFormatInput != null) {
            supColorFormat = mHardEncode.newMediaFormatInput.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            Log.e(TAG, "HardEncode- putYUV mediaCodec.start newMediaFormatInput supColorFormat=" + supColorFormat);
        }

        mHardEncode.setSendH264CallBack(new LLAHardEncode.ISendH264Packet() {
            @Override
            public void sendPactedToNetwork(byte[] packet, int pktSize, int channel, int encodeMsec, int iFrame) {
                // Frames go out only once the parent channel is connected and the session exists.
                // Before that they are dropped.
                if (isParentChannelSUccess) {
                    if (mAppSessionId != 0) {
                        // The stream has to start on an I-frame: sendIflag becomes 1 on the first
                        // I-frame and nothing in this class resets it.
                        if (sendIflag == 0) {
                            //let start frame is I frame
                            if (iFrame != 0) {
                                sendIflag = 1;
                            }
                        }
                        if (sendIflag == 1) {
                            skyStreamPlayerUtil.voiceStreamSource(mAppSessionId, packet, pktSize, channel,
                                    encodeMsec, 0);
                        }

                    }
                }
            }

            @Override
            public void sendPactedToNetworkPts(byte[] packet, int capacity, int channel, int encodeMsec, int iFrame, long presentationTimeUs, int type) {
                // The timestamped path is gated by the I-frame flag only, not by the channel flag.
                if (sendIflag == 0) {
                    //let start frame is I frame
                    if (iFrame != 0) {
                        sendIflag = 1;
                    }
                }
                if (sendIflag == 1) {
                    skyStreamPlayerUtil.voiceStreamSourcePts(mAppSessionId, packet, capacity, channel, encodeMsec, 0,
                            presentationTimeUs, type, 1);
                }
            }
        });
        mHardEncode.startGetH264Thread();

        // maxImages is 2, so each image must be closed in onImageAvailable or the reader stops
        // delivering frames.
        mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888,
                2);

        mImageReader.setOnImageAvailableListener(mOnImageAvailableListener,
                mHandlerCamera);

        // The request and the session both include the preview surface and the reader surface, so
        // every frame reaches the screen and the encoder.
        mCaptureRequest.addTarget(surface);
        mCaptureRequest.addTarget(mImageReader.getSurface());
        mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()), mSessionStateCallback, mHandlerCamera);
    }

    private void dumpFile(String fileName, byte[] data) {
        // The stream is opened on the first call, truncating any old file, and then kept in mFos,
        // so later calls append to it.
        File outFile = new File(getFilesDir(), fileName);
        if (!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (mFos == null) {
                mFos = new FileOutputStream(outFile);
            }
        } catch (IOException ioe) {
            throw new RuntimeException("Unable to create output file " + fileName, ioe);
        }
        try {
            mFos.write(data);
        } catch (IOException ioe) {
            throw new RuntimeException("failed writing data to file " + fileName, ioe);
        }
    }

    private int getOrientation(int rotation) {
        // Example: at rotation 0 with a 270-degree sensor, (90 + 270 + 270) % 360 = 270; at
        // ROTATION_90 it gives (0 + 270 + 270) % 360 = 180.
        return (ORIENTATIONS.get(rotation) + mSensorOrientation + 270) % 360;
    }

    private void updatePreview(CameraCaptureSession session) throws CameraAccessException {
        // A repeating request keeps the preview and ImageReader fed until the session or the
        // camera closes.
        session.setRepeatingRequest(mCaptureRequest.build(),
                null,
                mHandlerCamera);
    }

    private ArrayList<Integer> getSupportColorFormatList() {
        // Takes the first encoder in MediaCodecList order that lists video/avc and collects its
        // Planar, SemiPlanar and Flexible YUV420 formats. Other formats are only logged.
        Log.e(TAG, "getSupportColorFormatList start");
        ArrayList<Integer> colorFormatList = new ArrayList<>();
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo avcCodecInfo = null;
        // 找到第一个支持 video/avc 的编码器
        for (int i = 0; i < numCodecs && avcCodecInfo == null; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            boolean found = false;
            for (int j = 0; j < types.length && !found; j++) {
                if (types[j].equals("video/avc")) {
                    found = true;
                }
            }
            if (found) {
                avcCodecInfo = codecInfo;
            }
        }
        Log.e(TAG, "getSupportColorFormatList Found " + avcCodecInfo.getName() + " supporting video/avc");
        MediaCodecInfo.CodecCapabilities capabilities = avcCodecInfo.getCapabilitiesForType("video/avc");
        Log.e(TAG, "getSupportColorFormatList length-" + capabilities.colorFormats.length + "==" + Arrays.toString(capabilities.colorFormats));
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int colorFormat = capabilities.colorFormats[i];
            switch (colorFormat) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:
                    Log.e(TAG, "getSupportColorFormatList supported color format::" + capabilities.colorFormats[i]);
                    colorFormatList.add(capabilities.colorFormats[i]);
                    break;
                default:
                    Log.e(TAG, "getSupportColorFormatList other color format " + capabilities.colorFormats[i]);
                    break;
            }
        }
        Log.e(TAG, "getSupportColorFormatList e n d");
        return colorFormatList;
    }

    public int getMediaCodecColorPara() {
        // Configures a throwaway 480x480 AVC encoder asking for Flexible YUV and reads back the
        // input color format it chose into supColorFormat. Returns 0 after releasing it, or -1 if
        // no encoder could be created.
        Log.d(TAG, "HardEncode- putYUV mediaCodec.start getMediaCodecColorPara start");
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", 480, 480);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 491520);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
        MediaCodec mediaCodec;
        try {
            mediaCodec = MediaCodec.createEncoderByType("video/avc");
        } catch (IOException e) {
            e.printStackTrace();
            mediaCodec = null;
        }
        if (mediaCodec != null) {
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            MediaFormat newMediaFormatOut = mediaCodec.getOutputFormat();
            MediaFormat newMediaFormatInput = mediaCodec.getInputFormat();
            Log.d(TAG, "HardEncode- putYUV mediaCodec.start getMediaCodecColorPara newMediaFormatOut" + newMediaFormatOut);
            Log.d(TAG, "HardEncode- putYUV mediaCodec.start getMediaCodecColorPara newMediaFormatInput" + newMediaFormatInput);
            supColorFormat = newMediaFormatInput.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            Log.e(TAG, "newMediaFormatOut get color surport=" + supColorFormat);
            mediaCodec.release();
            Log.d(TAG, "HardEncode- putYUV mediaCodec.start getMediaCodecColorPara e n d");
            return 0;
        }
        Log.d(TAG, "HardEncode- putYUV mediaCodec is null " + mediaCodec);
        return -1;
    }


    /**
     * Shows or hides the control bar on each tap of the IPC view.
     */
    private View.OnClickListener surfaceViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (controlContainer.getVisibility() == View.VISIBLE) {
                controlContainer.setVisibility(View.GONE);
            } else {
                controlContainer.setVisibility(View.VISIBLE);
            }
        }
    };


    public CameraDevice mCameraDevice;
    /**
     * onOpened stores the device and builds the preview. Disconnect and error close it and null
     * the field, so onPause and teardown skip the close.
     */
    private CameraDevice.StateCallback mCameraDeviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            try {
                mCameraDevice = camera;
                startPreview(camera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
            mCameraDevice = null;
        }
    };

    /**
     * Set by getAVCColorFormatsNew: the plain pair for vendor-named encoders, the Other pair for
     * the rest. 19 and 21 match YUV420Planar and SemiPlanar.
     */
    public boolean isSupAVC21 = false;
    public boolean isSupAVC19 = false;
    public boolean isSupOtherAVC21 = false;
    public boolean isSupOtherAVC19 = false;
    public String encoderName = "";

    SurfaceTexture texture = null;


    private SurfaceHolder.Callback mHolderCallbackIpc = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG, "ipc surfaceview created, width: " + surfaceViewIpc.getWidth() + ", height: " + surfaceViewIpc.getHeight());
            if (surfaceViewIpc != null && surfaceViewIpc.getHolder() != null && surfaceViewIpc.getHolder().getSurface() != null) {
                int result = skyStreamPlayerUtil.setRenderView(mIpcSessionId, surfaceViewIpc.getHolder().getSurface(),
                        surfaceViewIpc.getWidth(), surfaceViewIpc.getHeight(), 0, 0, null, 0);
                Log.e(TAG, "setRenderView1 complete: " + result);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.e(TAG, "ipc surfaceview changed width： " + width + ", height：" + height);
            skyStreamPlayerUtil.onSizePlayerSDK(mIpcSessionId, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e(TAG, "ipc surface destroyed");
            // Once teardown has begun, its io thread removes the render view, and nothing is
            // removed here.
            if (!isDestroyed && mIpcSessionId != 0) {
                int result = skyStreamPlayerUtil.removeRenderView(mIpcSessionId);
                Log.e(TAG, "remove ipc render surface view result: " + result);
            }
        }
    };

    private SurfaceHolder.Callback mHolderCallbackParent = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG, "parent surfaceview created, width: " + surfaceViewParent.getWidth() + ", height: " + surfaceViewParent.getHeight());
            if (surfaceViewParent != null && surfaceViewParent.getHolder() != null && surfaceViewParent.getHolder().getSurface() != null) {
                int result = skyStreamPlayerUtil.setRenderView(mAppSessionId, surfaceViewParent.getHolder().getSurface(),
                        surfaceViewParent.getWidth(), surfaceViewParent.getHeight(), 0, 0, null, 0);
                Log.e(TAG, "setRenderView complete: " + result);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.e(TAG, "parent surfaceview changed width： " + width + ", height：" + height);
            skyStreamPlayerUtil.onSizePlayerSDK(mAppSessionId, width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e(TAG, "parent surface destroyed");
            if (!isDestroyed && mAppSessionId != 0) {
                int result = skyStreamPlayerUtil.removeRenderView(mAppSessionId);
                Log.e(TAG, "remove parent render surface view result: " + result);
            }
        }
    };


    private CameraCaptureSession.StateCallback mSessionStateCallback = new CameraCaptureSession.StateCallback() {
        // Repeating capture starts only once the session is configured. A failed configuration is
        // only logged and the preview stays empty.
        @Override
        public void onConfigured(CameraCaptureSession session) {
            try {
                Log.e(TAG, "onConfigured: " + session);
                updatePreview(session);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.e(TAG, "onConfigureFailed: " + session);
        }
    };


    public ImageReader mImageReader;
    private int mSensorOrientation;
    private LLAHardEncode mHardEncode;
    private Date mLastDate;
    private int supColorFormat;
    FileOutputStream mFos;

    int sendIflag = 0;

    boolean saveYUVFlag2 = true;
    int indexFlag = 0;

    /**
     * Static debug switch: it enables the encoder scan, per-plane logging and a single YUV dump.
     */
    public static boolean isCatchLog = false;
    /**
     * 相机的操作线程
     */
    private Handler mHandlerCamera;
    private HandlerThread mThreadHandler;

    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {


            Image img = reader.acquireNextImage();
            int width = img.getWidth();
            int height = img.getHeight();
            if (PullParentVideoActivity.isCatchLog) {
                Image.Plane[] planes = img.getPlanes();
                int w = img.getWidth();
                int h = img.getHeight();
                int format = img.getFormat();
                Log.d(TAG, "Camera- image w h is " + w + " " + h);
                Log.d(TAG, "Camera- image format is " + format);

                for (int i = 0; i < planes.length; i++) {
                    ByteBuffer iBuffer = planes[i].getBuffer();
                    int iSize = iBuffer.remaining();

                    Log.i(TAG, "pixelStride  " + planes[i].getPixelStride());
                    Log.i(TAG, "rowStride   " + planes[i].getRowStride());
                    Log.i(TAG, "width  " + img.getWidth());
                    Log.i(TAG, "height  " + img.getHeight());
                    Log.i(TAG, "iSize  " + iSize);
                    Log.i(TAG, "Finished reading data from plane  " + i);
                }
            }

            byte[] data = Utils.getDataFromImage(img, 1);

            // Rotation buffer, a full YUV420 frame: 640*480*3/2 = 460800 bytes.
            byte[] dst = new byte[width * height * 3 / 2];

            if (mCameraId.equals("0")) {
                Utils.yuv_rotate_90(dst, data, width, height);
                data = dst;
            }

            // Planar input is fed as is; SemiPlanar and Flexible get interleaved UV; any other
            // format is logged and fed unchanged.
            switch (supColorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                mHardEncode.putYUV(data, img.getTimestamp());
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible:

                byte[] yuv = new byte[width * height * 3 / 2];
                // Y 分量的数量
                int p = width * height;
                for (int y = 0; y < p; y++) {
                    yuv[y] = data[y];
                }
                // 把 U、V 两个平面交错排列
                for (int u = 0; u < p / 2; u += 2) {
                    yuv[p + u] = data[p + u / 2];
                    yuv[p + u + 1] = data[p + p / 4 + u / 2];
                }
                mHardEncode.putYUV(yuv, img.getTimestamp());
                // The 11th frame of the semi-planar path is written once to the app files
                // directory, then the flag turns off.
                if (PullParentVideoActivity.isCatchLog && saveYUVFlag2) {
                    if (indexFlag++ == 10) {
                        saveYUVFlag2 = false;
                        dumpFile("wwdataYUV2.yuv", yuv);
                    }
                }
                break;
            default:
                Log.e(TAG, "HardEncode- putYUV  colorFomat not support 19 21 yuv888,support=" + supColorFormat);
                mHardEncode.putYUV(data, img.getTimestamp());
            }

            // Returns the buffer to the reader, whose two-image limit would otherwise stall the
            // capture.
            img.close();

        }
    };



}
