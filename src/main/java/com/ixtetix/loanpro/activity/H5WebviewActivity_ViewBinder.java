/*
 * ButterKnife binder factory: bind passes target, finder and source to a new
 * H5WebviewActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class H5WebviewActivity_ViewBinder implements ViewBinder<H5WebviewActivity> {
  @Override public Unbinder bind(Finder finder, H5WebviewActivity target, Object source) {
    return new H5WebviewActivity_ViewBinding<>(target, finder, source);
  }
}
