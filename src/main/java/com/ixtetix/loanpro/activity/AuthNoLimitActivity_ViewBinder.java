/*
 * Butter Knife binder for AuthNoLimitActivity: bind returns a new AuthNoLimitActivity_ViewBinding
 * for the given target, finder and source as its Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AuthNoLimitActivity_ViewBinder implements ViewBinder<AuthNoLimitActivity> {
  @Override public Unbinder bind(Finder finder, AuthNoLimitActivity target, Object source) {
    return new AuthNoLimitActivity_ViewBinding<>(target, finder, source);
  }
}
