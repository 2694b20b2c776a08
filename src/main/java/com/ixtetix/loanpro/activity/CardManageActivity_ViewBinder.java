/*
 * Creates the CardManageActivity_ViewBinding that binds the activity's views and clicks, and
 * returns it as the Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardManageActivity_ViewBinder implements ViewBinder<CardManageActivity> {
  @Override public Unbinder bind(Finder finder, CardManageActivity target, Object source) {
    return new CardManageActivity_ViewBinding<>(target, finder, source);
  }
}
