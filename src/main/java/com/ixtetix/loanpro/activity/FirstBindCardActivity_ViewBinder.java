/*
 * Butter Knife entry point that binds a FirstBindCardActivity by creating its
 * FirstBindCardActivity_ViewBinding.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FirstBindCardActivity_ViewBinder
    implements ViewBinder<FirstBindCardActivity> {
    @Override
  public Unbinder bind(Finder finder, FirstBindCardActivity target, Object source) {
    return new FirstBindCardActivity_ViewBinding<>(target, finder, source);
  }
}
