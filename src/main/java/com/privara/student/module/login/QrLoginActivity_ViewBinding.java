/*
 * Binds QrLoginActivity's QR image view and routes clicks on the account-login container to the
 * activity's onClick through a debouncing listener. The container is kept in view2131231401 so
 * that unbind, which may run only once, can remove its listener and clear the image field.
 */
package com.privara.student.module.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class QrLoginActivity_ViewBinding implements Unbinder {
  private QrLoginActivity target;

  private View view2131231401;

  /**
   * Uses the decor view as the search root, so the layout must already be set.
   */
  public QrLoginActivity_ViewBinding(QrLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrLoginActivity_ViewBinding(final QrLoginActivity target, View source) {
    this.target = target;

    View view;
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_login_container, "method 'onClick'");
    view2131231401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrCode = null;

    // The listener captures the activity, so it is removed before the reference is dropped.
    view2131231401.setOnClickListener(null);
    view2131231401 = null;
  }
}
