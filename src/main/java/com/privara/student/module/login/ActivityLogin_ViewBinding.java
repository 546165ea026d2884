/*
 * Wires an ActivityLogin to its layout. The constructor finds each required view by id, stores it
 * in the activity's fields, and gives eight clickable views a listener that forwards the click to
 * the activity's single onClick method. Each clickable view is also kept in a private field so
 * that unbind can detach its listener later. unbind may run only once; it nulls both the
 * activity's fields and these references.
 */
package com.privara.student.module.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

/**
 * Holds the activity until unbind; a null value marks the bindings as already cleared.
 */
public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  private View view2131231041;

  private View view2131230838;

  private View view2131230749;

  private View view2131231541;

  private View view2131230841;

  private View view2131230839;

  private View view2131230743;

  private View view2131230840;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this runs.
   */
  public ActivityLogin_ViewBinding(ActivityLogin target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the quoted field if the id is missing from
    // the source tree or the view has another type, so the layout and the fields must stay in
    // step.
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.login_account_edit, "field 'accountEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.login_password_edit, "field 'passwordEdit'", EditText.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.login_error_tip, "field 'errorTip'", TextView.class);
    // The login button is both a field and a click target, so it is looked up once as a plain
    // View, cast for the field, and kept in view2131231041 for unbind.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    view2131231041 = view;
    // The debouncing listener swallows rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick with the clicked view, so the activity has to
        // tell the sources apart, for example by id.
        target.onClick(p0);
      }
    });
    target.loginHistoryContainer = Utils.findRequiredViewAsType(source, R.id.login_history_user_container, "field 'loginHistoryContainer'", LinearLayout.class);
    target.agreeProtocolCB = Utils.findRequiredViewAsType(source, R.id.agree_protocol_checkbox, "field 'agreeProtocolCB'", CheckBox.class);
    target.agreeTipTV = Utils.findRequiredViewAsType(source, R.id.agree_user_protocol_tip_tv, "field 'agreeTipTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree_view_container, "field 'agreeViewContainer' and method 'onClick'");
    target.agreeViewContainer = view;
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginWayRoot = Utils.findRequiredViewAsType(source, R.id.login_way_root, "field 'loginWayRoot'", ViewGroup.class);
    target.accountLoginRoot = Utils.findRequiredViewAsType(source, R.id.account_login_root, "field 'accountLoginRoot'", ViewGroup.class);
    // From here on the views are click targets only. No activity field holds them, so these
    // private fields are the only references unbind can use to remove their listeners.
    view = Utils.findRequiredView(source, R.id.login_qrcode, "method 'onClick'");
    view2131230749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol_button, "method 'onClick'");
    view2131231541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_protocol_button, "method 'onClick'");
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_login_container, "method 'onClick'");
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login_container, "method 'onClick'");
    view2131230743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_privacy_protocol_button, "method 'onClick'");
    view2131230840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and nulled first, so a second call fails fast with the exception
    // instead of repeating the cleanup.
    ActivityLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEdit = null;
    target.passwordEdit = null;
    target.errorTip = null;
    target.loginButton = null;
    target.loginHistoryContainer = null;
    target.agreeProtocolCB = null;
    target.agreeTipTV = null;
    target.agreeViewContainer = null;
    target.loginWayRoot = null;
    target.accountLoginRoot = null;

    // Each anonymous listener captures the activity, so it is removed before its view reference is
    // dropped; otherwise the views would keep the activity reachable.
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230749.setOnClickListener(null);
    view2131230749 = null;
    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230743.setOnClickListener(null);
    view2131230743 = null;
    view2131230840.setOnClickListener(null);
    view2131230840 = null;
  }
}
