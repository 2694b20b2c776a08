/*
 * Butter Knife binder for AuthFailActivity: bind returns a new AuthFailActivity_ViewBinding for
 * the given target, finder and source as its Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AuthFailActivity_ViewBinder implements ViewBinder<AuthFailActivity> {
  @Override public Unbinder bind(Finder finder, AuthFailActivity target, Object source) {
    return new AuthFailActivity_ViewBinding<>(target, finder, source);
  }
}
