/*
 * ButterKnife binder factory: bind passes target, finder and source to a new
 * JjkAuthActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JjkAuthActivity_ViewBinder implements ViewBinder<JjkAuthActivity> {
  @Override public Unbinder bind(Finder finder, JjkAuthActivity target, Object source) {
    return new JjkAuthActivity_ViewBinding<>(target, finder, source);
  }
}
