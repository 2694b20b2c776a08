/*
 * Creates a RepayAccountActivity_ViewBinding for the activity; the returned Unbinder later clears
 * the views and click listener it set up.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RepayAccountActivity_ViewBinder implements ViewBinder<RepayAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, RepayAccountActivity target, Object source) {
    return new RepayAccountActivity_ViewBinding<>(target, finder, source);
  }
}
