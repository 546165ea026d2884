/*
 * Lists one subject's wrong-answer records grouped by day, newest day first, and loads them 25 per
 * page. create reads the subject and count from the intent, builds the title and calls loadData
 * with a filter for page 1. The response goes to handleWrongHomeworkSubjectList, which appends
 * records to the flat list and prefixes each file URL. It then files each record into a per-date
 * group in currentShowList, sorts the groups and sets their labels. Load-more is enabled only
 * after a full page, and a failed next-page load rolls page back. Tapping a record opens the
 * detail screen with the flat list and the record's index.
 */
package com.privara.student.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.netease.hearttouch.htrefreshrecyclerview.HTLoadMoreListener;
import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.manager.UserManager;
import com.privara.student.module.LoadDataType;
import com.privara.student.module.common.Common;
import com.privara.student.module.common.TitleBar;
import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.RequestWrongHomeworkSubjectList;
import com.privara.student.network.http.response.ResponseWrongHomeworkSubjectList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 查看科目错题详情
 */
public class ActivityWrongHomeworkSubjectDetailList extends BaseActivity {
    private static final String TAG = ActivityWrongHomeworkSubjectDetailList.class.getSimpleName();
    private int subject;
    private int totalCount;
    /**
     * The same list object is handed to the adapter, so it is changed in place and never
     * reassigned; notifyDataSetChanged then redraws it.
     */
    private List<WrongHomeworkDetailToShow> currentShowList;
    private WrongHomeworkSubjectDetailAdapter adapter;
    private LoadWrongHomeworkFilter filter;
    @BindView(R.id.wrong_homework_subject_list)
    HTRefreshRecyclerView recyclerView;
    private String title;
    /**
     * The 1-based page number, shared by create, the load-more listener and the failure rollback.
     */
    private int page = 1;
    /**
     * Every loaded record in arrival order; the detail screen receives this whole list, so its
     * positions follow this order, not the grouped order.
     */
    private List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> allWrongHomeworkList;


    public ActivityWrongHomeworkSubjectDetailList() {
        allWrongHomeworkList = new ArrayList<>();

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wrong_homework_subject_detail;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        config.setTitle(title);

    }

    @Override
    public void create(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        recyclerView.setEnableScrollOnRefresh(true);

        currentShowList = new ArrayList<>();
        // The cast holds because currentShowList was just created as an ArrayList.
        adapter = new WrongHomeworkSubjectDetailAdapter(this, (ArrayList<WrongHomeworkDetailToShow>) currentShowList, onClickListener);
        recyclerView.setAdapter(adapter);
        // Load-more stays off until a full first page arrives.
        recyclerView.setOnLoadMoreListener(null);
        //解析传入参数
        parseIntent();

        // A count of -1 means the extra was absent, so the title leaves out the count.
        if (totalCount > -1) {
            title = Common.formatSubject(subject) + "错题(" + totalCount + ")";
        } else {
            title = Common.formatSubject(subject) + "错题";
        }

        filter = new LoadWrongHomeworkFilter();
        filter.setSubject(subject);
        filter.setPerPageCount(25);
        filter.setPage(page);
        filter.setLoadDataType(LoadDataType.NORMAL_LOAD);
        loadData(filter);
    }

    private void parseIntent() {
        // Both extras default to -1 when absent.
        subject = getIntent().getIntExtra("subject", -1);
        totalCount = getIntent().getIntExtra("number", -1);
    }


    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }


    private HTLoadMoreListener loadMoreListener = new HTLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // page is raised before the request; onFailure lowers it again for LOAD_NEXT, so a
            // retry asks for the same page.
            page++;
            filter.setPage(page);
            filter.setLoadDataType(LoadDataType.LOAD_NEXT);
            loadData(filter);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter must set each item view's tag to its record for this cast to work.
            ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean clickRecord = (ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean) v.getTag();

            Intent intent = new Intent(getApplicationContext(), ActivityWrongHomeworkDetail.class);
            intent.putParcelableArrayListExtra(ActivityWrongHomeworkDetail.PARAMS_WRONG_INFO_LIST, (ArrayList<? extends Parcelable>) allWrongHomeworkList);
            for (int i = 0; i < allWrongHomeworkList.size(); i++) {
                // The first record with a matching id gives the index passed to the detail screen;
                // with no match the toast below is shown.
                if (allWrongHomeworkList.get(i).getId() == clickRecord.getId()) {
                    intent.putExtra(ActivityWrongHomeworkDetail.PARAMS_POSITION, i);
                    startActivity(intent);
                    return;
                }
            }

            Toast.makeText(getApplicationContext(), "出现异常!", Toast.LENGTH_SHORT).show();
        }
    };

    public void loadData(LoadWrongHomeworkFilter filter) {
        // 请求获取错题本科目页面参数
        RequestWrongHomeworkSubjectList requestGetWrongHomeworkSubjectList = new RequestWrongHomeworkSubjectList();
        // Requires a logged-in user, because the user id comes from the current login info.
        requestGetWrongHomeworkSubjectList.setUserId(UserManager.getInstance().getCurrentLoginInfo().getUserId());
        requestGetWrongHomeworkSubjectList.setSubject(filter.getSubject());
        requestGetWrongHomeworkSubjectList.setPageNo(filter.getPage());
        requestGetWrongHomeworkSubjectList.setPerPageCount(filter.getPerPageCount());
        // Captured as final so the callback knows whether this was a first load or a next page
        // after the filter changes.
        final LoadDataType loadDataType = filter.getLoadDataType();
        NetworkEngine.getInstance().getServer().getWrongHomeworkSubjectList(requestGetWrongHomeworkSubjectList, new DefaultCallback<ResponseWrongHomeworkSubjectList, ResponseWrongHomeworkSubjectList.DataBean>() {
            @Override
            public void onFailure(FailType failType, int errorCode, String errorMessage) {
                super.onFailure(failType, errorCode, errorMessage);
                if (loadDataType == LoadDataType.LOAD_NEXT) {
                    page--;
                }
                // The refresh indicator is stopped on both failure and success.
                recyclerView.setRefreshCompleted(true);
            }

            @Override
            public void onResponse(ResponseWrongHomeworkSubjectList.DataBean responseGetWrongHomeworkSubjectList) {
                recyclerView.setRefreshCompleted(true);
                handleWrongHomeworkSubjectList(loadDataType, responseGetWrongHomeworkSubjectList);
            }
        });

    }

    private void handleWrongHomeworkSubjectList(LoadDataType loadDataType, ResponseWrongHomeworkSubjectList.DataBean data) {
        try {
            List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> records = data.getPageList().getRecords();
            // REFRESH and NORMAL_LOAD replace the flat list, while LOAD_NEXT appends to it.
            if (loadDataType == LoadDataType.REFRESH || loadDataType == LoadDataType.NORMAL_LOAD) {
                allWrongHomeworkList.clear();
            }
            allWrongHomeworkList.addAll(records);

            //判断加载更多
            if (records.size() >= 25) {
                recyclerView.setOnLoadMoreListener(loadMoreListener);
            } else {
                recyclerView.setOnLoadMoreListener(null);
            }

            // Parsing with this pattern reads only the leading date part of the time string, and
            // reformatting drops any time of day, so records from the same day share one key.
            final SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
            for (ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean wrongHomeworkBean : records) {
                String actualDateTimeStr = wrongHomeworkBean.getDateTime();
                //前缀
                wrongHomeworkBean.setFileUrl(data.getPrefix() + wrongHomeworkBean.getFileUrl());

                // A ParseException here jumps to the outer catch, leaving the rest of the page
                // ungrouped and the adapter unnotified, though the flat list already holds the
                // records.
                String needDate = formatYMD.format(formatYMD.parse(actualDateTimeStr));

                // Returns the existing group's list or a newly added group's list, so the add
                // below changes that group in place.
                List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> needUrlList = getUrlListByTime(needDate);
                needUrlList.add(wrongHomeworkBean);

            }
            //对数据进行排序
            Collections.sort(currentShowList, new Comparator<WrongHomeworkDetailToShow>() {
                @Override
                public int compare(WrongHomeworkDetailToShow t1, WrongHomeworkDetailToShow t2) {
                    try {
                        Date date1 = formatYMD.parse(t1.getTime());
                        Date date2 = formatYMD.parse(t2.getTime());
                        // Returning -1 when t1 is later puts newer days first; dates that fail to
                        // parse compare as equal.
                        if (date1.after(date2)) {
                            return -1;
                        } else if (date1.before(date2)) {
                            return 1;
                        }
                        return 0;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });

            // Labels are recomputed for every group after each load, since the sort may have moved
            // them.
            formatSortItemTime();
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 设置时间
     */
    private void formatSortItemTime() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // EEEE gives the full weekday name in the default locale.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEEE");

            for (WrongHomeworkDetailToShow subjectDetailToShow : currentShowList) {
                Date itemDate = simpleDateFormat.parse(subjectDetailToShow.getTime());

                // 毫秒ms
                long diffMillis = simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime() - itemDate.getTime();

                String week = simpleDateFormat1.format(itemDate);
                Log.e(TAG, "week: " + week);

                if (diffMillis == 0) {
                    subjectDetailToShow.setFormatTime("今天" + "    " + week);
                } else if (diffMillis > 0 && diffMillis <= 86400000) {
                    subjectDetailToShow.setFormatTime("昨天" + "    " + week);
                } else {
                    subjectDetailToShow.setFormatTime(subjectDetailToShow.getTime() + "    " + week);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "format time error!" + e);
        }
    }

    /**
     * Finds a group by exact date string with a linear scan over currentShowList. When no group
     * matches, it appends a new empty group, whose position does not matter because the caller
     * sorts afterwards.
     */
    private List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> getUrlListByTime(String time) {
        for (WrongHomeworkDetailToShow detailToShow : currentShowList) {
            if (time.equals(detailToShow.getTime())) {
                return detailToShow.getWrongInfoList();
            }
        }
        List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> newWrongHomeworkList = new ArrayList<>();
        WrongHomeworkDetailToShow newWrongHomeworkToShow = new WrongHomeworkDetailToShow();
        newWrongHomeworkToShow.setTime(time);
        newWrongHomeworkToShow.setWrongInfoList(newWrongHomeworkList);
        currentShowList.add(newWrongHomeworkToShow);
        return newWrongHomeworkList;
    }
}
