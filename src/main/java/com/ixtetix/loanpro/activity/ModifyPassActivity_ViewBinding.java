/*
 * Connects ModifyPassActivity's five view fields to their layout views by id, and sends clicks on
 * the code button, back button and submit button to the activity's onClick. The constructor fills
 * the fields through Finder's required-view lookups and keeps the three clickable views so that
 * unbind can detach their listeners. unbind nulls every field and listener and then the target, so
 * a second call throws IllegalStateException.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class ModifyPassActivity_ViewBinding<T extends ModifyPassActivity> implements Unbinder {
  protected T target;

  private View viewPasswordValidcodeGet;

  private View viewHeadIvBack;

  private View viewPasswordSubmit;

  public ModifyPassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPhone = finder.findRequiredViewAsType(source, R.id.password_phone, "field 'mPhone'", EditText.class);
    target.mValidCode = finder.findRequiredViewAsType(source, R.id.password_validcode, "field 'mValidCode'", EditText.class);
    // The code button is both a bound field and a click source, so it is found once and then cast
    // to Button.
    view = finder.findRequiredView(source, R.id.password_validcode_get, "field 'mCodeGet' and method 'onClick'");
    target.mCodeGet = finder.castView(view, R.id.password_validcode_get, "field 'mCodeGet'", Button.class);
    viewPasswordValidcodeGet = view;
    // Each listener passes the clicked view to target.onClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPassword = finder.findRequiredViewAsType(source, R.id.password_input, "field 'mPassword'", EditText.class);
    target.mPassAgain = finder.findRequiredViewAsType(source, R.id.password_again, "field 'mPassAgain'", EditText.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_submit, "method 'onClick'");
    viewPasswordSubmit = view;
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
    // A null target marks bindings that were already cleared, since the last step of unbind sets
    // it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mValidCode = null;
    target.mCodeGet = null;
    target.mPassword = null;
    target.mPassAgain = null;

    viewPasswordValidcodeGet.setOnClickListener(null);
    viewPasswordValidcodeGet = null;
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewPasswordSubmit.setOnClickListener(null);
    viewPasswordSubmit = null;

    this.target = null;
  }
}
