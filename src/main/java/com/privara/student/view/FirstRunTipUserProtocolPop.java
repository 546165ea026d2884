/*
 * Builds the popup once in the constructor. It turns three names in the tip text into links, wires
 * the two buttons and sets up a focusable PopupWindow. show() then displays it and dims the
 * activity. The answered flag, shared by the confirm button and the dismiss listener, ensures that
 * each dismissal reports exactly one outcome: confirm sets the flag before dismissing, so only
 * confirm("") fires. Any other dismissal finds the flag unset and calls cancel(), at most once.
 * Every dismissal path also restores full brightness.
 */
package com.privara.student.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privara.student.AppConfig;
import com.privara.student.R;
import com.privara.student.module.login.BrowserActivity;
import com.privara.student.utils.PopupWindowUtils;

/**
 * First-run popup asking the user to accept the user agreement, privacy policy and child privacy
 * guide; the linked words in the tip open each document in BrowserActivity. Agree calls
 * confirm(""), refuse calls cancel(). Back also dismisses it and counts as refuse.
 */
public class FirstRunTipUserProtocolPop {

    private final View anchor;
    private final Activity activity;
    private final PopupWindowUtils.ConfirmListener confirmListener;
    private final PopupWindowUtils.CancelListener cancelListener;
    private final PopupWindow popupWindow;
    /**
     * This flag is set before dismiss() runs, because the dismiss listener reads it.
     */
    private boolean answered;

    public FirstRunTipUserProtocolPop(View anchor, Activity activity, PopupWindowUtils.ConfirmListener confirmListener,
                                      PopupWindowUtils.CancelListener cancelListener) {
        this.anchor = anchor;
        this.activity = activity;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        // With a null parent the root's layout params are ignored, so the popup's WRAP_CONTENT
        // size decides.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.first_run_tip_user_protocol_pop, null);

        // The tip text must contain the three document names, or indexOf gives -1 and setSpan throws.
        TextView msgView = contentView.findViewById(R.id.msg);
        String tip = activity.getString(R.string.user_protocol_agree_tip);
        SpannableStringBuilder sp = new SpannableStringBuilder(tip);
        addLink(sp, tip, activity.getString(R.string.user_protocol),
                activity.getString(R.string.user_protocol), AppConfig.USER_PROTOCOL_URL);
        // The link text is the privacy policy name, but the page title passed on is the provisions
        // string.
        addLink(sp, tip, activity.getString(R.string.user_privacy),
                activity.getString(R.string.provisions), AppConfig.USER_PRIVATE_URL);
        addLink(sp, tip, activity.getString(R.string.child_privacy),
                activity.getString(R.string.child_privacy), AppConfig.CHILD_PRIVATE_URL);
        // Without LinkMovementMethod the ClickableSpans get no taps. A transparent highlight hides
        // the press colour.
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
        msgView.setHighlightColor(Color.TRANSPARENT);
        msgView.setText(sp);

        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answered = true;
                // popupWindow is assigned further down. The listener reads it only on a click,
                // after the constructor has finished.
                popupWindow.dismiss();
                if (confirmListener != null) {
                    confirmListener.confirm("");
                }
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refusal is reported by the dismiss listener, because answered is still false
                // here.
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do nothing: the user has to answer (or press Back, which refuses).
        popupWindow.setOutsideTouchable(false);
        // Being focusable lets the Back key reach the popup and dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This undoes the 0.5 dimming from show() whichever way the popup closed.
                PopupWindowUtils.darkenBackground(1.0f, activity.getWindow());
                if (!answered) {
                    answered = true;
                    if (cancelListener != null) {
                        cancelListener.cancel();
                    }
                }
            }
        });
    }

    /**
     * Shows it centred over the anchor's window and dims the activity.
     */
    public void show() {
        // showAtLocation uses the parent view only for its window token, so the decor view works
        // when there is no anchor.
        View parent = anchor != null ? anchor : activity.getWindow().getDecorView();
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        PopupWindowUtils.darkenBackground(0.5f, activity.getWindow());
    }

    private void addLink(SpannableStringBuilder sp, String tip, String linkText, final String title, final String url) {
        // Only the first occurrence gets the link. If a name also appears earlier in the tip, that
        // earlier copy is the one linked.
        int start = tip.indexOf(linkText);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.intentTo(activity, title, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = activity.getResources().getColor(R.color.main_color);
                // TextPaint.underlineColor is only available from Android 10 (API 29). Older
                // versions draw the underline in the text colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ds.underlineColor = activity.getColor(R.color.main_color);
                }
                ds.setUnderlineText(true);
                ds.bgColor = Color.TRANSPARENT;
                // ClickableSpan's own updateDrawState sets the text colour to ds.linkColor. It
                // must run after linkColor is set, so the link shows in main_color.
                super.updateDrawState(ds);
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
