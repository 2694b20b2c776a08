/*
 * Finds BorrowSelectActivity's views in the given source, stores them in the activity's bound
 * fields, and routes clicks on three views to the activity's onClick. The clickable views are kept
 * here so that unbind can detach their listeners. unbind then nulls every field it set, and it can
 * run only once.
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

public class BorrowSelectActivity_ViewBinding<T extends BorrowSelectActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  private View viewHeadIvBack;

  private View viewBorrowSelectBtn;

  private View viewBorrowYhkLayout;

  public BorrowSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout has no view with this id, and names the field
    // in the message.
    target.mFullLayout = finder.findRequiredViewAsType(source, R.id.full_layout, "field 'mFullLayout'", LinearLayout.class);
    target.mBorrowCount = finder.findRequiredViewAsType(source, R.id.borrow_select_count, "field 'mBorrowCount'", TextView.class);
    target.mBankIcon = finder.findRequiredViewAsType(source, R.id.borrow_yhk_icon, "field 'mBankIcon'", ImageView.class);
    target.mBankName = finder.findRequiredViewAsType(source, R.id.borrow_yhk_name, "field 'mBankName'", TextView.class);
    target.mBankType = finder.findRequiredViewAsType(source, R.id.borrow_yhk_type, "field 'mBankType'", TextView.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset has run on the main
    // thread, which filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.borrow_select_btn, "method 'onClick'");
    viewBorrowSelectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.borrow_yhk_layout, "method 'onClick'");
    viewBorrowYhkLayout = view;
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
    // A second unbind throws IllegalStateException instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFullLayout = null;
    target.mBorrowCount = null;
    target.mBankIcon = null;
    target.mBankName = null;
    target.mBankType = null;

    // Removing the listeners drops the references to the target that each anonymous listener
    // holds.
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewBorrowSelectBtn.setOnClickListener(null);
    viewBorrowSelectBtn = null;
    viewBorrowYhkLayout.setOnClickListener(null);
    viewBorrowYhkLayout = null;

    this.target = null;
  }
}
