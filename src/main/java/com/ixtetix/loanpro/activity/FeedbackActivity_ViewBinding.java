/*
 * Gives the feedback activity its text input and the count text beside it, and wires the back and
 * submit buttons to its onClick. unbind reverses both.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Binds the feedback input and its character count, and routes the back and submit buttons to
 * onClick.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  private View viewFeedbackSubmit;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Both field lookups run before any listener is set. If feedback_number is missing, the
    // constructor throws with no click handling attached.
    target.mInput = finder.findRequiredViewAsType(source, R.id.feedback_input, "field 'mInput'", EditText.class);
    target.mNumber = finder.findRequiredViewAsType(source, R.id.feedback_number, "field 'mNumber'", TextView.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit has no field, so onClick must recognize it from the view it receives.
    view = finder.findRequiredView(source, R.id.feedback_submit, "method 'onClick'");
    viewFeedbackSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind, the activity's mInput and mNumber are null, so code that reads them later must
    // check first.
    target.mInput = null;
    target.mNumber = null;

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewFeedbackSubmit.setOnClickListener(null);
    viewFeedbackSubmit = null;

    this.target = null;
  }
}
