/*
 * Creates the view binding for a ModifyHeadActivity by returning a new
 * ModifyHeadActivity_ViewBinding for the given target, finder and source.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyHeadActivity_ViewBinder implements ViewBinder<ModifyHeadActivity> {
  @Override public Unbinder bind(Finder finder, ModifyHeadActivity target, Object source) {
    return new ModifyHeadActivity_ViewBinding<>(target, finder, source);
  }
}
