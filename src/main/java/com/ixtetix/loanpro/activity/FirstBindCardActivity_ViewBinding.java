/*
 * Butter Knife binding that finds FirstBindCardActivity's views in the source and assigns them to
 * its fields. It also routes clicks on the back, Next and search-bank views to the activity's
 * onClick. unbind reverses all of this and can run only once.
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

public class FirstBindCardActivity_ViewBinding<T extends FirstBindCardActivity>
    implements Unbinder {
  protected T target;

  /**
   * These three views are kept so unbind can detach their click listeners.
   */
  private View headIvBackView;
  private View addCardNextView;
  private View addCardSearchBankView;

  public FirstBindCardActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view is not of the given type; the
    // text names the field in that error.
    target.mName = finder.findRequiredViewAsType(source, R.id.add_card_name, "field 'mName'", EditText.class);
    target.mIDNum = finder.findRequiredViewAsType(source, R.id.add_card_id_num, "field 'mIDNum'", EditText.class);
    target.mCardNum = finder.findRequiredViewAsType(source, R.id.add_card_number, "field 'mCardNum'", EditText.class);
    target.mPhone = finder.findRequiredViewAsType(source, R.id.add_card_phone, "field 'mPhone'", EditText.class);
    target.mBankName = finder.findRequiredViewAsType(source, R.id.add_card_bank_name, "field 'mBankName'", TextView.class);
    target.mCardTime = finder.findRequiredViewAsType(source, R.id.add_card_time, "field 'mCardTime'", EditText.class);
    target.mFullLayout = finder.findRequiredViewAsType(source, R.id.full_layout, "field 'mFullLayout'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    headIvBackView = view;
    // DebouncingOnClickListener filters repeated taps before they reach onClick, which limits
    // double submits from Next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_card_next, "method 'onClick'");
    addCardNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_card_search_bank, "method 'onClick'");
    addCardSearchBankView = view;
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
    // A second unbind, after target is cleared, throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mIDNum = null;
    target.mCardNum = null;
    target.mPhone = null;
    target.mBankName = null;
    target.mCardTime = null;
    target.mFullLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through their anonymous listeners.
    headIvBackView.setOnClickListener(null);
    headIvBackView = null;
    addCardNextView.setOnClickListener(null);
    addCardNextView = null;
    addCardSearchBankView.setOnClickListener(null);
    addCardSearchBankView = null;

    this.target = null;
  }
}
