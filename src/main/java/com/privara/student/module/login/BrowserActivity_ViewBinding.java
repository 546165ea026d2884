/*
 * Finds the required WebView in BrowserActivity's layout and stores it in the activity's webView
 * field. unbind clears that field and throws if called twice.
 */
package com.privara.student.module.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privara.student.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  /**
   * Searches the decor view, so the content view must already be set.
   */
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
