/*
 * Adapter for the homework photo grid. It holds the file list and loads each thumbnail with Glide
 * from the prefix plus the thumbnail URL. It forces every cell to a fixed size computed once from
 * the screen width and reports taps through an optional listener. The activity replaces the data
 * with setNewData and reads it back with getData to build its preview lists.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.privara.student.R;
import com.privara.student.network.http.response.ResponseHomeworkFile;
import com.privara.student.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeworkGridAdapter extends RecyclerView.Adapter<HomeworkGridAdapter.ViewHolder> {

    private List<ResponseHomeworkFile.Data.HomeworkFile> list = new ArrayList<>();
    int width;
    int height;
    private Context context;
    private ItemClickListener itemClickListener;

    public HomeworkGridAdapter(Context context) {
        // Four columns separated by three 2dp gaps, cells at a 8:5 ratio
        int padding = ScreenUtils.dip2px(context, 2.0F);
        // If dip2px gives 6px on a 1080px screen, width is (1080 - 18) / 4 = 265 and height is 265
        // * 5 / 8 = 165, with integer division dropping remainders.
        width = (ScreenUtils.getScreenWidth(context) - (padding * 3)) / 4;
        height = width * 5 / 8;
        this.context = context;
    }

    @Override
    public HomeworkGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ResponseHomeworkFile.Data.HomeworkFile data = list.get(position);
        // A null entry is skipped, leaving the recycled cell with whatever it showed before.
        if (data == null) {
            return;
        }

        String imageUrl = data.getPrifix() + data.getThumbnailUrl();
        Glide.with(context)
                .asBitmap()
                .placeholder(R.mipmap.loading_img)
                .error(R.mipmap.loading_img)
                .centerCrop()
                .load(imageUrl)
                .into(holder.image);
        // The cast holds only while the RecyclerView uses a GridLayoutManager, as the activity
        // sets up.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        holder.itemView.setLayoutParams(layoutParams);

        // The listener is rebuilt on every bind and captures that bind's position, which the
        // activity uses as the preview index.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(data, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setNewData(List<ResponseHomeworkFile.Data.HomeworkFile> files) {
        this.list.clear();
        // The files are copied into the adapter's own list, so later changes to the caller's list
        // do not show; a null argument makes addAll throw.
        this.list.addAll(files);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ResponseHomeworkFile.Data.HomeworkFile> getData() {
        return list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.root_layout)
        LinearLayout root_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(ResponseHomeworkFile.Data.HomeworkFile data, int position);
    }
}
