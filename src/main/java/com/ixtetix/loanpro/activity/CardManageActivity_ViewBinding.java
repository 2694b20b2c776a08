/*
 * Gives the card management activity its list and container layout, and wires the back and
 * head-right image buttons to its onClick. unbind reverses both.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

/**
 * Binds the card list and its container, and routes the back and add-card head buttons to
 * onClick.
 */
public class CardManageActivity_ViewBinding<T extends CardManageActivity> implements Unbinder {
  protected T target;

  private View viewHeadIvBack;

  private View viewHeadRightImg;

  public CardManageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mFullLayout = finder.findRequiredViewAsType(source, R.id.full_layout, "field 'mFullLayout'", LinearLayout.class);
    // findRequiredViewAsType throws if card_manage_list is missing or is not a ListView. A layout
    // change that swaps the widget type therefore fails here rather than later in the activity.
    target.mCardList = finder.findRequiredViewAsType(source, R.id.card_manage_list, "field 'mCardList'", ListView.class);
    view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // head_right_img has no field, only a listener, so the view is kept in viewHeadRightImg alone.
    view = finder.findRequiredView(source, R.id.head_right_img, "method 'onClick'");
    viewHeadRightImg = view;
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
    // A second unbind lands here and throws instead of failing on the already-nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFullLayout = null;
    target.mCardList = null;

    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewHeadRightImg.setOnClickListener(null);
    viewHeadRightImg = null;

    this.target = null;
  }
}
