/*
 * Wires the back and next buttons of the CreditCartAuth screen to the activity's onClick and
 * unwires them in unbind.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Routes the back and next buttons to onClick.
 */
public class CreditCartAuthActivity_ViewBinding<T extends CreditCartAuthActivity>
    implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  private View viewCreditCartAuthNext;

  /**
   * Both views must exist in source. Otherwise findRequiredView throws an IllegalStateException
   * whose message includes "method 'onClick'".
   */
  public CreditCartAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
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
    view = finder.findRequiredView(source, R.id.credit_cart_auth_next, "method 'onClick'");
    viewCreditCartAuthNext = view;
    // Taps before the debounce flag is reset collapse into one, so pressing next twice quickly
    // calls onClick once.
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
    // Guards against a second unbind, which would otherwise dereference the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewCreditCartAuthNext.setOnClickListener(null);
    viewCreditCartAuthNext = null;

    this.target = null;
  }
}
