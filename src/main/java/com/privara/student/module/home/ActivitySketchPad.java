/*
 * Runs a shared homework drawing board. An image is loaded with Glide into a DoodleView, and
 * strokes are exchanged with a peer user through SketchPadManager messages. Incoming EventBus
 * ReceiveMessage events swap the image, add or remove the peer's strokes (tagged parent), clear
 * strokes, switch to a blank white page, or close the screen. Local strokes are tagged self,
 * numbered by a running counter, and sent GZIP-compressed as each one finishes. Every image change
 * goes through initDoodleView, which discards the old view and its strokes and builds a new one,
 * so mDoodle and mDoodleView are null until the first image arrives; the message handlers and pen
 * controls check for that first.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.manager.SketchPadManager;
import com.privara.student.manager.UserManager;
import com.privara.student.module.common.TitleBar;
import com.privara.student.network.http.request.RequestSendMessageToPad;
import com.privara.student.network.socket.protocol.SketchPadProtocol;
import com.privara.student.network.socket.protocol.body.ReceiveMessage;
import com.privara.student.network.socket.protocol.body.SketchPadMessageImage;
import com.privara.student.network.socket.protocol.body.SketchPadMessageTuYaContent;
import com.privara.student.utils.ColorUtils;
import com.privara.student.utils.GzipUtils;
import com.alvoro.doodle.DoodleColor;
import com.alvoro.doodle.DoodleOnTouchGestureListener;
import com.alvoro.doodle.DoodleParams;
import com.alvoro.doodle.DoodlePath;
import com.alvoro.doodle.DoodlePen;
import com.alvoro.doodle.DoodleShape;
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

public class ActivitySketchPad extends BaseActivity {

    private static final String TAG = ActivitySketchPad.class.getSimpleName();

    /**
     * Pen colors for the three tip views; selectPen maps each tip to one of them, and red is also
     * its default.
     */
    private static final int redPenDoodleColor = Color.parseColor("#FF0000");
    private static final int yellowPenDoodleColor = Color.parseColor("#FF6600");
    private static final int bluePenDoodleColor = Color.parseColor("#2B99FF");

    @BindView(R.id.doodle_container)
    RelativeLayout doodleContainer;
    @BindView(R.id.sketch_pad_open_edit_button)
    View openEditButton;
    @BindView(R.id.sketch_pad_edit_bar_container)
    View editBarContainer;

    @BindView(R.id.sketch_pad_red_pen_selected_tip)
    View redPenSelectedTip;
    @BindView(R.id.sketch_pad_yellow_pen_selected_tip)
    View yellowPenSelectedTip;
    @BindView(R.id.sketch_pad_blue_pen_selected_tip)
    View bluePenSelectedTip;

    /**
     * Created fresh by each initDoodleView call, which reads the drawing optimization flag, the
     * outside-drawing flag and the scale limits from it.
     */
    private DoodleParams mDoodleParams;
    private DoodleView mDoodleView;
    /**
     * The same object as mDoodleView, seen through the IDoodle interface; both stay null until the
     * first image finishes loading.
     */
    private IDoodle mDoodle;
    private DoodleOnTouchGestureListener mTouchGestureListener;

    //当前画笔颜色
    private DoodleColor doodleColor = new DoodleColor(redPenDoodleColor);

    /**
     * Background for the next DoodleView; replaced by each loaded image or by newBlank's white
     * page.
     */
    private Bitmap currentBitmap;
    private static final int PEN_SIZE = 6;
    /**
     * Tip view of the selected pen, or null when none is selected; selectPen compares against it
     * so a second tap on the same pen turns it off.
     */
    private View currentSelectedPenView;
    private boolean isPenMode;
    /**
     * True while the eraser pen is active; flipped by the eraser button and cleared by
     * cancelEraserMode.
     */
    private boolean isEraserMode;

    //当前最新的涂鸦id
    private int lastTuYaId;

    /**
     * User id of the peer; sent as toUserId in every outgoing message and replaced when a new
     * intent arrives.
     */
    private String fromUserId;

    /**
     * NEW_TASK lets callers start this from a non-activity context, and SINGLE_TOP makes a launch
     * while this screen is on top go to onNewIntent instead of creating a second instance.
     */
    public static void intentTo(Context context, String url, String fromUserId) {
        Intent intent = new Intent(context, ActivitySketchPad.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", url);
        intent.putExtra("fromUserId", fromUserId);
        context.startActivity(intent);
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        // The back button is hidden here and onBackPressed is empty, so the screen closes only
        // through finish calls, such as the one made for the quietDrawImg message.
        config.setTitle("作业画板").setBackVisible(View.GONE);
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sketch_pad;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        setIntent(intent);
        fromUserId = intent.getStringExtra("fromUserId");
        String url = intent.getStringExtra("url");
        loadPic(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceviceMessage(ReceiveMessage receiveMessage) {

        String messageType = receiveMessage.getMessageType();
        //需要一张新图片
        if ("changeImage".equals(messageType)) {
            String messageBody = receiveMessage.getMessageBody();
            SketchPadMessageImage sketchPadMessageImage = new Gson().fromJson(messageBody, SketchPadMessageImage.class);
            String url = sketchPadMessageImage.getImageUrl();
            loadPic(url);
        }
        //家长涂鸦
        else if ("correcContent".equals(messageType)) {
            String messageBody = receiveMessage.getMessageBody();
            SketchPadMessageTuYaContent sketchPadMessageTuYaContent = new Gson().fromJson(messageBody, SketchPadMessageTuYaContent.class);
            Log.e(TAG, "家长涂鸦" + sketchPadMessageTuYaContent.toString());
            //保存
            if (sketchPadMessageTuYaContent.getDrawType() == SketchPadProtocol.MESSAGE_TYPE_DRAW_LINE) {
                //对涂鸦内容做GZIP解压
                String unCompress = GzipUtils.unCompress(sketchPadMessageTuYaContent.getPathPoint());
                Log.e(TAG, "解压家长涂鸦: " + unCompress);
                // A payload that fails to decompress is dropped before any drawing, so no partial
                // stroke is added.
                if(unCompress == null){
                    Log.e(TAG, "GZIP解压失败");
                    return;
                }
                sketchPadMessageTuYaContent.setPathPoint(unCompress);
                updateRect(sketchPadMessageTuYaContent);
            }
            //撤销
            else if (sketchPadMessageTuYaContent.getDrawType() == SketchPadProtocol.MESSAGE_TYPE_DRAW_ERASER) {
                int id = sketchPadMessageTuYaContent.getId();
                Log.e(TAG, "撤销家长涂鸦，id=" + id);
                unDoParentTuYa(id);
            }
        }
        //清空
        else if ("removeAll".equals(messageType)) {
            clearDoodle();
        }
        //纯白背景
        else if ("whiteBackImage".equals(messageType)) {
            newBlank();
        }
        //学生退出界面
        else if ("quietDrawImg".equals(messageType)) {
            finish();
        }
    }

    @Subscribe
    public void hasSelectHomeworkPic(SelectHomeworkSuccessEvent selectHomeworkSuccessEvent) {
        String url = selectHomeworkSuccessEvent.getUrl();
        Log.e(TAG, "选择的图片url: " + url);
        //加载该图片
        loadPic(url);
        //通知对方切换图片
        RequestSendMessageToPad requestSendMessageToPad = new RequestSendMessageToPad();
        requestSendMessageToPad.setMessageType("changeImage");
        requestSendMessageToPad.setToUserId(String.valueOf(fromUserId));
        requestSendMessageToPad.setFromUserId(String.valueOf(UserManager.getInstance().getCurrentLoginInfo().getUserId()));
        SketchPadMessageImage sketchPadMessageImage = new SketchPadMessageImage();
        sketchPadMessageImage.setImageUrl(url);
        requestSendMessageToPad.setData(sketchPadMessageImage);
        SketchPadManager.getInstance().sendMessage(requestSendMessageToPad);
    }

    /**
     * Scans from the newest item back and removes only the latest parent stroke whose correct id
     * matches. A missing doodle or no match leaves the board unchanged. For example, if parent
     * strokes with ids 3, 5 and 3 were drawn in that order, id 3 removes the third one.
     */
    private void unDoParentTuYa(int correctionId) {
        IDoodle doodle = mDoodle;
        if (doodle == null) {
            return;
        }
        List<IDoodleItem> allItem = doodle.getAllItem();
        IDoodleItem candidateItem = null;

        for (int i = allItem.size() - 1; i >= 0; i--) {
            if (allItem.get(i).getItemName().equals("parent") && allItem.get(i).getCorrectID() == correctionId) {
                candidateItem = allItem.get(i);
                break;
            }
        }
        if (candidateItem != null) {
            mDoodleView.removeItem(candidateItem);
        }
    }

    //清空家长和孩子涂鸦
    public void clearDoodle() {
        IDoodle doodle = mDoodle;
        if (doodle != null) {
            List<IDoodleItem> allItem = doodle.getAllItem();
            for (IDoodleItem iDoodleItem : allItem) {
                if ("parent".equals(iDoodleItem.getItemName()) || "self".equals(iDoodleItem.getItemName())) {
                    doodle.removeItem(iDoodleItem);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in create, so no bus event is delivered to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // The manager is initialised before registering for events and loading the first image.
        // The pen tips start hidden, matching the no-pen state that initDoodleView also sets
        // through clearPen.
        SketchPadManager.getInstance().init(this);
        EventBus.getDefault().register(this);
        String url = getIntent().getStringExtra("url");
        fromUserId = getIntent().getStringExtra("fromUserId");
        loadPic(url);
        redPenSelectedTip.setVisibility(View.GONE);
        yellowPenSelectedTip.setVisibility(View.GONE);
        bluePenSelectedTip.setVisibility(View.GONE);
    }

    private void newBlank() {
        // A fixed-size white bitmap replaces the background. Rebuilding the view then drops every
        // stroke, parent and self alike.
        currentBitmap = Bitmap.createBitmap(2560, 1920, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(currentBitmap);
        canvas.drawColor(Color.WHITE);
        initDoodleView();
    }

    //加载图片
    private void loadPic(String url) {
        Log.e(TAG, "load pic url: " + url);
        // Both Glide caches are skipped, so every call fetches the image again. Only a successful
        // load replaces currentBitmap and rebuilds the board; a failure just logs and leaves the
        // current board as it was.
        Glide.with(this).asBitmap().load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Log.e(TAG, "bitmap load complete");
                currentBitmap = resource;
                initDoodleView();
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
     * Builds a parent stroke from a decompressed message. The color must be non-empty and accepted
     * by Color.parseColor, and the board must exist; otherwise the message is logged and dropped.
     * The stroke uses the brush pen, the hand-write shape and PEN_SIZE, and carries the sender's
     * id so a later eraser message can find it through unDoParentTuYa.
     */
    private void updateRect(SketchPadMessageTuYaContent content) {

        String lineColorStr = content.getLineColor();
        if (TextUtils.isEmpty(lineColorStr)) {
            Log.e(TAG, "涂鸦颜色为空");
            return;
        }
        int lineColor;
        try {
            lineColor = Color.parseColor(lineColorStr);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "涂鸦颜色无法解析: " + lineColorStr);
            return;
        }

        IDoodle doodle = mDoodle;
        if (doodle == null || mDoodleView == null) {
            Log.e(TAG, "画布未初始化");
            return;
        }
        DoodlePath doodlePath = new DoodlePath(doodle);

        doodlePath.setShape(DoodleShape.HAND_WRITE);

        doodlePath.setPen(DoodlePen.BRUSH);

        //家长涂鸦的颜色
        doodlePath.setColor(new DoodleColor(lineColor));
        doodlePath.setItemName("parent");
        doodlePath.setSize(PEN_SIZE);
        doodlePath.setCorrectId(content.getId());

        //设置路径
        doodlePath.setPath(content.getPathPoint());

        //画线
        drawLine(content.getPathPoint(), doodlePath);
    }


    /**
     * 加载出手绘线
     */
    private void drawLine(String pathstr, DoodlePath doodlePath) {
        // The text is a list of x,y points joined by semicolons. A blank first entry draws nothing
        // and adds no item, and a first point without two numbers is logged and dropped. Otherwise
        // the path starts at that point, the item is added to the view, and initPoint appends the
        // curve.
        Log.e("points", pathstr);
        String[] paths = pathstr.split(";");
        Path path = new Path();
        if (!TextUtils.isEmpty(paths[0])) {
            //起点
            String[] startPos = paths[0].split(",");
            if (startPos.length < 2) {
                Log.e(TAG, "起点格式错误: " + paths[0]);
                return;
            }
            float startPosx;
            float startPosy;
            try {
                startPosx = Float.parseFloat(startPos[0]);
                startPosy = Float.parseFloat(startPos[1]);
            } catch (NumberFormatException e) {
                Log.e(TAG, "起点格式错误: " + paths[0]);
                return;
            }
            path.moveTo(startPosx, startPosy);
            Log.e("手绘path点", startPosx + "  *  " + startPosy);
            // The item is added before its curve is built; initPoint then hands it the growing
            // path.
            mDoodleView.addItem(doodlePath);
            DoodlePath.toPath(mDoodle, path);
            initPoint(doodlePath, path, paths);
        }
    }

    /**
     * 初始化笔触
     */
    private void initPoint(DoodlePath doodlePath, Path path, String[] paths) {
        //起点
        float startPosx;
        float startPosy;
        //终点
        float endPosx;
        float endPosy;

        // Points are taken in pairs from index 0, and each pair becomes one quadTo with the first
        // point as control and the second as end. With 1,1;2,2;3,3;4,4 the path is moveTo(1,1),
        // quadTo(1,1, 2,2), quadTo(3,3, 4,4). With an odd count the last point has no partner, so
        // reading paths[i + 1] throws and the catch skips it, as it does any point that fails to
        // parse.
        for (int i = 0, l = paths.length; i < l; i = i + 2) {
            try {
                String[] startPos = paths[i].split(",");
                startPosx = Float.parseFloat(startPos[0]);
                startPosy = Float.parseFloat(startPos[1]);
                String[] endPos = paths[i + 1].split(",");
                endPosx = Float.parseFloat(endPos[0]);
                endPosy = Float.parseFloat(endPos[1]);
                path.quadTo(startPosx, startPosy, endPosx, endPosy);
                Log.e("手绘path点划动中", startPos[0] + "," + startPos[1] + "," + endPos[0] + "," + endPos[1]);
                // The item is given the path after every pair rather than once at the end.
                doodlePath.updatePath(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.sketch_pad_edit_yellow_pen, R.id.sketch_pad_edit_red_pen, R.id.sketch_pad_select_homework_button, R.id.sketch_pad_edit_eraser, R.id.sketch_pad_close_edit_button, R.id.sketch_pad_open_edit_button, R.id.sketch_pad_edit_blue_pen})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.sketch_pad_select_homework_button:
                // Pen and eraser are dropped before opening the list, so the board is in edit mode
                // when this screen comes back.
                cancelEraserMode();
                selectPen(null);//不选择画笔
                Intent intent = new Intent(this, ActivityHomeworkList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isMustToDetail", true);
                startActivity(intent);
                break;
            case R.id.sketch_pad_open_edit_button:
                openEditButton.setVisibility(View.GONE);
                editBarContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.sketch_pad_close_edit_button:
                openEditButton.setVisibility(View.VISIBLE);
                editBarContainer.setVisibility(View.GONE);
                // Closing the bar leaves eraser mode but keeps any selected pen.
                if (isEraserMode) {
                    cancelEraserMode();
                }
                break;
            case R.id.sketch_pad_edit_blue_pen:
                selectPen(bluePenSelectedTip);
                break;
            case R.id.sketch_pad_edit_yellow_pen:
                selectPen(yellowPenSelectedTip);
                break;
            case R.id.sketch_pad_edit_red_pen:
                selectPen(redPenSelectedTip);
                break;
            case R.id.sketch_pad_edit_eraser://橡皮
                isEraserMode = !isEraserMode;
                if (isEraserMode) {
                    eraserMode();
                } else {
                    cancelEraserMode();
                }
                break;
        }
    }

    //撤销自己的涂鸦
    private void unDoSelfTuYa() {
        IDoodle doodle = mDoodle;
        List<IDoodleItem> allItem = doodle.getAllItem();
        IDoodleItem candidateItem = null;
        for (int i = allItem.size() - 1; i >= 0; i--) {
            if (allItem.get(i).getItemName().equals("self")) {
                candidateItem = allItem.get(i);
                break;
            }
        }
        if (candidateItem != null) {
            int id = candidateItem.getCorrectID();
            //本地移除
            mDoodleView.removeItem(candidateItem);
            //通知socket端移除
            Log.e(TAG, "撤销自己涂鸦，id=" + id);
            RequestSendMessageToPad requestSendMessageToPad = new RequestSendMessageToPad();
            requestSendMessageToPad.setFromUserId(String.valueOf(UserManager.getInstance().getCurrentLoginInfo().getUserId()));
            requestSendMessageToPad.setToUserId(String.valueOf(fromUserId));
            requestSendMessageToPad.setMessageType("correcContent");
            SketchPadMessageTuYaContent sketchPadMessageTuYaContent = new SketchPadMessageTuYaContent();
            sketchPadMessageTuYaContent.setDrawType(SketchPadProtocol.MESSAGE_TYPE_UNDO);
            sketchPadMessageTuYaContent.setId(id);
            requestSendMessageToPad.setData(sketchPadMessageTuYaContent);
            SketchPadManager.getInstance().sendMessage(requestSendMessageToPad);
        } else {
            Log.e(TAG, "没有可撤销项");
        }
    }

    /**
     * Hides the tip and forgets the selection without touching the doodle view. initDoodleView
     * calls it so the tips match a freshly built view that selectPen has not been applied to.
     */
    private void clearPen() {
        if (currentSelectedPenView != null) {
            currentSelectedPenView.setVisibility(View.GONE);
        }
        currentSelectedPenView = null;
    }

    /**
     * Takes a tip view, or null to select nothing, and does nothing while there is no board. A tap
     * on the tip that is already selected clears the selection; any other tip replaces it. With a
     * pen chosen, eraser mode ends, the shared doodleColor is set from the tip's id, and the brush
     * and hand-write shape are applied with edit mode off. With none chosen, edit mode is turned
     * on.
     */
    private void selectPen(View selectedPenView) {
        if (mDoodleView == null) {
            return;
        }
        //再次点击已选中的画笔则取消选择
        if (currentSelectedPenView != null && currentSelectedPenView == selectedPenView) {
            currentSelectedPenView.setVisibility(View.GONE);
            currentSelectedPenView = null;
        } else {
            if (currentSelectedPenView != null) {
                currentSelectedPenView.setVisibility(View.GONE);
            }
            currentSelectedPenView = selectedPenView;
            if (currentSelectedPenView != null) {
                currentSelectedPenView.setVisibility(View.VISIBLE);
            }
        }

        //启用了画笔
        if (currentSelectedPenView != null) {
            //退出橡皮模式
            cancelEraserMode();

            //线的颜色默认为红色
            int selectedColor = redPenDoodleColor;

            // In this branch selectedPenView equals currentSelectedPenView, so it is not null. An
            // id outside the three cases keeps the red default.
            switch (selectedPenView.getId()) {
                case R.id.sketch_pad_red_pen_selected_tip:
                    selectedColor = redPenDoodleColor;
                    Log.e(TAG, "红色画笔");
                    break;
                case R.id.sketch_pad_yellow_pen_selected_tip:
                    selectedColor = yellowPenDoodleColor;
                    Log.e(TAG, "黄色画笔");
                    break;
                case R.id.sketch_pad_blue_pen_selected_tip:
                    Log.e(TAG, "蓝色画笔");
                    selectedColor = bluePenDoodleColor;
                    break;
            }
            doodleColor.setColor(selectedColor);
            // doodleColor is one shared instance; its value is changed in place before it is
            // passed to the doodle.
            mDoodle.setColor(doodleColor);

            mDoodleView.setEditMode(false);
            mDoodleView.setPen(DoodlePen.BRUSH);
            mDoodleView.setShape(DoodleShape.HAND_WRITE);
            isPenMode = true;
        } else {
            Log.e(TAG, "没选择画笔");
            mDoodleView.setEditMode(true);
            isPenMode = false;
        }
    }

    //取消橡皮模式
    private void cancelEraserMode() {
        isEraserMode = false;
        if (mDoodleView != null) {
            mDoodleView.setEditMode(true);
        }
    }

    //启用橡皮
    private void eraserMode() {
        // Order matters: selectPen(null) turns edit mode on, so the eraser pen and edit mode off
        // must be applied after it. Without a board the method does nothing.
        if (mDoodleView != null) {
            isEraserMode = true;

            //取消画笔选择
            selectPen(null);

            mDoodleView.setPen(DoodlePen.ERASER_PATH);
            mDoodleView.setEditMode(false);
        }
    }


    /**
     * 初始化画布
     */
    private void initDoodleView() {

        // The old view is detached only if it is still in the container. Its items are not carried
        // over, so each rebuild starts with no strokes.
        if (mDoodleView != null) {
            if (mDoodleView.getParent() == doodleContainer) {
                doodleContainer.removeView(mDoodleView);
            }
        }

        clearPen();

        mDoodleParams = new DoodleParams();

        // Built from currentBitmap, which must be set before this call. onReady reads the mDoodle
        // field rather than its argument, so it relies on the assignment below having run by then.
        mDoodleView = new DoodleViewWrapper(this, currentBitmap, mDoodleParams.mOptimizeDrawing, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                mDoodle.setSize(PEN_SIZE);
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
            }

            @Override
            public void onSaved(IDoodle doodle, int id, Bitmap bitmap, long duration, ArrayList<String> usedColors, ArrayList<String> usedBitmaps, Runnable callback) {
                Log.e(TAG, "onSaved");
            }

            // Any doodle error closes the screen.
            public void onError(int what, String message) {
                ActivitySketchPad.this.finish();
            }

            @Override
            public void pInp(float x, float y, float r, float pinp) {
            }
        }, null);

        mDoodle = mDoodleView;

        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {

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
            public void onStartScroll(float distanceX, float distanceY, IDoodleSelectableItem selectedItem) {
            }

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectedItem, boolean selected) {
            }

            @Override
            public void onEndScroll(float distanceX, IDoodleSelectableItem selectedItem) {
            }

            @Override
            public void onLongPress() {
            }

            @Override
            public void handWriteStart(IDoodleSelectableItem selectableItem) {

                // Each local stroke is tagged self and numbered from the counter. The counter is
                // pre-incremented, so the first stroke gets 1. It is a field of the activity, so
                // numbering continues across image changes.
                selectableItem.setItemName("self");
                selectableItem.setCorrectId(++lastTuYaId);
                Log.e(TAG, "handWriteStart");
            }

            @Override
            public void handWritePath(PointF from, PointF to, IDoodleSelectableItem selectedItem) {

                // The cast assumes hand-written items are DoodlePath objects. Each from/to segment
                // is kept on the stroke.
                DoodlePath holder = (DoodlePath) selectedItem;
                holder.savePath(from, to);
            }

            @Override
            public void addTuya() {
                // Each finished stroke is sent at once.
                Log.e(TAG, "addTuya");
                saveTuYa();
            }

            // Called when the eraser hits a stroke. One of this side's strokes is removed locally,
            // and drawType 1 with its id asks the other side to remove it. The other side matches
            // only strokes it received, so a parent's stroke or a null item only logs.
            @Override
            public void onEaserPath(IDoodleItem doodlePath) {
                if (doodlePath != null && "self".equals(doodlePath.getItemName())) {
                    int id = doodlePath.getCorrectID();
                    //先移除自己的涂鸦
                    mDoodleView.removeItem(doodlePath);
                    Log.e(TAG, "撤销自己涂鸦，id=" + id);
                    RequestSendMessageToPad requestSendMessageToPad = new RequestSendMessageToPad();
                    requestSendMessageToPad.setFromUserId(String.valueOf(UserManager.getInstance().getCurrentLoginInfo().getUserId()));
                    requestSendMessageToPad.setToUserId(String.valueOf(fromUserId));
                    requestSendMessageToPad.setMessageType("correcContent");
                    SketchPadMessageTuYaContent sketchPadMessageTuYaContent = new SketchPadMessageTuYaContent();
                    sketchPadMessageTuYaContent.setDrawType(SketchPadProtocol.MESSAGE_TYPE_DRAW_ERASER);
                    sketchPadMessageTuYaContent.setId(id);
                    requestSendMessageToPad.setData(sketchPadMessageTuYaContent);
                    SketchPadManager.getInstance().sendMessage(requestSendMessageToPad);
                } else {
                    Log.e(TAG, "没有可撤销项");
                }
            }
        }) {

            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        };

        // The gesture listener feeds the touch detector, which becomes the view's default, so
        // drawing, erasing and the stroke callbacks above all go through that listener.
        IDoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);

        // Index 0 places the board first among the container's children, so the other children
        // draw over it.
        doodleContainer.addView((View) mDoodle, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);

        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    /**
     * 发送自己最新的一笔涂鸦
     */
    private void saveTuYa() {

        // Sends the last item in the list, taken to be the stroke that just finished, as a line
        // message. The message carries the stroke's color as hex text, its GZIP-compressed point
        // string and its id. onReceviceMessage reverses this by decompressing the points and
        // parsing the color. An empty list sends nothing, and the cast assumes the last item is a
        // DoodlePath.
        List<IDoodleItem> allItem = mDoodleView.getAllItem();
        if (allItem.size() > 0) {

            IDoodleItem doodleItem = allItem.get(allItem.size() - 1);
            DoodlePath doodlePath = (DoodlePath) doodleItem;

            RequestSendMessageToPad requestSendMessageToPad = new RequestSendMessageToPad();
            requestSendMessageToPad.setFromUserId(String.valueOf(UserManager.getInstance().getCurrentLoginInfo().getUserId()));
            requestSendMessageToPad.setToUserId(String.valueOf(fromUserId));
            requestSendMessageToPad.setMessageType("correcContent");
            SketchPadMessageTuYaContent sketchPadMessageTuYaContent = new SketchPadMessageTuYaContent();
            sketchPadMessageTuYaContent.setDrawType(SketchPadProtocol.MESSAGE_TYPE_DRAW_LINE);
            sketchPadMessageTuYaContent.setLineColor(ColorUtils.toHexEncoding(((DoodleColor) doodleItem.getColor()).getColor()));

            //对涂鸦内容做GZIP压缩
            String pathStr = doodlePath.getPathStr().toString();
            sketchPadMessageTuYaContent.setPathPoint(GzipUtils.compress(pathStr));
            sketchPadMessageTuYaContent.setId(doodlePath.getCorrectID());
            requestSendMessageToPad.setData(sketchPadMessageTuYaContent);
            SketchPadManager.getInstance().sendMessage(requestSendMessageToPad);
        }

    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    /**
     * DoodleView subclass used for the board. Its overrides call the base class, and setEditMode
     * skips calls that would not change the mode.
     */
    private class DoodleViewWrapper extends DoodleView {
        private Map<IDoodlePen, Integer> mBtnPenIds;
        private Map<IDoodleShape, Integer> mBtnShapeIds;

        {
            mBtnPenIds = new HashMap<IDoodlePen, Integer>();
            mBtnShapeIds = new HashMap<IDoodleShape, Integer>();
        }

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener, IDoodleTouchDetector defaultTouchDetector) {
            super(context, bitmap, optimizeDrawing, listener, defaultTouchDetector);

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
        public void setColor(IDoodleColor doodleColor) {
            getPen();
            super.setColor(doodleColor);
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
        public void addItem(IDoodleItem doodleItem) {
            super.addItem(doodleItem);
        }

        private void setSingleSelected(Collection<Integer> btnIdContainer, int selectedResId) {
        }

        @Override
        public void setEditMode(boolean mIsEditMode) {
            // A call with the current value, such as cancelEraserMode after edit mode is already
            // on, stops here and never reaches the base class.
            if (mIsEditMode == isEditMode()) {
                return;
            }
            super.setEditMode(mIsEditMode);
        }
    }
}
