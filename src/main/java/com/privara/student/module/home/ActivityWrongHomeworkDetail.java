/*
 * Shows one wrong-answer record at a time from a list passed in the intent, with previous and next
 * buttons stepping through it. create reads the parcelable list and the start index, then initData
 * fills the image, subject and time for list.get(currentPosition). Each step changes
 * currentPosition, rebuilds the position counter in the title through configTitleBar and calls
 * initData again.
 */
package com.privara.student.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.module.common.Common;
import com.privara.student.module.common.TitleBar;
import com.privara.student.network.http.response.ResponseWrongHomeworkSubjectList;

import java.util.List;

/**
 * 错题本详情
 */
public class ActivityWrongHomeworkDetail extends BaseActivity {

    private String title = "错题详情";
    private List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> list;
    private int currentPosition;

    public static final String PARAMS_WRONG_INFO_LIST = "wrongHomeworkInfoList";
    public static final String PARAMS_POSITION = "wrongHomeworkInfoPosition";

    @BindView(R.id.detail_wrong_pic)
    ImageView wrongPicIV;
    @BindView(R.id.detail_wrong_subject)
    TextView subjectTV;
    @BindView(R.id.detail_wrong_time)
    TextView wrongTimeTV;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wrong_homework_detail;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        // The counter is 1-based: index 2 of a 5-item list shows (3/5).
        updateTitleBarConfig(config.setTitle(title + "(" + (currentPosition + 1) + "/" + list.size() + ")"));
    }

    @Override
    public void create(Bundle savedInstanceState) {
        list = getIntent().getParcelableArrayListExtra(PARAMS_WRONG_INFO_LIST);
        // The caller must pass a valid index; the -1 default is not a valid index for list.get in
        // initData.
        currentPosition = getIntent().getIntExtra(PARAMS_POSITION, -1);
        initData();
    }


    @Override
    public boolean hasTitleBar() {
        return true;
    }


    private void initData() {
        ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean recordsBean = list.get(currentPosition);

        // Glide loads the file URL as a bitmap with 9-pixel rounded corners into the image view
        // asynchronously, replacing the previous record's picture.
        Glide.with(this)
                .asBitmap()
                .transform(new RoundedCorners(9))
                .load(recordsBean.getFileUrl())
                .into(wrongPicIV);

        // The subject arrives as a string and is parsed to an int for Common.formatSubject; a
        // non-numeric value throws NumberFormatException.
        subjectTV.setText(Common.formatSubject(Integer.parseInt(recordsBean.getSubject())));
        wrongTimeTV.setText(recordsBean.getDateTime());
    }


    @OnClick({R.id.detail_wrong_previous_button, R.id.detail_wrong_next_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_wrong_previous_button:
                // At index 0 the outer check fails and the first-item toast shows; at index 3 both
                // checks pass and the view moves to index 2.
                if (currentPosition - 1 >= 0) {
                    if (currentPosition - 1 < list.size()) {
                        currentPosition--;
                        // The title is refreshed before the data so the counter matches the new
                        // position.
                        configTitleBar(getTitleBarConfig());
                        initData();
                    } else {
                        Toast.makeText(this, "未知异常!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "已经是第一道题目!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.detail_wrong_next_button:
                // At the last index, size - 1, the outer check fails and the last-item toast
                // shows; the inner check fails only when currentPosition was -1.
                if (currentPosition + 1 < list.size()) {
                    if (currentPosition + 1 > 0) {
                        currentPosition++;
                        configTitleBar(getTitleBarConfig());
                        initData();
                    } else {
                        Toast.makeText(this, "未知异常!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "已经是最后一道题目!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

}
