/*
 * Connects BankListActivity to its layout. The constructor looks up the two FlowLayout fields and
 * attaches a debouncing click listener to the header back view that forwards to target.onClick.
 * unbind reverses this by nulling the fields, removing the listener and dropping the target.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.views.FlowLayout;

public class BankListActivity_ViewBinding<T extends BankListActivity> implements Unbinder {
  protected T target;

  private View headIvBackView;

  public BankListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCard = finder.findRequiredViewAsType(source, R.id.bank_list_flowlayout_card, "field 'mCard'", FlowLayout.class);
    target.mCredit = finder.findRequiredViewAsType(source, R.id.bank_list_flowlayout_credit, "field 'mCredit'", FlowLayout.class);
    // The back view is kept in a field so that unbind can remove its listener later.
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    headIvBackView = view;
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
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCard = null;
    target.mCredit = null;

    headIvBackView.setOnClickListener(null);
    headIvBackView = null;

    this.target = null;
  }
}
