/*
 * Shows a list of chapters, one row per chapter, and tracks which chapter is expanded through each
 * chapter's showSectionStatus (1 expanded, 0 not). Clicking a row reads the row index from its tag
 * and updates the statuses. It then posts an EventBus event for the selection and calls
 * notifyDataSetChanged, so getView redraws every row from the new statuses. Behaviour depends on
 * FragmentSelectChapter.isChChapter(). When it is false, a click selects the chapter and posts its
 * word list. When it is true, a click toggles the chapter and shows its sections through a
 * SectionAdapter nested in the row.
 */
package com.privara.student.module.turing.spell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privara.student.R;
import com.privara.student.event.SelectEnglishChapter;
import com.privara.student.module.turing.spell.bean.SectionAdapter;
import com.privara.student.network.http.response.turing.ResponseQueryChapters;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChapterListViewAdapter extends BaseAdapter {
    private static final String TAG = ChapterListViewAdapter.class.getSimpleName();

    private Context context;

    private List<ResponseQueryChapters.DataBean.Chapter> data;

    public ChapterListViewAdapter(Context context, List<ResponseQueryChapters.DataBean.Chapter> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView still assume the list is non-null.
        return this.data == null? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A fresh row and holder are made on every call; any convertView passed in is overwritten.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter,
                viewGroup, false);

        ViewHolder holder = new ViewHolder();
        ButterKnife.bind(holder, convertView);
        final ResponseQueryChapters.DataBean.Chapter data = this.data.get(i);

        holder.chapterName.setText(data.getChapterName());
        holder.rootView.setOnClickListener(clickedListener);
        // The tag carries the position so that the shared clickedListener can find the chapter;
        // the listener reads it back with Integer.parseInt on toString.
        holder.rootView.setTag(i);
        holder.sectionListView.setTag(i);

        // An expanded row is highlighted. When isChChapter is false, the arrow and sections are
        // hidden; otherwise the nested list is filled with this chapter's sections and the up
        // arrow is shown.
        if (data.getShowSectionStatus() == 1) {
            if (!FragmentSelectChapter.isChChapter()) {
                holder.tipArrowIV.setVisibility(View.GONE);
                holder.sectionContainer.setVisibility(View.GONE);
                holder.rootView.setBackgroundResource(R.drawable.en_chapter_select_bg);
                holder.chapterName.setTextColor(Color.WHITE);
            } else {
                SectionAdapter adapter = new SectionAdapter(context, data);
                holder.sectionListView.setAdapter(adapter);

                holder.chapterName.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tipArrowIV.setImageResource(R.mipmap.arrow_up);
                holder.rootView.setBackgroundResource(R.drawable.chapter_select_bg);
            }
        } else {
            // Collapsed rows always hide the section container; the down arrow is shown only when
            // isChChapter is true.
            holder.rootView.setBackgroundResource(R.drawable.chapter_no_select_bg);
            if (!FragmentSelectChapter.isChChapter()) {
                holder.tipArrowIV.setVisibility(View.GONE);
                holder.sectionContainer.setVisibility(View.GONE);
            } else {
                holder.tipArrowIV.setImageResource(R.mipmap.arrow_down2);
                holder.sectionContainer.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * One listener is shared by all rows, and each row identifies itself through its tag.
     */
    private View.OnClickListener clickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int currentPosition = Integer.parseInt(view.getTag().toString());
            ResponseQueryChapters.DataBean.Chapter chapter =  data.get(currentPosition);

            int status = chapter.getShowSectionStatus();
            if (!FragmentSelectChapter.isChChapter()) {
                // In this mode only a chapter with status 0 reacts. For example, with A(1) and
                // B(0), tapping B sets B=1 and A=0 and posts B's word list; tapping B again
                // changes nothing.
                if (status == 0) {
                    data.get(currentPosition).setShowSectionStatus(1);
                    // The loop variable shadows the field data, so the comparison reaches the list
                    // through ChapterListViewAdapter.this; == skips the clicked chapter by
                    // identity.
                    for (ResponseQueryChapters.DataBean.Chapter data : data) {
                        if (data == ChapterListViewAdapter.this.data.get(currentPosition)) {
                            continue;
                        }
                        data.setShowSectionStatus(0);
                    }
                    List<ResponseQueryChapters.DataBean.Chapter.Section.Word> wordList = data.get(currentPosition).getResources();
                    EventBus.getDefault().post(new SelectEnglishChapter(wordList,
                            data.get(currentPosition).getChapterId(),
                            data.get(currentPosition).getChapterName()));
                    notifyDataSetChanged();
                }
            } else {
                // Toggles between 0 and 1; any other status value is left unchanged.
                switch (status) {
                    case 0: data.get(currentPosition).setShowSectionStatus(1); break;
                    case 1: data.get(currentPosition).setShowSectionStatus(0); break;
                }
                // On expansion, the first section already marked selected is chosen, or else the
                // first section. It is marked selected and posted itself as the event; a null or
                // empty section list posts nothing.
                if (data.get(currentPosition).getShowSectionStatus() == 1) {
                    List<ResponseQueryChapters.DataBean.Chapter.Section> sections = data.get(currentPosition).getChapters();

                    if (sections != null && sections.size() > 0) {
                        ResponseQueryChapters.DataBean.Chapter.Section selectedSection = null;

                        for (ResponseQueryChapters.DataBean.Chapter.Section section : sections) {
                            if (section.isSelected()) {
                                selectedSection = section;
                                break;
                            }
                        }

                        if (selectedSection == null) {
                            selectedSection = sections.get(0);
                        }

                        selectedSection.setSelected(true);
                        EventBus.getDefault().post(selectedSection);
                    }
                }
                // Runs whether the click expanded or collapsed the chapter, so afterwards no
                // chapter other than the clicked one has status 1.
                for(ResponseQueryChapters.DataBean.Chapter data : data) {
                    if (data == ChapterListViewAdapter.this.data.get(currentPosition)) {
                        continue;
                    }
                    data.setShowSectionStatus(0);
                }

                notifyDataSetChanged();
            }
        }
    };

    /**
     * Filled by ButterKnife.bind through ChapterListViewAdapter$ViewHolder_ViewBinding; a new
     * holder is created on each getView call.
     */
    class ViewHolder {

        @BindView(R.id.chapter_name)
        TextView chapterName;
        @BindView(R.id.item_chapter_root)
        View rootView;
        @BindView(R.id.section_list_view)
        ListView sectionListView;
        @BindView(R.id.tip_arrow_icon)
        ImageView tipArrowIV;
        @BindView(R.id.section_container)
        View sectionContainer;
    }
}
