/*
 * Shows ten identical phone-info images as a paged, scaled carousel, with a row of indicator dots
 * underneath. findViews inflates the layout and binds the pager and dot container, and initViews
 * relies on those bound fields. initViews sets up the pager, builds the image views and one dot
 * per page, then passes the views to the nested adapter. A page-change listener keeps one dot
 * enabled: it disables the dot at dotIndex and enables the newly selected one. The back button
 * finishes the activity.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.wiget.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class CreditLimitActivity extends BaseActivity {

    /**
     * Set to this activity in findViews and used as the Context for each page image built in
     * initViews.
     */
    private Activity context;
    @BindView(R.id.credit_limit_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.dots_layout)
    LinearLayout mDotsLayout;

    private CreditLimitAdapter mPagerAdapter;
    /**
     * Index of the dot that is currently enabled; initDots resets it to 0 and each page selection
     * overwrites it.
     */
    private int dotIndex;
    private ArrayList<ImageView> dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        context = this;
        setContentView(R.layout.activity_credit_limit);
        setTitle("信用额度");
        // Binding must come after setContentView, because the required lookups fail when the ids
        // are not yet in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // The negative 150 px margin makes neighbouring pages overlap the current one, so their
        // transformed edges show on either side.
        mViewPager.setPageMargin(-150);
        // Touches on the bottom area are forwarded to the pager, so swiping there also turns
        // pages; the pager's return value reports whether it consumed the event.
        findViewById(R.id.credit_limit_bottom).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewPager.dispatchTouchEvent(event);
            }
        });
        mPagerAdapter = new CreditLimitAdapter(this);
        mViewPager.setAdapter(mPagerAdapter);

        List<View> list = new ArrayList<>();
        // Builds ten pages, each a 200x300 px image of the same drawable scaled with FIT_CENTER.
        for (int i = 0; i < 10; i++) {
            ImageView image = new ImageView(context);
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            lp.width = 200;
            lp.height = 300;
            image.setLayoutParams(lp);
            image.setImageResource(R.drawable.icon_phone_info);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            list.add(image);
        }

        // The dots are built from the same list size the adapter receives, so the listener's
        // indices 0 to 9 exist in both the dot list and the pages.
        initDots(list.size());
        // With the offscreen limit equal to the page count, all ten pages stay instantiated and
        // none is torn down while swiping.
        mViewPager.setOffscreenPageLimit(list.size());
        mPagerAdapter.addAll(list);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // For example, moving from page 2 to page 3 disables dots[2], enables dots[3] and
                // stores 3, so only one dot is ever enabled.
                dots.get(dotIndex).setEnabled(false);
                dots.get(position).setEnabled(true);
                dotIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    @Override
    protected void setListeners() {
    }

    @OnClick({
            R.id.head_iv_back
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the layout first stops repeated calls from stacking extra dots; each new dot starts
     * disabled, and its enabled flag is what the page listener toggles to mark the current page.
     */
    private void initDots(int size) {
        dots = new ArrayList<ImageView>();
        mDotsLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            iv.setEnabled(false);
            iv.setImageResource(R.drawable.guide_dot_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(12, 12, 12, 12);
            iv.setLayoutParams(lp);
            mDotsLayout.addView(iv);
            dots.add(iv);
        }

        // The size check avoids calling get(0) on an empty list when size is 0.
        dotIndex = 0;
        if (dots != null && dots.size() != 0) {
            dots.get(dotIndex).setEnabled(true);
        }
    }

    /**
     * Holds a fixed list of page views; instantiateItem adds the stored view itself to the
     * container and returns it as the page key, which is why isViewFromObject compares by
     * identity.
     */
    public static class CreditLimitAdapter extends PagerAdapter {
        private final List<View> mList = new ArrayList<>();
        private final Context mContext;

        public CreditLimitAdapter(Context context) {
            mContext = context;
        }

        /**
         * Appends the views and notifies the pager, so the new size from getCount takes effect.
         */
        public void addAll(List<View> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            View view = mList.get(position);
            // Tags each view with its page index as it is added.
            view.setTag(position);
            container.addView(view);
            return view;
        }
    }
}
