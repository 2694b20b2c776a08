/*
 * Creates the ConsumeAuthActivity_ViewBinding that binds the activity's views and clicks, and
 * returns it as the Unbinder that releases them.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsumeAuthActivity_ViewBinder implements ViewBinder<ConsumeAuthActivity> {
  @Override public Unbinder bind(Finder finder, ConsumeAuthActivity target, Object source) {
    return new ConsumeAuthActivity_ViewBinding<>(target, finder, source);
  }
}
