/*
 * Binds the login screen. The agreement check icon, the phone and password inputs and the register
 * text become activity fields, and six views send taps to one onClick. The check icon and the
 * register text are both fields and click sources, so each is looked up once and also kept uncast
 * for unbind. unbind clears the four fields, detaches the six listeners and drops target. It
 * throws if called twice.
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
 * Binds the login inputs, the agreement check icon and the register link, and routes the six
 * clickable views to onClick.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View viewLoginCheckIcon;

  private View viewLoginBottomRight;

  private View viewImageBack;

  private View viewLoginForgetPass;

  private View viewLoginButton;

  private View viewTextView3;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The check icon is bound first, and castView throws if login_check_icon is not an ImageView.
    view = finder.findRequiredView(source, R.id.login_check_icon, "field 'mCheckIcon' and method 'onClick'");
    target.mCheckIcon = finder.castView(view, R.id.login_check_icon, "field 'mCheckIcon'", ImageView.class);
    viewLoginCheckIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhone = finder.findRequiredViewAsType(source, R.id.login_phone, "field 'mPhone'", EditText.class);
    // Phone and password are plain fields with no listener, so unbind only nulls them.
    target.mPassword = finder.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    view = finder.findRequiredView(source, R.id.login_bottom_right, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, R.id.login_bottom_right, "field 'mRegister'", TextView.class);
    viewLoginBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_back, "method 'onClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Forget-password has no field, so onClick sees it only as the tapped view.
    view = finder.findRequiredView(source, R.id.login_forget_pass, "method 'onClick'");
    viewLoginForgetPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by the id textView3 as it stands. Renaming that id in the layout breaks this lookup.
    view = finder.findRequiredView(source, R.id.textView3, "method 'onClick'");
    viewTextView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The six listeners share one debounce flag. Two of these views tapped before the main
        // thread's next posted task deliver only the first tap.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckIcon = null;
    target.mPhone = null;
    target.mPassword = null;
    target.mRegister = null;

    viewLoginCheckIcon.setOnClickListener(null);
    viewLoginCheckIcon = null;
    viewLoginBottomRight.setOnClickListener(null);
    viewLoginBottomRight = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewLoginForgetPass.setOnClickListener(null);
    viewLoginForgetPass = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewTextView3.setOnClickListener(null);
    viewTextView3 = null;

    // Cleared last, so a repeated unbind fails at the check instead of on the nulled view fields.
    this.target = null;
  }
}
