/*
 * Implements ButterKnife's ViewBinder for AuthResultActivity by returning an
 * AuthResultActivity_ViewBinding built from the target, finder and source.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthResultActivity_ViewBinder implements ViewBinder<AuthResultActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthResultActivity target, Object source) {
    return new AuthResultActivity_ViewBinding<>(target, finder, source);
  }
}
