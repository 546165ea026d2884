/*
 * Shows a chapter's sections as list rows and keeps at most one of them selected. getView reuses
 * recycled rows through a holder kept in the row's tag, writes the section name and styles the row
 * from the section's selected flag. A tap on an unselected row marks it selected, posts that
 * Section object on the default EventBus, clears the flag on every other section and redraws the
 * list. Tapping the row that is already selected does nothing. Selection state lives in the
 * Section objects themselves, not in the adapter.
 */
package com.privara.student.module.turing.spell.bean;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privara.student.R;
import com.privara.student.network.http.response.turing.ResponseQueryChapters;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SectionAdapter extends BaseAdapter {
    private static final String TAG = SectionAdapter.class.getSimpleName();
    private Context context;
    private List<ResponseQueryChapters.DataBean.Chapter.Section> data;
    private ResponseQueryChapters.DataBean.Chapter chapter;

    /**
     * The rows come from info.getChapters(). A null list is accepted, and getCount then reports
     * zero rows.
     */
    public SectionAdapter(Context context, ResponseQueryChapters.DataBean.Chapter info) {
        this.data = info.getChapters();
        this.context = context;
        this.chapter = info;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row gets a new holder bound to it. A recycled row gets its
        // holder back from the tag set here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_section, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResponseQueryChapters.DataBean.Chapter.Section item = data.get(position);
        holder.sectionName.setText(item.getChapterName());

        // The position is stored on the container so the click handler reads the row's current
        // index at click time. For example, a recycled row rebound to position 3 yields index 3.
        holder.itemConatiner.setTag(position);
        holder.itemConatiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = Integer.parseInt(v.getTag().toString());
                ResponseQueryChapters.DataBean.Chapter.Section clickSection = data.get(index);
                Log.e(TAG, "章节: " + clickSection.getChapterName());
                // Returning early for an already selected section means the event is posted only
                // when the selection changes.
                if (!clickSection.isSelected()) {
                    clickSection.setSelected(true);
                    EventBus.getDefault().post(clickSection);

                    // 取消掉其他已选择的
                    for (ResponseQueryChapters.DataBean.Chapter.Section section : data) {
                        if (section == clickSection) continue;
                        section.setSelected(false);
                    }
                    // Redraws every visible row, so the section that was selected before loses its
                    // highlight.
                    notifyDataSetChanged();
                }
            }
        });
        // Both branches set all three styles, because a recycled row may still show the other
        // state.
        if (item.isSelected()) {
            holder.itemConatiner.setBackgroundColor(context.getResources().getColor(R.color.main_color));
            holder.sectionName.setTextColor(Color.WHITE);
            holder.dotTip.setBackgroundResource(R.drawable.section_dot_selected);
        } else {
            holder.itemConatiner.setBackground(null);
            holder.sectionName.setTextColor(context.getResources().getColor(R.color.common_text_color_2));
            holder.dotTip.setBackgroundResource(R.drawable.section_dot_normal);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_container)
        View itemConatiner;
        @BindView(R.id.dot_tip)
        View dotTip;
        @BindView(R.id.section_name)
        TextView sectionName;
    }

}
