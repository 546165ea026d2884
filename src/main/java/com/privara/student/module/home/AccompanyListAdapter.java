/*
 * Shows accompany entries in a RecyclerView. Each row shows a photo loaded by Glide into a status
 * avatar, a nickname and a status line. Rows are recycled, so onBindViewHolder first resets the
 * text, borders and animation to the idle look, then applies the calling or accompanying style.
 * The avatar carries its data item as a tag and passes clicks to the listener given to the
 * constructor. The list is stored as passed in, so callers must notify the adapter after changing
 * it.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privara.student.R;
import com.privara.student.module.common.Common;
import com.privara.student.network.http.response.ResponseAccompanyList;
import com.privara.student.view.AccompanyStatusImageView;

import java.util.List;

public class AccompanyListAdapter extends RecyclerView.Adapter<AccompanyListAdapter.ViewHolder> {
    private static final String TAG = AccompanyListAdapter.class.getSimpleName();

    private List<ResponseAccompanyList.DataBean> list;
    /**
     * These colours are applied to the status text and to both avatar borders.
     */
    private int statusCallingTextColor = Color.parseColor("#F58220");//橘黄
    private int statusAccompanyingTextColor = Color.parseColor("#2BAB3A");//绿

    private Context context;
    private View.OnClickListener onClickListener;
    public AccompanyListAdapter(Context context, List<ResponseAccompanyList.DataBean> list, View.OnClickListener onClickListener) {
        this.list = list;
        // Using the application context means Glide requests follow the application lifecycle
        // rather than a screen's; it also serves inflation and resources.
        this.context = context.getApplicationContext();
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e(TAG, "onCreateViewHolder");
        // Inflating with a null parent drops the root layout params from the item XML, so the row
        // gets the LayoutManager's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_accompany, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder: " + position + ",holder: " + holder);

        // The custom target shows the bundled avatar while loading and on failure, and sets the
        // loaded bitmap directly; the default bitmap is decoded again for every bind.
        Glide.with(context).asBitmap().load(list.get(position).getPhotoUrl()).into(new BitmapImageViewTarget(holder.headIV){
            // 默认头像，加载中和加载失败时显示
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.avatar);
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Log.e(TAG, "onResourceReady");
                holder.headIV.setImageBitmap(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                holder.headIV.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                holder.headIV.setImageBitmap(bitmap);
            }
        });

        holder.nameTV.setText(list.get(position).getNickname());
        // The item is stored as the tag so the shared click listener can tell which entry was
        // tapped.
        holder.headIV.setTag(list.get(position));
        holder.headIV.setOnClickListener(onClickListener);

        // Resets to the idle look first, because a recycled holder may still show a previous row's
        // status colours or running animation.
        holder.headIV.setClickable(true);
        holder.statusTV.setVisibility(View.INVISIBLE);
        holder.statusTV.setText("");
        holder.headIV.setInnerBorderColor(context.getResources().getColor(R.color.gary2));
        holder.headIV.setOuterBorderColor(context.getResources().getColor(R.color.white));
        holder.headIV.setHasBorder(true).stopAni();
        // A parent who is calling or accompanying shows that status in its colour; a call pulses.
        int status = list.get(position).getStatus();
        // Offline and free entries keep the reset look with the status text hidden. For example,
        // status 3 gives orange text and borders and starts the animation, while status 2 gives
        // green with no animation.
        if (status == Common.ACCOMPANY_CALLING || status == Common.ACCOMPANY_STATUS_DOING) {
            int statusColor = status == Common.ACCOMPANY_CALLING ? statusCallingTextColor : statusAccompanyingTextColor;
            holder.statusTV.setVisibility(View.VISIBLE);
            holder.statusTV.setText(Common.formatAccompanyStatus(status));
            holder.statusTV.setTextColor(statusColor);
            holder.headIV.setInnerBorderColor(statusColor).setOuterBorderColor(statusColor);
            if (status == Common.ACCOMPANY_CALLING) {
                holder.headIV.startAni();
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row views; ButterKnife fills the annotated fields during construction, so they are ready as
     * soon as the holder exists.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_accompany_head_iv)
        AccompanyStatusImageView headIV;
        @BindView(R.id.item_accompany_name)
        TextView nameTV;
        @BindView(R.id.item_accompany_status)
        TextView statusTV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
