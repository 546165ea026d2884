/*
 * Shows one assigned homework item in a centered dialog with its text and, when present, its
 * images in a vertical list; tapping an image opens ImagePreviewDialogFragment at its index. The
 * item arrives through newInstance and is kept only in a field. onCreateView removes the title
 * bar, and onViewCreated binds the item or dismisses when none is held. onStart then sizes the
 * window to two thirds of the screen width and three quarters of its height, on a transparent
 * background.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privara.student.R;
import com.privara.student.module.home.homeworkpreview.ImagePreviewDialogFragment;
import com.privara.student.network.http.response.ResponseGetAssignHomework;
import com.privara.student.utils.ScreenUtils;

import java.util.List;

public class AssignWorkDetailDialogFragment extends DialogFragment {

    /**
     * This is not stored in the arguments bundle, so a fragment the system re-creates comes back
     * with it null and closes itself in onViewCreated.
     */
    private ResponseGetAssignHomework.DataDTO.ListDTO mData;

    public static AssignWorkDetailDialogFragment newInstance(ResponseGetAssignHomework.DataDTO.ListDTO data) {
        AssignWorkDetailDialogFragment dialogFragment = new AssignWorkDetailDialogFragment();
        dialogFragment.mData = data;
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The feature is requested before the view returned below becomes the dialog's content,
        // since a window feature must be requested before content is set. getDialog is null when
        // the fragment is not being shown as a dialog.
        if (getDialog() != null) {
            // 隐藏dialog标题栏
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_assign_work_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 空数据校验（防止空指针错误）
        if (mData == null) {
            // Returning right after dismiss keeps the view lookups and bindings below from running
            // without an item.
            dismiss();
            return;
        }
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView rvImages = view.findViewById(R.id.rv_dialog_images);

        // 绑定文本
        tvContent.setText(mData.getText());

        // 绑定关闭事件
        ivClose.setOnClickListener(v -> dismiss());

        // 绑定多张图片（垂直列表加载）
        if (mData.getImages() == null || mData.getImages().isEmpty()) { rvImages.setVisibility(View.GONE); }
        else {
            rvImages.setVisibility(View.VISIBLE);
            // Images stack top to bottom, and each row takes the height its image needs.
            rvImages.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            rvImages.setAdapter(new DialogVerticalImageAdapter(getContext(), mData.getImages()));
        }
    }

    // 窗口渲染层的配置
    @Override
    public void onStart() {
        super.onStart();

        // 获取窗口实例
        Window window = null;
        if (getDialog() != null) { window = getDialog().getWindow(); } // 判空防出错
        if (window != null) {
            // 设置透明背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clearing both the window and decor view backgrounds leaves only the inflated
            // layout's own background visible.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT); // 设置窗口装饰的背景颜色
            // 支持点击空白处关闭
            getDialog().setCanceledOnTouchOutside(true);
            // 处理宽高
            WindowManager.LayoutParams windowParams = window.getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            // With no activity, width and height keep the window's current values and only the
            // gravity below is changed.
            if (getActivity() != null) {
                // On a 1080 by 2400 px screen this gives a 720 by 1800 px dialog. Multiplying
                // before dividing keeps the integer arithmetic exact for widths divisible by 3.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // 设置宽为屏幕宽度的 2/3
                windowParams.width = metrics.widthPixels * 2 / 3;
                // 设置高为屏幕高度的 3/4
                windowParams.height = metrics.heightPixels * 3 / 4;
            }
            // 居中展示
            windowParams.gravity = Gravity.CENTER;
            // setAttributes is what pushes the changed width, height and gravity to the window.
            window.setAttributes(windowParams);
        }
    }

    // 垂直图片适配器
    private static class DialogVerticalImageAdapter extends RecyclerView.Adapter<DialogVerticalImageAdapter.VImgViewHolder> {
        private final Context ctx;
        private final List<String> urls;
        private final int targetWidth; // 预先计算出弹窗的目标固定宽度

        public DialogVerticalImageAdapter(Context ctx, List<String> urls) {
            this.ctx = ctx;
            this.urls = urls;

            // 计算一次所需的宽度：屏幕宽度的2/3
            this.targetWidth = (ScreenUtils.getScreenWidth(ctx) * 2) / 3;
        }

        @Override
        public VImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is an image inside a FrameLayout, so the row can carry a 12dp bottom gap
            // while the image keeps its own side margins.
            FrameLayout container = new FrameLayout(ctx);

            //设置垂直间距
            int bottomMargin = ScreenUtils.dip2px(ctx, 12);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = bottomMargin;
            container.setLayoutParams(layoutParams);

            ImageView imageView = new ImageView(ctx);
            // 宽度铺满，左右留边距
            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imgParams.gravity = Gravity.CENTER_HORIZONTAL;
            // With 120dp on each side, the image's width is the row width minus 240dp.
            int margin = ScreenUtils.dip2px(ctx, 120);
            imgParams.leftMargin = margin;
            imgParams.rightMargin = margin;
            imageView.setLayoutParams(imgParams);
            // 高度自适应，保证图片完整展示
            imageView.setAdjustViewBounds(true);

            container.addView(imageView);
            return new VImgViewHolder(container, imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull VImgViewHolder holder, int position) {
            // centerInside keeps the whole image visible without cropping, and only then are the
            // corners rounded by 6dp.
            RequestOptions options = new RequestOptions().centerInside().transform(new RoundedCorners(ScreenUtils.dip2px(ctx, 6)));
            Glide.with(ctx).load(urls.get(position)).apply(options).placeholder(R.mipmap.no_data_icon).into(holder.imageView);
            // 绑定点击事件，弹出图片预览
            holder.imageView.setOnClickListener(v -> {
                String s = urls.get(position);
                // Only the image is clickable, not the row, so taps on its margins do nothing. The
                // preview opens on the full URL list at the bind-time position.
                if (ctx instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) ctx).getSupportFragmentManager();
                    ImagePreviewDialogFragment.newInstance(urls, position).show(fm, "ImagePreviewDialog");
                }
            });
        }

        @Override
        public int getItemCount() { return urls.size(); }

        static class VImgViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            /**
             * The inner ImageView is kept separately because the holder's root view is the
             * FrameLayout container.
             */
            VImgViewHolder(View itemView, ImageView imageView) {
                super(itemView);
                this.imageView = imageView;
            }
        }
    }
}
