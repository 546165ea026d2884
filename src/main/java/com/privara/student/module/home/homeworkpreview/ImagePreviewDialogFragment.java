/*
 * Shows one image from a URL list in a full-screen zoomable dialog and lets the user step
 * backwards and forwards. newInstance stores the list and the starting index. onViewCreated wires
 * close, single tap, previous and next, then sets button visibility and loads the image. Each step
 * changes currentPosition, reloads through Glide and recomputes which buttons show. Hiding a
 * button at the ends is what keeps the index inside the list.
 */
package com.privara.student.module.home.homeworkpreview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privara.student.R;
import com.privara.student.imagezoom.ImageViewTouch;
import com.privara.student.imagezoom.ImageViewTouchBase;

import java.util.List;

/**
 * 图片预览弹窗，可切换上一张、下一张
 */
public class ImagePreviewDialogFragment extends DialogFragment {
    private static final String TAG = ImagePreviewDialogFragment.class.getSimpleName();
    private ImageViewTouch imageViewTouch;
    private List<String> picUrlList;
    private int currentPosition;
    private View last,next;



    public ImagePreviewDialogFragment() {
    }

    /**
     * The list and index are set directly on fields rather than passed as fragment arguments, and
     * the list is kept by reference.
     */
    public static ImagePreviewDialogFragment newInstance(List<String> picUrlList, int currentPosition) {
        ImagePreviewDialogFragment dialogFragment = new ImagePreviewDialogFragment();
        dialogFragment.picUrlList = picUrlList;
        dialogFragment.currentPosition = currentPosition;
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content view is set, which
        // happens after onCreateView returns.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_image_preview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageViewTouch = (ImageViewTouch) view.findViewById(R.id.iv_preview_image);
        ImageView imgPreviewClose = (ImageView) view.findViewById(R.id.iv_preview_close);
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        imgPreviewClose.setOnClickListener(v -> {
            dismiss();
        });
        // A single tap on the image closes the dialog, just like the close icon.
        imageViewTouch.setSingleTapListener(() -> {
            dismiss();
        });


        next = view.findViewById(R.id.next_pic_btn);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });

         last = view.findViewById(R.id.previous_pic_btn);

           last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLast();
            }
        });
        // Visibility is set before loading. An out-of-range index hides both buttons, and
        // loadImage then returns without loading anything.
        initAboutViewsWhenSwitchPic();

        loadImage();
    }

    private void loadImage() {
        // A null list or an index outside 0..size-1 leaves the image view as it is.
        if (picUrlList == null|| currentPosition <0 || currentPosition >= picUrlList.size()) {
            return;
        }
        Glide.with(this)
                .load(picUrlList.get(currentPosition))
                .placeholder(R.mipmap.no_data_icon)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(TAG, "onLoadFailed");
                        // Returning false keeps Glide's default handling of the failure; the
                        // listener only adds a log line.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageViewTouch);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = null;
        if(getDialog()!= null){
            window = getDialog().getWindow();
        }
        if (window != null) {
            // A fully transparent window background, so only the layout's own content is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // 去除dialog的自带阴影
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 隐藏statusbar
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // FILL_PARENT is the older name for MATCH_PARENT. With both dimensions set, the dialog
            // window spans the screen.
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    private void toLast() {
        // There is no bounds check here. toLast is reached only through the previous button, which
        // is hidden at index 0.
        currentPosition--;
        loadImage();
        initAboutViewsWhenSwitchPic();
    }

    private void toNext() {
        // Likewise relies on the next button being hidden at the last index.
        currentPosition++;
        loadImage();
        initAboutViewsWhenSwitchPic();
    }

    private void initAboutViewsWhenSwitchPic() {
        // With no list or an index outside it, neither button shows, so the user can't move any
        // further.
        if (picUrlList == null|| currentPosition<0 || currentPosition >= picUrlList.size()) {
             next.setVisibility(View.GONE);
             last.setVisibility(View.GONE);
            return;
        }
        // 只有一张
        if (picUrlList.size() == 1) {
            next.setVisibility(View.GONE);
            last.setVisibility(View.GONE);
            return;
        }
        // Example with 3 URLs: index 2 shows only previous, index 0 only next, and index 1 both.
        // The single-item case is handled above, so the first-index and last-index branches never
        // overlap here.
        if (currentPosition == picUrlList.size() - 1) {
            next.setVisibility(View.GONE);
            last.setVisibility(View.VISIBLE);
        } else if (currentPosition == 0) {
            last.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        } else {
            last.setVisibility(View.VISIBLE);
            next. setVisibility(View.VISIBLE);
        }
    }
}
