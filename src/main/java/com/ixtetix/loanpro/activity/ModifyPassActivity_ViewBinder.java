/*
 * Creates the view binding for a ModifyPassActivity by returning a new
 * ModifyPassActivity_ViewBinding for the given target, finder and source.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPassActivity_ViewBinder implements ViewBinder<ModifyPassActivity> {
  @Override public Unbinder bind(Finder finder, ModifyPassActivity target, Object source) {
    return new ModifyPassActivity_ViewBinding<>(target, finder, source);
  }
}
