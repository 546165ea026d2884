/*
 * Feeds a RecyclerView of homework that mixes date header rows with homework content rows, taking
 * each row's kind from its HomeworkToShow type. The constructor resolves the status colors and
 * backgrounds once and computes one picture width from the screen width, and every content row
 * reuses these values when it is bound. Each content row gives its thumbnail URLs to a new
 * HomeworkPicAdapter in its grid, along with that width and the click listener passed to this
 * adapter. Binding a content row also looks at the next position to decide whether the row joins
 * the one below it or closes a group with a gap.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privara.student.R;
import com.privara.student.module.common.Common;
import com.privara.student.utils.ScreenUtils;

import java.util.List;

public class HomeworkListAdapter extends RecyclerView.Adapter {
    /**
     * Pictures per grid line. The constructor splits the usable width into this many cells, and
     * HomeworkPicAdapter uses it to decide which cell shows the "+N" overlay for the pages past
     * it.
     */
    public static final int COUNT_ON_LINE = 5;

    /**
     * These values must match what HomeworkToShow.getType returns, because getItemViewType passes
     * that type straight through as the view type.
     */
    public static final int TYPE_TIME_ITEM = 0;
    public static final int TYPE_CONTENT_ITEM = 1;

    private int onlyShowNumber = 3;

    private Context context;
    private List<HomeworkToShow> data;
    /**
     * Pixel width of one picture cell. It is fixed at construction from the screen width and
     * passed to every HomeworkPicAdapter.
     */
    private int itemWidth;
    private int correctNoTextColor;
    private int correctingTextColor;
    private int correctCompleteTextColor;
    private Drawable correctNoBackground;
    private Drawable correctingBackground;
    private Drawable correctCompleteBackground;
    /**
     * Every picture cell in every row shares this listener, because it is handed unchanged to each
     * HomeworkPicAdapter.
     */
    private View.OnClickListener onClickListener;

    public HomeworkListAdapter(Context context, List<HomeworkToShow> data, View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;

        // Colors and drawables are resolved once here, so binding a row only assigns them; the
        // same Drawable instances are set on many status views.
        correctNoTextColor = Color.parseColor("#EE0000");
        correctingTextColor = Color.parseColor("#FF6600");
        correctCompleteTextColor = context.getResources().getColor(R.color.main_color);
        correctNoBackground = context.getResources().getDrawable(R.drawable.homework_list_no_correct_bg);
        correctingBackground = context.getResources().getDrawable(R.drawable.homework_list_correcting_bg);
        correctCompleteBackground = context.getResources().getDrawable(R.drawable.homework_list_correct_complete_bg);

        this.onClickListener = onClickListener;

        // 计算图片子项的宽度
        int hSpace = ScreenUtils.dip2px(context, 5);
        int padding = ScreenUtils.dip2px(context, 76);
        // Usable width is the screen width minus 76 dp of padding minus the four 5 dp gaps between
        // five cells. For example, on a 1080 px screen where dip2px gives 15 px for 5 dp and 228
        // px for 76 dp, available is 1080 - 228 - 60 = 792 and itemWidth is 792 / 5 = 158, with
        // the remainder dropped by integer division.
        int available = ScreenUtils.getScreenWidth(context) - padding - (COUNT_ON_LINE - 1) * hSpace;
        itemWidth = available / COUNT_ON_LINE;

    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return -1 instead of throwing. onBindViewHolder relies on this
        // when it looks one position past the last row, and -1 matches neither row type.
        if (position < 0 || position >= data.size()) {
            return -1;
        }
        return data.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_TIME_ITEM:
                // Inflating with no parent leaves the root view without layout params, so
                // full-width, wrap-content params are set here before the holder is built.
                view = LayoutInflater.from(context).inflate(R.layout.item_homework_list_time, null, false);
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new TimeViewHolder(view);
                break;
            case TYPE_CONTENT_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_homework_list_content, null, false);
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new ContentViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeworkToShow homeworkToShow = data.get(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_TIME_ITEM: {
                TimeViewHolder viewHolder = (TimeViewHolder) holder;
                viewHolder.time.setText(homeworkToShow.getFormatTimeWithWeek());
                // Header rows show the count stored on the header item itself, not a count of the
                // content rows that follow it.
                viewHolder.count.setText("共" + homeworkToShow.getCount() + "份");
                viewHolder.bgContainer.setBackgroundResource(R.drawable.homework_item_time_bg);
            }
            break;
            case TYPE_CONTENT_ITEM: {
                ContentViewHolder viewHolder = (ContentViewHolder) holder;
                // 设置科目名
                String subject = Common.formatSubject(homeworkToShow.getSubject());
                if (TextUtils.isEmpty(subject)) {
                    viewHolder.subjectTV.setVisibility(View.GONE);
                } else {
                    viewHolder.subjectTV.setVisibility(View.VISIBLE);
                    viewHolder.subjectTV.setText(subject);
                }

                // 设置批改状态
                int correctStatus = homeworkToShow.getCorrectStatus();
                String statusStr;
                int textColor;
                Drawable background;
                // Statuses 0, 1 and 2 each get their own label, text color and background. Any
                // other value gets a separate fallback label but reuses the status-0 color and
                // background.
                switch (correctStatus) {
                    case 0:
                        statusStr = "未批改";
                        textColor = correctNoTextColor;
                        background = correctNoBackground;
                        break;
                    case 1:
                        statusStr = "批改中";
                        textColor = correctingTextColor;
                        background = correctingBackground;
                        break;
                    case 2:
                        statusStr = "已批改";
                        textColor = correctCompleteTextColor;
                        background = correctCompleteBackground;
                        break;
                    default:
                        statusStr = "未知状态";
                        textColor = correctNoTextColor;
                        background = correctNoBackground;
                        break;
                }
                viewHolder.correctStatus.setText(statusStr);
                viewHolder.correctStatus.setTextColor(textColor);
                viewHolder.correctStatus.setBackground(background);

                // 设置页码
                viewHolder.pageCount.setText("共" + homeworkToShow.getPageCount() + "页");
                // 设置详情时间
                viewHolder.uploadTime.setText(homeworkToShow.getDetailTime());
                // 设置间隔和背景
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) viewHolder.root.getLayoutParams();

                // Looks ahead one position. If the next row is also content, this row joins it
                // with no bottom margin, a plain white background and a visible divider. If the
                // next row is a header, or there is no next row because getItemViewType returns -1
                // past the end, this row gets a 10 dp gap, the drawable background and no divider.
                // Both branches set all three values because holders are recycled across
                // positions.
                if (getItemViewType(position + 1) == TYPE_CONTENT_ITEM) {
                    // 内部Item衔接显示，不留间隔
                    marginParams.bottomMargin = 0;
                    viewHolder.contentBgContainer.setBackgroundColor(Color.WHITE);
                    viewHolder.divderLine.setVisibility(View.VISIBLE);
                } else {
                    // 远端Item，和底部保持一点间隔
                    marginParams.bottomMargin = ScreenUtils.dip2px(context, 10);
                    viewHolder.contentBgContainer.setBackgroundResource(R.drawable.homework_item_content_bg);
                    viewHolder.divderLine.setVisibility(View.GONE);
                }
                // The changed params are set back on the view so the new bottom margin takes
                // effect in layout.
                viewHolder.root.setLayoutParams(marginParams);

                // 设置gridview数据
                viewHolder.gridView.setAdapter(new HomeworkPicAdapter(context, homeworkToShow.getThumbnailPicList(), itemWidth,
                        onClickListener, String.valueOf(homeworkToShow.getHomeworkId()), homeworkToShow.getPageCount()));

            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * ButterKnife fills the annotated fields from the inflated view inside the constructor, so
     * every field can be used as soon as the holder exists.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.homework_list_time)
        TextView time;
        @BindView(R.id.homework_list_count)
        TextView count;
        @BindView(R.id.title_bg_container)
        ViewGroup bgContainer;

        public TimeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.homework_list_subject)
        TextView subjectTV;
        @BindView(R.id.homework_list_correct_status)
        TextView correctStatus;
        @BindView(R.id.homework_list_page_count)
        TextView pageCount;
        @BindView(R.id.homework_list_upload_time)
        TextView uploadTime;
        @BindView(R.id.gridview)
        GridView gridView;
        @BindView(R.id.item_homework_list_content_root)
        FrameLayout root;
        @BindView(R.id.divder_line)
        View divderLine;
        @BindView(R.id.content_bg_container)
        ViewGroup contentBgContainer;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
