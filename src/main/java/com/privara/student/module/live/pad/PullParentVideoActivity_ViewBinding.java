/*
 * Connects an activity's view fields and click handlers to the views of its layout and releases
 * them again. The constructor looks up each view by ID under a root view and assigns it to a field
 * on the activity. Two containers forward clicks to the activity's onClick. unbind must be called
 * once after binding: it nulls those fields and detaches both listeners.
 */
package com.privara.student.module.live.pad;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;
import com.privara.student.view.AccompanyStatusImageView;

public class PullParentVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null here marks the bindings as already released.
   */
  private PullParentVideoActivity target;

  /**
   * Kept only so unbind can remove the click listener from the start container.
   */
  private View startIpcContainerView;

  /**
   * Kept only so unbind can remove the click listener from the hang-up container; no activity
   * field receives this view.
   */
  private View hangupContainerView;

  public PullParentVideoActivity_ViewBinding(PullParentVideoActivity target) {
    // The window's decor view is used as the root, so any ID inside the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PullParentVideoActivity_ViewBinding(final PullParentVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the ID is absent or the view is not of the given
    // type; the quoted text names the field in that error.
    target.currentTimeTV = Utils.findRequiredViewAsType(source, R.id.current_time_tv, "field 'currentTimeTV'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootView'", RelativeLayout.class);
    target.scaleSurfaceViewIpc = Utils.findRequiredViewAsType(source, R.id.surfaceview_ipc, "field 'scaleSurfaceViewIpc'", ScaleSurfaceView.class);
    target.scaleSurfaceViewParent = Utils.findRequiredViewAsType(source, R.id.surfaceview_parent, "field 'scaleSurfaceViewParent'", SurfaceView.class);
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.surfaceview_self, "field 'mPreviewView'", TextureView.class);
    target.callupAccompanyHeadIV = Utils.findRequiredViewAsType(source, R.id.callup_accompany_head_iv, "field 'callupAccompanyHeadIV'", AccompanyStatusImageView.class);
    target.callupAccompanyNameTV = Utils.findRequiredViewAsType(source, R.id.callup_accompnay_name, "field 'callupAccompanyNameTV'", TextView.class);
    target.controlContainer = Utils.findRequiredViewAsType(source, R.id.bottom_control_container, "field 'controlContainer'", LinearLayout.class);
    target.controlIpcIV = Utils.findRequiredViewAsType(source, R.id.control_ipc_icon, "field 'controlIpcIV'", ImageView.class);
    target.startIpcTV = Utils.findRequiredViewAsType(source, R.id.start_ipc_tip_tv, "field 'startIpcTV'", TextView.class);
    // The same view is stored on the activity, remembered here for unbind and given a click
    // handler.
    view = Utils.findRequiredView(source, R.id.start_ipc_container, "field 'startIPCButton' and method 'onClick'");
    target.startIPCButton = view;
    startIpcContainerView = view;
    // The debouncing listener ignores rapid repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selfSurfaceViewContainer = Utils.findRequiredViewAsType(source, R.id.surfaceview_self_container, "field 'selfSurfaceViewContainer'", FrameLayout.class);
    target.sketchPadContainer = Utils.findRequiredViewAsType(source, R.id.sketchpad_container, "field 'sketchPadContainer'", ViewGroup.class);
    target.callupContainer = Utils.findRequiredViewAsType(source, R.id.callup_container, "field 'callupContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.hangup_container, "method 'onClick'");
    hangupContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PullParentVideoActivity target = this.target;
    // A second unbind is rejected rather than silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentTimeTV = null;
    target.rootView = null;
    target.scaleSurfaceViewIpc = null;
    target.scaleSurfaceViewParent = null;
    target.mPreviewView = null;
    target.callupAccompanyHeadIV = null;
    target.callupAccompanyNameTV = null;
    target.controlContainer = null;
    target.controlIpcIV = null;
    target.startIpcTV = null;
    target.startIPCButton = null;
    target.selfSurfaceViewContainer = null;
    target.sketchPadContainer = null;
    target.callupContainer = null;

    // Removing the anonymous listeners drops their captured reference to the activity.
    startIpcContainerView.setOnClickListener(null);
    startIpcContainerView = null;
    hangupContainerView.setOnClickListener(null);
    hangupContainerView = null;
  }
}
