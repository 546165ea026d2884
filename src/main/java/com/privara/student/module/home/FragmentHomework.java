/*
 * Shows a student's homework as a paged list grouped by calendar day, filtered by subject and
 * correction status, and reacts when a picture is tapped. init wires the two radio groups and the
 * refresh and load-more gestures so that each change mutates one shared LoadHomeworkFilter and
 * calls loadHomeworkData, which builds a RequestLoadHomeworkList and sends it through
 * NetworkEngine. Each response is added to recordsBeanData, regrouped by day into
 * currentShowHomeworkData (a day header followed by its items), labeled by formatSortItemTime and
 * shown through the adapter. When the isMustToDetail argument is set, a tap posts a
 * SelectHomeworkSuccessEvent and closes the activity instead of opening a preview.
 */
package com.privara.student.module.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.netease.hearttouch.htrefreshrecyclerview.HTLoadMoreListener;
import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshListener;
import com.netease.hearttouch.htrefreshrecyclerview.HTRefreshRecyclerView;
import com.privara.student.BaseActivity;
import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.manager.UserManager;
import com.privara.student.module.LoadDataType;
import com.privara.student.module.common.TitleBar;
import com.privara.student.module.home.homeworkpreview.HomeworkPicPreviewActivity;
import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.request.RequestLoadHomeworkList;
import com.privara.student.network.http.response.ResponseHomework;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentHomework extends BaseFragment {

    private static final String TAG = FragmentHomework.class.getSimpleName();

    /**
     * Argument key read in init; it is also put on the grid intent so that screen runs in the same
     * pick-a-picture mode.
     */
    public static final String PARAM_MUST_INTENT_TO_DETAIL = "isMustToDetail";

    @BindView(R.id.homework_subject_selector)
    RadioGroup subjectSelector;
    @BindView(R.id.homework_correct_filter_selector)
    RadioGroup correctSelector;
    @BindView(R.id.homework_subject_filter_indicator)
    View selectedSubjectIndicatorView;
    /**
     * Children of subjectSelector in layout order; a button's index here is what the subject
     * listener maps to a subject number.
     */
    private RadioButton[] rbSubjects;

    @BindView(R.id.no_data_view)
    View noDataView;
    @BindView(R.id.data_view)
    View dataView;
    @BindView(R.id.loading_layout)
    View loadingLayout;
    @BindView(R.id.pullLoadMoreRecyclerView)
    HTRefreshRecyclerView recyclerView;

    private long loadBeginIdRefresh;
    /**
     * homeworkId of the last record of the most recent page, used as the starting id of the next
     * LOAD_NEXT request.
     */
    private long loadBeginIdLoadMore;
    /**
     * True when the last page returned at least 20 records; LOAD_NEXT requests return early while
     * it is false.
     */
    private boolean hasNext;
    /**
     * One filter object shared by every listener; each listener mutates it and passes it on, so a
     * subject or correct-status choice persists across later loads.
     */
    private LoadHomeworkFilter loadHomeworkFilter;
    /**
     * Kept so handleResponseHomeworkData can reattach it after a full page, having detached it
     * with null after a short one.
     */
    private HTLoadMoreListener loadMoreListener;
    private HomeworkListAdapter homeworkListAdapter;

    /**
     * When true, tapping a picture selects it for the caller rather than opening a preview.
     */
    private boolean isMustToDetail;

    public static FragmentHomework newInstance() {
        return new FragmentHomework();
    }


    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView; while registered the fragment receives every
        // SelectHomeworkSuccessEvent, including the ones it posts itself.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            isMustToDetail = getArguments().getBoolean(PARAM_MUST_INTENT_TO_DETAIL);
        }
        // Applies the visible-state title once at start, since the framework calls onHiddenChanged
        // only when the hidden state changes.
        onHiddenChanged(false);

        // Starts with the empty view until the first response arrives.
        setNoDataView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.getRecyclerView().setLayoutManager(linearLayoutManager);
        // The adapter holds the same currentShowHomeworkData list that handleResponseHomeworkData
        // clears and refills, so notifyDataSetChanged is enough to show new data.
        recyclerView.setAdapter(homeworkListAdapter = new HomeworkListAdapter(getContext(), currentShowHomeworkData, homeworkPicClickListener));
        // The listeners read loadHomeworkFilter when they fire, not now, so assigning it a few
        // lines below still happens before any gesture can reach it.
        recyclerView.setOnRefreshListener(new HTRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeworkFilter.setLoadDataType(LoadDataType.REFRESH);
                loadHomeworkData(loadHomeworkFilter);
            }
        });
        recyclerView.setOnLoadMoreListener(loadMoreListener = new HTLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadHomeworkFilter.setLoadDataType(LoadDataType.LOAD_NEXT);
                loadHomeworkData(loadHomeworkFilter);
            }
        });

        loadHomeworkFilter = new LoadHomeworkFilter();
        loadHomeworkFilter.setUserId(UserManager.getInstance().getCurrentLoginInfo().getUserId());
        loadHomeworkFilter.setLoadDataType(LoadDataType.REFRESH);
        // 20 per page; handleResponseHomeworkData compares page size against the same 20 to decide
        // whether a next page exists.
        loadHomeworkFilter.setPerPageCount(20);
        loadHomeworkFilter.setBeginIdNo(0l);
        // -1 for subject and correct status matches what the listeners send for the first subject
        // button and for an unrecognized correct-status id.
        loadHomeworkFilter.setSubject(-1);
        loadHomeworkFilter.setCorrectStatus(-1);

        // Buttons are unchecked so that the later default check is a change and fires the subject
        // listener.
        this.rbSubjects = new RadioButton[subjectSelector.getChildCount()];
        for (int i = 0; i < rbSubjects.length; i++) {
            rbSubjects[i] = (RadioButton) subjectSelector.getChildAt(i);
            rbSubjects[i].setChecked(false);
        }

        subjectSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the checked button's index; when none matches, for example an id of -1
                // after the group is cleared, the -999 marker makes the handler do nothing.
                int i;
                for (i = 0; i < rbSubjects.length; i++) {
                    if (checkedId == rbSubjects[i].getId()) {
                        break;
                    }
                }
                // No matching subject button
                if (i >= rbSubjects.length) {
                    i = -999;
                }

                if (i != -999) {
                    modifySubjectSelectedIndicator(i);
                    // Index 0 maps to subject -1 and any other index i to i + 2; for example the
                    // button at index 2 sends subject 4.
                    if (i == 0) {
                        i = -1;
                    } else {
                        i += 2;
                    }

                    // NORMAL_LOAD restarts from the first page and shows the loading layout.
                    loadHomeworkFilter.setLoadDataType(LoadDataType.NORMAL_LOAD);
                    loadHomeworkFilter.setSubject(i);
                    loadHomeworkData(loadHomeworkFilter);
                }
            }
        });

        ((RadioButton) correctSelector.getChildAt(0)).setChecked(true);
        // Child 0 is checked before this listener is attached, so that default does not trigger a
        // load.
        correctSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three known ids map to 0, 1 and 2; any other checked id leaves -1, the value
                // init starts with.
                int correctStatus = -1;
                switch (checkedId) {
                    case R.id.rb_homework_no_correct_filter:
                        correctStatus = 0;
                        break;
                    case R.id.rb_homework_correcting_filter:
                        correctStatus = 1;
                        break;
                    case R.id.rb_homework_correct_complete_filter:
                        correctStatus = 2;
                        break;
                }

                loadHomeworkFilter.setCorrectStatus(correctStatus);
                loadHomeworkFilter.setLoadDataType(LoadDataType.NORMAL_LOAD);
                loadHomeworkData(loadHomeworkFilter);
            }
        });

        //确定默认选择
        subjectSelector.post(new Runnable() {
            boolean hasMeasured;

            @Override
            public void run() {
                // Runs once from the message queue; only when the group already has a nonzero size
                // does it check the first subject button, whose listener then positions the
                // indicator from that button's x and width and issues the first NORMAL_LOAD.
                if (!hasMeasured && subjectSelector.getWidth() > 0 && subjectSelector.getHeight() > 0) {
                    hasMeasured = true;
                    Log.e(TAG, "width: " + subjectSelector.getWidth() + ",height: " + subjectSelector.getHeight());
                    if (rbSubjects.length > 0) {
                        rbSubjects[0].setChecked(true);
                    }
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        TitleBar.Config titleBarConfig;
        // Acts only when becoming visible and the host BaseActivity shows a title bar; both modes
        // show the back button and differ only in title.
        if (!hidden) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity.hasTitleBar()) {
                titleBarConfig = activity.getTitleBarConfig();
                if (isMustToDetail) {
                    titleBarConfig.setBackVisible(View.VISIBLE);
                    titleBarConfig.setTitle("选择作业");
                } else {
                    titleBarConfig.setBackVisible(View.VISIBLE);
                    titleBarConfig.setTitle("作业");
                }
                activity.updateTitleBarConfig(titleBarConfig);
            }
        }
    }

    /**
     * Only NORMAL_LOAD swaps in the full-screen loading layout; REFRESH and LOAD_NEXT leave the
     * list on screen.
     */
    private void loadingStatusView(LoadDataType loadDataType) {
        if (loadDataType == LoadDataType.NORMAL_LOAD) {
            loadingLayout.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after success and failure alike; it decides from the shown list rather than the
     * result, so a failed load keeps earlier data visible, or shows the empty view if there was
     * none.
     */
    private void loadingComplete(LoadDataType loadDataType) {
        if (currentShowHomeworkData.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
            recyclerView.setRefreshCompleted(true);
        } else {
            setNoDataView();
        }
    }

    private void loadHomeworkData(LoadHomeworkFilter loadHomeworkFilter) {
        Log.e(TAG, "load homework list: " + loadHomeworkFilter);
        RequestLoadHomeworkList requestLoadHomeworkList = new RequestLoadHomeworkList();
        LoadDataType loadDataType = loadHomeworkFilter.getLoadDataType();
        // REFRESH and NORMAL_LOAD both request pull type 2 from id 0; LOAD_NEXT requests pull type
        // 1 starting at loadBeginIdLoadMore.
        switch (loadDataType) {
            case REFRESH:
            case NORMAL_LOAD:
                requestLoadHomeworkList.setPullType(2);
                requestLoadHomeworkList.setBeginIdNo(0L);
                break;
            case LOAD_NEXT:
                // With no next page no request is sent, but setRefreshCompleted is still called to
                // end the gesture's state.
                if (!hasNext) {
                    Log.e(TAG, "hava not next page");
                    recyclerView.setRefreshCompleted(true);
                    return;
                }
                requestLoadHomeworkList.setPullType(1);
                requestLoadHomeworkList.setBeginIdNo(loadBeginIdLoadMore);
                break;
        }

        requestLoadHomeworkList.setUserId(loadHomeworkFilter.getUserId());
        requestLoadHomeworkList.setCorrectStatus(loadHomeworkFilter.getCorrectStatus());
        requestLoadHomeworkList.setSubjects(loadHomeworkFilter.getSubject());
        requestLoadHomeworkList.setPerPageCount(loadHomeworkFilter.getPerPageCount());
        // Captured for the callback, because another listener may change the shared filter's load
        // type before the response arrives.
        LoadDataType dataType = loadHomeworkFilter.getLoadDataType();
        loadingStatusView(dataType);

        NetworkEngine.getInstance().getServer().loadHomeworkList(requestLoadHomeworkList, new DefaultCallback<ResponseHomework, ResponseHomework.DataBean>() {
            @Override
            public void onFailure(FailType failType, int errCode, String msg) {
                super.onFailure(failType, errCode, msg);
                // Runs after the superclass handling so the loading layout is replaced even when
                // the request fails.
                loadingComplete(dataType);
            }

            @Override
            public void onResponse(ResponseHomework.DataBean responseBean) {
                handleResponseHomeworkData(dataType, responseBean);
                loadingComplete(dataType);
            }
        });
    }


    /**
     * @param time 格式：MM月dd日
     */
    public List<HomeworkToShow> getSortHomeworkList(List<TempStructForHomework> list, String time) {
        // Linear search by day key; returns the group's live list so the caller appends into it,
        // or null when no group has that key yet.
        for (TempStructForHomework structForHomework : list) {
            if (structForHomework.getTime().equals(time)) {
                return structForHomework.getList();
            }
        }
        return null;
    }

    /**
     * Flattened rows for the adapter: each day header followed by its homework items.
     */
    private List<HomeworkToShow> currentShowHomeworkData = new ArrayList<>();
    /**
     * Every record received since the last REFRESH or NORMAL_LOAD; each response rebuilds the
     * whole display from it, so load-more pages merge into existing day groups.
     */
    private List<ResponseHomework.DataBean.PageListBean.RecordsBean> recordsBeanData = new ArrayList<>();

    /**
     * 重新排序数据，用于显示到UI界面上
     * 1、 将同一个自然天的作业集合到一起，并按自然天倒序排序
     */
    private void handleResponseHomeworkData(LoadDataType loadDataType, ResponseHomework.DataBean dateBean) {
        // An exception before currentShowHomeworkData.clear(), such as an unparsable dateTime or a
        // non-numeric subject, leaves the shown list and adapter unchanged although
        // recordsBeanData already holds the new page.
        try {
            List<TempStructForHomework> tempStructForHomeworkList = new ArrayList<>();

            List<ResponseHomework.DataBean.PageListBean.RecordsBean> recordsBeanList = dateBean.getPageList().getRecords();
            if (recordsBeanList.size() > 0) {
                // An empty page leaves the previous start id in place.
                loadBeginIdLoadMore = recordsBeanList.get(recordsBeanList.size() - 1).getHomeworkId();
            }
            // A page of 20 or more means more may exist; a shorter page detaches the load-more
            // listener so the gesture stops firing.
            if (recordsBeanList.size() >= 20) {
                hasNext = true;
                recyclerView.setOnLoadMoreListener(loadMoreListener);
            } else {
                hasNext = false;
                recyclerView.setOnLoadMoreListener(null);
            }

            if (loadDataType == LoadDataType.REFRESH || loadDataType == LoadDataType.NORMAL_LOAD) {
                recordsBeanData.clear();
            }
            recordsBeanData.addAll(recordsBeanList);

            List<HomeworkToShow> sortListTmp;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat detailTimeFormat = new SimpleDateFormat("HH:mm:ss");
            // Records are grouped by their MM月dd日 key; a group's timestamp and dateTime come from
            // the first record that created it, and items keep the order of recordsBeanData.
            for (ResponseHomework.DataBean.PageListBean.RecordsBean homeworkItemData : recordsBeanData) {
                Date date = format.parse(homeworkItemData.getDateTime());
                String time = sdf.format(date);
                sortListTmp = getSortHomeworkList(tempStructForHomeworkList, time);
                if (null == sortListTmp) {
                    sortListTmp = new ArrayList<>();
                    TempStructForHomework structForHomework = new TempStructForHomework();
                    structForHomework.setTime(time);
                    structForHomework.setDateTime(homeworkItemData.getDateTime());
                    structForHomework.setTimestamp(date.getTime());
                    structForHomework.setList(sortListTmp);
                    tempStructForHomeworkList.add(structForHomework);
                }
                HomeworkToShow homeworkToShow = new HomeworkToShow();
                homeworkToShow.setHomeworkId(homeworkItemData.getHomeworkId());
                homeworkToShow.setTime(time);
                homeworkToShow.setDateTime(homeworkItemData.getDateTime());
                homeworkToShow.setType(HomeworkListAdapter.TYPE_CONTENT_ITEM);
                homeworkToShow.setDetailTime(detailTimeFormat.format(date));
                homeworkToShow.setCorrectStatus(homeworkItemData.getCorrectStatus());
                homeworkToShow.setPageCount(homeworkItemData.getFileCount());
                if (!TextUtils.isEmpty(homeworkItemData.getSubject())) {
                    homeworkToShow.setSubject(Integer.parseInt(homeworkItemData.getSubject()));
                }

                List<String> thumbnailPicList = new ArrayList<>();
                List<String> originPicList = new ArrayList<>();
                List<String> fileIdList = new ArrayList<>();
                for (ResponseHomework.DataBean.PageListBean.RecordsBean.FilesBean fileBean : homeworkItemData.getFiles()) {
                    // Each URL gets the response prefix prepended; the three lists stay
                    // index-aligned, so a picture position selects the matching file id.
                    thumbnailPicList.add(dateBean.getPrefix() + fileBean.getThumbnailUrl());
                    originPicList.add(dateBean.getPrefix() + fileBean.getFileUrl());
                    fileIdList.add(String.valueOf(fileBean.getFileId()));
                }
                homeworkToShow.setThumbnailPicList(thumbnailPicList);
                homeworkToShow.setOriginPicList(originPicList);
                homeworkToShow.setFileIdList(fileIdList);

                sortListTmp.add(homeworkToShow);
            }

            // Sorts groups newest first: a larger timestamp makes compare return -1, so that group
            // comes earlier.
            Collections.sort(tempStructForHomeworkList, new Comparator<TempStructForHomework>() {
                @Override
                public int compare(TempStructForHomework o1, TempStructForHomework o2) {
                    long l = o1.getTimestamp() - o2.getTimestamp();
                    if (l > 0) {
                        return -1;
                    } else if (l < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            currentShowHomeworkData.clear();
            HomeworkToShow tmp;
            for (TempStructForHomework structForHomework : tempStructForHomeworkList) {
                String time = structForHomework.getTime();

                tmp = new HomeworkToShow();
                tmp.setTime(time);
                tmp.setDateTime(structForHomework.getDateTime());
                // The header row carries its day's item count and no homework id.
                tmp.setCount(structForHomework.getList().size());
                tmp.setType(HomeworkListAdapter.TYPE_TIME_ITEM);
                currentShowHomeworkData.add(tmp);

                for (HomeworkToShow homeworkToShow : structForHomework.getList()) {
                    currentShowHomeworkData.add(homeworkToShow);
                }
            }

            // Labels must be set before notifying, since headers and items both take their text
            // from formatSortItemTime.
            formatSortItemTime();
            homeworkListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setNoDataView() {
        noDataView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
    }


    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
     * the Sunday-first name array; a Wednesday gives 4 - 1 = 3.
     */
    public String getWeekOfDate(Date date) {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeek < 0) {
            intWeek = 0;
        }
        return weekDaysName[intWeek];
    }

    /**
     * Sets two labels on every row, headers included: a display label that reads 今日作业 for a record
     * on today's date and otherwise the day key plus weekday, and a title that is always the day
     * key plus weekday. A parse failure stops labeling at that row and is only logged.
     */
    private void formatSortItemTime() {
        try {
            SimpleDateFormat orderdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat weekFormat = new SimpleDateFormat("EEEE");
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateTmp;
            long between;

            for (HomeworkToShow homeworkItemData : currentShowHomeworkData) {
                dateTmp = orderdf.parse(homeworkItemData.getDateTime());
                // Both today and the record date are reduced to the "yyyy-MM-dd" form before
                // parsing. Zero means the same calendar day as today, year included.
                between = dayFormat.parse(dayFormat.format(new Date())).getTime() - dayFormat.parse(dayFormat.format(dateTmp)).getTime();
                String week = getWeekOfDate(dateTmp);

                Log.e(TAG, "week: " + week);
                if (between == 0) {
                    homeworkItemData.setFormatTimeWithWeek("今日作业");
                } else {
                    homeworkItemData.setFormatTimeWithWeek(homeworkItemData.getTime() + "    " + week);
                }
                homeworkItemData.setFormatTimeWithWeekTitle(homeworkItemData.getTime() + "    " + week);
            }

        } catch (Exception e) {
            Log.e(TAG, "format time error!" + e);
        }
    }

    /**
     * Picture views carry a tag of the form homeworkId-position, so "42-3" gives homework 42 and
     * picture index 3; the first row with that id supplies the picture list, file ids, page count
     * and title.
     */
    private View.OnClickListener homeworkPicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String s = (String) v.getTag();
            String[] split = s.split("-");
            long homeworkId = Long.parseLong(split[0]);
            int position = Integer.parseInt(split[1]);

            Log.e(TAG, "click{" + homeworkId + "-" + position + "}");

            ArrayList<String> originPicList = null;
            ArrayList<String> fileIdList = null;
            int pageCount = 0;
            String title = "";
            if (null != currentShowHomeworkData) {
                for (HomeworkToShow homeworkToShow : currentShowHomeworkData) {
                    if (homeworkId == homeworkToShow.getHomeworkId()) {
                        pageCount = homeworkToShow.getPageCount();
                        originPicList = (ArrayList<String>) homeworkToShow.getOriginPicList();
                        fileIdList = (ArrayList<String>) homeworkToShow.getFileIdList();
                        List<String> thumbnailPicList = homeworkToShow.getThumbnailPicList();
                        //当前作业详情标题
                        title = homeworkToShow.getFormatTimeWithWeekTitle();
                        break;
                    }
                }
            }

            // In pick mode any other tap returns originPicList.get(position) through
            // SelectHomeworkSuccessEvent and closes the host activity.
            if (isMustToDetail) {
                if (null != originPicList) {
                    // The fifth picture opens the grid when the homework has more than five pages
                    if (position == 4 && pageCount > 5) {
                        Intent intent = new Intent(getContext(), HomeworkGridActivity.class);
                        intent.putExtra("homeworkId", homeworkId + "");
                        intent.putExtra("title", title);
                        intent.putExtra(PARAM_MUST_INTENT_TO_DETAIL, true);
                        startActivity(intent);

                        return;
                    }

                    SelectHomeworkSuccessEvent selectHomeworkSuccessEvent = new SelectHomeworkSuccessEvent();
                    selectHomeworkSuccessEvent.setUrl(originPicList.get(position));
                    EventBus.getDefault().post(selectHomeworkSuccessEvent);
                    getActivity().finish();
                }
            } else {
                // Out-of-range positions are ignored; a homework with one picture opens the
                // picture preview directly, and one with several opens the grid.
                if (null != originPicList && position >= 0 && position < originPicList.size()) {
                    if (originPicList.size() == 1) {
                        Intent intent = new Intent(getContext(), HomeworkPicPreviewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putStringArrayListExtra("picUrlList", originPicList);
                        intent.putStringArrayListExtra("fileIdList", fileIdList);
                        intent.putExtra("position", position);
                        intent.putExtra("time", title);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), HomeworkGridActivity.class);
                        intent.putExtra("homeworkId", homeworkId + "");
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Animates the indicator's leftMargin from its current x to the chosen button's x over 150 ms,
     * while its width jumps to the button's width at once; the cast requires the indicator to sit
     * in a RelativeLayout, and one LayoutParams object is reused on every frame.
     */
    private void modifySubjectSelectedIndicator(int i) {
        Log.e(TAG, "index[" + i + "],x=" + rbSubjects[i].getX());

        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) selectedSubjectIndicatorView.getX(), (int) rbSubjects[i].getX());//起始,终点
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectedSubjectIndicatorView.getLayoutParams();
        layoutParams.width = rbSubjects[i].getWidth();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.leftMargin = (int) animation.getAnimatedValue();
                selectedSubjectIndicatorView.setLayoutParams(layoutParams);
            }

        });
        valueAnimator.setDuration(150).start();
    }

    /**
     * In pick mode, closes the host activity once a picture is chosen, whether on
     * HomeworkGridActivity or by this fragment's own click; skipped if the activity is already
     * finishing.
     */
    @Subscribe
    public void selectPicOnGridActivity(SelectHomeworkSuccessEvent e) {
        if (isMustToDetail && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view lets a recreated view's init register again, which EventBus
        // would otherwise reject as a duplicate registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One calendar-day group built while regrouping; time is the MM月dd日 key and timestamp orders
     * the groups.
     */
    class TempStructForHomework {
        String time;
        long timestamp;
        List<HomeworkToShow> list;
        private String dateTime;

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public List<HomeworkToShow> getList() {
            return list;
        }

        public void setList(List<HomeworkToShow> list) {
            this.list = list;
        }
    }

    /**
     * The fragment has no title bar of its own; onHiddenChanged configures the host activity's bar
     * instead.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_homework;
    }
}
