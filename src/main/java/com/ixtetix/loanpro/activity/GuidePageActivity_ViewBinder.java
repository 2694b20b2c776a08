/*
 * Butter Knife entry point that binds a GuidePageActivity by creating its
 * GuidePageActivity_ViewBinding.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuidePageActivity_ViewBinder
    implements ViewBinder<GuidePageActivity> {
    @Override
  public Unbinder bind(Finder finder, GuidePageActivity target, Object source) {
    return new GuidePageActivity_ViewBinding<>(target, finder, source);
  }
}
