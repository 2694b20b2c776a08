/*
 * Butter Knife binding that finds GuidePageActivity's pager and dot container in the source and
 * assigns them to its fields. There are no click listeners, so unbind only clears the two fields
 * and the target.
 */
package com.ixtetix.loanpro.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class GuidePageActivity_ViewBinding<T extends GuidePageActivity>
    implements Unbinder {
  protected T target;

  public GuidePageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.guide_viewpager = finder.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guide_viewpager'", ViewPager.class);
    target.guide_dots = finder.findRequiredViewAsType(source, R.id.guide_dots, "field 'guide_dots'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, after target is cleared, throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guide_viewpager = null;
    target.guide_dots = null;

    this.target = null;
  }
}
