/*
 * Shows one picture at a time from a list of URLs passed in the launching Intent, with previous
 * and next arrows to step through the list. create reads the extras, sets the arrows' visibility
 * and loads the picture at the starting index. Each arrow click moves currentPosition by one,
 * repeats those two steps and rebuilds the title. currentPosition is the state that the title, the
 * arrows and the Glide load all read, and the arrows are hidden at either end of the list.
 */
package com.privara.student.module.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.imagezoom.ImageViewTouch;
import com.privara.student.imagezoom.ImageViewTouchBase;
import com.privara.student.module.common.Common;
import com.privara.student.module.common.TitleBar;

import java.util.List;

public class ActivityHomeworkPicPreview extends BaseActivity {

    private static final String TAG = ActivityHomeworkPicPreview.class.getSimpleName();

    @BindView(R.id.image)
    ImageViewTouch imageViewTouch;

    @BindView(R.id.previous_pic)
    ImageView previousButton;

    @BindView(R.id.next_pic)
    ImageView nextButton;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.subject_time_tv)
    TextView subjectTimeTV;

    /**
     * Intent extra keys; the subject extra is expected to be a number in string form because it is
     * parsed as an int.
     */
    public static final String PARAMS_URL_LIST = "picUrlList";
    public static final String PARAMS_POSITION = "position";
    public static final String PARAMS_SUBJECT = "subject";
    public static final String PARAMS_TIME = "time";

    private List<String> urlList;

    /**
     * Zero-based index into urlList of the picture on screen; it is -1 when the Intent gives no
     * position.
     */
    private int currentPosition;

    private String subject;

    private String time;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_pic_preview;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        setTitle(config);
    }

    private TitleBar.Config setTitle(TitleBar.Config config) {
        // Shows the position one-based against the list size, for example index 2 of 5 URLs gives
        // 3/5; a null list counts as 0.
        config.setTitle("错题本（" + (currentPosition + 1) + "/" + (urlList == null ? 0 : urlList.size()) + ")");
        return config;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The extras must be read before the arrows are set and the picture is loaded, since both
        // use urlList and currentPosition.
        parseIntent();
        checkisLastOrFirst();
        loadPic();
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }


    private void parseIntent() {
        urlList = getIntent().getStringArrayListExtra(PARAMS_URL_LIST);
        currentPosition = getIntent().getIntExtra(PARAMS_POSITION, -1);
        subject = getIntent().getStringExtra(PARAMS_SUBJECT);
        time = getIntent().getStringExtra(PARAMS_TIME);
        try {
            // Integer.parseInt throws on a null or non-numeric subject, and the catch below turns
            // that into a hidden line instead of a crash.
            subjectTimeTV.setText("学科："+Common.formatSubject(Integer.parseInt(subject)) + " 丨 添加时间：" +time);
        } catch (Exception e) {
            // Missing or non-numeric subject: hide the subject/time line
            subjectTimeTV.setVisibility(View.GONE);
        }
    }

    private void loadPic() {
        if (urlList != null) {
            // An index outside the list, including the -1 default, loads nothing and leaves the
            // picture already on screen.
            if (currentPosition >= 0 && currentPosition < urlList.size()) {
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(urlList.get(currentPosition))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.e(TAG, "onLoadFailed");
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide go on with its normal handling of the
                                // failure on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.e(TAG, "onResourceReady");
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide set the drawable into imageViewTouch
                                // itself.
                                return false;
                            }
                        })
                        .into(imageViewTouch);
            }
        }
    }

    @OnClick({R.id.previous_pic, R.id.next_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_pic:
                // The index is not checked here; checkisLastOrFirst hides this arrow at the first
                // picture, and loadPic skips any index outside the list.
                currentPosition--;
                checkisLastOrFirst();
                loadPic();
                break;
            case R.id.next_pic:
                currentPosition++;
                checkisLastOrFirst();
                loadPic();
                break;
        }
        // The title is rebuilt after every click so that its counter follows currentPosition.
        updateTitleBarConfig(setTitle(getTitleBarConfig()));
    }

    /**
     * For a one-picture list, index 0 is both first and last, so both arrows are hidden.
     */
    private void checkisLastOrFirst() {
        if (currentPosition == 0) {
            previousButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }
        if (urlList == null || currentPosition == urlList.size() - 1) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }
}
