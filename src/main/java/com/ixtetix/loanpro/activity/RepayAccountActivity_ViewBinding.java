/*
 * Binds a RepayAccountActivity's count text and refreshable list by ID and routes back-button
 * clicks to its onClick. unbind nulls both fields, detaches the listener and clears target, so a
 * second call throws.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.views.RefreshListView;

public class RepayAccountActivity_ViewBinding<T extends RepayAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the back button's listener.
   */
  private View viewHeadIvBack;

  public RepayAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;


    target.mCount = finder.findRequiredViewAsType(source, R.id.repayment_count, "field 'mCount'", TextView.class);

    target.mAccountList = finder.findRequiredViewAsType(source, R.id.repayment_listview, "field 'mAccountList'", RefreshListView.class);
    View view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not call finish twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mCount = null;

    target.mAccountList = null;

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;

    this.target = null;
  }
}
