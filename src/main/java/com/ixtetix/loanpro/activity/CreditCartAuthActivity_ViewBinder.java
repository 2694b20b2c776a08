/*
 * Creates the CreditCartAuthActivity_ViewBinding for the activity's click bindings, and returns it
 * as the Unbinder that releases them.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreditCartAuthActivity_ViewBinder implements ViewBinder<CreditCartAuthActivity> {
  @Override public Unbinder bind(Finder finder, CreditCartAuthActivity target, Object source) {
    return new CreditCartAuthActivity_ViewBinding<>(target, finder, source);
  }
}
