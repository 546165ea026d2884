/*
 * Connects an ActivityMy's views to its fields and its click handling. The constructor looks up
 * six display views and assigns them to the activity. It then attaches a debounced click listener
 * to six buttons, keeping each in its own field, and every listener forwards to the activity's
 * single onClick. unbind reverses this only once, clearing the activity's fields and removing the
 * listeners.
 */
package com.privara.student.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ActivityMy_ViewBinding implements Unbinder {
  private ActivityMy target;

  /**
   * Each of these six fields holds one button so that unbind can detach that button's listener.
   */
  private View view7f0801d7;

  private View view7f080085;

  private View view7f080233;

  private View view7f080128;

  private View view7f080106;

  private View view7f08002c;

  @UiThread
  public ActivityMy_ViewBinding(ActivityMy target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMy_ViewBinding(final ActivityMy target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent from source or
    // the view is not of the requested class.
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'userHeadIv'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.sexGradeInfoTV = Utils.findRequiredViewAsType(source, R.id.sex_grade_info_tv, "field 'sexGradeInfoTV'", TextView.class);
    target.accountIdTV = Utils.findRequiredViewAsType(source, R.id.account_id, "field 'accountIdTV'", TextView.class);
    target.linkDeviceTV = Utils.findRequiredViewAsType(source, R.id.link_device, "field 'linkDeviceTV'", TextView.class);
    target.appVersionTV = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_protocol_button, "method 'onClick'");
    view7f0801d7 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap calls target.onClick once. All six buttons share that method, which must
    // tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.children_privacy_protocol_button, "method 'onClick'");
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_out_button, "method 'onClick'");
    view7f080233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_button, "method 'onClick'");
    view7f080128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_button, "method 'onClick'");
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_cancellation_button, "method 'onClick'");
    view7f08002c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMy target = this.target;
    // The first call clears target, so a repeated unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadIv = null;
    target.nameTV = null;
    target.sexGradeInfoTV = null;
    target.accountIdTV = null;
    target.linkDeviceTV = null;
    target.appVersionTV = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so the views no
    // longer keep it reachable after unbinding.
    view7f0801d7.setOnClickListener(null);
    view7f0801d7 = null;
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
    view7f080128.setOnClickListener(null);
    view7f080128 = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
    view7f08002c.setOnClickListener(null);
    view7f08002c = null;
  }
}
