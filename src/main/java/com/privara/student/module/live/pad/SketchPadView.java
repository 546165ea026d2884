/*
 * Runs a two-person sketch pad: it inflates the pad layout into the given container, puts a doodle
 * canvas over a 2560x1920 background, and keeps that canvas in step with the remote user in
 * fromUserId through SketchPadManager messages. Incoming ReceiveMessage events arrive over
 * EventBus and load or change pictures, draw, erase or write the peer's "parent" items, clear,
 * blank or close the pad. Local strokes are tagged "self", given an id, gzipped and sent as
 * "correcContent"; erasing a local stroke sends only its id. Each new background rebuilds the
 * DoodleViewWrapper in initDoodleView, so the canvas fields stay null until a picture or blank
 * arrives. exit tears everything down, and the instance is not reused after it.
 */
package com.privara.student.module.live.pad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.privara.student.R;
import com.privara.student.manager.SketchPadManager;
import com.privara.student.manager.ToastManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.home.ActivityHomeworkList;
import com.privara.student.module.home.FragmentAccompany;
import com.privara.student.module.home.SelectHomeworkSuccessEvent;
import com.privara.student.network.http.request.RequestSendMessageToPad;
import com.privara.student.network.http.response.ResponseAccompanyList;
import com.privara.student.network.socket.protocol.SketchPadProtocol;
import com.privara.student.network.socket.protocol.body.ReceiveMessage;
import com.privara.student.network.socket.protocol.body.SketchPadMessageImage;
import com.privara.student.network.socket.protocol.body.SketchPadMessageTuYaContent;
import com.privara.student.network.socket.protocol.body.TuYaTextContent;
import com.privara.student.utils.ColorUtils;
import com.privara.student.utils.GzipUtils;
import com.privara.student.utils.ScreenUtils;
import com.alvoro.doodle.DoodleColor;
import com.alvoro.doodle.DoodleOnTouchGestureListener;
import com.alvoro.doodle.DoodleParams;
import com.alvoro.doodle.DoodlePath;
import com.alvoro.doodle.DoodlePen;
import com.alvoro.doodle.DoodleShape;
import com.alvoro.doodle.DoodleTextSketch;
import com.alvoro.doodle.DoodleTouchDetector;
import com.alvoro.doodle.DoodleView;
import com.alvoro.doodle.IDoodleListener;
import com.alvoro.doodle.core.IDoodle;
import com.alvoro.doodle.core.IDoodleColor;
import com.alvoro.doodle.core.IDoodleItem;
import com.alvoro.doodle.core.IDoodleItemListener;
import com.alvoro.doodle.core.IDoodlePen;
import com.alvoro.doodle.core.IDoodleSelectableItem;
import com.alvoro.doodle.core.IDoodleShape;
import com.alvoro.doodle.core.IDoodleTouchDetector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SketchPadView {
    private static final String TAG = SketchPadView.class.getSimpleName();

    /**
     * Stroke width used both for the local brush in onReady and for every incoming parent path in
     * updateRect.
     */
    private static final int PEN_SIZE = 6;

    private static final int redPenDoodleColor = Color.parseColor("#FF0000");
    private static final int yellowPenDoodleColor = Color.parseColor("#FF6600");
    private static final int bluePenDoodleColor = Color.parseColor("#2B99FF");

    /**
     * Colour applied by setPenMode each time pen mode is switched on, so local strokes always
     * start in this colour.
     */
    private DoodleColor doodleColor = new DoodleColor(redPenDoodleColor);

    /**
     * Toggle flags flipped by the pen and eraser buttons; the cancel methods reset them to false
     * together with the button backgrounds.
     */
    private boolean isPenMode;
    private boolean isEarserMode;
    /**
     * When false, the hang-up button is hidden and two avatar icons are built into tempView after
     * layout.
     */
    private boolean isThreeStreamMode;

    /**
     * Most recently requested background URL; loadPic callbacks compare against it so a slower,
     * older download cannot replace a newer one.
     */
    private String picUrl;

    private ViewGroup sketchPadViewContainer;
    private Unbinder unbinder;

    @BindView(R.id.hangup_button)
    View hangupButton;
    @BindView(R.id.open_panel)
    View openPanel;
    @BindView(R.id.panel_view)
    View panelView;

    @BindView(R.id.pen_button)
    View penButton;
    @BindView(R.id.easer_button)
    View eraserButton;
    @BindView(R.id.pen_text)
    TextView penText;
    @BindView(R.id.close_panel)
    View closePanel;
    @BindView(R.id.sketch_pad_container)
    View sketchPadContainer;

    @BindView(R.id.doodle_container)
    FrameLayout doodleContainer;

    /**
     * Background handed to the next DoodleViewWrapper; it is either a loaded picture normalised to
     * 2560x1920 or the white blank from newBlank.
     */
    private Bitmap currentBitmap;
    /**
     * mDoodle and mDoodleView point to the same wrapper once initDoodleView has run, and both are
     * null before the first background and after exit.
     */
    private DoodleViewWrapper mDoodle;
    private DoodleOnTouchGestureListener mTouchGestureListener;
    private DoodleParams mDoodleParams;
    private DoodleViewWrapper mDoodleView;
    private Activity activity;
    /**
     * Optional host callback; every use is null-checked, so the pad works without one.
     */
    private ClickEventListener clickEventListener;

    /**
     * Host hooks for panel visibility, hang-up (finish) and leaving the pad (onExit); onExit is
     * called just before exit() on both the local and the remote exit paths.
     */
    public interface ClickEventListener {
        void openPanel();

        void closePanel();

        void finish();

        void onExit();

    }

    @BindView(R.id.temp_view)
    LinearLayout tempView;

    public View getTempView() {
        return tempView;
    }

    /**
     * Peer user id; every outgoing message is addressed to it, and the constructor matches it
     * against the accompany list to find the peer's avatar.
     */
    private String fromUserId;

    /**
     * Counter for local stroke ids, pre-incremented in handWriteStart, so the first stroke gets 1
     * and the next gets 2; the id travels with the stroke and with its erase message so the peer
     * can match them.
     */
    private int lastTuYaId;


    /**
     * Order matters: the container is emptied, the layout is inflated and attached, views are
     * bound, and only then is the instance registered on EventBus, because handlers touch bound
     * views. No canvas exists yet; it appears once loadPic or newBlank supplies a background.
     */
    public SketchPadView(final Activity activity, boolean isThreeStreamMode, ViewGroup sketchPadViewContainer, String fromUserId) {
        this.activity = activity;
        this.fromUserId = fromUserId;
        this.sketchPadViewContainer = sketchPadViewContainer;
        this.isThreeStreamMode = isThreeStreamMode;
        if (sketchPadViewContainer.getChildCount() > 0) {
            sketchPadViewContainer.removeAllViews();
        }

        // With attachToRoot true, inflate returns the container itself, so ButterKnife binds
        // against the container that now holds the pad layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.sketchpad_view, this.sketchPadViewContainer, true);

        unbinder = ButterKnife.bind(this, view);
        SketchPadManager.getInstance().init(activity);

        // Subscribes onReceviceMessage and hasSelectHomeworkPic; exit unregisters the instance.
        EventBus.getDefault().register(this);
        panelView.setVisibility(View.VISIBLE);
        openPanel.setVisibility(View.GONE);

        if (!this.isThreeStreamMode) {
            hangupButton.setVisibility(View.GONE);
            // Deferred until after layout, because tempView's width and height are still 0 during
            // construction.
            tempView.post(new Runnable() {
                @Override
                public void run() {
                    int width = tempView.getWidth();
                    int intervalHeight = ScreenUtils.dip2px(activity, 25);
                    // 头像高度：两个头像加间隔放不下时按可用高度均分
                    int iconHeight = width;
                    // Two icons of height width plus the gap must fit; for example, width 200,
                    // height 400 and a 50 px gap give 450 > 400, so iconHeight becomes (400 - 50)
                    // / 2 = 175.
                    if (width * 2 + intervalHeight > tempView.getHeight()) {
                        iconHeight = (tempView.getHeight() - intervalHeight) / 2;
                    }
                    // Space left over goes above the first icon, pushing both icons to the bottom;
                    // with width 100, height 400 and a 50 px gap the margin is 400 - 200 - 50 =
                    // 150, and in the squeezed case it is 0.
                    int processedMargin = tempView.getHeight() - iconHeight * 2 - intervalHeight;
                    // The first icon always shows the default avatar; only the second icon may get
                    // the peer's photo.
                    CircularImageView processIcon = new CircularImageView(activity);
                    processIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams processIconLayoutParams = new LinearLayout.LayoutParams(width, iconHeight);
                    processIconLayoutParams.topMargin = processedMargin;
                    processIcon.setImageResource(R.mipmap.avatar);
                    processIcon.setLayoutParams(processIconLayoutParams);
                    tempView.addView(processIcon);

                    CircularImageView acceptedIcon = new CircularImageView(activity);
                    acceptedIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams acceptedIconLayoutParams = new LinearLayout.LayoutParams(width, iconHeight);
                    acceptedIconLayoutParams.topMargin = intervalHeight;
                    acceptedIcon.setLayoutParams(acceptedIconLayoutParams);
                    acceptedIcon.setImageResource(R.mipmap.avatar);
                    String avatarUrl = null;
                    // Scans the shared list held statically by FragmentAccompany; null entries are
                    // skipped and the first entry whose user id string equals fromUserId wins.
                    List<ResponseAccompanyList.DataBean> accompanyList = FragmentAccompany.accompanyList;
                    for (ResponseAccompanyList.DataBean dataBean : accompanyList) {
                        if (dataBean != null && String.valueOf(dataBean.getUserId()).equals(fromUserId)) {
                            avatarUrl = dataBean.getPhotoUrl();
                            break;
                        }

                    }

                    // With no match, the icon keeps the default avatar already set.
                    if (avatarUrl != null) {
                        Glide.with(activity).load(avatarUrl).placeholder(R.mipmap.avatar).into(acceptedIcon);
                    }
                    tempView.addView(acceptedIcon);
                }
            });

        }
    }

    /**
     * Runs on the main thread, so the canvas can be changed directly; the branch is chosen by the
     * message type string, and unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceviceMessage(ReceiveMessage message) {
        String messageType = message.getMessageType();
        // "nativeImgUpload" and "changeImage" are handled the same way: the body JSON gives an
        // image URL that becomes the new background.
        if ("nativeImgUpload".equals(messageType)) {
            String jsonString = message.getMessageBody();
            SketchPadMessageImage sketchPadMessage = new Gson().fromJson(jsonString, SketchPadMessageImage.class);
            String pickUrl = sketchPadMessage.getImageUrl();
            loadPic(pickUrl);
        } else if ("changeImage".equals(messageType)) {

            String jsonString = message.getMessageBody();
            SketchPadMessageImage sketchPadMessage = new Gson().fromJson(jsonString, SketchPadMessageImage.class);
            String pickUrl = sketchPadMessage.getImageUrl();
            loadPic(pickUrl);
        } else if ("correcContent".equals(messageType)) {
            String jsonString = message.getMessageBody();
            SketchPadMessageTuYaContent tuYaContent = new Gson().fromJson(jsonString, SketchPadMessageTuYaContent.class);
            Log.e(TAG, "家长涂鸦" + tuYaContent.toString());
            // For a peer line, the point string arrives gzipped and is swapped for its
            // decompressed form before it is drawn as a parent path.
            if (tuYaContent.getDrawType() == SketchPadProtocol.MESSAGE_TYPE_DRAW_LINE) {
                //收到涂鸦
                Log.e(TAG, "解压家长涂鸦: " + GzipUtils.unCompress(tuYaContent.getPathPoint()));
                String unCompress = GzipUtils.unCompress(tuYaContent.getPathPoint());
                // A failed decompression drops just this message and leaves the canvas unchanged.
                if (unCompress == null) {
                    Log.e(TAG, "GZIP解压失败");
                    return;
                }
                tuYaContent.setPathPoint(unCompress);
                updateRect(tuYaContent);

            } else if (tuYaContent.getDrawType() == SketchPadProtocol.MESSAGE_TYPE_DRAW_ERASER) {
                //删除家长涂鸦
                int id = tuYaContent.getId();
                Log.e(TAG, "橡皮擦，擦除家长涂鸦，id=" + id);
                unDoParentTuYa(id);
            } else if (tuYaContent.getDrawType() == SketchPadProtocol.MESSAGE_TYPE_DRAW_TEXT) {
                Log.e(TAG, "家长画文字");
                addText(tuYaContent);
            }
        } else if ("removeAll".equals(messageType)) {
            clearDoodle();
        } else if ("whiteBackImage".equals(messageType)) {
            newBlank();
        } else if ("quietDrawImg".equals(messageType)) {
            if (clickEventListener != null) {
                clickEventListener.onExit();
            }
            exit();
        }
    }

    /**
     * The pen and eraser buttons flip their flag and then enter or leave that mode; entering
     * either one first cancels the other, so at most one of them is shown as selected.
     */
    @OnClick({R.id.open_panel, R.id.pen_button, R.id.easer_button, R.id.hangup_button,
            R.id.open_homework_button, R.id.exit_button, R.id.close_panel
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_panel://打开画笔面板
                panelView.setVisibility(View.VISIBLE);
                openPanel.setVisibility(View.GONE);
                if (clickEventListener != null) {
                    clickEventListener.openPanel();
                }

                break;
            case R.id.close_panel://关闭画笔面板
                panelView.setVisibility(View.GONE);
                openPanel.setVisibility(View.VISIBLE);
                if (clickEventListener != null) {
                    clickEventListener.closePanel();
                }

                break;
            case R.id.hangup_button://挂断
                if (clickEventListener != null) {
                    clickEventListener.finish();
                }

                break;

            case R.id.pen_button://笔按钮
                // The flag is flipped before penMode runs; penMode highlights the button only when
                // a canvas already exists.
                isPenMode = !isPenMode;
                if (isPenMode) {
                    penMode();
                } else {
                    cancelPenMode();
                }

                break;

            case R.id.easer_button://橡皮擦按钮
                isEarserMode = !isEarserMode;
                if (isEarserMode) {
                    eraserMode();
                } else {
                    cancelEraserMode();
                }
                break;

            case R.id.exit_button://退出画板
                requestExitPad();
                break;
            case R.id.open_homework_button://打开作业

                // Opens the homework list with SINGLE_TOP and the "isMustToDetail" extra; a
                // SelectHomeworkSuccessEvent posted on EventBus is picked up by
                // hasSelectHomeworkPic.
                Intent intent = new Intent(activity, ActivityHomeworkList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isMustToDetail", true);
                activity.startActivity(intent);
                //开始作业后 清除当前笔涂鸦的状态
                cancelPenMode();
                cancelEraserMode();
                break;

            default:
                break;
        }
    }

    //自己申请退出画板
    public void requestExitPad() {
        RequestSendMessageToPad requestSendMessageToPad =
                new RequestSendMessageToPad();
        requestSendMessageToPad.setMessageType("quietDrawImg");
        requestSendMessageToPad.setFromUserId(String.valueOf(UserManager.getInstance().getUserId()));
        requestSendMessageToPad.setToUserId(String.valueOf(fromUserId));
        requestSendMessageToPad.setData(new Object());
        SketchPadManager.getInstance().sendMessage(requestSendMessageToPad);
        if (clickEventListener != null) {
            clickEventListener.onExit();
        }
        exit();
    }

    public void setClickEventListener(ClickEventListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * The eraser is cancelled first because it also switches edit mode; setPenMode then sets the
     * brush and edit mode false, which is the drawing state used here.
     */
    private void penMode() {

        cancelEraserMode();
        if (setPenMode()) {
            isPenMode = true;
            penButton.setBackgroundResource(R.drawable.sketchpad_handwrite_button_sel_bg);
        }

    }

    /**
     * Edit mode true is the idle state used whenever neither pen nor eraser is active; before any
     * canvas exists only the flag and the button change.
     */
    private void cancelPenMode() {
        isPenMode = false;
        penButton.setBackgroundResource(R.drawable.sketchpad_button);
        if (mDoodleView != null) {
            mDoodleView.setEditMode(true);
        }

    }

    /**
     * Pen mode is cancelled first; unDoSelfTuYa then switches the pen to ERASER_PATH, and what
     * gets erased is reported through onEaserPath.
     */
    private void eraserMode() {
        cancelPenMode();
        if (unDoSelfTuYa()) {
            isEarserMode = true;
            eraserButton.setBackgroundResource(R.drawable.sketchpad_eraser_button_sel_bg);
        }


    }

    /**
     * The pen is left as ERASER_PATH; the next penMode puts back BRUSH through setPenMode.
     */
    private void cancelEraserMode() {
        isEarserMode = false;
        eraserButton.setBackgroundResource(R.drawable.sketchpad_button);
        cancelUndoSelfTuYaMode();
    }

    /**
     * Builds a parent path styled like local strokes but in the peer's colour, stores the peer's
     * id in correctId so a later erase message can find it, and hands the point string to
     * drawLine.
     */
    private void updateRect(SketchPadMessageTuYaContent tuYaContent) {
        DoodlePath doodlePath = new DoodlePath(mDoodle);
        doodlePath.setShape(DoodleShape.HAND_WRITE);
        doodlePath.setPen(DoodlePen.BRUSH);
        doodlePath.setColor(new DoodleColor(Color.parseColor(tuYaContent.getLineColor())));
        doodlePath.setItemName("parent");
        doodlePath.setSize(PEN_SIZE);
        doodlePath.setCorrectId(tuYaContent.getId());
        doodlePath.setPath(tuYaContent.getPathPoint());
        drawLine(tuYaContent.getPathPoint(), doodlePath);
    }

    /**
     * Here pathPoint holds JSON for a TuYaTextContent (text plus its top-left and bottom-right
     * corners). Any failure, such as bad JSON, a bad colour or no canvas yet, is caught and only
     * shown as a toast.
     */
    private void addText(SketchPadMessageTuYaContent tuYaContent) {
        String content = tuYaContent.getPathPoint();
        try {
            TuYaTextContent textContent = new Gson().fromJson(content, TuYaTextContent.class);
            DoodleTextSketch item = new DoodleTextSketch(mDoodle, textContent.getText(),
                    new DoodleColor(Color.parseColor(tuYaContent.getLineColor()))
                    , textContent.getLeftTopX(), textContent.getLeftTopY(), textContent.getRightBottomX(), textContent.getRightBottomY());
            item.setItemName("parent");
            item.setCorrectId(tuYaContent.getId());
            mDoodle.addItem(item);
            // The item is locked and deselected after being added, as a peer item rather than one
            // the local user is editing.
            item.setEditable(false);
            item.setSelected(false);
        } catch (Exception e) {
            ToastManager.showFailToast("小朋友，文字添加失败哦！");
            Log.e(TAG, "添加文字失败");
        }

    }

    /**
     * 按点串绘制手绘路径
     *
     * @param content 以分号分隔的 "x,y" 点串
     */
    private void drawLine(String content, DoodlePath doodlePath) {

        Log.e("points", content);
        String[] words = content.split(";");
        Path path = new Path();

        if (TextUtils.isEmpty(words[0])) {
            return;
        }
        String[] firstWords = words[0].split(",");
        float x = Float.parseFloat(firstWords[0]);
        float y = Float.parseFloat(firstWords[1]);
        path.moveTo(x, y);
        Log.e("手绘path点", x + "  *  " + y);
        mDoodleView.addItem(doodlePath);
        DoodlePath.toPath(mDoodle, path);
        initPoint(doodlePath, path, words);

    }

    /**
     * Consumes the points two at a time as quadTo(control, end), starting again from index 0, and
     * refreshes the item after each segment. For "10,20;30,40;50,60" it draws (10,20)->(30,40); at
     * i = 2 there is no words[3], so the exception is caught and logged and the last point is left
     * out.
     */
    private void initPoint(final DoodlePath doodlePath, Path path, String[] words) {

        int i = 0;
        int length = words.length;
        while (i < length) {
            try {
                String[] sp1 = words[i].split(",");
                String[] sp2 = words[i + 1].split(",");
                path.quadTo(Float.parseFloat(sp1[0]), Float.parseFloat(sp1[1]),
                        Float.parseFloat(sp2[0]), Float.parseFloat(sp2[1]));
                Log.e("手绘path点划动中", sp1[0] + "," + sp1[1] + "," + sp2[0] + "," + sp2[1]);

                doodlePath.updatePath(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The step of 2 pairs each control point with the point after it; no segment connects
            // across the end of one pair and the start of the next.
            i = i + 2;
        }
    }

    /**
     * 新建空白 2560*1920
     */
    private void newBlank() {
        Bitmap bitmap = Bitmap.createBitmap(2560, 1920, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        currentBitmap = bitmap;
        initDoodleView();
    }


    /**
     * Uses EventBus's default POSTING mode, so it runs on the thread that posted the event. The
     * picture is loaded locally first, then the peer is told to switch to the same URL through its
     * changeImage branch.
     */
    @Subscribe
    public void hasSelectHomeworkPic(SelectHomeworkSuccessEvent selectHomeworkSuccessEvent) {
        String pickUrl = selectHomeworkSuccessEvent.getUrl();
        Log.e(TAG, "选择的图片url: " + pickUrl);
        loadPic(pickUrl);

        //通知家长换图
        RequestSendMessageToPad requestSendMessageToPad = new RequestSendMessageToPad();
        requestSendMessageToPad.setMessageType("changeImage");
        requestSendMessageToPad.setToUserId(String.valueOf(fromUserId));
        requestSendMessageToPad.setFromUserId(String.valueOf(UserManager.getInstance().getCurrentLoginInfo().getUserId()));
        SketchPadMessageImage data = new SketchPadMessageImage();
        data.setImageUrl(pickUrl);
        requestSendMessageToPad.setData(data);
        SketchPadManager.getInstance().sendMessage(requestSendMessageToPad);

    }

    /**
     * 撤销家长涂鸦
     *
     * @param id 涂鸦id
     */
    private void unDoParentTuYa(int id) {
        List<IDoodleItem> allItem = mDoodle.getAllItem();
        IDoodleItem iDoodleItem = null;
        for (int i = allItem.size() - 1; i >= 0; i--) {
            if (allItem.get(i).getItemName().equals("parent") && allItem.get(i).getCorrectID() == id) {
                iDoodleItem = allItem.get(i);
                break;

            }
        }
        if (iDoodleItem != null) {
            mDoodleView.removeItem(iDoodleItem);
        }
    }

    /**
     * 清除家长和自己的所有涂鸦
     */
    public void clearDoodle() {
        if (mDoodle != null) {
            List<IDoodleItem> allItem = mDoodle.getAllItem();
            for (IDoodleItem iDoodleItem : allItem) {
                if ("parent".equals(iDoodleItem.getItemName()) || "self".equals(iDoodleItem.getItemName())) {
                    mDoodle.removeItem(iDoodleItem);
                }
            }
        }
    }

    /**
     * Memory and disk caching are both off, so each call fetches again. If A is requested and then
     * B, and A finishes last, A sees url != picUrl and is discarded. A failed load only logs, and
     * the current canvas stays.
     */
    public void loadPic(String url) {
        Log.e(TAG, "load pic url: " + url);
        picUrl = url;
        Glide.with(activity).asBitmap().load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        Log.e(TAG, "bitmap load complete");
                        if (url.equals(picUrl)) {
                            currentBitmap = bitmap;

                            // Pictures of any other size are fitted into a white 2560x1920 frame
                            // before they become the background.
                            if (currentBitmap.getWidth() != 2560 || currentBitmap.getHeight() != 1920) {

                                currentBitmap = processImageTo2560x1920(currentBitmap);
                            }
                            initDoodleView();

                        } else {
                            Log.e(TAG, "url has error");
                        }

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        Log.e(TAG, "onLoadCleared");
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.e(TAG, "onLoadCleared");
                    }
                });
    }

    /**
     * 初始化画板
     */
    private void initDoodleView() {

        if (doodleContainer == null) {
            Log.e(TAG, "doodle container is null, return!");
            return;
        }

        if (mDoodleView != null && mDoodleView.getParent() == doodleContainer) {
            doodleContainer.removeView(mDoodleView);
        }
        mDoodleParams = new DoodleParams();


        // onReady uses mDoodle, which is assigned right after this constructor returns, to put the
        // brush, hand-write shape and PEN_SIZE on the new canvas.
        mDoodleView = new DoodleViewWrapper(activity, currentBitmap, mDoodleParams.mOptimizeDrawing, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                mDoodle.setSize(PEN_SIZE);
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
            }

            @Override
            public void onSaved(IDoodle doodle, int bitmapId, Bitmap bitmap, long pixelX, ArrayList<String> pathList, ArrayList<String> outputData, Runnable callback) {
                Log.e(TAG, "onSaved");
            }

            public void onError(int bitmapId, String message) {

            }

            @Override
            public void pInp(float pressure, float size, float x, float y) {

            }
        }, null);


        mDoodle = mDoodleView;

        // The selection listener carries the local-stroke round trip: handWriteStart tags the
        // stroke, handWritePath stores its points, addTuya sends it, and onEaserPath removes a
        // self stroke and tells the peer.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView,
                new DoodleOnTouchGestureListener.ISelectionListener() {
                    IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
                        @Override
                        public void onPropertyChanged(int property) {

                        }
                    };

                    @Override
                    public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                        Log.e(TAG, "onCreateSelectableItem");
                    }

                    @Override
                    public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                    }

                    @Override
                    public void onStartScroll(float x, float y, IDoodleSelectableItem handler) {
                    }

                    @Override
                    public void onEndScroll(float x, IDoodleSelectableItem handler) {
                    }

                    @Override
                    public void onLongPress() {
                    }

                    @Override
                    public void handWritePath(PointF pPre, PointF pCur, IDoodleSelectableItem selectableItem) {
                        ((DoodlePath) selectableItem).savePath(pPre, pCur);

                    }

                    @Override
                    public void handWriteStart(IDoodleSelectableItem item) {
                        // Tagging the stroke "self" keeps it apart from peer items for erasing and
                        // clearing; the id comes from lastTuYaId, for example 0 becomes 1 for the
                        // first stroke.
                        item.setItemName("self");
                        item.setCorrectId(++lastTuYaId);
                        Log.e(TAG, "handWriteStart");
                    }

                    @Override
                    public void addTuya() {
                        Log.e(TAG, "addTuya");
                        // saveTuYa sends the last item in the list, which relies on the stroke
                        // just finished being the newest item.
                        saveTuYa();
                    }

                    @Override
                    public void onEaserPath(IDoodleItem item) {
                        Log.e(TAG, "擦除：" + (item != null ? item.getItemName() : null));
                        // Only local strokes can be erased here; peer items and empty hits are
                        // just logged. The id is read before removal so it can be sent in the
                        // eraser message.
                        if (item != null && "self".equals(item.getItemName())) {
                            int correctID = item.getCorrectID();

                            mDoodleView.removeItem(item);
                            RequestSendMessageToPad requestSendMessageToPad =
                                    new RequestSendMessageToPad();
                            requestSendMessageToPad.setFromUserId(String.valueOf(UserManager.getInstance().getCurrentLoginInfo().getUserId()));
                            requestSendMessageToPad.setToUserId(String.valueOf(fromUserId));
                            requestSendMessageToPad.setMessageType("correcContent");
                            SketchPadMessageTuYaContent tuYaContent = new SketchPadMessageTuYaContent();
                            tuYaContent.setDrawType(SketchPadProtocol.MESSAGE_TYPE_DRAW_ERASER);
                            tuYaContent.setId(correctID);
                            requestSendMessageToPad.setData(tuYaContent);
                            SketchPadManager.getInstance().sendMessage(requestSendMessageToPad);
                        } else {
                            Log.e(TAG, "没有可撤销项");
                        }


                    }
                }) {
            @Override
            public void setSupportScaleItem(boolean support) {
                super.setSupportScaleItem(support);
            }
        };
        DoodleTouchDetector detector = new DoodleTouchDetector(activity, mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        // Index 0 puts the canvas beneath the container's other children, and it fills the
        // container.
        doodleContainer.addView(mDoodleView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    /**
     * Thin subclass of DoodleView; most overrides only call super, and setEditMode adds a guard.
     */
    private class DoodleViewWrapper extends DoodleView {
        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<>();
        private Map<IDoodleShape, Integer> mBtnShapeIds = new HashMap<>();

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener, IDoodleTouchDetector defaultDetector) {
            super(context, bitmap, optimizeDrawing, listener, defaultDetector);
        }

        private void setSingleSelected(Collection<Integer> radioIds, int checkId) {
        }

        @Override
        public void setPen(IDoodlePen pen) {
            getPen();
            super.setPen(pen);
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);
        }

        @Override
        public void setColor(IDoodleColor color) {
            getPen();
            super.setColor(color);
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        @Override
        public boolean undo() {
            return super.undo();
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(item);
        }

        @Override
        public void setEditMode(boolean editMode) {
            // Skips calls that would not change the state, so cancelPenMode and cancelEraserMode
            // can both set true in a row without reaching the library twice.
            if (editMode == isEditMode()) {
                return;
            }
            super.setEditMode(editMode);
        }


    }

    /**
     * Returns false and changes nothing when no canvas exists; otherwise it applies doodleColor,
     * the brush and the hand-write shape, then edit mode false so touches draw.
     */
    public boolean setPenMode() {
        if (mDoodleView != null) {
            mDoodle.setColor(doodleColor);
            mDoodleView.setPen(DoodlePen.BRUSH);
            mDoodle.setShape(DoodleShape.HAND_WRITE);

            mDoodleView.setEditMode(false);
            return true;
        }
        return false;
    }

    /**
     * Reports false, as if not editing, while there is no canvas.
     */
    public boolean isEditMode() {
        if (mDoodleView != null) {
            return mDoodleView.isEditMode();
        }
        return false;
    }

    public void cancelUndoSelfTuYaMode() {
        if (mDoodleView != null) {
            mDoodleView.setEditMode(true);
        }
    }

    /**
     * Returns false without a canvas; otherwise the ERASER_PATH pen with edit mode false makes
     * touches erase, reported through onEaserPath.
     */
    public boolean unDoSelfTuYa() {
        if (mDoodleView != null) {
            mDoodleView.setEditMode(false);
            mDoodleView.setPen(DoodlePen.ERASER_PATH);
            return true;
        }

        return false;
    }


    /**
     * Mirror of the inbound "correcContent" line branch: the colour goes as hex from ColorUtils,
     * the path string is gzipped, and the local id is attached. An empty item list sends nothing.
     */
    private void saveTuYa() {
        List<IDoodleItem> allItem = mDoodleView.getAllItem();
        if (allItem.size() > 0) {
            IDoodleItem iDoodleItem = allItem.get(allItem.size() - 1);
            // The cast assumes the newest item is a path, which holds when this runs right after a
            // hand-written stroke.
            DoodlePath doodlePath = (DoodlePath) iDoodleItem;
            RequestSendMessageToPad requestSendMessageToPad =
                    new RequestSendMessageToPad();
            requestSendMessageToPad.setFromUserId(String.valueOf(
                    UserManager.getInstance().getCurrentLoginInfo().getUserId()));
            requestSendMessageToPad.setToUserId(String.valueOf(fromUserId));
            requestSendMessageToPad.setMessageType("correcContent");
            SketchPadMessageTuYaContent tuYaContent = new SketchPadMessageTuYaContent();
            tuYaContent.setDrawType(SketchPadProtocol.MESSAGE_TYPE_DRAW_LINE);
            tuYaContent.setLineColor(ColorUtils.toHexEncoding(((DoodleColor) iDoodleItem.getColor()).getColor()));
            tuYaContent.setPathPoint(GzipUtils.compress(doodlePath.getPathStr().toString()));
            tuYaContent.setId(doodlePath.getCorrectID());
            requestSendMessageToPad.setData(tuYaContent);
            SketchPadManager.getInstance().sendMessage(requestSendMessageToPad);
        }
    }


    /**
     * Teardown order: EventBus first so no more messages arrive, then the modes are reset while
     * the views are still bound, the canvas is detached and all references are nulled, and the
     * views are unbound last. Any exception is caught and only logged, so the steps after the one
     * that failed are skipped.
     */
    public void exit() {
        Log.e(TAG, "sketch pad exit");
        try {
            EventBus.getDefault().unregister(this);
            cancelPenMode();
            cancelEraserMode();
            if (mDoodleView != null && mDoodleView.getParent() == doodleContainer) {
                doodleContainer.removeView(mDoodleView);
            }
            mDoodleView = null;

            mDoodle = null;
            doodleContainer = null;

            activity = null;
            unbinder.unbind();
            unbinder = null;

            Log.e(TAG, "exit success!");
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 将读入的图片处理成2560*1920分辨率：按图片原比例等比缩放填充到画板中
     *
     * @param source 源bitmap
     * @return 处理后的bitmap
     */
    public Bitmap processImageTo2560x1920(Bitmap source) {
        if (source == null) {
            return null;
        }

        // 1. 创建目标 Bitmap (2560x1920)
        int targetWidth = 2560;
        int targetHeight = 1920;
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        // 2. 填充白色背景
        canvas.drawColor(Color.WHITE);

        // 3. 计算缩放比例（取宽高缩放中较小的那个，确保完全适应）
        float scaleX = (float) targetWidth / source.getWidth();
        float scaleY = (float) targetHeight / source.getHeight();
        // Taking the larger ratio would crop the image; the smaller one leaves bars on the other
        // axis instead.
        float scale = Math.min(scaleX, scaleY);

        // 4. 计算缩放后的图片尺寸
        int scaledWidth = Math.round(source.getWidth() * scale);
        int scaledHeight = Math.round(source.getHeight() * scale);

        // 5. 计算居中位置的偏移量
        float left = (targetWidth - scaledWidth) / 2f;
        float top = (targetHeight - scaledHeight) / 2f;

        // 6. 用矩阵缩放并居中绘制到目标画布
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The scale is applied first and the translate after it, so the offsets are in target
        // pixels and are not scaled again.
        matrix.postTranslate(left, top);

        canvas.drawBitmap(source, matrix, paint);

        return result;
    }

}
