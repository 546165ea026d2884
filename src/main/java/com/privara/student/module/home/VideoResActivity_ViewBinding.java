/*
 * Looks up the WebView and the back view in an activity's window, stores them in the activity's
 * fields and routes clicks on back to onClick. unbind reverses both steps and may run only once.
 */
package com.privara.student.module.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class VideoResActivity_ViewBinding implements Unbinder {
  private VideoResActivity target;

  private View view7f080052;

  public VideoResActivity_ViewBinding(VideoResActivity target) {
    // When only the activity is given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoResActivity_ViewBinding(final VideoResActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    view7f080052 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoResActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.back = null;

    // The click listener is detached so the back view no longer refers back to the activity.
    view7f080052.setOnClickListener(null);
    view7f080052 = null;
  }
}
