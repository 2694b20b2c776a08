/*
 * Wires the JjkAuth screen's complete and back buttons to the activity's onClick and unwires them
 * in unbind.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Routes the complete and back buttons to onClick; there are no field bindings.
 */
public class JjkAuthActivity_ViewBinding<T extends JjkAuthActivity> implements Unbinder {
  protected T target;

  private View viewJjkAuthComplete;

  private View viewHeadIvBack;

  public JjkAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Complete is looked up before back. If both ids are missing, the exception reports the
    // complete view.
    view = finder.findRequiredView(source, R.id.jjk_auth_complete, "method 'onClick'");
    viewJjkAuthComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A quick second tap on complete is dropped by the debouncing listener before it reaches
        // onClick.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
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

    // Removing the listeners drops the views' references to the anonymous classes, which hold
    // target.
    viewJjkAuthComplete.setOnClickListener(null);
    viewJjkAuthComplete = null;
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;

    this.target = null;
  }
}
