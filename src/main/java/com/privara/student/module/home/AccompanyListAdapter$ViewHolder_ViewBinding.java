/*
 * Fills the three view fields of the adapter's ViewHolder from an item view, and clears them again
 * in unbind.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;
import com.privara.student.view.AccompanyStatusImageView;

public class AccompanyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccompanyListAdapter.ViewHolder target;

  @UiThread
  public AccompanyListAdapter$ViewHolder_ViewBinding(AccompanyListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field name appears in that error.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.item_accompany_head_iv, "field 'headIV'", AccompanyStatusImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.item_accompany_name, "field 'nameTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.item_accompany_status, "field 'statusTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyListAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.nameTV = null;
    target.statusTV = null;
  }
}
