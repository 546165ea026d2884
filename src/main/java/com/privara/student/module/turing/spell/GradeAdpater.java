/*
 * Feeds a grade picker with one cell per GradeFilterBean, showing its grade and term and sizing
 * each cell to the width given through setItemWidth. The background image is picked by matching
 * the grade name against six fixed names. setItemWidth should be called before the views are
 * built; until then width and height are 0 and the cells are laid out with zero size.
 */
package com.privara.student.module.turing.spell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privara.student.R;
import com.privara.student.module.turing.spell.bean.GradeFilterBean;

import java.util.List;

public class GradeAdpater extends BaseAdapter {


    public static final int LINE_COUNT = 6;

    class ViewHolder {
        @BindView(R.id.grade_name)
        TextView gradeNameTV;
        @BindView(R.id.term_name)
        TextView termNameTV;
        @BindView(R.id.container)
        RelativeLayout container;
    }

    private Context context;
    private List<GradeFilterBean> gradeList;
    private int itemWidth;
    private int itemHeight;


    public GradeAdpater(Context context, List<GradeFilterBean> gradeList) {
        this.gradeList = gradeList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return gradeList.size();
    }

    @Override
    public Object getItem(int position) {
        return gradeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Height is derived from width and truncated by the cast: a width of 200 gives 200 / 0.8072289
     * ≈ 247.76, so 247.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // height follows the aspect ratio of the grade background images
        this.itemHeight = (int) (itemWidth / 0.8072289F);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new item layout and binds a new holder; convertView is overwritten
        // rather than reused, so no state carries between rows.
        LayoutInflater mInflater = LayoutInflater.from(context);
        convertView = mInflater.inflate(R.layout.item_selected_grade, parent, false);
        ViewHolder holder = new ViewHolder();
        ButterKnife.bind(holder, convertView);
        String gradeName = gradeList.get(position).getGrade();
        holder.gradeNameTV.setText(gradeName);
        holder.termNameTV.setText(gradeList.get(position).getTerm());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        holder.container.setLayoutParams(params);
        // 0 marks no match: a grade name outside the six leaves the background from the layout
        // unchanged.
        int bg = 0;
        if ("一年级".equals(gradeName)) {
            bg = R.mipmap.grade_one;
        } else if ("二年级".equals(gradeName)) {
            bg = R.mipmap.grade_second;
        } else if ("三年级".equals(gradeName)) {
            bg = R.mipmap.grade_third;
        } else if ("四年级".equals(gradeName)) {
            bg = R.mipmap.grade_four;
        } else if ("五年级".equals(gradeName)) {
            bg = R.mipmap.grade_five;
        } else if ("六年级".equals(gradeName)) {
            bg = R.mipmap.grade_six;
        }
        if (bg != 0) {
            holder.container.setBackgroundResource(bg);
        }

        return convertView;
    }
}
