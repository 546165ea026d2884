/*
 * Feeds a RecyclerView a flat list that mixes date headers and homework cards, using each
 * AssignWorkUIItem's type to pick the layout and holder. Headers show a date and a count. Cards
 * show time and text and open AssignWorkDetailDialogFragment on tap. When a card carries images,
 * it hosts a nested horizontal list whose thumbnails open ImagePreviewDialogFragment at the tapped
 * index. Both dialogs appear only when the context is a FragmentActivity, because they need its
 * support fragment manager.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privara.student.R;
import com.privara.student.module.home.homeworkpreview.ImagePreviewDialogFragment;
import com.privara.student.network.http.response.ResponseGetAssignHomework;
import com.privara.student.utils.ScreenUtils;

import java.util.List;

public class AssignHomeworkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * The list reference is kept as passed, so a caller that changes it must notify this adapter
     * for the rows to update.
     */
    private final List<AssignWorkUIItem> mData;

    public AssignHomeworkListAdapter(Context context, List<AssignWorkUIItem> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The TYPE_HEADER or TYPE_CARD value returned here is what onCreateViewHolder receives as
        // viewType.
        return mData.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_HEADER gets the card layout, so a new item type would fall into
        // the card branch unless given its own.
        if (viewType == AssignWorkUIItem.TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_assign_homework_list_time, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_assign_homework_list_content, parent, false);
            return new CardViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AssignWorkUIItem item = mData.get(position);
        // The holder class picks the branch here; it matches the item's type because both come
        // from the same getItemType value.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.tvDateTitle.setText(item.getDateStr());
            // For a count of 3 the label reads 共3份.
            headerHolder.tvDateCount.setText(String.format("共%d份", item.getCountInDate()));

        } else if (holder instanceof CardViewHolder) {
            CardViewHolder cardHolder = (CardViewHolder) holder;
            ResponseGetAssignHomework.DataDTO.ListDTO taskData = item.getCardData();
            cardHolder.tvTime.setText(taskData.getTime());
            cardHolder.tvContent.setText(taskData.getText());
            // A tap on the card opens its detail.
            cardHolder.itemView.setOnClickListener(v -> {
                // Without a FragmentActivity context the tap does nothing, as there is no support
                // fragment manager to show the dialog on.
                if (mContext instanceof FragmentActivity) {
                    AssignWorkDetailDialogFragment.newInstance(taskData)
                            .show(((FragmentActivity) mContext).getSupportFragmentManager(), "AssignWorkDetail");
                }
            });
            // Visibility is set in both branches because holders are recycled; otherwise a card
            // without images could keep showing the image row of the card it was last bound to.
            if (taskData.getImages() == null || taskData.getImages().isEmpty()) {
                cardHolder.rvImages.setVisibility(View.GONE);
                cardHolder.rvImages.setOnTouchListener(null);
            } else {
                cardHolder.rvImages.setVisibility(View.VISIBLE);
                // A new layout manager and image adapter are created on every bind, so the nested
                // list shows only this card's URLs.
                cardHolder.rvImages.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                // With a null listener, thumbnail taps are handled only by the preview click set
                // in the image adapter's own bind.
                cardHolder.rvImages.setAdapter(new HorizontalImageAdapter(mContext, taskData.getImages(), null));
            }
        }
    }
    @Override
    public int getItemCount() { return mData.size(); }

    // 单层级布局(时间为标题，内容为一个卡片)
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateTitle, tvDateCount;
        HeaderViewHolder(View itemView) {
            super(itemView);
            tvDateTitle = itemView.findViewById(R.id.tv_date_title);
            tvDateCount = itemView.findViewById(R.id.tv_date_count);
        }
    }
    static class CardViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvContent;
        RecyclerView rvImages;
        CardViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_card_time);
            tvContent = itemView.findViewById(R.id.tv_card_content);
            rvImages = itemView.findViewById(R.id.rv_card_images);
        }
    }

    // 横向图片适配器
    private static class HorizontalImageAdapter extends RecyclerView.Adapter<HorizontalImageAdapter.ImgViewHolder> {
        private final Context ctx;
        /**
         * This whole list goes to the preview dialog together with the tapped position, so the
         * preview can page through every image of the card.
         */
        private final List<String> urls;
        private final View.OnClickListener itemCardClickListener;

        public HorizontalImageAdapter(Context ctx, List<String> urls, View.OnClickListener clickListener) {
            this.ctx = ctx;
            this.urls = urls;
            this.itemCardClickListener = clickListener;
        }

        @Override
        public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(ctx);
            // 按 110dp 显示，并带间距
            int size = ScreenUtils.dip2px(ctx, 110);
            // Each thumbnail is a fixed square of 110dp with an 8dp gap on its right. For example,
            // if dip2px scales by a density of 3, that is 330 by 330 px with a 24 px gap.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
            lp.rightMargin = ScreenUtils.dip2px(ctx, 8);
            imageView.setLayoutParams(lp);
            return new ImgViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull ImgViewHolder holder, int position) {
            // Glide applies the transformations in order: center-crop first fills the square, then
            // the 6dp rounding is cut on the cropped result.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dip2px(ctx, 6)));
            Glide.with(ctx).load(urls.get(position)).apply(options).placeholder(R.mipmap.no_data_icon).into(holder.imageView);

            // 绑定点击事件：弹出图片预览
            holder.itemView.setOnClickListener(v -> {
                if (ctx instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
                    // The lambda captures the position given at bind time and opens the preview on
                    // that index.
                    ImagePreviewDialogFragment.newInstance(urls, position).show(fm, "ImagePreviewDialog");
                }
            });
        }

        @Override
        public int getItemCount() { return urls.size(); }
        static class ImgViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImgViewHolder(View itemView) {
                super(itemView);
                // The holder's root view is the ImageView itself, which is why the cast holds for
                // views built in onCreateViewHolder.
                imageView = (ImageView) itemView;
            }
        }
    }
}
