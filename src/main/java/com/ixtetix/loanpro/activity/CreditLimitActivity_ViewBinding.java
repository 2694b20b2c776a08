/*
 * Finds the pager and dot container in the source and assigns them to the activity's fields, and
 * routes back-button clicks to the activity's onClick through a debouncing listener. unbind undoes
 * this once: it clears both fields, detaches the listener and drops the target, so a second call
 * throws IllegalStateException.
 */
package com.ixtetix.loanpro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class CreditLimitActivity_ViewBinding<T extends CreditLimitActivity> implements Unbinder {
  protected T target;

  private View headIvBackView;

  public CreditLimitActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails with a message naming the field if the id is missing or the view is
    // not of the given type.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.credit_limit_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mDotsLayout = finder.findRequiredViewAsType(source, R.id.dots_layout, "field 'mDotsLayout'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    headIvBackView = view;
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

    target.mViewPager = null;
    target.mDotsLayout = null;

    // The back view is kept only so its click listener can be detached here.
    headIvBackView.setOnClickListener(null);
    headIvBackView = null;

    this.target = null;
  }
}
