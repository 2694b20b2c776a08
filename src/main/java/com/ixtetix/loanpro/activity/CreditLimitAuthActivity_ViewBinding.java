/*
 * Wires the CreditLimitAuth screen's back and cash views to the activity's onClick. unbind
 * detaches them and clears the binding.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Routes the back and cash buttons to onClick; there are no field bindings.
 */
public class CreditLimitAuthActivity_ViewBinding<T extends CreditLimitAuthActivity>
    implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  /**
   * Held so that unbind can detach the listener on the cash view. Nothing else in the binding
   * reads it.
   */
  private View viewCreditLimitCash;

  public CreditLimitAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view, which is its only way to tell back from cash.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit_limit_cash, "method 'onClick'");
    viewCreditLimitCash = view;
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

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewCreditLimitCash.setOnClickListener(null);
    viewCreditLimitCash = null;

    // With target null, any later unbind throws at the check above.
    this.target = null;
  }
}
