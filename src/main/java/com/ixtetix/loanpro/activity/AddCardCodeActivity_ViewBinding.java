/*
 * Finds the add-card code screen's views in source, stores three of them in the activity's fields
 * and hooks the get-code, back and next views to the activity's onClick. The constructor runs once
 * per binding, and unbind undoes its work and may be called only once.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Binds the phone hint, the code input and the get-code button, and routes the back, get-code
 * and next clicks to onClick.
 */
public class AddCardCodeActivity_ViewBinding<T extends AddCardCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept uncast so that unbind can detach the listener. The same view is also stored, cast to
   * TextView, in mCodeGet.
   */
  private View viewCodeGet;

  private View viewHeadIvBack;

  private View viewCodeNext;

  public AddCardCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mHintPhone = finder.findRequiredViewAsType(source, R.id.code_hint_phone, "field 'mHintPhone'", TextView.class);
    target.mCodeInput = finder.findRequiredViewAsType(source, R.id.pop_code_input, "field 'mCodeInput'", EditText.class);
    // One lookup serves both the field and the click binding. findRequiredView throws if the id is
    // absent, then castView throws if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.code_get, "field 'mCodeGet' and method 'onClick'");
    target.mCodeGet = finder.castView(view, R.id.code_get, "field 'mCodeGet'", TextView.class);
    viewCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. Since the three listeners share onClick, that view is what tells
        // the click sources apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code_next, "method 'onClick'");
    viewCodeNext = view;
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

    target.mHintPhone = null;
    target.mCodeInput = null;
    target.mCodeGet = null;

    viewCodeGet.setOnClickListener(null);
    viewCodeGet = null;
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewCodeNext.setOnClickListener(null);
    viewCodeNext = null;

    this.target = null;
  }
}
