/*
 * Binds HomeActivity to its layout. It looks up and assigns ten view fields and attaches debounced
 * click listeners to twelve views, five of which are also fields. Eight of those views forward
 * clicks to target.onClick and four to target.onClickToCheck, so each handler must tell its views
 * apart by id. unbind releases all of it, and calling unbind a second time throws.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.privara.student.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * These twelve fields keep every view that received a listener, only so that unbind can detach
     * it later.
     */
    private View view7f080269;
    private View view7f08026b;
    private View view7f08014d;
    private View view7f08014c;
    private View view7f08005b;
    private View view7f08027a;
    private View view7f08010f;
    private View view7f0802d8;
    private View view7f08024d;
    private View view7f080130;
    private View view7f0801aa;
    private View view7f0801a3;

    /**
     * Uses the window's decor view as the search root, so every id below must exist somewhere in
     * the activity's inflated content, or construction throws.
     */
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the field or method when the id
        // is absent or the view has another type, so a layout change stops construction at the
        // first missing view.
        target.userNameTV = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTV'", TextView.class);
        target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'userHeadIv'", CircularImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // A view that is both a field and a click target is looked up once and then cast to the
        // field type, so the field and the listener share one instance.
        view = Utils.findRequiredView(source, R.id.tab_accompany, "field 'tabAccompany' and method 'onClick'");
        target.tabAccompany = Utils.castView(view, R.id.tab_accompany, "field 'tabAccompany'", TextView.class);
        view7f080269 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a fast double tap reaches
        // onClick once; the anonymous class captures target, which is why that parameter is final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.homeTopIV = Utils.findRequiredViewAsType(source, R.id.home_top_iv, "field 'homeTopIV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_online_lesson, "field 'tabOnlineLesson' and method 'onClick'");
        target.tabOnlineLesson = Utils.castView(view, R.id.tab_online_lesson, "field 'tabOnlineLesson'", TextView.class);
        view7f08026b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ipc_status_tv, "field 'ipcStaticTV' and method 'onClick'");
        target.ipcStaticTV = Utils.castView(view, R.id.ipc_status_tv, "field 'ipcStaticTV'", TextView.class);
        view7f08014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.connectFailIcon = Utils.findRequiredViewAsType(source, R.id.connect_fail_icon, "field 'connectFailIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ipc_icon, "field 'ipcIcon' and method 'onClick'");
        target.ipcIcon = Utils.castView(view, R.id.ipc_icon, "field 'ipcIcon'", ImageView.class);
        view7f08014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_click_show, "field 'btn_click_show' and method 'onClick'");
        target.btn_click_show = Utils.castView(view, R.id.btn_click_show, "field 'btn_click_show'", TextView.class);
        view7f08005b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next four views have no field and route to onClickToCheck instead of onClick.
        view = Utils.findRequiredView(source, R.id.teaching_video, "method 'onClickToCheck'");
        view7f08027a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToCheck(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finger_query, "method 'onClickToCheck'");
        view7f08010f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToCheck(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_test, "method 'onClickToCheck'");
        view7f0802d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToCheck(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.spell_test, "method 'onClickToCheck'");
        view7f08024d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToCheck(p0);
            }
        });
        // The last three views likewise have no field but go back to the shared onClick handler.
        view = Utils.findRequiredView(source, R.id.home_work, "method 'onClick'");
        view7f080130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_word, "method 'onClick'");
        view7f0801aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_button, "method 'onClick'");
        view7f0801a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is copied to a local before the field is cleared, so the instance can still have
        // its fields nulled after the guard.
        HomeActivity target = this.target;
        // A null target means unbind already ran; a second call throws rather than touching views
        // that were released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views from the old layout.
        target.userNameTV = null;
        target.userHeadIv = null;
        target.viewPager = null;
        target.tabAccompany = null;
        target.homeTopIV = null;
        target.tabOnlineLesson = null;
        target.ipcStaticTV = null;
        target.connectFailIcon = null;
        target.ipcIcon = null;
        target.btn_click_show = null;

        // Removing each listener matters because every anonymous listener holds target, so a view
        // left alive would keep the activity reachable.
        view7f080269.setOnClickListener(null);
        view7f080269 = null;
        view7f08026b.setOnClickListener(null);
        view7f08026b = null;
        view7f08014d.setOnClickListener(null);
        view7f08014d = null;
        view7f08014c.setOnClickListener(null);
        view7f08014c = null;
        view7f08005b.setOnClickListener(null);
        view7f08005b = null;
        view7f08027a.setOnClickListener(null);
        view7f08027a = null;
        view7f08010f.setOnClickListener(null);
        view7f08010f = null;
        view7f0802d8.setOnClickListener(null);
        view7f0802d8 = null;
        view7f08024d.setOnClickListener(null);
        view7f08024d = null;
        view7f080130.setOnClickListener(null);
        view7f080130 = null;
        view7f0801aa.setOnClickListener(null);
        view7f0801aa = null;
        view7f0801a3.setOnClickListener(null);
        view7f0801a3 = null;
    }
}
