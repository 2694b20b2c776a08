/*
 * Satisfies ButterKnife's ViewBinder for BankListActivity by returning a
 * BankListActivity_ViewBinding for the given target, finder and source.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BankListActivity_ViewBinder implements ViewBinder<BankListActivity> {
  @Override
  public Unbinder bind(Finder finder, BankListActivity target, Object source) {
    return new BankListActivity_ViewBinding<>(target, finder, source);
  }
}
