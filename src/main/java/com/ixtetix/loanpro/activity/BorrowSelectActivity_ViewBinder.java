/*
 * Creates the BorrowSelectActivity_ViewBinding that wires the activity's views and clicks, and
 * returns it as the Unbinder that later releases them.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BorrowSelectActivity_ViewBinder implements ViewBinder<BorrowSelectActivity> {
  @Override public Unbinder bind(Finder finder, BorrowSelectActivity target, Object source) {
    return new BorrowSelectActivity_ViewBinding<>(target, finder, source);
  }
}
