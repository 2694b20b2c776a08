/*
 * Hands a CreditLimitActivity to a new CreditLimitActivity_ViewBinding and returns that binding as
 * the Unbinder that later undoes it.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreditLimitActivity_ViewBinder implements ViewBinder<CreditLimitActivity> {
  @Override
  public Unbinder bind(Finder finder, CreditLimitActivity target, Object source) {
    return new CreditLimitActivity_ViewBinding<>(target, finder, source);
  }
}
