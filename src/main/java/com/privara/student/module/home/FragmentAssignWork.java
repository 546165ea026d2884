/*
 * Loads the user's assigned homework 20 cards at a time and shows it grouped under date headers,
 * with pull-to-refresh and load-more. loadData builds the request for the load type and passes the
 * parsed page to loadingComplete. loadingComplete updates allRawCards, hasNext and
 * loadBeginIdLoadMore. processGroupedData then rebuilds uiItems from every stored card for the
 * adapter. The three state views start on loading and switch to data or empty once a load ends.
 */
package com.privara.student.module.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.netease.hearttouch.htrefreshrecyclerview.HTLoadMoreListener;
import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshListener;
import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.manager.UserManager;
import com.privara.student.module.LoadDataType;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.RequestLoadHomeworkList;
import com.privara.student.network.http.response.ResponseGetAssignHomework;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAssignWork extends BaseFragment {

    private static final String TAG = "FragmentAssignWork";
    @BindView(R.id.refresh_homework_view)
    HTRefreshRecyclerView refreshHomeworkView;
    @BindView(R.id.loading_layout)
    View loadingLayout;
    @BindView(R.id.no_data_view)
    View noDataView;
    @BindView(R.id.data_view)
    View dataView;

    private AssignHomeworkListAdapter adapter;
    /**
     * Flat rows for the adapter, each date header followed by its cards. The list is rebuilt from
     * scratch on each change, and the adapter holds this same list.
     */
    private final List<AssignWorkUIItem> uiItems = new ArrayList<>();
    /**
     * Every card fetched since the last successful refresh, in arrival order. After a failed
     * load-more, the last card's id becomes the paging cursor.
     */
    private final List<ResponseGetAssignHomework.DataDTO.ListDTO> allRawCards = new ArrayList<>();
    /**
     * Starts true so the first load-more is allowed. After each load it is set from the page size.
     */
    private boolean hasNext = true;
    /**
     * Id of the last card received, sent as beginIdNo by the next LOAD_NEXT. It stays 0 until a
     * page arrives.
     */
    private long loadBeginIdLoadMore = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_assign_work_list;

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshHomeworkView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AssignHomeworkListAdapter(getContext(), uiItems);
        refreshHomeworkView.setAdapter(adapter);

        refreshHomeworkView.setOnRefreshListener(new HTRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadDataType.REFRESH);
            }
        });
        refreshHomeworkView.setOnLoadMoreListener(new HTLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(LoadDataType.LOAD_NEXT);
            }
        });

        // 设初始状态
        setLoadingView();

        // 开始加载数据
        loadData(LoadDataType.NORMAL_LOAD);
    }

    private void loadData(LoadDataType dataType) {
        RequestLoadHomeworkList request = new RequestLoadHomeworkList();
        // REFRESH and NORMAL_LOAD both start over with pullType 2 and beginIdNo 0. LOAD_NEXT uses
        // pullType 1 and continues from the stored last id.
        switch (dataType) {
            case REFRESH:
            case NORMAL_LOAD:
                request.setPullType(2);
                request.setBeginIdNo(0L);
                break;
            case LOAD_NEXT:
                // 如果已确认没有下一页，直接返回
                if (!hasNext) {
                    Log.e(TAG, "have not next page");
                    if (refreshHomeworkView != null) {
                        // The refresh view is still told the load has finished, so its load-more
                        // indicator stops even though no request is sent.
                        refreshHomeworkView.setRefreshCompleted(true);
                    }
                    return;
                }
                request.setPullType(1);
                request.setBeginIdNo(loadBeginIdLoadMore);
                break;
            default:
                break;
        }

        request.setUserId(UserManager.getInstance().getCurrentLoginInfo().getUserId());
        // Page size 20 must match the >= 20 check in onResponse, which decides whether another
        // page exists.
        request.setPerPageCount(20);

        NetworkEngine.getInstance().getServer().getAssignHomework(request, new Callback<ResponseGetAssignHomework>() {
            @Override
            public void onResponse(Call<ResponseGetAssignHomework> call, Response<ResponseGetAssignHomework> response) {
                boolean currentHasNext = false;
                long nextBeginId = 0;
                List<ResponseGetAssignHomework.DataDTO.ListDTO> currentListData = null;

                // A null response, body or data leaves currentListData null. loadingComplete
                // treats that like a failed load when deciding whether to keep existing cards.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    currentListData = response.body().getData().getList();
                    // Example: a page of 20 cards whose last id is 517 gives hasNext true and
                    // cursor 517. A page of 7 gives hasNext false. An empty page leaves both at
                    // false and 0.
                    if (currentListData != null && !currentListData.isEmpty()) {
                        // 判断还有没下一页
                        currentHasNext = currentListData.size() >= 20; // 如果这次返回的数量等于每页数量，认为还有下一页
                        // 记录下一次请求的seed
                        nextBeginId = currentListData.get(currentListData.size() - 1).getId();
                    }
                }
                // 解析完，开始更新列表
                loadingComplete(dataType, currentListData, currentHasNext, nextBeginId);
            }

            @Override
            public void onFailure(Call<ResponseGetAssignHomework> call, Throwable t) {
                Log.e(TAG, "loadData onFailure: " + t.getMessage());
                // This local hasNext shadows the field; only loadingComplete writes the field. For
                // LOAD_NEXT it stays true and the cursor is read again from the last stored card,
                // so the next load-more retries the same page. Other load types pass false and 0.
                long lastId = 0;
                boolean hasNext = false;
                // 如果是加载下一页本次加载失败，认为还有下一页
                if (dataType == LoadDataType.LOAD_NEXT) {
                    hasNext = true;
                    if (allRawCards != null && !allRawCards.isEmpty()) {
                        ResponseGetAssignHomework.DataDTO.ListDTO lastCard = allRawCards.get(allRawCards.size() - 1);
                        lastId = lastCard.getId();
                    }
                }
                loadingComplete(dataType, null, hasNext, lastId);
            }
        });
    }

    /**
     * Stored cards are cleared only for NORMAL_LOAD and REFRESH that got a list back, so LOAD_NEXT
     * appends. Null or empty data adds nothing, and shows the empty view only if no card is left.
     */
    private void loadingComplete(LoadDataType dataType, List<ResponseGetAssignHomework.DataDTO.ListDTO> data,
                                 boolean hasNext, long loadBeginIdLoadMore) {

        // True only when a refresh or initial load got no list (a failure or an empty body) while
        // cards are already stored. In that case the old cards, hasNext and the cursor are all
        // kept. For example, a refresh that fails with 40 cards loaded changes nothing except
        // stopping the spinner.
        boolean keepLoaded = dataType != LoadDataType.LOAD_NEXT && data == null && !allRawCards.isEmpty();
        if ((dataType == LoadDataType.NORMAL_LOAD || dataType == LoadDataType.REFRESH) && !keepLoaded) {
            allRawCards.clear();
        }

        // LOAD_NEXT always updates the paging state, including after a failure, where loadData
        // passes hasNext true and the last stored id.
        if (!keepLoaded) {
            this.hasNext = hasNext;
            this.loadBeginIdLoadMore = loadBeginIdLoadMore;
        }

        // 如果有新数据就更新UI
        if (data != null && !data.isEmpty()) {
            allRawCards.addAll(data);
            processGroupedData(allRawCards);

            setDataView();
        } else {
            // 如果没新数据，且全量列表也是空，就显示空
            if (allRawCards.isEmpty()) {
                processGroupedData(allRawCards);
                setNoDataView();
            }
        }

        if (refreshHomeworkView != null) {
            // Runs for every outcome, so the refresh or load-more indicator always stops.
            refreshHomeworkView.setRefreshCompleted(true);
        }
    }

    /**
     * Groups cards by getDate(), keeping dates in first-seen order through LinkedHashMap. Cards
     * with a null date go under the fallback key. Example: dates A, B, A give header A(2), card 1,
     * card 3, header B(1), card 2.
     */
    private void processGroupedData(List<ResponseGetAssignHomework.DataDTO.ListDTO> list) {
        uiItems.clear();
        // 使用 LinkedHashMap 保证日期不会乱序，再根据日期进行分组。
        Map<String, List<ResponseGetAssignHomework.DataDTO.ListDTO>> groupedData = new LinkedHashMap<>();
        for (ResponseGetAssignHomework.DataDTO.ListDTO card : list) {
            String date = card.getDate();
            if (date == null) {
                date = "其它时间";
            }
            if (!groupedData.containsKey(date)) {
                groupedData.put(date, new ArrayList<ResponseGetAssignHomework.DataDTO.ListDTO>());
            }
            groupedData.get(date).add(card);
        }


        for (Map.Entry<String, List<ResponseGetAssignHomework.DataDTO.ListDTO>> entry : groupedData.entrySet()) {
            // 此日期下的作业数量
            uiItems.add(new AssignWorkUIItem(entry.getKey(), entry.getValue().size()));
            for (ResponseGetAssignHomework.DataDTO.ListDTO card : entry.getValue()) {
                uiItems.add(new AssignWorkUIItem(card));
            }
        }
        // adapter is null before init creates it. uiItems is still rebuilt in that case.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used once before the first load, and shows only the loading layout.
     */
    private void setLoadingView() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (dataView != null) {
            dataView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setDataView, this leaves dataView visible alongside noDataView and hides only the
     * loading layout.
     */
    private void setNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (dataView != null) {
            dataView.setVisibility(View.VISIBLE);
        }
    }

    private void setDataView() {
        if (dataView != null) {
            dataView.setVisibility(View.VISIBLE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }
}
