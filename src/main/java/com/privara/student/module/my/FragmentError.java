/*
 * Shows the current user's wrong-homework records, grouped by day, in a paged list. init sets up
 * the list and a filter for all subjects, 25 per page, starting at page 1, then calls loadData.
 * Each response is merged into currentShowList through getUrlListByTime, which finds or creates
 * the group for a record's day, and the groups are sorted newest first before the adapter redraws.
 * A full page arms loadMoreListener, which advances page and reloads, and a failed next-page load
 * steps page back. Tapping a record opens a preview of every picture in its day group.
 */
package com.privara.student.module.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;

import com.netease.hearttouch.htrefreshrecyclerview.HTLoadMoreListener;
import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.manager.UserManager;
import com.privara.student.module.LoadDataType;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.home.ActivityHomeworkPicPreview;
import com.privara.student.module.home.LoadWrongHomeworkFilter;
import com.privara.student.module.home.WrongHomeworkDetailToShow;
import com.privara.student.module.home.WrongHomeworkSubjectDetailAdapter;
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

public class FragmentError extends BaseFragment {
    private static final String TAG = FragmentError.class.getSimpleName();
    @BindView(R.id.no_data_view)
    View noDataView;
    @BindView(R.id.error_recyclerview)
    HTRefreshRecyclerView errorRecyclerView;

    private WrongHomeworkSubjectDetailAdapter adapter;
    /**
     * Day groups are shared with the adapter by reference and assigned only in init, so changes
     * made in place are what notifyDataSetChanged shows.
     */
    private List<WrongHomeworkDetailToShow> currentShowList;

    private LoadWrongHomeworkFilter filter;

    /**
     * Starts at 1, the server's first page, is increased by onLoadMore and stepped back when that
     * load fails.
     */
    private int page = 1;

    public static FragmentError newInstance() {
        Bundle args = new Bundle();
        FragmentError fragment = new FragmentError();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        super.configTitleBar(config);
    }

    @Override
    public void init(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        errorRecyclerView.getRecyclerView().setLayoutManager(manager);
        errorRecyclerView.setEnableScrollOnRefresh(true);
        currentShowList = new ArrayList<>();
        adapter = new WrongHomeworkSubjectDetailAdapter(getActivity(), currentShowList, onClickListener);
        errorRecyclerView.setAdapter(adapter);
        // Load-more stays off until a response shows a full page.
        errorRecyclerView.setOnLoadMoreListener(null);
        filter = new LoadWrongHomeworkFilter();
        // -1: all subjects
        filter.setSubject(-1);
        // Must match the 25 checked in handleWrongHomeworkSubjectList, which treats a shorter page
        // as the last one.
        filter.setPerPageCount(25);
        filter.setPage(page);
        filter.setLoadDataType(LoadDataType.NORMAL_LOAD);
        loadData();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_error;
    }

    private void loadData() {
        final RequestWrongHomeworkSubjectList request = new RequestWrongHomeworkSubjectList();
        request.setUserId(UserManager.getInstance().getCurrentLoginInfo().getUserId());
        request.setSubject(filter.getSubject());
        request.setPageNo(filter.getPage());
        request.setPerPageCount(filter.getPerPageCount());
        // Captured now so the callbacks act on this request's load type even if the filter changes
        // before the reply arrives.
        final LoadDataType loadDataType = filter.getLoadDataType();
        NetworkEngine.getInstance().getServer().getWrongHomeworkSubjectList(request, new DefaultCallback<ResponseWrongHomeworkSubjectList, ResponseWrongHomeworkSubjectList.DataBean>() {
            @Override
            public void onFailure(FailType failType, int statusCode, String msg) {
                super.onFailure(failType, statusCode, msg);
                {
                    // Ends the loading indicator after a failure as well, so it does not stay
                    // shown.
                    errorRecyclerView.setRefreshCompleted(true);
                }
                // Only a failed next-page load rolls page back, so the next onLoadMore asks for
                // the same page again. For example, if page 3 fails, page returns to 2 and the
                // retry requests 3.
                if (loadDataType == LoadDataType.LOAD_NEXT) {
                    page--;
                    filter.setPage(page);
                }
            }

            @Override
            public void onResponse(ResponseWrongHomeworkSubjectList.DataBean response) {
                {
                    errorRecyclerView.setRefreshCompleted(true);
                }
                handleWrongHomeworkSubjectList(loadDataType, response);
            }
        });
    }

    /**
     * Holds records gathered across loaded pages. It is cleared on a first or refreshed load and
     * appended to on later pages.
     */
    private List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> allWrongHomeworkList = new ArrayList<>();
    private void handleWrongHomeworkSubjectList(LoadDataType loadDataType, ResponseWrongHomeworkSubjectList.DataBean dataBean) {
        ResponseWrongHomeworkSubjectList.DataBean.PageListBean pageListBean = dataBean.getPageList();
        List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> records = pageListBean.getRecords();
        if (loadDataType == LoadDataType.REFRESH || loadDataType == LoadDataType.NORMAL_LOAD) {
            allWrongHomeworkList.clear();
        }
        allWrongHomeworkList.addAll(records);
        // 设置下页加载监听
        if (records.size() < 25) {
            errorRecyclerView.setOnLoadMoreListener(null);
        } else {
            errorRecyclerView.setOnLoadMoreListener(loadMoreListener);
        }

        SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
        for(ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean record : records){
            String dateTime = record.getDateTime();
            String prefix = dataBean.getPrefix();
            // Each file URL is joined to the response's prefix, so the stored URL is the one later
            // passed to the preview.
            record.setFileUrl(prefix +record.getFileUrl() );
            try {
                // Parsing with this pattern reads only the leading year-month-day and ignores any
                // trailing text, so formatting it back gives the day key used for grouping. A
                // value that cannot be parsed is logged, and that record is left out of the
                // groups.
                dateTime = formatYMD.format(formatYMD.parse(dateTime));
                // Inserting at index 0 places each record ahead of those already in its group, so
                // within a day the order is the reverse of the response order.
                getUrlListByTime(dateTime).add(0,record);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 排序
        Collections.sort(currentShowList, new Comparator<WrongHomeworkDetailToShow>() {
            @Override
            public int compare(WrongHomeworkDetailToShow o1, WrongHomeworkDetailToShow o2) {
                try {
                    Date date1 = formatYMD.parse(o1.getTime());
                    Date date2 = formatYMD.parse(o2.getTime());
                    if (date1.after(date2)) {
                        return -1;
                    }
                    if (date1.before(date2)) {
                        return 1;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // Copies each group's time into its display time, which the click handler reads.
        formatSortItemTime();
        if (currentShowList.size() > 0) {
            hasData();
            adapter.notifyDataSetChanged();
        } else {
            noData();
        }
    }

    private void hasData() {
        errorRecyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    private void noData() {
        errorRecyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void formatSortItemTime() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat format2 = new SimpleDateFormat("EEEE");
            for (WrongHomeworkDetailToShow detail : currentShowList) {
                String time = detail.getTime();
                detail.setFormatTime(time);
            }
        } catch (Exception e) {
            Log.e(TAG, "format time error!" + e);
        }
    }

    /**
     * Uses a linear search for the group whose time equals queryTime. When no such group exists, a
     * new group is appended to currentShowList and its empty list is returned, so callers can
     * always add to the result.
     */
    private List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> getUrlListByTime(String queryTime) {
        for (WrongHomeworkDetailToShow item : currentShowList) {
            String time = item.getTime();
            if (queryTime.equals(time)) {
                return item.getWrongInfoList();
            }
        }
        List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> list = new ArrayList<>();
        WrongHomeworkDetailToShow detailToShow = new WrongHomeworkDetailToShow();
        detailToShow.setTime(queryTime);
        detailToShow.setWrongInfoList(list);
        currentShowList.add(detailToShow);
        return list;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag is cast to a record. The handler finds the first group
            // holding that record with indexOf and collects that group's URLs.
            ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean detailToShows = (ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean) v.getTag();
            int index = -1;
            ArrayList<String> picUrlList = new ArrayList<>();
            String time="";
            String subject="";
            for(WrongHomeworkDetailToShow detailToShow : currentShowList){
                List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> recordsBeans = detailToShow.getWrongInfoList();
                int i = recordsBeans.indexOf(detailToShows);
                if(i != -1){
                    // index is the record's position inside its day group, which matches its
                    // position in picUrlList because the URLs are added in the same order. subject
                    // ends up as the last record's subject.
                    index = i;
                    time = detailToShow.getFormatTime();
                    for(ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean records:recordsBeans){
                        picUrlList.add(records.getFileUrl());
                        subject = records.getSubject();
                    }
                    break;
                }
            }
            // index stays -1 when no group contains the record, and then nothing opens.
            if (index >= 0 && index < picUrlList.size()) {
                Intent intent = new Intent(getContext(), ActivityHomeworkPicPreview.class);
                intent.putExtra("position", index);
                intent.putExtra("picUrlList", picUrlList);
                intent.putExtra("subject", subject);
                intent.putExtra("time", time);
                startActivity(intent);
            }
        }
    };

    private HTLoadMoreListener loadMoreListener = new HTLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // page is advanced before the request and rolled back by onFailure if the request
            // fails. LOAD_NEXT makes the response append to the list rather than clear it.
            page++;
            filter.setPage(page);
            filter.setLoadDataType(LoadDataType.LOAD_NEXT);
            loadData();
        }
    };
}
