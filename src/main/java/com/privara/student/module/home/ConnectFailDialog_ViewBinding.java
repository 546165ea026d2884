/*
 * Connects the dialog's view fields and click handler to the inflated layout and releases them
 * again. The constructor looks up each required view by id, which fails with the given description
 * if the view is missing or of the wrong type. It writes each view into the dialog's
 * package-visible fields and gives the five clickable views debouncing listeners that all call
 * target.onClick. The clickable views are kept in fields so unbind can detach their listeners.
 * unbind works once; after that target is null, and a second call throws.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ConnectFailDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings are cleared.
   */
  private ConnectFailDialog target;

  private View viewContainer;

  private View viewBtnRestart;

  private View viewBtnConfirm;

  private View viewBtnConfirmNotNetwork;

  private View viewBtnConfirmNotSupportIpc;

  public ConnectFailDialog_ViewBinding(final ConnectFailDialog target, View source) {
    this.target = target;

    View view;
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.tv_network_name = Utils.findRequiredViewAsType(source, R.id.tv_network_name, "field 'tv_network_name'", TextView.class);
    target.tv_device_network = Utils.findRequiredViewAsType(source, R.id.tv_device_network, "field 'tv_device_network'", TextView.class);
    target.tv_find_status = Utils.findRequiredViewAsType(source, R.id.tv_find_status, "field 'tv_find_status'", TextView.class);
    target.view_find_error = Utils.findRequiredViewAsType(source, R.id.view_find_error, "field 'view_find_error'", LinearLayout.class);
    target.view_not_network = Utils.findRequiredViewAsType(source, R.id.view_not_network, "field 'view_not_network'", LinearLayout.class);
    target.view_not_support_ipc = Utils.findRequiredViewAsType(source, R.id.view_not_support_ipc, "field 'view_not_support_ipc'", LinearLayout.class);
    target.iv_device_icon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'iv_device_icon'", ImageView.class);
    target.iv_device_icon_tip = Utils.findRequiredViewAsType(source, R.id.iv_device_icon_tip, "field 'iv_device_icon_tip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    viewContainer = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not reach onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_restart, "method 'onClick'");
    viewBtnRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_not_network, "method 'onClick'");
    viewBtnConfirmNotNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_not_support_ipc, "method 'onClick'");
    viewBtnConfirmNotSupportIpc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ConnectFailDialog target = this.target;
    // A second unbind call ends here with an exception instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding views after its view is destroyed.
    target.tv_device_name = null;
    target.tv_network_name = null;
    target.tv_device_network = null;
    target.tv_find_status = null;
    target.view_find_error = null;
    target.view_not_network = null;
    target.view_not_support_ipc = null;
    target.iv_device_icon = null;
    target.iv_device_icon_tip = null;

    // Detaching each listener removes the view's reference to the target, then the view field is
    // dropped.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewBtnRestart.setOnClickListener(null);
    viewBtnRestart = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnConfirmNotNetwork.setOnClickListener(null);
    viewBtnConfirmNotNetwork = null;
    viewBtnConfirmNotSupportIpc.setOnClickListener(null);
    viewBtnConfirmNotSupportIpc = null;
  }
}
