/*
 * Butter Knife binding for AuthHaveLimitActivity. The constructor looks up five required views by
 * id into the activity's fields, cast to their declared types, and wires the back arrow, submit
 * button and cost detail to target.onClick through debouncing listeners. Those three clicked views
 * are kept so unbind can detach their listeners; unbind then clears every field and the target.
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

// Generated code from Butter Knife. Do not modify!
public class AuthHaveLimitActivity_ViewBinding<T extends AuthHaveLimitActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewAuthHaveCostDetail;

  private View viewAuthResultBtn;

  private View viewHeadIvBack;

  /**
   * The required-view lookups fail if any of the eight ids is missing from the bound layout, so
   * the layout must contain all of them.
   */
  public AuthHaveLimitActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSuccessPrice = finder.findRequiredViewAsType(source, R.id.auth_success_price, "field 'mSuccessPrice'", TextView.class);
    target.mBorrowTime = finder.findRequiredViewAsType(source, R.id.auth_have_dates, "field 'mBorrowTime'", TextView.class);
    target.mCost = finder.findRequiredViewAsType(source, R.id.auth_have_cost, "field 'mCost'", TextView.class);
    target.mBorrowCount = finder.findRequiredViewAsType(source, R.id.auth_borrow_count, "field 'mBorrowCount'", EditText.class);
    target.mFullLayout = finder.findRequiredViewAsType(source, R.id.auth_result_full, "field 'mFullLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_result_btn, "method 'onClick'");
    viewAuthResultBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_have_cost_detail, "method 'onClick'");
    viewAuthHaveCostDetail = view;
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
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSuccessPrice = null;
    target.mBorrowTime = null;
    target.mCost = null;
    target.mBorrowCount = null;
    target.mFullLayout = null;

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewAuthResultBtn.setOnClickListener(null);
    viewAuthResultBtn = null;
    viewAuthHaveCostDetail.setOnClickListener(null);
    viewAuthHaveCostDetail = null;

    // Clearing target last marks this binding as used, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
