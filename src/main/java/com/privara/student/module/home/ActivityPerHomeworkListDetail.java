/*
 * Shows the thumbnails of one homework upload in a four-column grid and handles a tap in one of
 * two modes. In select mode, the matching full-size URL is posted on the default EventBus in a
 * SelectHomeworkSuccessEvent and the screen closes. Otherwise, the full-size list and the tapped
 * index are handed to ActivityHomeworkPicPreview. Both lists and the mode come in as Intent extras
 * written by intentTo.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.module.common.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityPerHomeworkListDetail extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    public static final String PARAMS_THUMBNAIL_PIC_URL_LIST = "thumbnailPicUrlList";
    public static final String PARAMS_ORIGIN_PIC_URL_LIST = "originPicUrlList";
    public static final String PARAMS_HOMEWORK_UPLOAD_TIME = "uploadTime";
    public static final String PARAMS_MODE = "isSelect";

    private PerHomeworkListDetailAdapter adapter;

    private List<String> thumbnailPicList;

    private List<String> originPicList;

    private boolean isSelectMode;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_per_homework_list_detail;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
        String time = getIntent().getStringExtra(PARAMS_HOMEWORK_UPLOAD_TIME);
        // If the title is configured before create has read the extras, only the upload time is
        // shown; after that the count is added, so 12 thumbnails give the time followed by (12).
        if (thumbnailPicList != null) {
            config.setTitle(time + " (" + thumbnailPicList.size() + ")");
        } else {
            config.setTitle(time);
        }
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    /**
     * Opens the grid in view mode, without selection.
     */
    public static void intentTo(Context context, List<String> thumbnailPicUrls, List<String> originPicUrls, String uploadTime) {
        intentTo(context, thumbnailPicUrls, originPicUrls, uploadTime, false);
    }

    public static void intentTo(Context context, List<String> thumbnailPicUrls, List<String> originPicUrls, String uploadTime, boolean isSelectMode) {
        Intent intent = new Intent(context, ActivityPerHomeworkListDetail.class);
        // Both lists are cast to ArrayList, so callers must pass ArrayList instances. The
        // full-size list is read by the thumbnail's index, so it must line up with the thumbnail
        // list entry for entry.
        intent.putStringArrayListExtra(PARAMS_THUMBNAIL_PIC_URL_LIST, (ArrayList<String>) thumbnailPicUrls);
        intent.putStringArrayListExtra(PARAMS_ORIGIN_PIC_URL_LIST, (ArrayList<String>) originPicUrls);
        intent.putExtra(PARAMS_HOMEWORK_UPLOAD_TIME, uploadTime);
        intent.putExtra(PARAMS_MODE, isSelectMode);
        context.startActivity(intent);
    }

    @Override
    public void create(Bundle savedInstanceState) {
        this.thumbnailPicList = getIntent().getStringArrayListExtra(PARAMS_THUMBNAIL_PIC_URL_LIST);
        this.originPicList = getIntent().getStringArrayListExtra(PARAMS_ORIGIN_PIC_URL_LIST);
        this.isSelectMode = getIntent().getBooleanExtra(PARAMS_MODE, false);
        // Four columns: for example, 10 thumbnails fill two full rows and two cells of a third
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.per_homework_list_item_divder));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new PerHomeworkListDetailAdapter(this, thumbnailPicList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's tag holds its position in the list
                int position = Integer.parseInt(v.getTag().toString());
                if (isSelectMode) {
                    SelectHomeworkSuccessEvent successEvent = new SelectHomeworkSuccessEvent();
                    // The tapped thumbnail's index picks the full-size URL, and that URL is what
                    // subscribers receive.
                    successEvent.setUrl(originPicList.get(position));
                    EventBus.getDefault().post(successEvent);
                    finish();
                } else {
                    Intent intent = new Intent(ActivityPerHomeworkListDetail.this, ActivityHomeworkPicPreview.class);
                    // Only the URL list and the index are passed; with no subject extra, the
                    // preview's subject parse fails and its subject and time line is hidden.
                    intent.putStringArrayListExtra(ActivityHomeworkPicPreview.PARAMS_URL_LIST, (ArrayList<String>) originPicList);
                    intent.putExtra(ActivityHomeworkPicPreview.PARAMS_POSITION, position);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
