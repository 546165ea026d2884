/*
 * Shows a centered result popup with three parts: a greeting made from the logged-in user's
 * nickname and a phrase chosen by score, a row of star images filled from a 0–100 score, and two
 * buttons. The constructor does all the setup. show() displays the popup and calls
 * darkenBackground with 0.7, and the dismiss listener calls it with 1, so any way of closing the
 * popup, whether a button or an outside touch, puts the window back.
 */
package com.privara.student.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privara.student.R;
import com.privara.student.manager.UserManager;
import com.privara.student.utils.PopupWindowUtils;

public class SpellCompletePop {
    private PopupWindow popupWindow;
    private Activity activity;
    private View contentView;

    /**
     * @param score            分数（百分制）
     */
    public SpellCompletePop(final Activity activity, int score, View.OnClickListener completeListener, View.OnClickListener continueListener) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.spell_complete_pop, null);
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the caller's listener runs after the popup is gone; a null
                // listener only closes it.
                dismiss();
                if (completeListener != null) {
                    completeListener.onClick(v);
                }
            }
        });

        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (continueListener != null) {
                    continueListener.onClick(v);
                }
            }
        });
        TextView tip = (TextView) contentView.findViewById(R.id.tip_content);
        // Any exception while reading the login info is swallowed, which leaves the layout's own
        // tip text in place.
        try {
            tip.setText(UserManager.getInstance().getCurrentLoginInfo().getNickname() + "同学，" + tipByScore(score));
        } catch (Exception e) {
        }
        LinearLayout scoreContainer = (LinearLayout) contentView.findViewById(R.id.score_container);
        // A score of 100, or one outside 0–99, skips the loop and keeps whatever stars the layout
        // already shows.
        if (score < 100 && score >= 0) {
            for (int index = 0; index < scoreContainer.getChildCount(); index++) {
                ImageView scoreStar = (ImageView) scoreContainer.getChildAt(index);
                // Each star covers 20 points. For a score of 55, stars one and two get offsets 35
                // and 15 and show full, star three gets -5 and shows half, and stars four and five
                // get -25 and -45 and show empty.
                int offset = score - ((index + 1)* 20 );
                if (offset >= 0) {
                    scoreStar.setImageResource(R.mipmap.oral_test_scroe20_star);
                } else if (offset > -10) { // 差距不足10分显示半颗星
                    scoreStar.setImageResource(R.mipmap.oral_test_scroe10_star);
                } else {
                    scoreStar.setImageResource(R.mipmap.oral_test_scroe0_star);
                }
            }
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Because the popup is focusable and outside-touchable with a background set, a tap
        // outside it or the back key closes it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupWindowUtils.darkenBackground(1f, activity.getWindow());
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim);//动画效果
    }

    public void show() {
        if ((popupWindow != null) && (activity != null)) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            PopupWindowUtils.darkenBackground(0.7f, activity.getWindow());
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The score bands are exactly 100, 90–99, 61–89, 41–60, and then 1–40, since 41 is caught one
     * branch earlier; 0, negatives and anything above 100 fall to the last phrase.
     */
    private String tipByScore(int score) {
        if (score == 100) {
            return "太棒啦！练习下一课吧！";
        } else if (score < 100 && score >= 90) {
            return "表现的非常好！";
        } else if (score < 90 && score >= 61) {
            return "不错哦~让我们继续练习吧";
        } else if (score < 61 && score >= 41) {
            return "我们可以再练一遍！";
        } else if (score <= 41 && score > 0) {
            return "在多练习两次吧~";
        } else {
            return "不要乱点哦！";
        }
    }
}
