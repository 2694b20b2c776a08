/*
 * Implements ButterKnife's ViewBinder for BillDetailActivity by handing the target, finder and
 * source to a new BillDetailActivity_ViewBinding.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BillDetailActivity_ViewBinder implements ViewBinder<BillDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, BillDetailActivity target, Object source) {
    return new BillDetailActivity_ViewBinding<>(target, finder, source);
  }
}
