/*
 * Binds the bill detail screen's views into fields of its activity through ButterKnife's Finder.
 * It also sends clicks on the repay button and the header back arrow to the activity's onClick.
 * Each lookup is required, so a missing id or a view of the wrong type fails in the constructor.
 * unbind nulls every bound field, detaches both listeners and clears target, and a second call
 * throws IllegalStateException.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener again; viewHeadIvBack below is kept for the same
   * reason.
   */
  private View viewBillRepayBtn;

  private View viewHeadIvBack;

  public BillDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One required lookup serves both the mPayButton field and the click listener, so the message
    // names both uses.
    view = finder.findRequiredView(source, R.id.bill_repay_btn, "field 'mPayButton' and method 'onClick'");
    target.mPayButton = finder.castView(view, R.id.bill_repay_btn, "field 'mPayButton'", Button.class);
    viewBillRepayBtn = view;
    // The debouncing listener passes the clicked view to doClick, so the activity's single onClick
    // can tell the two clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopPrice = finder.findRequiredViewAsType(source, R.id.bill_detail_top_price, "field 'mTopPrice'", TextView.class);
    target.mTopHint = finder.findRequiredViewAsType(source, R.id.bill_detail_top_hint, "field 'mTopHint'", TextView.class);
    target.mBorrowCount = finder.findRequiredViewAsType(source, R.id.bill_detail_borrow_count, "field 'mBorrowCount'", TextView.class);
    target.mInCount = finder.findRequiredViewAsType(source, R.id.bill_detail_in_count, "field 'mInCount'", TextView.class);
    target.mGuraranteCount = finder.findRequiredViewAsType(source, R.id.bill_detail_guarante_count, "field 'mGuraranteCount'", TextView.class);
    target.mRealCost = finder.findRequiredViewAsType(source, R.id.bill_detail_real_cost, "field 'mRealCost'", TextView.class);
    target.mHadPay = finder.findRequiredViewAsType(source, R.id.bill_detail_had_repay, "field 'mHadPay'", TextView.class);
    target.mDueTime = finder.findRequiredViewAsType(source, R.id.bill_detail_due_time, "field 'mDueTime'", TextView.class);
    target.mTixianCard = finder.findRequiredViewAsType(source, R.id.bill_detail_tixian_card, "field 'mTixianCard'", TextView.class);
    target.mBorrowTime = finder.findRequiredViewAsType(source, R.id.bill_detail_borrow_time, "field 'mBorrowTime'", TextView.class);
    target.mDueFee = finder.findRequiredViewAsType(source, R.id.bill_detail_due_fee, "field 'mDueFee'", TextView.class);
    target.mDueLayout = finder.findRequiredViewAsType(source, R.id.bill_detail_due_layout, "field 'mDueLayout'", RelativeLayout.class);
    // The back arrow gets no field, only a listener, so the found view is stored just for unbind.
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
    // target doubles as the bound flag: it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPayButton = null;
    target.mTopPrice = null;
    target.mTopHint = null;
    target.mBorrowCount = null;
    target.mInCount = null;
    target.mGuraranteCount = null;
    target.mRealCost = null;
    target.mHadPay = null;
    target.mDueTime = null;
    target.mTixianCard = null;
    target.mBorrowTime = null;
    target.mDueFee = null;
    target.mDueLayout = null;

    viewBillRepayBtn.setOnClickListener(null);
    viewBillRepayBtn = null;
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;

    this.target = null;
  }
}
