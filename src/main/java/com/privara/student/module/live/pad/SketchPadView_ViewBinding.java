/*
 * Wires the views of a SketchPadView layout into the target's fields and routes clicks on seven of
 * them to target.onClick. The constructor looks each view up by id in source and stores it in the
 * target. For clickable views it also keeps a private reference so unbind can remove the listener
 * later. unbind may run once: it nulls the target's fields, detaches every listener and drops
 * those references.
 */
package com.privara.student.module.live.pad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;

public class SketchPadView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SketchPadView target;

  /**
   * These references exist so unbind can detach the click listeners. The homework and exit buttons
   * have no field in the target, so these are their only references here.
   */
  private View boundPenButton;
  private View boundEraserButton;
  private View boundClosePanel;
  private View boundOpenPanel;
  private View boundHangupButton;
  private View boundOpenHomework;
  private View boundExit;

  public SketchPadView_ViewBinding(SketchPadView target, View source) {
    this.target = target;

    // When the id is missing from source, the required lookups fail with an exception that
    // includes the description string.
    target.penText = Utils.findRequiredViewAsType(source, R.id.pen_text, "field 'penText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pen_button, "field 'penButton' and method 'onClick'");
    target.penButton = view;
    boundPenButton = view;
    // DebouncingOnClickListener collapses clicks that arrive in quick succession into one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id easer_button feeds the eraserButton field.
    view = Utils.findRequiredView(source, R.id.easer_button, "field 'eraserButton' and method 'onClick'");
    target.eraserButton = view;
    boundEraserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.panelView = Utils.findRequiredView(source, R.id.panel_view, "field 'panelView'");
    target.sketchPadContainer = Utils.findRequiredView(source, R.id.sketch_pad_container, "field 'sketchPadContainer'");
    target.doodleContainer = Utils.findRequiredViewAsType(source, R.id.doodle_container, "field 'doodleContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.close_panel, "field 'closePanel' and method 'onClick'");
    target.closePanel = view;
    boundClosePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_panel, "field 'openPanel' and method 'onClick'");
    target.openPanel = view;
    boundOpenPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hangup_button, "field 'hangupButton' and method 'onClick'");
    target.hangupButton = view;
    boundHangupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tempView = Utils.findRequiredViewAsType(source, R.id.temp_view, "field 'tempView'", LinearLayout.class);
    // Only the click handler is bound here; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.open_homework_button, "method 'onClick'");
    boundOpenHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_button, "method 'onClick'");
    boundExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SketchPadView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.penText = null;
    target.penButton = null;
    target.eraserButton = null;
    target.panelView = null;
    target.sketchPadContainer = null;
    target.doodleContainer = null;
    target.closePanel = null;
    target.openPanel = null;
    target.hangupButton = null;
    target.tempView = null;

    // The listeners capture the target, so removing them stops these views from reaching it after
    // unbind.
    boundPenButton.setOnClickListener(null);
    boundPenButton = null;
    boundEraserButton.setOnClickListener(null);
    boundEraserButton = null;
    boundClosePanel.setOnClickListener(null);
    boundClosePanel = null;
    boundOpenPanel.setOnClickListener(null);
    boundOpenPanel = null;
    boundHangupButton.setOnClickListener(null);
    boundHangupButton = null;
    boundOpenHomework.setOnClickListener(null);
    boundOpenHomework = null;
    boundExit.setOnClickListener(null);
    boundExit = null;
  }
}
