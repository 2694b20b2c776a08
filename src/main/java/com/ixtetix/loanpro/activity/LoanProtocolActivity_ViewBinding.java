/*
 * Gives the loan-protocol activity its WebView and routes back taps to its onClick. unbind undoes
 * this once.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Binds the protocol web view and routes the back button to onClick.
 */
public class LoanProtocolActivity_ViewBinding<T extends LoanProtocolActivity> implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  public LoanProtocolActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The id here is loan_protocol_webview, not the h5_webview used by H5WebviewActivity, so this
    // layout needs its own id.
    target.mWebView = finder.findRequiredViewAsType(source, R.id.loan_protocol_webview, "field 'mWebView'", WebView.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than calling setOnClickListener on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the field is cleared; whatever the WebView is loading is left as it is.
    target.mWebView = null;

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;

    this.target = null;
  }
}
