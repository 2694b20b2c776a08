/*
 * Creates the CashApplyActivity_ViewBinding that attaches the activity's views and click handlers,
 * and returns it as the Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashApplyActivity_ViewBinder implements ViewBinder<CashApplyActivity> {
  @Override public Unbinder bind(Finder finder, CashApplyActivity target, Object source) {
    return new CashApplyActivity_ViewBinding<>(target, finder, source);
  }
}
