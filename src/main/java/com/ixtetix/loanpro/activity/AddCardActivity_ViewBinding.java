/*
 * Butter Knife binding that fills AddCardActivity's annotated view fields and routes clicks on
 * three views to its onClick method. The constructor finds each view by id in the source and casts
 * it to the field's type. It keeps the three clickable views so unbind can later remove their
 * listeners. unbind clears every field it set and the target, so it can run only once; a second
 * call throws IllegalStateException.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class AddCardActivity_ViewBinding<T extends AddCardActivity> implements Unbinder {
  /**
   * Cleared by unbind, and a null target marks the binding as already released.
   */
  protected T target;

  private View viewHeadIvBack;
  private View viewAddCardNext;
  private View viewAddCardSearchBank;

  public AddCardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view missing from the layout or of the wrong type makes Butter Knife throw, with the
    // quoted field name in the message.
    target.mName = finder.findRequiredViewAsType(source, R.id.add_card_name, "field 'mName'", EditText.class);
    target.mCardNum = finder.findRequiredViewAsType(source, R.id.add_card_number, "field 'mCardNum'", EditText.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.add_card_phone, "field 'mPhone'", EditText.class);
    target.mBankName = finder.findRequiredViewAsType(source, R.id.add_card_bank_name, "field 'mBankName'", TextView.class);
    target.mCreditLayout = finder.findRequiredViewAsType(source, R.id.add_card_credit_layout, "field 'mCreditLayout'", LinearLayout.class);
    target.mMonth = finder.findRequiredViewAsType(source, R.id.add_card_month, "field 'mMonth'", EditText.class);
    target.mYear = finder.findRequiredViewAsType(source, R.id.add_card_year, "field 'mYear'", EditText.class);
    target.mCVN2 = finder.findRequiredViewAsType(source, R.id.add_card_cvn2, "field 'mCVN2'", EditText.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // processed; each click reaches target.onClick with the view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_card_next, "method 'onClick'");
    viewAddCardNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_card_search_bank, "method 'onClick'");
    viewAddCardSearchBank = view;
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

    target.mName = null;
    target.mCardNum = null;
    target.mPhone = null;
    target.mBankName = null;
    target.mCreditLayout = null;
    target.mMonth = null;
    target.mYear = null;
    target.mCVN2 = null;

    // Listeners are removed so the views no longer hold a reference to the activity through the
    // binding.
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewAddCardNext.setOnClickListener(null);
    viewAddCardNext = null;
    viewAddCardSearchBank.setOnClickListener(null);
    viewAddCardSearchBank = null;

    this.target = null;
  }
}
