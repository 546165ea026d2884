/*
 * Shows a centered popup asking the user to accept three agreements. show builds the message,
 * turns three titles inside it into links that open the matching document in BrowserActivity, and
 * wires the confirm and refuse buttons. It then displays the window and dims the activity behind
 * it. Confirm passes the click to the caller's listener before closing, and refuse only closes.
 * Closing restores the brightness and drops the activity, so an instance can be shown once.
 */
package com.privara.student.module.login;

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

import com.privara.student.R;
import com.privara.student.utils.PopupWindowUtils;

public class AgreeUserProtocolPop {

    /**
     * Stays null until show runs; dismiss checks for that.
     */
    private PopupWindow popupwindow;
    private Activity activity;
    public AgreeUserProtocolPop(Activity activity) {
        this.activity = activity;
    }

    /**
     * listener may be null; in that case confirm just closes the popup.
     */
    public void show(final View.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.user_agree_protocol_pop, null);
        TextView msgView = view.findViewById(R.id.msg);
        /**
         * 实现部分文字点击事件
         */
        final String agreeString = activity.getString(R.string.user_protocol_agree_tip);
        final String userProtocol = activity.getString(R.string.user_protocol);
        // Each link range comes from finding a title inside the tip, so every translation of the
        // tip must contain the exact titles. If a title is missing, indexOf gives -1 and setSpan
        // rejects the negative start. Example: a title of length 6 found at index 10 gets the
        // range 10 to 16.
        int userProtocolStart = agreeString.indexOf(userProtocol);
        int userProtocolEnd = userProtocolStart + userProtocol.length();
        SpannableStringBuilder sp = new SpannableStringBuilder();
        msgView.setText(sp);
        sp.append(agreeString);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link. Each of the
        // three spans opens its own document under its own title.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "https://agreements.example/document/user_agreement/ipad-index.html";
                BrowserActivity.intentTo(activity, activity.getResources().getString(R.string.user_protocol), url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = activity.getResources().getColor(R.color.main_color);
                // TextPaint.underlineColor exists only from Android Q, so older versions keep
                // their default underline color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ds.underlineColor = activity.getColor(R.color.main_color);
                }
                ds.setUnderlineText(true);
                ds.bgColor = Color.TRANSPARENT;
                // The parent method runs last and copies linkColor into the paint color, so
                // linkColor must be set before this call.
                super.updateDrawState(ds);
            }
        }, userProtocolStart, userProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final String privacyString = activity.getString(R.string.user_privacy);
        int privacyStart = agreeString.indexOf(privacyString);
        int privacyEnd = privacyStart + privacyString.length();
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "https://agreements.example/document/user_agreement/ipad-Privacy-index.html";
                BrowserActivity.intentTo(activity, activity.getResources().getString(R.string.provisions), url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = activity.getResources().getColor(R.color.main_color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ds.underlineColor = activity.getColor(R.color.main_color);
                }
                ds.setUnderlineText(true);
                ds.bgColor = Color.TRANSPARENT;
                super.updateDrawState(ds);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final String childPrivacyString = activity.getString(R.string.child_privacy);
        int childStart = agreeString.indexOf(childPrivacyString);
        int childEnd = childStart + childPrivacyString.length();

        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url1 = "https://agreements.example/document/user_agreement/%E5%84%BF%E7%AB%A5%E4%B8%AA%E4%BA%BA%E4%BF%A1%E6%81%AF%E4%BF%9D%E6%8A%A4%E6%8C%87%E5%BC%95.html";
                BrowserActivity.intentTo(activity, activity.getResources().getString(R.string.child_privacy), url1);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = activity.getResources().getColor(R.color.main_color);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ds.underlineColor = activity.getColor(R.color.main_color);
                }
                ds.setUnderlineText(true);
                ds.bgColor = Color.TRANSPARENT;
                super.updateDrawState(ds);
            }
        }, childStart, childEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpans. A highlight color of 0
        // stops a tapped link from being shaded.
        msgView.setMovementMethod(LinkMovementMethod.getInstance());
        msgView.setHighlightColor(0);
        msgView.setText(sp);
        view.findViewById(R.id.confirm_button_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The caller's listener runs before dismiss, while the popup and the activity
                 // reference are still in place.
                 if(listener != null) {
                     listener.onClick(v);
                 }
                dismiss();
            }
        });
        view.findViewById(R.id.refuse_button_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, and it ignores touches outside itself, so tapping the dimmed area does not
        // close it.
        popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupwindow.setOutsideTouchable(false);

        popupwindow.setTouchable(true);
        // Restores full brightness and clears the activity reference. After this, show would have
        // no activity to inflate with, so a dismissed instance cannot be shown again.
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                PopupWindowUtils.darkenBackground(1.0f,activity.getWindow());
                activity = null;
            }
        });
        popupwindow.setAnimationStyle(R.style.popwindow_anim);
        // Anchored at the center of the decor view with no offset. The background is dimmed to 0.5
        // only after the window is shown, and onDismiss sets it back to 1.0.
        popupwindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        PopupWindowUtils.darkenBackground( 0.5f,activity.getWindow());
    }
    
    /**
     * Does nothing before show. After show, it triggers the dismiss listener above.
     */
    public void dismiss() {
        if(popupwindow != null) {
            popupwindow.dismiss();
        }
    }
}
