/*
 * Shows the photos of one homework as a four-column grid, loaded from the server by the id passed
 * in the intent. onCreate reads the extras, initView builds the adapter and title, and loadData
 * then fetches the files, copies the response's shared prefix onto every file, fills the adapter
 * and refreshes the title with the count. In select mode a tap posts the chosen photo's URL on
 * EventBus and closes the screen. Otherwise it opens the preview with the whole list and the
 * tapped position.
 */
package com.privara.student.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.module.home.homeworkpreview.HomeworkPicPreviewActivity;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.response.ResponseHomeworkFile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkGridActivity extends BaseActivity {

    private String title = "";
    private String homeworkId;
    @BindView(R.id.list_view)
    RecyclerView list_view;

    private HomeworkGridAdapter homeworkGridAdapter;
    private String titleBarText = "";
    /**
     * Set from the isMustToDetail extra and false when absent; true turns a tap into a selection
     * instead of a preview.
     */
    private boolean isSelectMode;

    public static final String PARAMS_TITLE = "title";
    public static final String PARAMS_HOMEWORK_ID = "homeworkId";
    public static final String TAG = HomeworkGridActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing extra; loadData then sends the text "null" as
        // the id, and updateTitle treats a null title as empty.
        homeworkId = getIntent().getStringExtra(PARAMS_HOMEWORK_ID);
        title = getIntent().getStringExtra(PARAMS_TITLE);
        isSelectMode = getIntent().getBooleanExtra("isMustToDetail", false);
        // initView must come first so the adapter exists when the response arrives; the title
        // shows no count until data loads.
        initView();
        loadData();
    }

    private void initView() {
        list_view.setLayoutManager(new GridLayoutManager(this, 4));
        homeworkGridAdapter = new HomeworkGridAdapter(this);
        homeworkGridAdapter.setItemClickListener(new HomeworkGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ResponseHomeworkFile.Data.HomeworkFile data, int position) {
                List<ResponseHomeworkFile.Data.HomeworkFile> files = homeworkGridAdapter.getData();
                if (isSelectMode) {
                    // Selection mode: report the picked photo and close
                    finish();
                    SelectHomeworkSuccessEvent event = new SelectHomeworkSuccessEvent();
                    event.setUrl(data.getPrifix() + data.getPhotoUrl());
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    // The three lists are built in adapter order, so index i refers to the same
                    // file in each and position still points at the tapped cell.
                    ArrayList<String> list = new ArrayList<>();
                    ArrayList<String> fileIdList = new ArrayList<>();
                    List<String> homeworkCorrectPaths = new ArrayList<>();
                    for (ResponseHomeworkFile.Data.HomeworkFile file : files) {
                        list.add(file.getPrifix() + file.getPhotoUrl());
                        fileIdList.add(String.valueOf(file.getFileId()));
                        String correctPath = file.getHomeworkCorrectPath();
                        // A file without a correction path adds an empty string, keeping the lists
                        // equal in length; for file A with path c1 and file B without one, the
                        // list is [prefix+c1, ""].
                        if (TextUtils.isEmpty(correctPath)) {
                            homeworkCorrectPaths.add("");
                        } else {
                            homeworkCorrectPaths.add(file.getPrifix() + correctPath);
                        }
                    }
                    Intent intent = new Intent(HomeworkGridActivity.this,
                            HomeworkPicPreviewActivity.class);
                    // SINGLE_TOP reuses a preview already at the top of the task instead of
                    // stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putStringArrayListExtra("picUrlList", list);
                    intent.putStringArrayListExtra("fileIdList", fileIdList);
                    intent.putExtra("position", position);
                    intent.putExtra("time", title);
                    // The raw cast lets the list go through the Serializable putExtra overload; it
                    // holds because the object was created as an ArrayList.
                    intent.putExtra("homeworkCorrectPaths", (ArrayList) homeworkCorrectPaths);
                    startActivity(intent);
                }
            }
        });

        list_view.addItemDecoration(new SpaceItemDecoration(this));
        list_view.setAdapter(homeworkGridAdapter);

        updateTitle();
    }

    /**
     * For title Math and 3 items the bar reads "Math (3)"; with no title it reads " (3)", and with
     * no items just the title.
     */
    private void updateTitle() {
        String titleText = "";
        if (!TextUtils.isEmpty(title)) {
            titleText = title;
        }
        int count = homeworkGridAdapter.getItemCount();
        if (count > 0) {
            titleText = titleText + " (" + count + ")";
        }

        titleBarText = titleText;
        getTitleBar().setTitle(titleText);
    }

    private void loadData() {
        NetworkEngine.getInstance().getServer().getHomeworkFiles(String.valueOf(homeworkId), new Callback<ResponseHomeworkFile>() {
            @Override
            public void onResponse(Call<ResponseHomeworkFile> call, Response<ResponseHomeworkFile> response) {
                // The || short-circuits, so body() is read only on a successful response; an HTTP
                // error or a nonzero status leaves the grid and title unchanged.
                if (!response.isSuccessful() || response.body().getStatus() != 0) {
                    return;
                }

                List<ResponseHomeworkFile.Data.HomeworkFile> list = response.body().getData().getFiles();
                for (ResponseHomeworkFile.Data.HomeworkFile homeworkFile : list) {
                    homeworkFile.setPrifix(response.body().getData().getPrifix());
                }

                homeworkGridAdapter.setNewData(list);
                updateTitle();
            }

            @Override
            public void onFailure(Call<ResponseHomeworkFile> call, Throwable t) {

            }
        });
    }

    @Override
    public void create(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_grid;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }
}
