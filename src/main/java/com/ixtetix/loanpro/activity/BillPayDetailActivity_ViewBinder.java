package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife bind a BillPayDetailActivity: each call builds a new binding, and the returned
 * Unbinder clears that binding.
 */
public final class BillPayDetailActivity_ViewBinder implements ViewBinder<BillPayDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, BillPayDetailActivity target, Object source) {
    return new BillPayDetailActivity_ViewBinding<>(target, finder, source);
  }
}
