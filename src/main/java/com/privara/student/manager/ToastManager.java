/*
 * Shows short, centered custom toasts from any thread. init stores the application context and the
 * three icon resources, and it must run before any toast is shown, because every toast is built
 * from that context. The success, fail and warn methods move to the main thread when needed. They
 * then share one builder that cancels the previous typed toast, uses a default text when the tip
 * is null or empty, and scales the icon into place. showCommonToast is a separate path that uses a
 * plain text layout.
 */
package com.privara.student.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privara.student.R;

/**
 * Toast 管理类
 **/
public class ToastManager {

    private static final String TAG = ToastManager.class.getSimpleName();
    /**
     * Holds the last typed toast so the next one can cancel it. Only showToastWithType reads or
     * writes it, and that method always runs on the main thread.
     */
    private static Toast toast;//Toast对象

    private static Context context;
    private static int successIconRes;
    private static int failIconRes;
    private static int warnIconRes;
    /**
     * These defaults are public and not final, so callers can replace one. The new text applies to
     * every later toast of that type.
     */
    public static String SUCCESS_TIP_DEFAULT = "加载成功";
    public static String FAIL_TIP_DEFAULT = "请求失败，检查网络设置";
    public static String WARN_TIP_DEFAULT = "请填写必要信息";


    public static void init(final Context ctx) {
        // Keeping the application context means this static field does not hold on to the screen
        // that called init.
        context = ctx.getApplicationContext();
        successIconRes = R.mipmap.yes;
        failIconRes = R.mipmap.no;
        warnIconRes = R.mipmap.warn;
    }


    public static void showSuccessToast() {
        showSuccessToast(null);
    }

    public static void showSuccessToast(final String tip) {
        // A call from a background thread is posted to the main looper, and tip is final so the
        // runnable can capture it. The fail and warn variants follow the same pattern.
        if (ToastManager.isMainThread()) {
            showToastWithType(ToastType.SUCCESS, tip);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastWithType(ToastType.SUCCESS, tip);
                }
            });
        }
    }

    public static void showFailToast() {
        showFailToast(null);
    }

    public static void showFailToast(final String tip) {
        if (ToastManager.isMainThread()) {
            showToastWithType(ToastType.FAIL, tip);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastWithType(ToastType.FAIL, tip);
                }
            });
        }
    }

    public static void showWarnToast() {
        showWarnToast(null);
    }

    public static void showWarnToast(final String tip) {
        if (ToastManager.isMainThread()) {
            showToastWithType(ToastType.WARN, tip);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastWithType(ToastType.WARN, tip);
                }
            });
        }
    }

    public static boolean isMainThread() {
        // Logs the result on every call, so each typed toast writes one error-level log line.
        Log.e(TAG, "is main thread: " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public enum ToastType {
        SUCCESS,
        FAIL,
        WARN
    }

    public static void showCommonToast(String msg) {
        // Unlike the typed toasts, this one is a local object. It neither cancels the shared toast
        // nor is cancelled by it, and this method does not switch to the main thread.
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.toast, null);
        TextView msgTv = (TextView) view.findViewById(R.id.msg);
        msgTv.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);//设置Toast显示时间
        toast.show();
    }

    /*
     通用提示
     */
    @SuppressLint("InflateParams")
    private static void showToastWithType(final ToastType type, final String tip) {
        // Cancelling first means rapid calls replace the visible toast instead of queueing behind
        // it.
        if (toast != null) {
            toast.cancel();//将原来的隐藏
        }
        toast = new Toast(context);//创建新的Toast
        View view = View.inflate(context, R.layout.toast_xin, null);//布局
        final TextView msg = (TextView) view.findViewById(R.id.msg);
        final ImageView yesIcon = (ImageView) view.findViewById(R.id.yes_icon);

        String message = tip;
        switch (type) {
            case SUCCESS:
                // Only a null or empty tip falls back to the default. For example,
                // showFailToast(null) shows FAIL_TIP_DEFAULT with the fail icon, while a tip of a
                // single space is shown as given.
                message = (tip == null || tip.isEmpty()) ? SUCCESS_TIP_DEFAULT : tip;
                yesIcon.setImageResource(successIconRes);
                break;
            case FAIL:
                message = (tip == null || tip.isEmpty()) ? FAIL_TIP_DEFAULT : tip;
                yesIcon.setImageResource(failIconRes);
                break;
            case WARN:
                message = (tip == null || tip.isEmpty()) ? WARN_TIP_DEFAULT : tip;
                yesIcon.setImageResource(warnIconRes);
                break;
            default:
                break;
        }
        msg.setText(message);
        toast.setView(view);//添加自定义布局
        toast.setGravity(Gravity.CENTER, 0, 0);//位置
        toast.setDuration(Toast.LENGTH_SHORT);//设置Toast显示时间
        toast.show();
        //设置动画
        ScaleAnimation animation = new ScaleAnimation(1.7f, 1.0f, 1.7f, 1.0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        view.findViewById(R.id.yes_icon).startAnimation(animation);
    }
}
