/*
 * Wires the repay-detail screen's views into BillPayDetailActivity: six views go into its fields.
 * Three clickable views, the header back arrow, the repay button and the card row, send their
 * clicks to the activity's single onClick, which tells them apart by view id. Every lookup is
 * required, so a missing id or a view of the wrong type fails during construction. unbind undoes
 * all of this and can run only once.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class BillPayDetailActivity_ViewBinding<T extends BillPayDetailActivity> implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  private View viewBillRepayBtn;

  /**
   * The three click views are stored only so unbind can remove their listeners.
   */
  private View viewBillPayCardLayout;

  public BillPayDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mFullLayout is the view the activity shows each of its popups against.
    target.mFullLayout = finder.findRequiredViewAsType(source, R.id.full_layout, "field 'mFullLayout'", LinearLayout.class);
    target.mBorrowCount1 = finder.findRequiredViewAsType(source, R.id.bill_pay_count1, "field 'mBorrowCount1'", TextView.class);
    target.mBorrowCount2 = finder.findRequiredViewAsType(source, R.id.bill_pay_count2, "field 'mBorrowCount2'", TextView.class);
    target.mBankIcon = finder.findRequiredViewAsType(source, R.id.bill_bank_icon, "field 'mBankIcon'", ImageView.class);
    target.mBankName = finder.findRequiredViewAsType(source, R.id.bill_bank_name, "field 'mBankName'", TextView.class);
    target.mBankType = finder.findRequiredViewAsType(source, R.id.bill_bank_type, "field 'mBankType'", TextView.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bill_repay_btn, "method 'onClick'");
    viewBillRepayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bill_pay_card_layout, "method 'onClick'");
    viewBillPayCardLayout = view;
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
    // A second unbind throws here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFullLayout = null;
    target.mBorrowCount1 = null;
    target.mBorrowCount2 = null;
    target.mBankIcon = null;
    target.mBankName = null;
    target.mBankType = null;

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewBillRepayBtn.setOnClickListener(null);
    viewBillRepayBtn = null;
    viewBillPayCardLayout.setOnClickListener(null);
    viewBillPayCardLayout = null;

    this.target = null;
  }
}
