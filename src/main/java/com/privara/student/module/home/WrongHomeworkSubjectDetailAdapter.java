/*
 * Lists wrong-homework groups in a RecyclerView, one row per WrongHomeworkDetailToShow. Each row
 * shows the group's formatted time and a GridView whose PicAdapter draws that group's record
 * pictures. The one click listener given to this adapter is passed to every PicAdapter, so a tap
 * on any picture reaches it with the record as the view tag.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privara.student.R;
import com.privara.student.utils.ScreenUtils;

import java.util.List;

public class WrongHomeworkSubjectDetailAdapter extends RecyclerView.Adapter<WrongHomeworkSubjectDetailAdapter.ViewHolder> {
    private List<WrongHomeworkDetailToShow> data;
    private Context context ;
    private View.OnClickListener onClickListener;
    private int picHeight;

    public WrongHomeworkSubjectDetailAdapter(Context context, List<WrongHomeworkDetailToShow> data,  View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;
        this.onClickListener = onClickListener;
        picHeight = ScreenUtils.dip2px(context, 90);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the layout's own layout params
        // without adding the view, which the RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wrong_homework, parent, false);
        WrongHomeworkSubjectDetailAdapter.ViewHolder viewHolder = new WrongHomeworkSubjectDetailAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.timeTV.setText(data.get(position).getFormatTime());
        // A new PicAdapter is built on every bind, so a recycled row's grid always shows the
        // records of its new position.
        holder.picGridView.setAdapter(new PicAdapter(context, data.get(position).getWrongInfoList(), onClickListener));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //  用于存放每一个子项布局中的实例
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_wrong_homework_time)
        TextView timeTV;

        @BindView(R.id.item_wrong_homework_gride)
        GridView picGridView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
