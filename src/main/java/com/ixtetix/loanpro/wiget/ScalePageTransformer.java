package com.ixtetix.loanpro.wiget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the current page at full size and shrinks the pages beside it, down to MIN_SCALE one
 * page away.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        // Position is 0 for the current page and ±1 one page away; beyond that the scale stays at
        // MIN_SCALE.
        float offset = Math.min(Math.abs(position), 1f);
        // Position 0.5 gives a scale of 0.9.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
