/*
 * Shows a homework photo in a full-screen doodle canvas and draws the saved corrections for that
 * page on top of it. The launcher passes a URL list, a start position and, optionally, file ids, a
 * time label and correction-file paths. Each page switch loads the bitmap through Glide and, in
 * parallel, loads the correction JSON from a static cache, from a given path, or from a server
 * lookup followed by a download. The JSON becomes correction records, then DoodleActionPath
 * entries, which are drawn as rectangles, emoji bitmaps, text and hand-written strokes once the
 * new doodle view reports ready. A request counter and a position check drop results that belong
 * to a page no longer shown.
 */
package com.privara.student.module.home.homeworkpreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.response.ResponseCorrectionUrl;
import com.raltania.schoolcloud.model.HomeWork.SLCorrectingContent;
import com.raltania.schoolcloud.model.HomeWork.SLHomeWorkCorrection;
import com.alvoro.doodle.DoodleBitmap;
import com.alvoro.doodle.DoodleColor;
import com.alvoro.doodle.DoodleOnTouchGestureListener;
import com.alvoro.doodle.DoodleParams;
import com.alvoro.doodle.DoodlePath;
import com.alvoro.doodle.DoodlePen;
import com.alvoro.doodle.DoodleShape;
import com.alvoro.doodle.DoodleText;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeworkPicPreviewActivity extends BaseActivity {
    /**
     * Extra keys read by parseIntent. intentTo fills only the URL list and the position, so the
     * file ids, time label and correction paths must be added by callers that build the Intent
     * themselves.
     */
    public final static String PARAMS_PIC_URL_LIST = "picUrlList";
    public final static String PARAMS_FILE_ID_LIST = "fileIdList";
    public final static String PARAMS_POSITION = "position";
    public final static String PARAMS_TIME = "time";
    public final static String PARAMS_HOMEWORK_CORRECT_PATHS = "homeworkCorrectPaths";
    private final static String TAG = HomeworkPicPreviewActivity.class.getSimpleName();
    /**
     * Message codes for correcctManagerCallbackHandler. handleMessage acts only on
     * ON_DOWNLOAD_SUCCESS; the download-failure callback posts ON_DOWNLOAD_FAIL, but handleMessage
     * takes no action on it.
     */
    public static final int ON_UPLOAD_SUCCESS = 1;
    public static final int ON_UPLOAD_FAIIL = 2;
    public static final int ON_DOWNLOAD_SUCCESS = 3;
    public static final int ON_DOWNLOAD_FAIL = 4;
    private ArrayList<String> picUrlList;
    /**
     * Zero-based index shared by picUrlList, fileIds and homeworkCorrectPaths, so those lists must
     * be parallel. toNext and toLast change it with no bounds check and rely on the arrow buttons
     * being hidden at either end.
     */
    private int currentPosition;
    @BindView(R.id.doodle_container)
    FrameLayout mFrameLayout;
    /**
     * Points to the same DoodleViewWrapper object as mDoodle, through its view type. Both are
     * replaced each time a page's bitmap arrives.
     */
    private DoodleView mDoodleView;
    private String currentUrl;//当前url
    /**
     * Set to a fixed constant in loadBitmapData and handed to setUUID in onReady.
     */
    private long fileUUID;//涂鸦uuid
    private IDoodle mDoodle;
    private DoodleParams mDoodleParams;
    private Bitmap currentBitmap;//当前作业bitmap
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Built by onLoadCorrectionJson as one SLHomeWorkCorrection that wraps every parsed entry, and
     * read by the handler when the download-success message arrives.
     */
    private ArrayList<SLHomeWorkCorrection> correctionList;
    /**
     * Type-6 rectangles compare their stored color string with this exact text to choose the
     * right-answer look; any other string, including the same color in upper case, gets the error
     * look.
     */
    private static String rightRectColorString = "#5abf67";
    private static String errorRectColorString = "#ff004d";
    private static int rightRectColor = Color.parseColor("#5abf67");
    private static int errorRectColor = Color.parseColor(errorRectColorString);
    private HomeworkCorrectManager homeworkCorrectManager;
    /**
     * Outer JSON array of the last correction file, in which each element is itself a JSON object
     * encoded as a string.
     */
    private ArrayList<String> correctContentListHistory;//修改历史记录
    /**
     * Multiplied by the doodle unit size in onReady to seed the BITMAP and TEXT pen sizes.
     */
    public final static int DEFAULT_BITMAP_SIZE = 80;
    public final static int DEFAULT_TEXT_SIZE = 18;
    /**
     * Keys for correctionsMap and for the server path lookup. When it is absent, loadCorrection
     * does nothing and only the pictures are shown.
     */
    private ArrayList<String> fileIds;
    /**
     * Static, so one cache of raw correction JSON by file id is shared by every instance of this
     * activity. create clears it, so each opening fetches again, while pages revisited in the same
     * session reuse it.
     */
    private static Map<String, String> correctionsMap = new HashMap<>();
    @BindView(R.id.pic_number_tv)
    TextView homeworkNumberTV;
    private String uploadTime;
    @BindView(R.id.next_pic_btn)
    ImageView next;
    @BindView(R.id.previous_pic_btn)
    ImageView last;
    /**
     * Remembered size for each pen. onReady seeds it, and DoodleViewWrapper.setPen saves the
     * outgoing pen's size and restores the incoming one's.
     */
    private Map<IDoodlePen,Float> mPenSizeMap = new HashMap<IDoodlePen, Float>();
    /**
     * Optional correction-file path for each page, parallel to fileIds. When present, it removes
     * the server lookup step.
     */
    private ArrayList<String> homeworkCorrectPaths;

    /**
     * 打开作业预览界面
     *
     * @param context  上下文
     * @param urlList  图片链接链表
     * @param position 打开预览页面的初始位置
     */
    public static void intentTo(Context context, ArrayList<String> urlList, int position) {
        // Only the URL list and position are set. The activity opened this way shows the pictures
        // without corrections, because fileIds stays null.
        Intent intent = new Intent(context, HomeworkPicPreviewActivity.class);
        intent.putStringArrayListExtra(PARAMS_PIC_URL_LIST, urlList);
        intent.putExtra(PARAMS_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it. Field
     * initializers run while the activity is constructed on the main thread, so messages handled
     * here run on the UI thread.
     */
    Handler correcctManagerCallbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the correctionList field rather than msg.obj. If a newer parse replaces the
            // field before delivery, the newer list is the one drawn.
            if (msg.what == ON_DOWNLOAD_SUCCESS) {// 下载成功
                getAllCorrectionRecordsSuccess(correctionList);
            }
        }
    };
    /**
     * Suffix counter that makes item names unique, such as "qrect7". It is never reset, so it
     * keeps growing across pages.
     */
    private int doodleIndex;
    /**
     * pathsist and pathList receive the same entries. Only pathsist is passed on to updateRect.
     */
    private ArrayList<DoodleActionPath> pathsist = new ArrayList<>();
    private ArrayList<DoodleActionPath> pathList = new ArrayList<>();
    private DoodleActionPath selectDoodleActionPath = null;
    /**
     * Position and size of each non-stroke correction, keyed by correct id. It is rebuilt on every
     * load.
     */
    HashMap<Integer, DoodleAction> saveCloudMap = new HashMap<>();
    private Handler drawRectHandler = new Handler();
    /**
     * False from the start of loadBitmapData until onReady of the new view. Corrections that
     * arrive meanwhile wait for drawRect.
     */
    private boolean isReadyDoodleView;//当前涂鸦布是否就绪

    /**
     * Polls every 500 ms on the main thread until the new doodle view is ready, then draws
     * pathsist with the lastCorrectId field. onDestroy removes it so it cannot run after the
     * activity is gone.
     */
    private Runnable drawRect = new Runnable() {
        @Override
        public void run() {
            if (isReadyDoodleView) {
                updateRect(pathsist, lastCorrectId);
            } else {
                drawRectHandler.postDelayed(this, 500);
            }
        }
    };
    /**
     * Highest correct id among the loaded records, and never below 1. The drawRect runnable reads
     * it.
     */
    private int lastCorrectId;
    /**
     * Incremented on each Glide load. A bitmap whose captured id no longer matches it belongs to a
     * page the user has left.
     */
    private int bitmapRequestId;//当前图片请求序号

    //解析传进来的参数
    private void parseIntent() {
        picUrlList = getIntent().getStringArrayListExtra(PARAMS_PIC_URL_LIST);
        currentPosition = getIntent().getIntExtra(PARAMS_POSITION, 0);
        fileIds = getIntent().getStringArrayListExtra(PARAMS_FILE_ID_LIST);
        uploadTime = getIntent().getStringExtra(PARAMS_TIME);
        homeworkCorrectPaths = getIntent().getStringArrayListExtra(PARAMS_HOMEWORK_CORRECT_PATHS);
        Log.e(TAG, "homeworkCorrectPaths: " + homeworkCorrectPaths);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_pic_preview2;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // Clears the static cache before anything loads, so entries left by an earlier instance of
        // this screen are not reused.
        correctionsMap.clear();
        // The singleton manager is initialised with this activity and released in onDestroy.
        homeworkCorrectManager = HomeworkCorrectManager.getInstance();
        homeworkCorrectManager.init(this);
        // Order matters. initAboutViewsWhenSwitchPic needs picUrlList from parseIntent, and
        // onReady reads mDoodleParams, which must exist before the first bitmap arrives.
        parseIntent();
        initDoodleParams();
        initAboutViewsWhenSwitchPic();
        loadBitmapAndCorrection();

    }

    /**
     * Starts both loads without waiting for either. getAllCorrectionRecordsSuccess copes with
     * either one finishing first by checking isReadyDoodleView.
     */
    private void loadBitmapAndCorrection() {
        loadBitmapData();
        loadCorrection(currentPosition);
    }

    @OnClick({R.id.back, R.id.next_pic_btn, R.id.previous_pic_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_pic_btn:
                toNext();
                break;
            case R.id.previous_pic_btn:
                toLast();
                break;
            default:
                break;
        }
    }

    private void toLast() {
        // The position moves before the reload, so loadBitmapData and loadCorrection read the new
        // index. The button state is refreshed afterwards from the same index.
        currentPosition--;
        loadBitmapAndCorrection();
        initAboutViewsWhenSwitchPic();
    }

    private void toNext() {
        currentPosition++;
        loadBitmapAndCorrection();
        initAboutViewsWhenSwitchPic();
    }

    /**
     * {@link HomeworkPicPreviewActivity#currentPosition}变换需要重新渲染或加载的视图
     */
    private void initAboutViewsWhenSwitchPic() {
        //如果没有传入作业 或者传入作业为空 屏蔽所有功能
        if (picUrlList == null || currentPosition < 0 || currentPosition >= picUrlList.size()) {
            // Example with 3 pages: position 0 hides previous and shows next, position 1 shows
            // both, position 2 hides next. A single page, or a missing or out-of-range position,
            // hides both.
            next.setVisibility(View.GONE);
            last.setVisibility(View.GONE);
        } else if (picUrlList.size() == 1) { //当前作业只有一页
            next.setVisibility(View.GONE);
            last.setVisibility(View.GONE);
        } else if (currentPosition == picUrlList.size() - 1) { //最后一页
            next.setVisibility(View.GONE);
            last.setVisibility(View.VISIBLE);
        } else if (currentPosition == 0) {//第一页
            last.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        } else {
            last.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }
        // Shows the one-based page number after the time label, for example position 2 appears as
        // "(3)".
        homeworkNumberTV.setText(uploadTime + "(" + (currentPosition + 1) + ")");
    }

    /**
     * 通过<fileId,homeworkCorrectPath>的映射来加载当前作业的修改记录并绘制
     *
     * @param pos 当前作业的位置
     */
    private void loadCorrection(final int pos) {
        Log.e(TAG, "load current postion：" + pos);
        // Without file ids there is no key for the cache or the server, so the page shows only its
        // bitmap.
        if (fileIds == null) return;
        String fileId = fileIds.get(pos);
        String correctJson = correctionsMap.get(fileId);
        // A page already downloaded in this session, for example when the user goes back one page,
        // is drawn from the cache with no network call.
        if (correctJson != null && !correctJson.isEmpty()) {
            onLoadCorrectionJson(correctJson);
            return;
        }
        // No paths were passed in, so the server is asked for this file's correction path first.
        // The download starts only after that answer arrives.
        if (homeworkCorrectPaths == null) {
            NetworkEngine.getInstance().getServer().getHomeworkCorrectUrl(fileId, new DefaultCallback<ResponseCorrectionUrl, ResponseCorrectionUrl.DataBean>() {
                @Override
                public void onResponse(ResponseCorrectionUrl.DataBean response) {
                    // The answer can arrive after the user has closed the screen. In that case
                    // nothing more is done.
                    if (isFinishing()) return;
                    String correctPath = response.getHomeworkCorrectPath();
                    downloadCorrectJson(correctPath, pos);
                }
            });

        } else {
            downloadCorrectJson(homeworkCorrectPaths.get(pos), pos);
        }
    }

    private void downloadCorrectJson(String correctPath, int pos) {
        Log.e(TAG, "correction path: " + correctPath);
        // A null or empty path means the page has no correction file, and nothing is downloaded.
        if (correctPath != null && !correctPath.equals("")) {
            // Drops any query part before downloading; for example "a/b.json?x=1" becomes
            // "a/b.json".
            int index = correctPath.indexOf("?");
            if (index != -1) {
                correctPath = correctPath.substring(0, index);
            }

            HomeworkCorrectManager.getInstance().downloadCorrectJson(correctPath, new HomeworkCorrectionHandlerCallback(pos));
        }
    }

    /**
     * Captures the page position at request time. The result is then cached under that page's file
     * id and drawn only if that page is still the one shown.
     */
    class HomeworkCorrectionHandlerCallback implements HomeworkCorrectManager.Callback {
        private int position;

        public HomeworkCorrectionHandlerCallback(int pos) {
            position = pos;
        }

        /**
         * The upload callbacks are left empty, because this screen only downloads correction
         * files.
         */
        @Override
        public void onUploadSuccess(String correctPath) {
        }

        @Override
        public void onUploadFail(String e) {

        }

        @Override
        public void onDownloadSuccess(String correctPath, byte[] data) {
            Log.e(TAG, "下载作业修改记录成功：" + correctPath);
            try {
                // The String(byte[], String) constructor declares UnsupportedEncodingException,
                // which is why the catch is needed. UTF-8 is a charset every Java platform must
                // support.
                String text = new String(data, "UTF-8");
                Log.e(TAG, "服务器的修改记录: " + text);
                // Cached even when the user has moved to another page, so returning to this page
                // draws it without a new download.
                correctionsMap.put(fileIds.get(position), text);//保存<fileId,correction>
                if (position == currentPosition) {
                    onLoadCorrectionJson(text);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDownloadFail(String e) {
            // Forwards the failure text to the handler as msg.obj.
            Message msg = correcctManagerCallbackHandler.obtainMessage(ON_DOWNLOAD_FAIL);
            msg.obj = e;
            msg.sendToTarget();
        }
    }

    private void loadBitmapData() {
        currentUrl = picUrlList.get(currentPosition);
        // The same fixed value is used for every page and is applied to the view in onReady.
        fileUUID = 1442727980252274690l;
        currentBitmap = null;
        // Resets the readiness flag before the load, so corrections for the new page wait for the
        // new view instead of being drawn on the old one.
        isReadyDoodleView = false;
        // Example: pressing next twice quickly starts requests 4 and 5. If bitmap 4 arrives after
        // request 5 has started, 4 != 5, so that bitmap is ignored.
        final int requestId = ++bitmapRequestId;
        Glide.with(this)
                .asBitmap()
                .load(currentUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bi, Transition<? super Bitmap> transition) {
                        if (requestId != bitmapRequestId) return;
                        // A null bitmap closes the screen instead of leaving an empty canvas.
                        if (bi == null) {
                            finish();
                            return;
                        }
                        Log.e(TAG, "bitmap width=" + bi.getWidth() + ",bitmap=" + bi.getHeight());
                        loadBitmapToDoodleView(bi);
                    }
                });
    }

    private void initDoodleParams() {
        mDoodleParams = new DoodleParams();
        // Only these three settings are changed. The scale limits, zoomer scale, pixel size and
        // drawable-outside flag keep the DoodleParams defaults, and later code reads them from
        // there.
        mDoodleParams.mPaintUnitSize = 6;
        mDoodleParams.mSupportScaleItem = true;
        mDoodleParams.mIsFullScreen = true;
    }

    public void loadBitmapToDoodleView(Bitmap bitmap) {

        if (isFinishing()) return;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        currentBitmap = bitmap;
        Log.e("bitmap", bitmap.getWidth() + "*" + bitmap.getHeight());
        // Empties and removes the previous page's view before building a new one, so the frame
        // holds at most one doodle view.
        if (mDoodle != null) {
            mDoodle.clear();
            mDoodleView.clear();
            mFrameLayout.removeView(mDoodleView);
        }
        // The touch detector passed here is null. A DoodleTouchDetector is attached after
        // construction through setDefaultTouchDetector.
        DoodleViewWrapper doodleView = new DoodleViewWrapper(this, bitmap, true, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, int selectCorrectId, Bitmap bitmap, long uuid, ArrayList<String> pointList, ArrayList<String> eraserPointList, Runnable runnable) {

            }

            @Override
            public void onReady(IDoodle doodle) {

                mDoodle.setStudent(true);
                Log.e("onReady", mDoodleView.getWidth() + " * " + mDoodleView.getHeight());
                Log.e("onReady12", mDoodleParams.mPaintUnitSize + " * " + mDoodle.getUnitSize());
                // Brush size is the unit size times mPaintUnitSize; for example, a unit size of
                // 2.5 gives 6 * 2.5 = 15. If that is not positive, the pixel size is used when
                // set, and otherwise the view's current size.
                float size = mDoodleParams.mPaintUnitSize > 0 ? mDoodleParams.mPaintUnitSize * mDoodle.getUnitSize() : 0;
                if (size <= 0) {
                    size = mDoodleParams.mPaintPixelSize > 0 ? mDoodleParams.mPaintPixelSize : mDoodle.getSize();
                }
                mDoodle.setSize(size);
                mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                // Seeds the pen sizes. With a unit size of 2, TEXT becomes 2 * 18 = 36 and BITMAP
                // becomes 2 * 80 = 160, while BRUSH and ERASER take the size just set.
                mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
                mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize());
                mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE);
                mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE);
                mDoodle.setUUID(fileUUID);
                // Set last, so the drawRect runnable only draws once size, scale and UUID are in
                // place.
                isReadyDoodleView = true;
            }

            @Override
            public void pInp(float x, float y, float lastX, float lastY) {

            }
        }, null);
        mDoodleView = doodleView;
        // The same wrapper object is kept both as a view, for the layout and detector calls, and
        // as an IDoodle, for the drawing calls.
        mDoodle = doodleView;
        // Only handWritePath does any work in this listener. It treats the selected item as a
        // DoodlePath and saves the incoming point pair into it.
        mTouchGestureListener = new DoodleOnTouchGestureListener(doodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            IDoodlePen mLastPen = null;
            IDoodleColor mLastColor = null;
            Float mSize = null;
            IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
                @Override
                public void onPropertyChanged(int property) {
                }
            };

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {

            }

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selectedChanged) {


            }

            @Override
            public void onEndScroll(float x, IDoodleSelectableItem selectedItem) {
            }

            @Override
            public void onStartScroll(float x, float y, IDoodleSelectableItem selectedItem) {

            }

            @Override
            public void onEaserPath(IDoodleItem item) {

            }

            @Override
            public void addTuya() {

            }

            @Override
            public void onLongPress() {

            }

            @Override
            public void handWriteStart(IDoodleSelectableItem selectedItem) {

            }

            @Override
            public void handWritePath(PointF p, PointF cp, IDoodleSelectableItem selectedItem) {
                ((DoodlePath) selectedItem).savePath(p, cp);
            }
        }) {
            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        }
                ;
        // The detector sends touches on the view to this gesture listener. Because it is set as
        // the view's default, it replaces the null detector given at construction.
        DoodleTouchDetector mTouchDetector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(mTouchDetector);
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        // Adds the view to the frame at full width and height of its container.
        mFrameLayout.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }


    private void onLoadCorrectionJson(String text) {
        if (isFinishing()) return;
        // Parses in two stages: first the file as an array of strings, then each string as its own
        // CorrectingContent object. If the text does not match that shape, Gson throws, and
        // nothing in this method catches it.
        Gson gson = new Gson();
        correctContentListHistory = gson.fromJson(text, new TypeToken<ArrayList<String>>() {
        }.getType());
        ArrayList<SLCorrectingContent> correctingContents = new ArrayList<>();
        CorrectingContent correctingContent;
        Gson g = new Gson();
        Log.i(TAG, "correctContentListHistory.size:" + correctContentListHistory.size());
        for (String preCorrectingContent : correctContentListHistory) {
            correctingContent = g.fromJson(preCorrectingContent, CorrectingContent.class);
            SLCorrectingContent sLCorrectingContent = new SLCorrectingContent();
            sLCorrectingContent.setCheckType(correctingContent.getCheckType());
            sLCorrectingContent.setCorrectId(correctingContent.getId());
            sLCorrectingContent.setEmojiName(correctingContent.getEmojiName());
            // The corner points are optional. When one is missing its setters are skipped, and the
            // record keeps whatever values SLCorrectingContent starts with.
            if (correctingContent.getLeftTop() != null) {
                sLCorrectingContent.setLeftTopX(correctingContent.getLeftTop().x);
                sLCorrectingContent.setLeftTopY(correctingContent.getLeftTop().y);
            }
            if (correctingContent.getRightBottom() != null) {
                sLCorrectingContent.setRightBottomX(correctingContent.getRightBottom().x);
                sLCorrectingContent.setRightBottomY(correctingContent.getRightBottom().y);
            }
            // The payload is stored both as the path and as the voice remark. For check type 5,
            // getAllCorrectionRecordsSuccess reads it back through getVoiceRemark as stroke
            // points.
            sLCorrectingContent.setPath(correctingContent.getPayload());
            sLCorrectingContent.setTextRemark(correctingContent.getText());
            sLCorrectingContent.setVoiceRemark(correctingContent.getPayload());
            sLCorrectingContent.setWordArtColor(correctingContent.getColor());
            correctingContents.add(sLCorrectingContent);
        }
        correctionList = new ArrayList<>();
        SLHomeWorkCorrection correction = new SLHomeWorkCorrection();
        correction.setHomeWorkCorrectionList(correctingContents);
        correctionList.add(correction);
        // Drawing is deferred to the handler rather than done inline.
        Message msg = correcctManagerCallbackHandler.obtainMessage(ON_DOWNLOAD_SUCCESS);
        msg.sendToTarget();
    }

    /**
     * Converts each correction record into a DoodleActionPath by check type: 5 is a hand-written
     * stroke, 6 a rectangle carrying a color, 1 and 2 the two yellow rectangle kinds, 4 an emoji
     * bitmap and 3 a text box. It then draws them now, or schedules drawing if the view is not
     * ready. All lists and maps are cleared first, so only the current page's records are kept.
     */
    public void getAllCorrectionRecordsSuccess(ArrayList<SLHomeWorkCorrection> correctionList) {
        if (isFinishing()) {
            return;
        }
        int listSize = correctionList.size();
        pathsist.clear();
        pathList.clear();
        saveCloudMap.clear();
        selectDoodleActionPath = null;
        // This local copy shadows the field and starts at 1. The field is written once the loop
        // ends.
        int lastCorrectId = 1;
        for (int i = 0; i < listSize; i++) {
            SLHomeWorkCorrection cr = correctionList.get(i);
            if (cr == null) continue;
            ArrayList<SLCorrectingContent> correctingContentList = cr.getHomeWorkCorrectionList();
            if (correctingContentList == null) continue;
            int correctingContentListSize = correctingContentList.size();
            DoodleActionPath doodleActionPath = null;
            for (int j = 0; j < correctingContentListSize; j++) {
                // qList only builds the text for the log lines below.
                StringBuffer qList = new StringBuffer();
                SLCorrectingContent correctingContent = correctingContentList.get(j);
                PointF mDxy;
                int correctContentId = correctingContent.getCorrectId();
                Log.e("correctContentId", correctContentId + "");
                Log.e("getCheckType", correctingContent.getCheckType() + "");
                if (correctingContent.getCheckType() == 5) {
                    doodleActionPath = new DoodleActionPath(
                            "path" + doodleIndex++,
                            correctContentId,
                            5,
                            2, new PointF(
                            correctingContent.getLeftTopX(),
                            correctingContent.getLeftTopY()),
                            null,
                            null,
                            correctingContent.getWordArtColor(),
                            correctingContent.getVoiceRemark());
                } else {
                    qList.append(correctContentId);
                    qList.append(",");
                    qList.append(correctingContent.getLeftTopX());
                    qList.append(",");
                    qList.append(correctingContent.getLeftTopY());
                    qList.append(",");
                    qList.append(correctingContent.getRightBottomX());
                    qList.append(",");
                    qList.append(correctingContent.getRightBottomY());
                    if (correctingContent.getCheckType() == 6) {
                        mDxy = new PointF(correctingContent.getLeftTopX(), correctingContent.getLeftTopY());
                        // Stores the top-left as the position and the difference of corners as the
                        // size. For example, corners (100,200) and (300,260) give
                        // Rect(0,0,200,60), which updateRect turns back into a box from (100,200)
                        // to (300,260).
                        Rect mSxy = new Rect(0, 0, correctingContent.getRightBottomX() - correctingContent.getLeftTopX(), correctingContent.getRightBottomY() - correctingContent.getLeftTopY());
                        doodleActionPath = new DoodleActionPath("question_rect" + doodleIndex++, correctContentId, 6, 2, mDxy, mSxy, null, correctingContent.getWordArtColor());
                        Log.e("qList", qList.toString());
                        saveCloudMap.put(correctContentId, new DoodleAction(mDxy, mSxy));
                    } else if (correctingContent.getCheckType() == 1) {
                        mDxy = new PointF(correctingContent.getLeftTopX(), correctingContent.getLeftTopY());
                        Rect mSxy = new Rect(0, 0, correctingContent.getRightBottomX() - correctingContent.getLeftTopX(), correctingContent.getRightBottomY() - correctingContent.getLeftTopY());
                        doodleActionPath = new DoodleActionPath("qrect" + doodleIndex++, correctContentId, 1, 2, mDxy, mSxy, null, null);
                        Log.e("qList", qList.toString());
                        saveCloudMap.put(correctContentId, new DoodleAction(mDxy, mSxy));
                    } else if (correctingContent.getCheckType() == 2) {
                        mDxy = new PointF(correctingContent.getLeftTopX(), correctingContent.getLeftTopY());
                        Rect mSxy = new Rect(0, 0, correctingContent.getRightBottomX() - correctingContent.getLeftTopX(), correctingContent.getRightBottomY() - correctingContent.getLeftTopY());
                        doodleActionPath = new DoodleActionPath("wrect" + doodleIndex++, correctContentId, 2, 2, mDxy, mSxy, null, null);
                        saveCloudMap.put(correctContentId, new DoodleAction(mDxy, mSxy));
                    } else if (correctingContent.getCheckType() == 4) {
                        mDxy = new PointF(correctingContent.getLeftTopX(), correctingContent.getLeftTopY());
                        Rect mSxy = new Rect(0, 0, correctingContent.getRightBottomX() - correctingContent.getLeftTopX(), correctingContent.getRightBottomY() - correctingContent.getLeftTopY());
                        doodleActionPath = new DoodleActionPath("bitmap" + doodleIndex++, correctContentId, 4, 2, mDxy, mSxy, null, null);
                        doodleActionPath.setEmojiNo(correctingContent.getEmojiName());
                        saveCloudMap.put(correctContentId, new DoodleAction(mDxy, mSxy));
                    } else if (correctingContent.getCheckType() == 3) {
                        mDxy = new PointF(correctingContent.getLeftTopX(), correctingContent.getLeftTopY());
                        Rect mSxy = new Rect(0, 0, correctingContent.getRightBottomX() - correctingContent.getLeftTopX(), correctingContent.getRightBottomY() - correctingContent.getLeftTopY());
                        doodleActionPath = new DoodleActionPath("text" + doodleIndex++, correctContentId, 3, 2, mDxy, mSxy, correctingContent.getTextRemark(), correctingContent.getWordArtColor());
                        saveCloudMap.put(correctContentId, new DoodleAction(mDxy, mSxy));
                    }
                }
                if (doodleActionPath != null) {
                    pathsist.add(doodleActionPath);
                    pathList.add(doodleActionPath);
                }
                // Keeps the largest correct id seen, with a floor of 1.
                if (correctContentId > lastCorrectId) lastCorrectId = correctContentId;
            }
        }
        this.lastCorrectId = lastCorrectId;
        // Draws now if the new view is ready. Otherwise any earlier pending poll is removed before
        // one new poll is posted, so only one runs.
        if (isReadyDoodleView) {
            updateRect(pathsist, lastCorrectId);
        } else {
            drawRectHandler.removeCallbacks(drawRect);
            drawRectHandler.postDelayed(drawRect, 500);
        }
    }

    /**
     * Draws each entry by its stored type. Types 1, 2 and 6 become rectangles in drawing modes 1,
     * 2 and 3; type 4 becomes an emoji bitmap, type 3 a text box, and type 5 a hand-written
     * stroke. The lastCorrectId argument is not read here.
     */
    public void updateRect(ArrayList<DoodleActionPath> paths, int lastCorrectId) {

        if (isFinishing()) {
            return;
        }
        int size = paths.size();
        for (int i = 0; i < size; i++) {
            DoodleActionPath d = paths.get(i);
            switch (d.getDoodleType()) {
                case 5:
                    DoodlePath doodlePath = new DoodlePath(mDoodle);
                    doodlePath.setShape(DoodleShape.HAND_WRITE);
                    doodlePath.setPen(DoodlePen.BRUSH);
                    String textColor = d.getColor();
                    Log.e("actionPath.getColor()", d.getColor());
                    int c = Color.parseColor(textColor);
                    doodlePath.setColor(new DoodleColor(c));
                    doodlePath.setCorrectId(d.getCorrectId());
                    doodlePath.setItemName(d.getName());
                    doodlePath.setSize(6);
                    // The stroke string has the form "x,y;x,y;...". drawLine adds the item to the
                    // view and builds its curve from these points.
                    doodlePath.setPath(d.getPaths());

                    drawLine(d.getPaths(), doodlePath);
                    break;
                case 1:
                    drawRect((int) d.getmDxy().x, (int) d.getmDxy().y, d.getmSxy().width(), d.getmSxy().height(), 1, d.getCorrectId(), d.getName());
                    break;
                case 2:
                    drawRect((int) d.getmDxy().x, (int) d.getmDxy().y, d.getmSxy().width(), d.getmSxy().height(), 2, d.getCorrectId(), d.getName());
                    break;
                case 4:
                    drawBitmap(d.getmDxy().x, d.getmDxy().y, d.getmSxy().width(), d.getmSxy().height(), d.getCorrectId(), d.getEmojiNo(), d.getName());
                    break;
                case 3:
                    drawText((int) d.getmDxy().x, (int) d.getmDxy().y, d.getmSxy().width(), d.getmSxy().height(), d.getText(), d.getCorrectId(), d.getColor(), d.getName());
                    break;
                case 6:
                    // Rectangles of type 6 count as correct only when their color string equals
                    // rightRectColorString exactly. That choice decides the rectangle's color and
                    // which result icon sits beside it.
                    drawRect((int) d.getmDxy().x, (int) d.getmDxy().y, d.getmSxy().width(), d.getmSxy().height(), 3, d.getCorrectId(), d.getName(), rightRectColorString.equals(d.getColor()));
                    break;
            }
        }
        Log.e(TAG, "updateRect: " + paths.size());
    }

    /**
     * Used for modes 1 and 2, where isCorrect is not read.
     */
    private void drawRect(int mx, int my, int w, int h, int drawMode, int correctId, String itemName) {
        drawRect(mx, my, w, h, drawMode, correctId, itemName, false);
    }

    /**
     *  @param mx 左上角x
     * @param my 左上角y
     * @param w  矩形的 宽度
     * @param h  矩形的 高度
     */
    private void drawRect(int mx, int my, int w, int h, int drawMode, int correctId, String itemName, boolean isCorrect) {
        // Mode 1 and mode 2 draw yellow hollow rectangles with the QRECT and WRECT pens. Mode 3
        // draws an unselected brush rectangle in green or red and adds a result icon beside it.
        // When itemName is empty, each mode falls back to a generated name.
        DoodlePath mcamInkPaint = new DoodlePath(mDoodle);
        switch (drawMode) {
            case 1:
                mcamInkPaint.setShape(DoodleShape.HOLLOW_RECT_Q);
                mcamInkPaint.setPen(DoodlePen.QRECT);
                if (!TextUtils.isEmpty(itemName)) {
                    mcamInkPaint.setItemName(itemName);
                } else {
                    mcamInkPaint.setItemName("qrect" + doodleIndex++);
                }
                mcamInkPaint.setColor(new DoodleColor(Color.YELLOW));
                break;
            case 2:
                mcamInkPaint.setShape(DoodleShape.HOLLOW_RECT_W);
                mcamInkPaint.setPen(DoodlePen.WRECT);
                if (!TextUtils.isEmpty(itemName)) {
                    mcamInkPaint.setItemName(itemName);
                } else {
                    mcamInkPaint.setItemName("wrect" + doodleIndex++);
                }
                mcamInkPaint.setColor(new DoodleColor(Color.YELLOW));
                break;
            case 3:
                mcamInkPaint.setPen(DoodlePen.BRUSH);
                mcamInkPaint.setShape(DoodleShape.HOLLOW_RECT);
                mcamInkPaint.setSelected(false);
                if (!TextUtils.isEmpty(itemName)) {
                    mcamInkPaint.setItemName(itemName);
                } else {
                    mcamInkPaint.setItemName("question_rect" + doodleIndex++);
                }
                if (isCorrect) {
                    mcamInkPaint.setColor(new DoodleColor(rightRectColor));
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.right_result_icon);
                    // Places the icon 20 pixels to the right of the rectangle's right edge, level
                    // with its top; for mx 100 and w 200, the icon x is 320. The icon carries
                    // correct id -1 rather than the record's id.
                    DoodleBitmap rightBmp = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), mx + w + 20, my);
                    rightBmp.setBitmapName("right_result_icon");
                    rightBmp.setItemName("right_result_icon" + doodleIndex++);
                    rightBmp.setCorrectId(-1);
                    mDoodle.addItem(rightBmp);
                    mDoodle.refresh();

                } else {
                    mcamInkPaint.setColor(new DoodleColor(errorRectColor));
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.error_result_icon);
                    DoodleBitmap errroBmp = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), mx + w + 20, my);
                    errroBmp.setBitmapName("error_result_icon");
                    errroBmp.setItemName("error_result_icon" + doodleIndex++);
                    errroBmp.setCorrectId(-1);
                    mDoodle.addItem(errroBmp);
                    mDoodle.refresh();
                }
                break;
        }
        mcamInkPaint.setSize(6);
        // Takes corners rather than a size, so the box runs from (mx,my) to (mx+w,my+h).
        mcamInkPaint.updateXY(mx, my, mx + w, my + h);
        mDoodle.addItem(mcamInkPaint, correctId);
        // Only modes 1 and 2 can become selected automatically, and only when the correct id is
        // negative.
        if (drawMode != 3) {
            if (correctId < 0)
                mTouchGestureListener.setSelectedItem(mcamInkPaint);
        }
    }

    private void drawBitmap(float mx, float my, int w, int h, int correctId, String emojiNo, String itemName) {
        // checkEmojiNo calls equals on emojiNo, so a stored emoji name must be present.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), checkEmojiNo(emojiNo));
        // Scale is the target width over the resource width; for example, w 120 and a
        // 60-pixel-wide emoji give 2.0. The height h is not used for scaling.
        float rateWidth = w * 1.0f / (bitmap.getWidth());
        Log.e("bitmap scale ", rateWidth + "");
        DoodleBitmap scrawlEmojiPaint = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), mx, my);
        scrawlEmojiPaint.setCorrectId(correctId);
        scrawlEmojiPaint.setBitmapName(emojiNo);
        if (TextUtils.isEmpty(itemName)) {
            scrawlEmojiPaint.setItemName("bitmap" + doodleIndex++);
        } else {
            scrawlEmojiPaint.setItemName(itemName);
        }
        Log.e("width090", w + "  *  " + h);
        scrawlEmojiPaint.scaleBitmap(mx, my, rateWidth);
        mDoodleView.addItem(scrawlEmojiPaint);
    }

    private void drawText(int mx, int my, int w, int h, String text, int correctId, String color, String itemName) {
        // text must be non-null, because split is called on it. The line count computed here is
        // not passed on.
        String[] textSplit = text.split("\n");
        int lines = textSplit.length;
        DoodleText textPaint;
        try {
            // If the stored color string cannot be parsed, the catch uses a fixed ARGB color so
            // the text still appears.
            textPaint = new DoodleText(mDoodle, text, new DoodleColor(Color.parseColor(color)), mx, my, mx + w, my + h);
        } catch (Exception e) {
            textPaint = new DoodleText(mDoodle, text, new DoodleColor(0xFFC90000), mx, my, mx + w, my + h);
        }
        textPaint.setSize(6);
        textPaint.setCorrectId(correctId);
        if (TextUtils.isEmpty(itemName)) {
            textPaint.setItemName("text" + doodleIndex++);
        } else {
            textPaint.setItemName(itemName);
        }
        mDoodleView.addItem(textPaint);
    }

    private void drawLine(String paths, DoodlePath drawPath) {
        Log.e("points", paths);
        // Points are separated by semicolons, and each point is an "x,y" pair. The path starts at
        // the first point.
        String pathPoints[] = paths.split(";");

        Path handWritePath = new Path();
        // An empty first point means no stroke is added to the view at all.
        if (!TextUtils.isEmpty(pathPoints[0])) {
            String mt[] = pathPoints[0].split(",");
            float x = Float.parseFloat(mt[0]);
            float y = Float.parseFloat(mt[1]);
            handWritePath.moveTo(x, y);
            Log.e("手绘path点", x + "  *  " + y);
            mDoodleView.addItem(drawPath);
            DoodlePath.toPath(mDoodle, handWritePath);
            initPoint(drawPath, handWritePath, pathPoints);
        }
    }

    /**
     * Walks the points two at a time from index 0, using point i as the control point and point
     * i+1 as the end of a quadratic curve. Example: "10,10;20,5;30,10;40,0" gives
     * quadTo(10,10,20,5) then quadTo(30,10,40,0). With an odd count, the last point has no
     * partner; reading it throws inside the try, the exception is printed, and that point is not
     * drawn.
     */
    private void initPoint(DoodlePath drawPath, Path handWritePath, String[] pathPoints) {
        int size = pathPoints.length;

        for (int i = 0; i < size; i += 2) {
            try {
                String point1[] = pathPoints[i].split(",");
                String point2[] = pathPoints[i + 1].split(",");
                float c1x = Float.parseFloat(point1[0]);
                float c1y = Float.parseFloat(point1[1]);
                float p1x = Float.parseFloat(point2[0]);
                float p1y = Float.parseFloat(point2[1]);

                handWritePath.quadTo(c1x, c1y, p1x, p1y); //贝塞尔曲线
                Log.e("手绘path点划动中", point1[0] + "," + point1[1] + "," + point2[0] + "," + point2[1]);
                // Pushes the path into the item after each segment, so the item holds the curve
                // built up to that point.
                drawPath.updatePath(handWritePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a stored emoji name to its drawable. Any other name, including an unknown one, shows
     * emoji_100.
     */
    private int checkEmojiNo(String emojiNo) {
        int src;
        if (emojiNo.equals("emoji_flower")) {
            src = R.mipmap.emoji_flower;
        } else if (emojiNo.equals("emoji_star")) {
            src = R.mipmap.emoji_star;
        } else if (emojiNo.equals("emoji_good")) {
            src = R.mipmap.emoji_good;
        } else if (emojiNo.equals("emoji_100")) {
            src = R.mipmap.emoji_100;
        } else {
            src = R.mipmap.emoji_100;
        }

        return src;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending poll before the manager is released, so no drawing runs after the
        // screen is destroyed.
        drawRectHandler.removeCallbacks(drawRect);
        homeworkCorrectManager.destory();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    /**
     * Subclass of the doodle view that sends pen, size and color changes to the item currently
     * selected through mTouchGestureListener, and keeps a size for each pen. Its overrides read
     * mTouchGestureListener, which loadBitmapToDoodleView assigns right after constructing the
     * wrapper.
     */
    private class DoodleViewWrapper extends DoodleView {


        private Map<IDoodlePen, Integer> mBtnPenIds = new HashMap<IDoodlePen, Integer>();
        private Map<IDoodleShape, Integer> mBtnShapeIds = new HashMap<IDoodleShape, Integer>();

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean restoreFromFile, IDoodleListener doodleListener, IDoodleTouchDetector defaultDetector) {
            super(context, bitmap, restoreFromFile, doodleListener, defaultDetector);
        }

        @Override
        public void setPen(IDoodlePen pen) {
            IDoodlePen lastPen = getPen();
            super.setPen(pen);
            Log.e("pen", pen.toString());
            // While an item is selected, the pen sizes are left as they are, so the selection's
            // size is not replaced.
            if (mTouchGestureListener.getSelectedItem() != null) return;


            // 记住上一支笔的大小，并恢复新笔已保存的大小
            mPenSizeMap.put(lastPen, getSize());
            Float nsize = mPenSizeMap.get(pen);
            if (nsize != null) {
                mDoodle.setSize(nsize.floatValue());
            }
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);
            // Copies the new size onto the selected item, so resizing acts on the selection when
            // there is one.
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
        }

        @Override
        public void setColor(IDoodleColor color) {

            IDoodlePen pen = getPen();
            super.setColor(color);
            DoodleColor c = null;
            // Only DoodleColor values are passed on. The selected item gets the result of
            // getColor().copy() rather than the passed object.
            if (color instanceof DoodleColor)
                c = (DoodleColor) color;
            if (c == null)
                return;
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
            }
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        @Override
        public boolean undo() {

            // Clears the selection before undoing, so the undone item is not left selected.
            mTouchGestureListener.setSelectedItem(null);
            boolean result = super.undo();
            return result;
        }

        @Override
        public void clear() {
            super.clear();
            // Called when a page changes, so the old view's selection is dropped along with its
            // items.
            mTouchGestureListener.setSelectedItem(null);
        }

        /**
         * Holds the drawable-outside setting from before edit mode. It stays null until edit mode
         * is first entered, and is restored only if it was saved.
         */
        Boolean mLastIsDrawableOutside = null;

        @Override
        public void setEditMode(boolean editMode) {
            // Returns if the mode is unchanged, so the saved setting is not overwritten by a
            // second enter.
            if (editMode == isEditMode())
                return;
            super.setEditMode(editMode);

            // Entering edit mode switches to the NOONE pen and allows drawing outside the bitmap.
            if (editMode) {
                setPen(DoodlePen.NOONE);
            }
            if (editMode) {
                mLastIsDrawableOutside = mDoodle.isDrawableOutside();
                mDoodle.setIsDrawableOutside(true);
            } else {
                if (mLastIsDrawableOutside != null)
                    mDoodle.setIsDrawableOutside(mLastIsDrawableOutside);
                mTouchGestureListener.center();
                if (mTouchGestureListener.getSelectedItem() == null) {
                    // Leaving edit mode re-centres the view and, when nothing is selected, calls
                    // setPen with the current pen so its saved size is applied again; the
                    // selection is then cleared.
                    setPen(getPen());
                }
                mTouchGestureListener.setSelectedItem(null);
            }
        }
    }
}
