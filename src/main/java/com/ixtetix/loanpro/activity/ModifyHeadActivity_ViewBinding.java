/*
 * Connects a ModifyHeadActivity to its layout through Butterknife. It fills mHeader and gives the
 * back, capture, photo and cancel views one debouncing listener each. All four call
 * target.onClick, which tells them apart by view id. The views are kept so that unbind can remove
 * the listeners, clear mHeader and drop the target; a second unbind throws.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Binds the header image and routes the back button and the capture, photo and cancel choices
 * to onClick.
 */
public class ModifyHeadActivity_ViewBinding<T extends ModifyHeadActivity> implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  private View viewModifyHeaderCapture;

  private View viewModifyHeaderPhoto;

  private View viewModifyHeaderCancel;

  /**
   * The required lookups fail with the quoted description when the layout lacks an id, so a layout
   * change surfaces here rather than later as a null field.
   */
  public ModifyHeadActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mHeader = finder.findRequiredViewAsType(source, R.id.header_image, "field 'mHeader'", ImageView.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_header_capture, "method 'onClick'");
    viewModifyHeaderCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_header_photo, "method 'onClick'");
    viewModifyHeaderPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_header_cancel, "method 'onClick'");
    viewModifyHeaderCancel = view;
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
    // Unbind works only once; the null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;

    // Removing the listeners drops the views' references to the target, and clearing the fields
    // stops the target from using views after unbind.
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewModifyHeaderCapture.setOnClickListener(null);
    viewModifyHeaderCapture = null;
    viewModifyHeaderPhoto.setOnClickListener(null);
    viewModifyHeaderPhoto = null;
    viewModifyHeaderCancel.setOnClickListener(null);
    viewModifyHeaderCancel = null;

    this.target = null;
  }
}
