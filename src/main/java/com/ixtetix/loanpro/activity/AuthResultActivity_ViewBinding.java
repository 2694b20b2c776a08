/*
 * Binds the auth result screen. Four layouts, the price and content texts and the main button go
 * into the activity's fields, and four views forward taps to one onClick. The constructor
 * interleaves field lookups with click wiring, but that order affects only which missing id is
 * reported first. unbind clears the seven fields, then detaches the four listeners, then drops
 * target, so a repeated call fails fast with IllegalStateException.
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

/**
 * Binds the result page layouts, the amount and hint texts and the main button, and routes the
 * four clickable views to onClick.
 */
public class AuthResultActivity_ViewBinding<T extends AuthResultActivity> implements Unbinder {
  protected T target;

  private View viewAuthResultBtn;

  private View viewHeadIvBack;

  private View viewAuthBottomRight;

  private View viewHeadRightTv;

  public AuthResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mFullLayout = finder.findRequiredViewAsType(source, R.id.auth_result_full, "field 'mFullLayout'", RelativeLayout.class);
    target.mFailLayout = finder.findRequiredViewAsType(source, R.id.auth_fail_layout, "field 'mFailLayout'", RelativeLayout.class);
    target.mSuccessLayout = finder.findRequiredViewAsType(source, R.id.auth_success_layout, "field 'mSuccessLayout'", RelativeLayout.class);
    target.mBottomLayout = finder.findRequiredViewAsType(source, R.id.auth_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    // mButton is both a field and a click source. The one View found here is cast for the field
    // and kept uncast in viewAuthResultBtn for unbind.
    view = finder.findRequiredView(source, R.id.auth_result_btn, "field 'mButton' and method 'onClick'");
    target.mButton = finder.castView(view, R.id.auth_result_btn, "field 'mButton'", Button.class);
    viewAuthResultBtn = view;
    // The debouncing flag is shared across these listeners. Tapping the main button and the back
    // button before the main thread's next posted task delivers only the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSuccessPrice = finder.findRequiredViewAsType(source, R.id.auth_success_price, "field 'mSuccessPrice'", TextView.class);
    target.mSuccessContent = finder.findRequiredViewAsType(source, R.id.auth_success_tv, "field 'mSuccessContent'", TextView.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auth_bottom_right, "method 'onClick'");
    viewAuthBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_right_tv, "method 'onClick'");
    viewHeadRightTv = view;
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

    // Fields are nulled so the activity stops referencing these views. Activity code that reads
    // them after unbind sees null.
    target.mFullLayout = null;
    target.mFailLayout = null;
    target.mSuccessLayout = null;
    target.mBottomLayout = null;
    target.mButton = null;
    target.mSuccessPrice = null;
    target.mSuccessContent = null;

    viewAuthResultBtn.setOnClickListener(null);
    viewAuthResultBtn = null;
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewAuthBottomRight.setOnClickListener(null);
    viewAuthBottomRight = null;
    viewHeadRightTv.setOnClickListener(null);
    viewHeadRightTv = null;

    this.target = null;
  }
}
