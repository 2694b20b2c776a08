/*
 * Creates the AddCardActivity_ViewBinding that fills the activity's annotated view fields and
 * click listeners from the given source.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCardActivity_ViewBinder implements ViewBinder<AddCardActivity> {
  @Override public Unbinder bind(Finder finder, AddCardActivity target, Object source) {
    return new AddCardActivity_ViewBinding<>(target, finder, source);
  }
}
