/*
 * Fills ActivityFeedback's annotated view fields from a root view and routes clicks on the send
 * view to the activity's onClick. unbind nulls those fields and removes the click listener, and
 * can run only once.
 */
package com.privara.student.module.my;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class ActivityFeedback_ViewBinding implements Unbinder {
  private ActivityFeedback target;

  private View sendView;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public ActivityFeedback_ViewBinding(ActivityFeedback target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityFeedback_ViewBinding(final ActivityFeedback target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.feedback_msg, "field 'content'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.check_log = Utils.findRequiredViewAsType(source, R.id.check_log, "field 'check_log'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = view;
    sendView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityFeedback target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.email = null;
    target.check_log = null;
    target.send = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
