/*
 * Hands a FastLoginActivity to a new FastLoginActivity_ViewBinding and returns it as the Unbinder
 * for that screen.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FastLoginActivity_ViewBinder implements ViewBinder<FastLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, FastLoginActivity target, Object source) {
    return new FastLoginActivity_ViewBinding<>(target, finder, source);
  }
}
