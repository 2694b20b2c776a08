/*
 * ButterKnife binder factory: bind passes target, finder and source to a new
 * LoanProtocolActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanProtocolActivity_ViewBinder implements ViewBinder<LoanProtocolActivity> {
  @Override public Unbinder bind(Finder finder, LoanProtocolActivity target, Object source) {
    return new LoanProtocolActivity_ViewBinding<>(target, finder, source);
  }
}
