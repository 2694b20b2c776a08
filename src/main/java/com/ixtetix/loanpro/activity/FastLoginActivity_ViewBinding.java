/*
 * Binds the fast-login screen. The phone and code inputs, the get-code text and the register text
 * become activity fields, and four views forward taps to onClick. Get-code and register are both
 * fields and click sources, so each is looked up once, cast for the field and kept uncast for
 * unbind.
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
 * Binds the phone and code inputs, the get-code button and the register link, and routes the
 * four clickable views to onClick.
 */
public class FastLoginActivity_ViewBinding<T extends FastLoginActivity> implements Unbinder {
  protected T target;

  private View viewFastLoginCodeGet;

  private View viewFastLoginBottomRight;

  private View viewImageBack;

  private View viewFastLoginButton;

  public FastLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mPhone = finder.findRequiredViewAsType(source, R.id.fast_login_phone, "field 'mPhone'", EditText.class);
    // Get-code is found before the code input. This order only decides which missing id is
    // reported first.
    view = finder.findRequiredView(source, R.id.fast_login_code_get, "field 'mCodeGet' and method 'onClick'");
    target.mCodeGet = finder.castView(view, R.id.fast_login_code_get, "field 'mCodeGet'", TextView.class);
    viewFastLoginCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCode = finder.findRequiredViewAsType(source, R.id.fast_login_code, "field 'mCode'", EditText.class);
    // The register field is bound from fast_login_bottom_right. That layout id, not the field
    // name, is what must exist in source.
    view = finder.findRequiredView(source, R.id.fast_login_bottom_right, "field 'mRegister' and method 'onClick'");
    target.mRegister = finder.castView(view, R.id.fast_login_bottom_right, "field 'mRegister'", TextView.class);
    viewFastLoginBottomRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This screen's back control uses image_back rather than head_iv_back, so the layout must
    // provide that id.
    view = finder.findRequiredView(source, R.id.image_back, "method 'onClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fast_login_button, "method 'onClick'");
    viewFastLoginButton = view;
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
    // Throws on a second call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mCodeGet = null;
    target.mCode = null;
    target.mRegister = null;

    viewFastLoginCodeGet.setOnClickListener(null);
    viewFastLoginCodeGet = null;
    viewFastLoginBottomRight.setOnClickListener(null);
    viewFastLoginBottomRight = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewFastLoginButton.setOnClickListener(null);
    viewFastLoginButton = null;

    this.target = null;
  }
}
