/*
 * Stores the cash apply screen's two amount texts and its amount input in the activity, and wires
 * the apply and back buttons to its onClick. unbind clears both sets.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Binds the amount texts and input, and routes the apply and back buttons to onClick.
 */
public class CashApplyActivity_ViewBinding<T extends CashApplyActivity> implements Unbinder {
  protected T target;

  private View viewCashApplyBtn;

  private View viewHeadIvBack;

  public CashApplyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCashCan = finder.findRequiredViewAsType(source, R.id.cash_apply_can, "field 'mCashCan'", TextView.class);
    // mInputCount must be an EditText. A layout that used a plain TextView under cash_apply_count
    // would make this lookup throw.
    target.mInputCount = finder.findRequiredViewAsType(source, R.id.cash_apply_count, "field 'mInputCount'", EditText.class);
    target.mCashHad = finder.findRequiredViewAsType(source, R.id.cash_apply_had, "field 'mCashHad'", TextView.class);
    // The apply button is click-only. No field receives it, so the activity reaches it only
    // through the View passed to onClick.
    view = finder.findRequiredView(source, R.id.cash_apply_btn, "method 'onClick'");
    viewCashApplyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCashCan = null;
    target.mInputCount = null;
    target.mCashHad = null;

    // Listeners are detached before target is cleared. Each anonymous listener holds target, so
    // detaching them stops the views from referencing the activity.
    viewCashApplyBtn.setOnClickListener(null);
    viewCashApplyBtn = null;
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;

    this.target = null;
  }
}
