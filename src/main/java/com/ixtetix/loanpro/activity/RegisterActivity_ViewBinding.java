/*
 * Connects a RegisterActivity to its layout through Butterknife. It fills the phone, password,
 * repeated-password and code inputs, and binds two views that are both fields and clickable: the
 * get-code button and the check icon. Five views get a debouncing listener that calls
 * target.onClick, where the view id decides the action. unbind clears the six fields, detaches the
 * five listeners and drops the target, so it can run only once.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Binds the registration inputs, the get-code button and the agreement check icon, and routes
 * the five clickable views to onClick.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View viewRegisterYzmGet;

  private View viewRegisterCheckIcon;

  private View viewImageBack;

  private View viewRegisterButton;

  private View viewRegisterProtocol;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPhone = finder.findRequiredViewAsType(source, R.id.register_phone, "field 'mPhone'", EditText.class);
    target.mPassword = finder.findRequiredViewAsType(source, R.id.register_pass, "field 'mPassword'", EditText.class);
    target.mPassAgain = finder.findRequiredViewAsType(source, R.id.register_pass_again, "field 'mPassAgain'", EditText.class);
    target.mCode = finder.findRequiredViewAsType(source, R.id.register_yzm, "field 'mCode'", EditText.class);
    // One lookup serves both the field and the listener. castView then checks that the view really
    // is a TextView before it is stored in mCodeGet.
    view = finder.findRequiredView(source, R.id.register_yzm_get, "field 'mCodeGet' and method 'onClick'");
    target.mCodeGet = finder.castView(view, R.id.register_yzm_get, "field 'mCodeGet'", TextView.class);
    viewRegisterYzmGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same double use applies to the check icon, whose view must be an ImageView.
    view = finder.findRequiredView(source, R.id.register_check_icon, "field 'mCheckIcon' and method 'onClick'");
    target.mCheckIcon = finder.castView(view, R.id.register_check_icon, "field 'mCheckIcon'", ImageView.class);
    viewRegisterCheckIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, register and protocol views are only clicked, never stored in the target, so only
    // the binding keeps them.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_button, "method 'onClick'");
    viewRegisterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_protocol, "method 'onClick'");
    viewRegisterProtocol = view;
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared before the listeners, and both must happen before the target is
    // dropped, since the target is used here.
    target.mPhone = null;
    target.mPassword = null;
    target.mPassAgain = null;
    target.mCode = null;
    target.mCodeGet = null;
    target.mCheckIcon = null;

    viewRegisterYzmGet.setOnClickListener(null);
    viewRegisterYzmGet = null;
    viewRegisterCheckIcon.setOnClickListener(null);
    viewRegisterCheckIcon = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewRegisterButton.setOnClickListener(null);
    viewRegisterButton = null;
    viewRegisterProtocol.setOnClickListener(null);
    viewRegisterProtocol = null;

    this.target = null;
  }
}
