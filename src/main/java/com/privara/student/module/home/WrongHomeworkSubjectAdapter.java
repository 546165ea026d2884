/*
 * Supplies square subject tiles to an AdapterView, three to a row. The tile side is computed once
 * from the screen width. getView reuses convertView when one is given and keeps its ViewHolder in
 * the view's tag. It then sizes the tile and fills the icon, subject name and wrong-item count
 * from the WrongHomeworkSubject at that position.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privara.student.R;
import com.privara.student.utils.ScreenUtils;

import java.util.List;

public class WrongHomeworkSubjectAdapter extends BaseAdapter {
    private static final String TAG = WrongHomeworkSubjectAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    List<WrongHomeworkSubject> list;
    private int itemWidth;

    public WrongHomeworkSubjectAdapter(Context context, List<WrongHomeworkSubject> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        int minusDistance = ScreenUtils.dip2px(context, 70);
        int paddingPx = ScreenUtils.dip2px(context, 10);
        // For example, a screen width of 1080 with minusDistance 210 and paddingPx 30 gives (1080
        // - 210 - 60) / 3 = 270 px per tile.
        itemWidth = (ScreenUtils.getScreenWidth(context) - minusDistance - 2 * paddingPx) / 3;
        Log.e(TAG, "itemWidth: " + itemWidth);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no tiles are shown instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in the tag, so inflation and view lookup
        // happen once per view.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.wrong_homework_subject_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        WrongHomeworkSubject subject = list.get(position);
        // Width and height are both itemWidth, giving square tiles, for example 270 x 270.
        convertView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));

        try {
            holder.subjectImage.setImageResource(subject.getSubjectIconId());
            holder.wrongSubjectName.setText(subject.getSubjectName());
            // The count gets the suffix 题, so 5 becomes "5题".
            holder.wrongNumber.setText(subject.getWrongHoemworkNumber() + "题");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_image)
        ImageView subjectImage;
        @BindView(R.id.item_subject)
        TextView wrongSubjectName;
        @BindView(R.id.item_size)
        TextView wrongNumber;

        public ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }
}
