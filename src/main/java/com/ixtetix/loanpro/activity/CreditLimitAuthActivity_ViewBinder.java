/*
 * Hands a CreditLimitAuthActivity to a new CreditLimitAuthActivity_ViewBinding and returns it as
 * the Unbinder for that screen.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreditLimitAuthActivity_ViewBinder implements ViewBinder<CreditLimitAuthActivity> {
  @Override
  public Unbinder bind(Finder finder, CreditLimitAuthActivity target, Object source) {
    return new CreditLimitAuthActivity_ViewBinding<>(target, finder, source);
  }
}
