/*
 * Lets ButterKnife create a BorrowDetailActivity_ViewBinding for the given activity, finder and
 * source, returned as its Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BorrowDetailActivity_ViewBinder implements ViewBinder<BorrowDetailActivity> {
  @Override public Unbinder bind(Finder finder, BorrowDetailActivity target, Object source) {
    return new BorrowDetailActivity_ViewBinding<>(target, finder, source);
  }
}
