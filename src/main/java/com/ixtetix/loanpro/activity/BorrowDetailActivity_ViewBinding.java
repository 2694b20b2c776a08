/*
 * Binds BorrowDetailActivity's twelve view fields by id from source through the Finder and
 * attaches a listener forwarding to target.onClick on each of the five clickable views. Each
 * clickable view is also kept in a field of its own so unbind can later detach its listener.
 * unbind reverses the work: it nulls the view fields, clears the listeners and drops target, so a
 * second call throws IllegalStateException.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class BorrowDetailActivity_ViewBinding<T extends BorrowDetailActivity> implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which is how a repeat unbind is detected.
   */
  protected T target;

  /**
   * These view references are held only so unbind can clear their listeners.
   */
  private View overBtnView;

  private View backView;

  private View serviceShouldView;

  private View sureBtnView;

  private View protocolView;

  public BorrowDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails the bind when an id is missing from the layout or has the wrong
    // view type; the string names the field in that error.
    target.mFullLayout = finder.findRequiredViewAsType(source, R.id.full_layout, "field 'mFullLayout'", LinearLayout.class);
    target.mBorrowCount = finder.findRequiredViewAsType(source, R.id.borrow_detail_count, "field 'mBorrowCount'", TextView.class);
    target.mCostCount = finder.findRequiredViewAsType(source, R.id.borrow_detail_cost, "field 'mCostCount'", TextView.class);
    target.mCardNum = finder.findRequiredViewAsType(source, R.id.borrow_detail_card_num, "field 'mCardNum'", TextView.class);
    target.mCardName = finder.findRequiredViewAsType(source, R.id.borrow_detail_card_name, "field 'mCardName'", TextView.class);
    target.mDueTime = finder.findRequiredViewAsType(source, R.id.borrow_detail_to_time, "field 'mDueTime'", TextView.class);
    target.mShouldRepay = finder.findRequiredViewAsType(source, R.id.bill_detail_top_price, "field 'mShouldRepay'", TextView.class);
    target.mRepayCount = finder.findRequiredViewAsType(source, R.id.borrow_detail_repay, "field 'mRepayCount'", TextView.class);
    // borrow_detail_over is both a field and a click target, so one lookup serves both: castView
    // checks the type and the same view receives the listener.
    view = finder.findRequiredView(source, R.id.borrow_detail_over, "field 'mOverBtn' and method 'onClick'");
    target.mOverBtn = finder.castView(view, R.id.borrow_detail_over, "field 'mOverBtn'", TextView.class);
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself,
    // so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    overBtnView = view;

    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.borrow_detail_check, "field 'mCheckBox'", CheckBox.class);
    target.mHint1 = finder.findRequiredViewAsType(source, R.id.borrow_detail_hint1, "field 'mHint1'", TextView.class);
    target.mHint2 = finder.findRequiredViewAsType(source, R.id.borrow_detail_hint2, "field 'mHint2'", TextView.class);
    // head_iv_back and the three views after it have no field; they are looked up only to attach
    // the listener.
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    backView = view;

    view = finder.findRequiredView(source, R.id.borrow_detail_service_should, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    serviceShouldView = view;

    view = finder.findRequiredView(source, R.id.bill_sure_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    sureBtnView = view;

    view = finder.findRequiredView(source, R.id.borrow_detail_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    protocolView = view;

  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFullLayout = null;
    target.mBorrowCount = null;
    target.mCostCount = null;
    target.mCardNum = null;
    target.mCardName = null;
    target.mDueTime = null;
    target.mShouldRepay = null;
    target.mRepayCount = null;
    target.mOverBtn = null;
    target.mCheckBox = null;
    target.mHint1 = null;
    target.mHint2 = null;

    // Listeners are removed so the views no longer reach target through the anonymous listeners.
    overBtnView.setOnClickListener(null);
    overBtnView = null;

    backView.setOnClickListener(null);
    backView = null;

    serviceShouldView.setOnClickListener(null);
    serviceShouldView = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    protocolView.setOnClickListener(null);
    protocolView = null;


    this.target = null;
  }
}
