/*
 * Connects the ConsumeAuth screen to its activity. The progress bar's right-hand line, text and
 * image become fields, and six views (back, next and four auth entries) forward taps to onClick.
 * Each listener is a separate anonymous object capturing target, and each view is stored in its
 * own field so unbind can detach it. unbind nulls the three fields, detaches the six listeners in
 * lookup order and finally drops target. Calling it again throws.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Binds the right-hand step of the progress bar and routes the back, next and four
 * authentication entries to onClick.
 */
public class ConsumeAuthActivity_ViewBinding<T extends ConsumeAuthActivity> implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  private View viewConsumeAuthNext;

  private View viewXycAutnLayout;

  private View viewJjkAuthLayout;

  private View viewTaobaoAuthLayout;

  private View viewPhoneAuthLayout;

  public ConsumeAuthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Three separate lookups are made. lineRight and ivRight must be ImageViews and tvRight a
    // TextView, or findRequiredViewAsType throws.
    target.lineRight = finder.findRequiredViewAsType(source, R.id.auth_line_right, "field 'lineRight'", ImageView.class);
    target.tvRight = finder.findRequiredViewAsType(source, R.id.auth_tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = finder.findRequiredViewAsType(source, R.id.auth_imag_right, "field 'ivRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.consume_auth_next, "method 'onClick'");
    viewConsumeAuthNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is spelled xyc_autn_layout in the resources. Renaming it there without changing this
    // line makes findRequiredView throw when the screen is bound.
    view = finder.findRequiredView(source, R.id.xyc_autn_layout, "method 'onClick'");
    viewXycAutnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jjk_auth_layout, "method 'onClick'");
    viewJjkAuthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.taobao_auth_layout, "method 'onClick'");
    viewTaobaoAuthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_auth_layout, "method 'onClick'");
    viewPhoneAuthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six entries reach the same onClick with the tapped view. Adding an entry means
        // binding it here and handling its view in onClick.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineRight = null;
    target.tvRight = null;
    target.ivRight = null;

    // Detach order mirrors lookup order. The order has no effect, since every listener is removed
    // before target is dropped.
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewConsumeAuthNext.setOnClickListener(null);
    viewConsumeAuthNext = null;
    viewXycAutnLayout.setOnClickListener(null);
    viewXycAutnLayout = null;
    viewJjkAuthLayout.setOnClickListener(null);
    viewJjkAuthLayout = null;
    viewTaobaoAuthLayout.setOnClickListener(null);
    viewTaobaoAuthLayout = null;
    viewPhoneAuthLayout.setOnClickListener(null);
    viewPhoneAuthLayout = null;

    this.target = null;
  }
}
