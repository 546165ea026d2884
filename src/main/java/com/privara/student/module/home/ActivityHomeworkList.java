/*
 * Hosts two homework fragments in one container and switches between them by hiding and showing,
 * not replacing, so each keeps its state. The boolean extra "isMustToDetail" picks the mode. When
 * it is true, the tabs are hidden and only the homework fragment is shown, and that fragment
 * receives the same flag in its arguments. Otherwise two custom-styled tabs drive
 * switchFragmentByText. The screen registers with EventBus in create, unregisters in onDestroy,
 * and closes when a SelectHomeworkSuccessEvent arrives.
 */
package com.privara.student.module.home;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.module.common.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作业列表（布置作业和我的作业合并）
 * 当 isSelectMode = true 时，只显示"我的作业"列表，用于选择作业图片
 */
public class ActivityHomeworkList extends BaseActivity {

    private TabLayout tabLayout;
    private TextView tvSingleTitle;
    /**
     * The fragment now visible; switchFragmentByText hides it before showing the next one.
     */
    private Fragment mCurrentFragment;

    // 缓存Fragment，避免重复创建
    private FragmentHomework fragmentHomework;
    /**
     * Stays null until first shown, or until it is recovered by tag after the activity is
     * recreated.
     */
    private FragmentAssignWork fragmentAssignWork;

    // 是否是选择模式
    private boolean isSelectMode;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_list_to_select;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public void create(Bundle savedInstanceState) {
        // 读取选择模式参数
        isSelectMode = getIntent().getBooleanExtra("isMustToDetail", false);

        // Registered before any UI setup; onDestroy unregisters, otherwise the bus would keep this
        // activity reachable after it has finished.
        EventBus.getDefault().register(this);
        // The layout must contain this back view, or the call below throws NullPointerException.
        View backIV = findViewById(R.id.title_bar_back);
        backIV.setOnClickListener(v -> finish());

        tabLayout = findViewById(R.id.tab_layout);
        tvSingleTitle = findViewById(R.id.tv_single_title);

        if (isSelectMode) {
            // 选择模式：隐藏Tab，只显示标题"我的作业"
            tabLayout.setVisibility(View.GONE);
            tvSingleTitle.setVisibility(View.VISIBLE);
            tvSingleTitle.setText("我的作业");

            // 直接显示"我的作业"Fragment
            switchFragmentByText("我的作业");
        } else {
            // 普通模式：显示Tab
            tabLayout.setVisibility(View.VISIBLE);
            tvSingleTitle.setVisibility(View.GONE);

            // 添加Tab：先布置作业，后我的作业
            TabLayout.Tab assignTab = tabLayout.newTab().setText("布置作业");
            TabLayout.Tab homeworkTab = tabLayout.newTab().setText("我的作业");

            // Adding the first tab selects it at once, before the listener below is attached, so
            // that first selection switches no fragment.
            tabLayout.addTab(assignTab);
            tabLayout.addTab(homeworkTab);

            // 核心：设置TabLayout为可放大
            tabLayout.setClipChildren(false);
            // Clipping is also turned off on the parent and on the tab strip, which is the
            // TabLayout's first child, so the scaled-up text can draw beyond its tab's bounds.
            if (tabLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) tabLayout.getParent()).setClipChildren(false);
            }
            View tabStrip = tabLayout.getChildAt(0);
            if (tabStrip instanceof ViewGroup) {
                ((ViewGroup) tabStrip).setClipChildren(false);
            }

            // 配置每个Tab
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // A plain TextView replaces the default tab content so it can be scaled; its
                    // colour comes from a selector keyed on the selected state set below.
                    TextView textView = new TextView(this);
                    textView.setText(tab.getText());
                    textView.setGravity(Gravity.CENTER);

                    if (tab.view != null) {
                        // No padding, plus width 0 with weight 1, gives each tab an equal share of
                        // the row, so each of the two tabs takes half.
                        tab.view.setPadding(0, 0, 0, 0);
                        tab.view.setClipChildren(false);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = 0;
                            layoutParams.weight = 1;
                            tab.view.setLayoutParams(layoutParams);
                        }
                    }

                    textView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selector));

                    // Tab 0 starts selected, so its text starts at 1.15, the scale the select
                    // animation would reach; the other tab starts at 1.0.
                    if (i == 0) {
                        textView.setSelected(true);
                        textView.setScaleX(1.15f);
                        textView.setScaleY(1.15f);
                    } else {
                        textView.setSelected(false);
                        textView.setScaleX(1.0f);
                        textView.setScaleY(1.0f);
                    }

                    tab.setCustomView(textView);
                }
            }

            // 监听切换
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View v = tab.getCustomView();
                    if (v instanceof TextView) {
                        TextView textView = (TextView) v;
                        textView.setSelected(true);
                        // Grows the new tab's text from 1.0 to 1.15 over 150 ms while the outgoing
                        // tab runs the reverse.
                        ValueAnimator scaleUp = ValueAnimator.ofFloat(1.0f, 1.15f);
                        scaleUp.addUpdateListener(animation -> {
                            float scale = (float) animation.getAnimatedValue();
                            textView.setScaleX(scale);
                            textView.setScaleY(scale);
                        });
                        scaleUp.setDuration(150).start();
                    }

                    if (tab != null) {
                        // The fragment is chosen by the tab's text, so tab labels must match the
                        // strings tested in switchFragmentByText exactly.
                        switchFragmentByText(String.valueOf(tab.getText()));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View v = tab.getCustomView();
                    if (v instanceof TextView) {
                        TextView textView = (TextView) v;
                        textView.setSelected(false);
                        ValueAnimator scaleDown = ValueAnimator.ofFloat(1.15f, 1.0f);
                        scaleDown.addUpdateListener(animation -> {
                            float scale = (float) animation.getAnimatedValue();
                            textView.setScaleX(scale);
                            textView.setScaleY(scale);
                        });
                        scaleDown.setDuration(150).start();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });

            // Shows the first tab's fragment here, because its automatic selection happened before
            // the listener existed.
            if (tabLayout.getTabCount() > 0) {
                switchFragmentByText(String.valueOf(tabLayout.getTabAt(0).getText()));
            }
        }
    }

    /**
     * 根据Tab文本切换Fragment
     */
    private void switchFragmentByText(String tabText) {
        // Every step goes into one transaction committed at the end, so the hide and the add or
        // show take effect together.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 取回系统恢复的Fragment
        if (fragmentAssignWork == null) {
            // After recreation the manager restores the fragments under these tags; looking them
            // up first stops a second copy from being added on top.
            fragmentAssignWork = (FragmentAssignWork) fm.findFragmentByTag("布置作业");
        }
        if (fragmentHomework == null) {
            fragmentHomework = (FragmentHomework) fm.findFragmentByTag("我的作业");
        }

        // 隐藏当前Fragment
        if (mCurrentFragment != null) {
            ft.hide(mCurrentFragment);
        } else {
            // With no current fragment, as on the first call after recreation, both known
            // fragments are hidden so only the one chosen below is visible.
            if (fragmentAssignWork != null) {
                ft.hide(fragmentAssignWork);
            }
            if (fragmentHomework != null) {
                ft.hide(fragmentHomework);
            }
        }

        // Any other text only hides the current fragment, leaves the container showing nothing and
        // leaves mCurrentFragment pointing at the hidden one.
        if ("布置作业".equals(tabText)) {
            if (fragmentAssignWork == null) {
                fragmentAssignWork = new FragmentAssignWork();
                ft.add(R.id.fragment_container, fragmentAssignWork, "布置作业");
            } else {
                ft.show(fragmentAssignWork);
            }
            mCurrentFragment = fragmentAssignWork;
        } else if ("我的作业".equals(tabText)) {
            if (fragmentHomework == null) {
                fragmentHomework = new FragmentHomework();
                // 传递选择模式参数给 Fragment
                Bundle args = new Bundle();
                // The flag is read only when the fragment is first created; a restored fragment
                // keeps the arguments it was saved with.
                args.putBoolean("isMustToDetail", isSelectMode);
                fragmentHomework.setArguments(args);
                ft.add(R.id.fragment_container, fragmentHomework, "我的作业");
            } else {
                ft.show(fragmentHomework);
            }
            mCurrentFragment = fragmentHomework;
        }

        // Allowing state loss avoids an exception when a switch runs after state is saved, though
        // such a switch may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void hasSelectHomeworkPic(SelectHomeworkSuccessEvent selectHomeworkSuccessEvent) {
        finish();
    }
}
