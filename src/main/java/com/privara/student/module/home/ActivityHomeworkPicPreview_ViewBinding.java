/*
 * Binds the annotated fields of ActivityHomeworkPicPreview to views in its layout and routes
 * clicks on the two arrow views to its onClick method. The constructor looks up each view under
 * the given root and fails if a required id is missing. It keeps the arrow views so that unbind
 * can later detach their listeners and null every bound field.
 */
package com.privara.student.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privara.student.R;
import com.privara.student.imagezoom.ImageViewTouch;

public class ActivityHomeworkPicPreview_ViewBinding implements Unbinder {
  private ActivityHomeworkPicPreview target;

  private View previousPicView;

  private View nextPicView;

  public ActivityHomeworkPicPreview_ViewBinding(ActivityHomeworkPicPreview target) {
    // With no root given, the search runs over the activity's window decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityHomeworkPicPreview_ViewBinding(final ActivityHomeworkPicPreview target,
      View source) {
    this.target = target;

    View view;
    target.imageViewTouch = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageViewTouch'", ImageViewTouch.class);
    view = Utils.findRequiredView(source, R.id.previous_pic, "field 'previousButton' and method 'onClick'");
    target.previousButton = Utils.castView(view, R.id.previous_pic, "field 'previousButton'", ImageView.class);
    previousPicView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap does not skip a picture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_pic, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.next_pic, "field 'nextButton'", ImageView.class);
    nextPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.subjectTimeTV = Utils.findRequiredViewAsType(source, R.id.subject_time_tv, "field 'subjectTimeTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityHomeworkPicPreview target = this.target;
    // Unbinding twice is an error; the target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTouch = null;
    target.previousButton = null;
    target.nextButton = null;
    target.progressBar = null;
    target.subjectTimeTV = null;

    // The listeners are removed so that the views no longer hold a reference back to the activity.
    previousPicView.setOnClickListener(null);
    previousPicView = null;
    nextPicView.setOnClickListener(null);
    nextPicView = null;
  }
}
