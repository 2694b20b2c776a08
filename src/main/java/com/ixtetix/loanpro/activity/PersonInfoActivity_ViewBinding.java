/*
 * Wires a PersonInfoActivity to its layout. The constructor looks up six views by ID, casts each
 * to its widget type and stores it in the activity's fields. It then routes clicks on the back
 * button and the next button to the activity's single onClick. unbind reverses each step and
 * clears target at the end, so it can run only once.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's click listener, because the activity holds no field for
   * it.
   */
  private View viewHeadIvBack;

  private View viewPersonDataNext;

  public PersonInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;


    target.tvMiddle = finder.findRequiredViewAsType(source, R.id.auth_tv_middle, "field 'tvMiddle'", TextView.class);

    target.tvRight = finder.findRequiredViewAsType(source, R.id.auth_tv_right, "field 'tvRight'", TextView.class);

    target.ivMiddle = finder.findRequiredViewAsType(source, R.id.auth_imag_middle, "field 'ivMiddle'", ImageView.class);

    target.ivRight = finder.findRequiredViewAsType(source, R.id.auth_imag_right, "field 'ivRight'", ImageView.class);

    target.lineLeft = finder.findRequiredViewAsType(source, R.id.auth_line_left, "field 'lineLeft'", ImageView.class);

    target.lineRight = finder.findRequiredViewAsType(source, R.id.auth_line_right, "field 'lineRight'", ImageView.class);
    // findRequiredView throws with this description if the layout lacks the ID, so a missing view
    // fails at bind time and not on the first click.
    View view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    // The debouncing listener drops a click that comes right after another, so a double tap
    // reaches onClick once; onClick tells the two buttons apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.person_data_next, "method 'onClick'");
    viewPersonDataNext = view;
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
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvMiddle = null;

    target.tvRight = null;

    target.ivMiddle = null;

    target.ivRight = null;

    target.lineLeft = null;

    target.lineRight = null;

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewPersonDataNext.setOnClickListener(null);
    viewPersonDataNext = null;

    this.target = null;
  }
}
