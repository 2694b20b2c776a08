/*
 * Wires the no-limit screen's back button and its two add-information views to the activity's
 * onClick, and unwires them in unbind.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Routes the back button and the two add-information views to onClick; there are no field
 * bindings.
 */
public class AuthNoLimitActivity_ViewBinding<T extends AuthNoLimitActivity> implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  private View viewAuthNoLimitAdd;

  private View viewFillAddInfo;

  /**
   * Lookups go by id within source. If any of the three ids is missing, findRequiredView throws,
   * and the description string ("method 'onClick'") names the binding that failed.
   */
  public AuthNoLimitActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_no_limit_add, "method 'onClick'");
    viewAuthNoLimitAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fill_add_info, "method 'onClick'");
    viewFillAddInfo = view;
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
    // Copying this.target into a local lets the null check reject a second unbind before any view
    // field, which would by then be null, is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewAuthNoLimitAdd.setOnClickListener(null);
    viewAuthNoLimitAdd = null;
    viewFillAddInfo.setOnClickListener(null);
    viewFillAddInfo = null;

    // Nulling target last marks the binding as cleared for the check above.
    this.target = null;
  }
}
