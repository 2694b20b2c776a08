/*
 * Shows a fullscreen three-page intro pager (two images and an inflated page with a button) with a
 * row of dot indicators that follow the current page. Tapping the button opens MainActivity,
 * records through HXPreferenceUtils that the first login is done, and closes this screen.
 * initViews builds the pages, creates one dot per page with initDots, then hands the pages to
 * GuideAdapter. checkPermission is a static helper that does not use this activity's state.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.util.HXPreferenceUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {
    @BindView(R.id.guide_viewpager)
    ViewPager guide_viewpager;
    @BindView(R.id.guide_dots)
    LinearLayout guide_dots;
    private ArrayList<ImageView> dots;
    /**
     * Index of the dot currently enabled; kept in step with the selected page by onPageSelected.
     */
    private int dotIndex;
    private GuideAdapter mPagerAdapter;
    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before super.onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        mContext = this;
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The adapter starts empty and gets its pages through addAll, which calls
        // notifyDataSetChanged.
        mPagerAdapter = new GuideAdapter(this);
        guide_viewpager.setAdapter(mPagerAdapter);
        List<View> list = new ArrayList<>();
        // One layout params object is shared by both image pages.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView image1 = new ImageView(this);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        image1.setLayoutParams(lp);
        image1.setImageResource(R.drawable.guide_1);

        ImageView image2 = new ImageView(this);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
        image2.setLayoutParams(lp);
        image2.setImageResource(R.drawable.guide_2);

        View view = LayoutInflater.from(this).inflate(R.layout.guide_item, null);
        ImageView guideBtn = (ImageView) view.findViewById(R.id.guide_btn);
        guideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MainActivity.class));
                // The first-login flag is cleared only when the user taps the button on the last
                // page, not by swiping through the pages.
                HXPreferenceUtils.getInstance().setIsFirstLogin(false);
                finish();
            }
        });
        list.add(image1);
        list.add(image2);
        list.add(view);
        // One dot is made per page, so every position onPageSelected reports is a valid index into
        // dots.
        initDots(list.size());
        mPagerAdapter.addAll(list);
        guide_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlight: swiping from page 0 to page 1 disables dot 0, enables dot 1
                // and sets dotIndex to 1.
                dots.get(dotIndex).setEnabled(false);
                dots.get(position).setEnabled(true);
                dotIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Clears the container, then adds size dots, all disabled, drawn with a selector whose look
     * follows the enabled state. Margins are 12 pixels on each side, not density-scaled. The first
     * dot is then enabled to match page 0.
     */
    private void initDots(int size) {
        dots = new ArrayList<>();
        guide_dots.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            iv.setEnabled(false);
            iv.setImageResource(R.drawable.selector_guide_page);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(12, 12, 12, 12);
            iv.setLayoutParams(lp);
            guide_dots.addView(iv);
            dots.add(iv);
        }
        dotIndex = 0;
        if (dots != null && dots.size() != 0) {
            dots.get(dotIndex).setEnabled(true);
        }
    }

    /**
     * Pager adapter over a fixed list of ready-made views. instantiateItem adds the stored view
     * itself and returns it, so isViewFromObject can compare by identity. destroyItem removes that
     * same view from the pager, so it can be added again when the page comes back.
     */
    public class GuideAdapter extends PagerAdapter {
        private final List<View> mList = new ArrayList<>();

        public GuideAdapter(Context context) {
        }

        public void addAll(List<View> list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = mList.get(position);
            // The tag records the view's page position.
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(mList.get(position));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * On Android M and later, calls Context.checkSelfPermission through reflection, shows a toast
     * when the permission is denied, and returns false on any reflection error. On older versions
     * it asks the PackageManager whether this package holds the permission, with no toast. It
     * returns true only when the permission is granted.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                    Toast.makeText(context, "获取权限失败！", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }


}
