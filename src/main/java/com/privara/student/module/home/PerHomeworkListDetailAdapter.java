/*
 * Shows a list of image URLs as a RecyclerView of equally sized thumbnails, four across the screen
 * width. The constructor fixes one item width from the screen size. Each bind applies that width
 * and a 4:3 frame to the row's ImageView and loads the URL with Glide. It also tags the view with
 * its position, so the shared click listener can tell which picture was tapped.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.privara.student.R;
import com.privara.student.utils.ScreenUtils;

import java.util.List;

public class PerHomeworkListDetailAdapter extends RecyclerView.Adapter<PerHomeworkListDetailAdapter.ViewHolder>{
    private List<String> urlList;
    private Context context;
    private View.OnClickListener listener;
    private int itemWidth;

    public PerHomeworkListDetailAdapter(Context context, List<String> urlList, View.OnClickListener listener){
        this.listener = listener;
        this.urlList = urlList;
        this.context = context;
        int paddingFactor = ScreenUtils.dip2px(context, 5);
        int paddingSum = ScreenUtils.dip2px(context, 10);
        // Four columns share the screen width minus a fixed sum and three gaps. For example, with
        // screen width 1080, paddingSum 30 and paddingFactor 15, (1080 - 30 - 45) / 4 = 251 after
        // integer division.
        itemWidth = (ScreenUtils.getScreenWidth(context) - paddingSum - paddingFactor * 3) / 4;
    }

    @Override
    public PerHomeworkListDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.per_homework_adapter_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PerHomeworkListDetailAdapter.ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.homeworkPicIV.getLayoutParams();
        layoutParams.width = itemWidth;
        // Height is three quarters of the width, so a width of 251 gives 251 * 3 / 4 = 188.
        layoutParams.height =  itemWidth * 3 / 4;
        holder.homeworkPicIV.setLayoutParams(layoutParams);
        Glide.with(context).load(urlList.get(position)).into(holder.homeworkPicIV);

        holder.homeworkPicIV.setTag(position);
        holder.homeworkPicIV.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    //  用于存放每一个子项布局中的实例
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.homework_pic_iv)
        ImageView homeworkPicIV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
