/*
 * Supplies the thumbnail cells for the grid inside one homework content row, one cell for each URL
 * in the list it is given. Each cell is a fixed-size picture loaded through Glide, tagged with the
 * homework id and its position, and wired to the shared click listener. The cell at the last slot
 * of the first line can show how many further pages there are.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.privara.student.R;

import java.util.List;

public class HomeworkPicAdapter extends BaseAdapter {
    private Context context;
    private List<String> picUrlList;

    private int width;
    private int height;
    private View.OnClickListener onClickListener;
    private String homeworkId;
    private int pageCount;

    public HomeworkPicAdapter(Context context, List<String> picUrlList, int width, View.OnClickListener onClickListener, String homeworkId, int pageCount) {
        this.context = context;
        this.picUrlList = picUrlList;

        this.width = width;
        // Cells keep a 4:3 shape, and integer arithmetic truncates the result, so a width of 158
        // gives 158 * 3 / 4 = 118.
        this.height = width * 3 / 4;

        this.onClickListener = onClickListener;
        this.homeworkId = homeworkId;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return picUrlList.size();
    }

    @Override
    public Object getItem(int position) {
        return picUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_homework_pic, parent, false);
        ImageView image = inflate.findViewById(R.id.image);
        RelativeLayout rootLayout = inflate.findViewById(R.id.root_layout);
        LinearLayout viewCount = inflate.findViewById(R.id.view_count);
        TextView countTV = inflate.findViewById(R.id.tv_count);
        // Only the cell at position 4 (COUNT_ON_LINE - 1) shows the overlay, and only when the
        // homework has more than five pages; a pageCount of 8 shows "+3". Every other cell hides
        // it, and so does that cell when pageCount is 5 or less.
        if (position == HomeworkListAdapter.COUNT_ON_LINE - 1 && pageCount > HomeworkListAdapter.COUNT_ON_LINE) {
            viewCount.setVisibility(View.VISIBLE);
            countTV.setText("+" + (pageCount - HomeworkListAdapter.COUNT_ON_LINE));
        } else {
            viewCount.setVisibility(View.GONE);
        }

        Glide.with(context).asBitmap()
                .placeholder(R.mipmap.loading_img)
                .error(R.mipmap.loading_img)
                .centerCrop()
                .transform(new RoundedCorners(9))
                .load(picUrlList.get(position)).into(image);

        // The tag joins the homework id and the position, as in "17-2", so each click reaches the
        // single listener with a view that identifies the picture.
        inflate.setTag(homeworkId + "-" + position);
        inflate.setOnClickListener(onClickListener);
        // The size goes on the cell's root layout, not on the returned view.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rootLayout.setLayoutParams(layoutParams);

        return inflate;
    }
}
