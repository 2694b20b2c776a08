/*
 * Butter Knife binder for AuthHaveLimitActivity: bind hands target, finder and source to a new
 * AuthHaveLimitActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AuthHaveLimitActivity_ViewBinder implements ViewBinder<AuthHaveLimitActivity> {
  @Override public Unbinder bind(Finder finder, AuthHaveLimitActivity target, Object source) {
    return new AuthHaveLimitActivity_ViewBinding<>(target, finder, source);
  }
}
