/*
 * Butter Knife binder for AddCardCodeActivity: bind wraps the target, finder and source in a new
 * AddCardCodeActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AddCardCodeActivity_ViewBinder implements ViewBinder<AddCardCodeActivity> {
  @Override public Unbinder bind(Finder finder, AddCardCodeActivity target, Object source) {
    return new AddCardCodeActivity_ViewBinding<>(target, finder, source);
  }
}
