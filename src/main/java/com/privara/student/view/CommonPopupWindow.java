/*
 * Builds a centered confirm dialog as a popup from the common_pop layout, with a title, a message
 * and confirm, cancel and close controls. ButterKnife binds the views into the annotated fields at
 * construction. Fluent setters store each value and push it to its view, and show displays the
 * popup and dims the activity window. Any dismissal, by button or outside tap, unbinds the views,
 * restores the window alpha and then calls the client's dismiss listener.
 */
package com.privara.student.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privara.student.R;
import com.privara.student.utils.PopupWindowUtils;

public class CommonPopupWindow {
    private PopupWindow popupWindow;
    private Activity activity;
    @BindView(R.id.title)
    TextView titleTV;
    @BindView(R.id.message)
    TextView messageTV;
    @BindView(R.id.cancel_tv)
    TextView cancelTV;
    @BindView(R.id.confirm_tv)
    TextView confirmTV;
    @BindView(R.id.cancel_button)
    View cancelBtn;
    @BindView(R.id.confirm_button)
    View confirmBtn;
    @BindView(R.id.close)
    View closeBtn;
    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    private boolean isShowClose;
    private boolean isShowConfirmButton;
    private boolean isShowCancelButton;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private PopupWindow.OnDismissListener onDismissListener;
    private View contentView;
    /**
     * Cleared on the first dismissal; after that the bound view fields are null, so the setters
     * only record values and no longer change what is displayed.
     */
    private Unbinder unbinder;

    public CommonPopupWindow(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.common_pop, null);
        unbinder = ButterKnife.bind(this, contentView);
        // Sized to its content; with a background set, focusable and outside-touchable, it closes
        // on an outside tap or back press.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The null check keeps a repeated dismiss from unbinding twice.
                if (unbinder != null) {
                    unbinder.unbind();
                    unbinder = null;
                }
                PopupWindowUtils.darkenBackground(1.0f, activity.getWindow());
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // An empty title hides the title view until a non-empty one is set.
        setTitle("");
        setMessage("");
        popupWindow.setTouchable(true);

        popupWindow.setAnimationStyle(R.style.popwindow_anim);
        confirmListener = confirmListener;
        cancelListener = cancelListener;

    }

    /**
     * ButterKnife binds this to the three buttons; each one dismisses, and only confirm also
     * reaches a client listener, after the dismiss call, with the clicked view.
     */
    @OnClick({R.id.confirm_button, R.id.cancel_button, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button:
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                break;
            // Cancel and close tell the client only through the dismiss listener.
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    public CommonPopupWindow setTitle(String title) {
        this.title = title;
        if (titleTV != null) {
            // A null or empty title hides the view entirely with GONE.
            if (TextUtils.isEmpty(title)) {
                titleTV.setVisibility(View.GONE);
            } else {
                titleTV.setVisibility(View.VISIBLE);
                titleTV.setText(title);
            }

        }
        return this;
    }

    public CommonPopupWindow setMessage(String message) {
        this.message = message;
        if (messageTV != null) {
            messageTV.setText(message);
        }
        return this;
    }

    public CommonPopupWindow setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelTV != null) {
            cancelTV.setText(cancelText);
        }
        return this;
    }

    public CommonPopupWindow setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmTV != null) {
            confirmTV.setText(confirmText);
        }
        return this;
    }

    public CommonPopupWindow setShowClose(boolean showClose) {
        isShowClose = showClose;
        if (closeBtn != null) {
            // The show setters map true to VISIBLE and false to GONE; until one is called, the
            // view keeps its layout default.
            int visibility = isShowClose ? View.VISIBLE : View.GONE;
            closeBtn.setVisibility(visibility);
        }
        return this;
    }

    public CommonPopupWindow setShowConfirmButton(boolean showConfirmButton) {
        isShowConfirmButton = showConfirmButton;
        if (confirmBtn != null) {
            int visibility = isShowConfirmButton ? View.VISIBLE : View.GONE;
            confirmBtn.setVisibility(visibility);
        }
        return this;
    }

    public CommonPopupWindow setShowCancelButton(boolean showCancelButton) {
        isShowCancelButton = showCancelButton;
        if (cancelBtn != null) {
            int visibility = isShowCancelButton ? View.VISIBLE : View.GONE;
            cancelBtn.setVisibility(visibility);
        }
        return this;
    }


    public CommonPopupWindow setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * Runs after the popup's own cleanup on every dismissal.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show() {
        // Dims the activity only after the popup is on screen; dismissal restores it to full
        // opacity.
        if (popupWindow != null && activity != null) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            PopupWindowUtils.darkenBackground(0.7f, activity.getWindow());
        }
    }

    public void dismiss() {
        // Dismissing triggers the cleanup listener set in the constructor.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
